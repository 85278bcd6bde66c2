/*
 * Runs tasks on one process-wide cached thread pool. Its threads are daemons, so pending work
 * never keeps the process alive. getInstance creates the single dispatcher on first use.
 */
package app.webview2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The app's background executor.
public final class TaskDispatcher {
    private static TaskDispatcher instance;
    public final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void submit(Runnable task) {
        // Unlike execute, an exception thrown by the task is caught into the discarded Future and
        // never reported.
        executor.submit(task);
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
