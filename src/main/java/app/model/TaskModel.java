package app.model;

import android.content.ContentValues;

// A row of the download-task table.
public final class TaskModel {
    public int id;
    public String url;
    public String path;
    public String headerToken;
    public String errorText;
    public String fileName;
    public boolean isDirectory;
    public int connectionCount;
    public byte status;
    public long progress;
    public long total;

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("url", url);
        values.put("path", path);
        values.put("status", status);
        values.put("sofar", progress);
        values.put("total", total);
        values.put("errMsg", errorText);
        values.put("etag", headerToken);
        values.put("connectionCount", connectionCount);
        values.put("pathAsDirectory", isDirectory);
        if (isDirectory) values.put("filename", fileName);
        return values;
    }
}
