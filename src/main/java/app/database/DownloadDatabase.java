/*
 * Declares the storage operations for download tasks and their connection rows. These cover
 * finding a task by id, inserting and upserting rows, updating single columns, recording errors
 * and failures, and removing one id or clearing everything.
 */
package app.database;

import java.util.ArrayList;

import app.model.ConnectionModel;
import app.model.TaskModel;

// The downloader's store of tasks and their connections.
public interface DownloadDatabase {
    void saveFields(int id, long value, String text, String secondText);

    ArrayList queryEntries(int taskId);

    void insertRow(ConnectionModel model);

    TaskModel findById(int id);

    void updateIntColumn(int id, int count);

    void updateLongColumn(int id, long value);

    void recordError(int id, long value, Exception exception);

    void clear();

    void deleteRow(int id);

    void saveRecord(int id, String text, long first, long second, int count);

    void upsertRecord(TaskModel model);

    void removeById(int id);

    Maintainer createCallback();

    void recordFailure(int id, Exception exception);

    /**
     * Unlike removeById and deleteRow, this reports a result as a boolean.
     */
    boolean remove(int id);

    void updateTwoKeys(int id, int index, long value);

    void updateTimestamp(int id, long value);
}
