/*
 * A WebView from the com.tencent.smtt.sdk library whose constructor makes the view from getView()
 * clickable and attaches a ClickHandler built with 3 and this view. ScrollWebView extends it, so
 * that touch listener is in place before the subclass sets up its own handling. A static
 * decodeText Base64-decodes text, keeps index 1 of a split on a separator and unescapes quotes,
 * newlines and carriage returns.
 */
package rduf.j2fa.yx99.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Base64;

import com.tencent.smtt.sdk.WebView;

import app.ui.ClickHandler;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DecodeWebView extends WebView {
  @SuppressLint({"SetJavaScriptEnabled"})
  public DecodeWebView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    getView().setClickable(true);
    getView().setOnTouchListener(new ClickHandler(3, this));
    getToken();
  }

  public static String getToken() {
    return "pg6lo3v5r68fu1rerp3eftlre0vppyocblgjdf270qk05w";
  }

  /**
   * Returns the input unchanged when any step throws, such as a separator missing from the decoded
   * text.
   */
  public static String decodeText(String paramString) {
    try {
      Looper.getMainLooper();
      byte[] arrayOfByte = Base64.decode(paramString, 0);
      String str1 = new String(arrayOfByte);
      getToken();
      Thread.currentThread();
      String str = str1.split("\u01da\u01d8\u0113")[1];
      TimeUnit.values();
      SystemClock.elapsedRealtime();
      getToken();
      ignorePair("\\'", "\\'");
      getToken();
      Locale.getDefault();
      str = str.replace("\\'", "'");
      TimeUnit.values();
      getToken();
      Resources.getSystem();
      getToken();
      ignorePair("\n", "\n");
      str = str.replace("\\n", "\n");
      SystemClock.uptimeMillis();
      getToken();
      ignorePair("\\r", "\\r");
      getToken();
      Thread.currentThread();
      return str.replace("\\r", "");
    } catch (Exception e) {
      getToken();
      return paramString;
    }
  }

  public static void ignorePair(String paramString1, String paramString2) {
  }
}
