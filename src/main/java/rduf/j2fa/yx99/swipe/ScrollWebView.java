/*
 * Extends DecodeWebView and keeps the parent from taking touches, except for drags that begin
 * below one fifth of AppUtils.count. It also reports horizontal scroll ability from its own scroll
 * offsets. Every event first goes to an optional listener, then ACTION_DOWN records the raw x and
 * each ACTION_MOVE decides interception from it. decodeText2 turns Base64 input into text by
 * splitting on a separator and unescaping it.
 */
package rduf.j2fa.yx99.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;

import app.webview2.AppUtils;

import java.util.Collections;
import java.util.concurrent.Executors;

import webapp.browser.main.WebActivity;
import rduf.j2fa.yx99.webview.DecodeWebView;

public class ScrollWebView extends DecodeWebView {
  /**
   * The raw x of the last ACTION_DOWN, compared against the threshold on every move.
   */
  public float startX;

  /**
   * Called with every event before normal dispatch. Its return value is ignored.
   */
  public OnTouchListener touchListener;

  public ScrollWebView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    getMarker();
  }

  public static void ignorePair2(String str, String str2) {
  }

  /**
   * Base64-decodes the input, keeps the piece after the first separator, turns a backslash-quote
   * into a quote and a backslash-n into a newline, and removes backslash-r. A missing separator or
   * bad input returns the input unchanged.
   */
  public static String decodeText2(String str) {
    try {
      Looper.getMainLooper();
      byte[] decode = Base64.decode(str, 0);
      Executors.defaultThreadFactory();
      String decoded = new String(decode);
      getMarker();
      String[] split = decoded.split("b\ue7c8\u0101");
      Executors.defaultThreadFactory();
      String str2 = split[1];
      Looper.getMainLooper();
      getMarker();
      System.nanoTime();
      getMarker();
      ignorePair2("'", "'");
      String replace = str2.replace("\\'", "'");
      getMarker();
      ignorePair2("\\n", "\\n");
      getMarker();
      ignorePair2("\n", "\n");
      String replace2 = replace.replace("\\n", "\n");
      Runtime.getRuntime();
      getMarker();
      ignorePair2("\\r", "\\r");
      getMarker();
      String replace3 = replace2.replace("\\r", "");
      Collections.emptyList();
      getMarker();
      return replace3;
    } catch (Exception unused) {
      getMarker();
      return str;
    }
  }

  public static String getMarker() {
    return "qb7lx8oqhq46";
  }

  @Override
  public final boolean canScrollHorizontally(int direction) {
    // range is the scroll width beyond the visible extent, and zero means the content fits. With
    // range 300 and offset 0, left gives false and right gives true. At offset 299 right gives
    // false, because offset must stay below range - 1.
    int offset = computeHorizontalScrollOffset();
    int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
    if (range == 0) {
      return false;
    }
    if (direction < 0) {
      if (offset > 0) {
        return true;
      }
    } else if (offset < range - 1) {
      return true;
    }
    return false;
  }

  @Override
  public final void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    getMarker();
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
    // Set before the listener runs so the parent cannot take the down event. A later move may lift
    // it.
    requestDisallowInterceptTouchEvent(true);
    if (touchListener != null) {
      touchListener.onTouch(this, motionEvent);
    }
    int action = motionEvent.getAction();
    if (action != MotionEvent.ACTION_DOWN) {
      // With count 1080 the threshold is 216. A drag from x 100 passes false, so the parent may
      // intercept, while a drag from x 300 keeps it blocked.
      if (action == MotionEvent.ACTION_MOVE) {
        // Drags starting in the left fifth of the screen may be taken by the parent
        requestDisallowInterceptTouchEvent(((float) AppUtils.count) * 1.0f / 5.0f <= startX);
      }
    } else {
      motionEvent.getRawY();
      startX = motionEvent.getRawX();
    }
    return super.dispatchTouchEvent(motionEvent);
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
    return super.onInterceptTouchEvent(motionEvent);
  }

  @Override
  public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
    super.onScrollChanged(left, top, oldLeft, oldTop);
    getMarker();
  }

  /**
   * Stores the listener that dispatchTouchEvent calls. Null stops the call.
   */
  public void setOnTouchListenerWebview(OnTouchListener onTouchListener) {
    touchListener = onTouchListener;
    getMarker();
  }

  public void setParent(int parent) {
    getMarker();
  }

  public void setWebViewPage(WebActivity webActivity) {
    getMarker();
  }

  @Override
  public final boolean onTouchEvent(MotionEvent motionEvent) {
    return super.onTouchEvent(motionEvent);
  }
}
