/*
 * Links the web view's file picker requests to the owning activity. Each request stores the page's
 * result callback on the activity and then asks the activity to show its choice dialog, which
 * leaves the activity to deliver the chosen files later. There are two entry points, one for the
 * multi-Uri callback and one for the older single-Uri callback, and they write to different
 * activity fields. A Base64 text helper works like the download one, but with its own separator.
 */
package app.dialog;

import android.net.Uri;
import android.util.Base64;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import webapp.browser.main.WebActivity;

public final class FileChooserClient extends WebChromeClient {
   public final WebActivity state;

   public FileChooserClient(WebActivity state) {
      this.state = state;
      getKey();
   }

   public static String getKey() {
      return "tpen37gwm25o8pdb6fcxktxe4n337pmuj2";
   }

   public static void ignoreText0(String first, String second) {
   }

   /**
    * Base64-decodes the text, keeps the part after the separator and unescapes
    * quotes and line breaks; returns the input unchanged if decoding fails.
    */
   public static String decodeText(String text) {
      String value;
      try {
         byte[] decodedKey = Base64.decode(text, Base64.DEFAULT);
         TimeUnit.values();
         String decoded = new String(decodedKey);
         getKey();
         ignoreText0("ac\u010b", "ac\u010b");
         // If the separator is missing, split[1] throws and the catch returns the input as given.
         // With more than one separator, only the text between the first and second is kept.
         String[] split = decoded.split("ac\u010b");
         value = split[1];
      } catch (Exception ex) {
         getKey();
         return text;
      }
      System.nanoTime();
      getKey();
      Thread.yield();
      getKey();
      Runtime.getRuntime();
      // Backslash-quote pairs become plain quotes, so it\'s becomes it's.
      value = value.replace("\\'", "'");
      Thread.yield();
      getKey();
      ignoreText0("\\n", "\\n");
      getKey();
      Collections.emptyList();
      value = value.replace("\\n", "\n");
      getKey();
      ignoreText0("\\r", "\\r");
      getKey();
      ignoreText0("", "");
      // Escaped carriage returns are removed rather than turned into characters. Because newlines
      // were already handled, a\r\nb ends as a, a line break, then b.
      value = value.replace("\\r", "");
      Locale.getDefault();
      getKey();
      return value;
   }

   @Override
   public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
      WebActivity state = this.state;
      state.uploadCallbackArray = callback;
      state.showChoiceDialog();
      // Returning true tells the web view this client took the request, so the stored callback has
      // to be invoked later or the page keeps waiting.
      return true;
   }

   @Override
   public final void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
      WebActivity state = this.state;
      // Kept apart from uploadCallbackArray because this callback takes a single Uri, not an
      // array.
      state.uploadCallback = callback;
      state.showChoiceDialog();
      getKey();
   }
}
