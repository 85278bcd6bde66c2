package webapp.browser.main;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class MainApplication extends Application {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static int mainThreadId;
    public static Context instance;
    // Set while a video is shown full screen; the back key then leaves full screen.
    public static boolean ready;
    // Set by the page's script bridge; gates the long-press image menu.
    public static boolean enabled;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = getApplicationContext();
        mainThreadId = Process.myTid();
    }
}
