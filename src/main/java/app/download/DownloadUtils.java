/*
 * Formats with the English locale so digits don't vary with the device locale.
 */
package app.download;

import java.util.Locale;

public final class DownloadUtils {

    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }
}
