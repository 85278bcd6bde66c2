package util;

import android.app.Activity;
import android.util.Log;

import webapp.browser.main.WebActivity;

public final class BrowserUtils {

    // Current text zoom of the web views, in percent.
    public static int textZoom = 100;

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    // Tints the bars with the colour read off the page.
    public static void applyPixelColor(WebActivity activity, int pixel) {
        setStatusBarColor(activity, pixel);
        if (activity.searchBar != null) {
            activity.searchBar.setBackgroundColor(pixel);
        }
    }

    public static void format(Object tag, String format, Object[] args) {
        Log.w(String.valueOf(tag), String.format(format, args));
    }
}
