/*
 * A ThemedView subclass that adds a static decodeText helper. The helper Base64-decodes its input,
 * keeps index 1 of a split on a separator, turns a backslash-quote into a quote and a backslash-n
 * into a newline, and strips backslash-r.
 */
package rduf.j2fa.yx99.webview;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Base64;

import app.ui.ThemedView;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BaseDecodeView extends ThemedView {
  public BaseDecodeView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    getMarker();
  }
  public static void ignorePair(String paramString1, String paramString2) {}
  
  /**
   * Any exception, such as bad Base64 or text without the separator, makes it return the original
   * argument unchanged.
   */
  public static String decodeText(String paramString) {
    try {
      Locale.getDefault();
      byte[] arrayOfByte = Base64.decode(paramString, 0);
      Collections.emptyList();
      String paramString1 = new String(arrayOfByte);
      getMarker();
      TimeUnit.values();
      paramString1 = paramString1.split("\u016bb\u0113")[1];
      Looper.getMainLooper();
      getMarker();
      ignorePair("\\'", "\\'");
      getMarker();
      SystemClock.elapsedRealtime();
      String paramString2 = paramString1.replace("\\'", "'");
      getMarker();
      getMarker();
      ignorePair("\n", "\n");
      paramString1 = paramString2.replace("\\n", "\n");
      Locale.getDefault();
      getMarker();
      ignorePair("\\r", "\\r");
      getMarker();
      return paramString1.replace("\\r", "");
    } catch (Exception exception) {
      getMarker();
      return paramString;
    }
  }
  
  public static String getMarker() {
    return "wcq4elu5zj7higeuvbc3g3qjskw2qh4aca8frg9fmlvx";
  }
}
