/*
 * A platform WebView that blocks parent interception except for drags that start below one fifth
 * of AppUtils.count. It reports horizontal scroll ability from its scroll offsets. Its constructor
 * installs a ClickHandler as the standard touch listener, which super.dispatchTouchEvent calls
 * after the separate touchListener has seen the event. decodeText turns Base64 input into text by
 * splitting on a separator and unescaping quotes, newlines and carriage returns.
 */
package rduf.j2fa.yx99.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import app.webview2.AppUtils;

import app.ui.ClickHandler;

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.Executors;

import webapp.browser.main.WebActivity;

public class SystemScrollWebView extends WebView {
  public float startX;
  
  /**
   * Called first with every event in dispatchTouchEvent. Its return value is ignored.
   */
  public OnTouchListener touchListener;
  
  public SystemScrollWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Made clickable and given a ClickHandler. If that listener returns true, the platform skips
    // onTouchEvent for the event.
    setClickable(true);
    setOnTouchListener(new ClickHandler(2, this));
    getMarker();
  }
  
  public static void ignorePair(String first, String second) {}
  
  public static String getMarker() {
    return "sv7cdtc2j3yhuyxn42azq2m";
  }
  
  /**
   * Keeps index 1 of the split on the separator, then replaces a backslash-quote with a quote and
   * a backslash-n with a newline, and removes backslash-r. Any exception returns the input
   * unchanged.
   */
  public static String decodeText(String encoded) {
    try {
      Executors.defaultThreadFactory();
      byte[] bytes = Base64.decode(encoded, 0);
      Runtime.getRuntime();
      String str = new String(bytes);
      getMarker();
      Calendar.getInstance();
      str = str.split("\u01d4\u00fa\u0115")[1];
      System.nanoTime();
      getMarker();
      ignorePair("\\'", "\\'");
      getMarker();
      ViewConfiguration.getPressedStateDuration();
      str = str.replace("\\'", "'");
      Executors.defaultThreadFactory();
      getMarker();
      Collections.emptyList();
      getMarker();
      ignorePair("\n", "\n");
      str = str.replace("\\n", "\n");
      Calendar.getInstance();
      getMarker();
      ViewConfiguration.getLongPressTimeout();
      getMarker();
      Collections.emptyList();
      str = str.replace("\\r", "");
      Calendar.getInstance();
      getMarker();
      return str;
    } catch (Exception exception) {
      getMarker();
      return encoded;
    } 
  }
  
  @Override
  public final boolean canScrollHorizontally(int direction) {
    int offset = computeHorizontalScrollOffset();
    int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
    // Content that fits gives false. Otherwise, with range 500, left needs an offset above 0 and
    // right needs an offset below 499.
    return (range == 0) ? false : ((direction < 0) ? ((offset > 0)) : ((offset < range - 1)));
  }
  
  @Override
  public final void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    getMarker();
  }
  
  @Override
  public final boolean dispatchTouchEvent(MotionEvent event) {
    // Stays true unless a move began left of the threshold.
    boolean disallow = true;
    requestDisallowInterceptTouchEvent(true);
    OnTouchListener onTouchListener = this.touchListener;
    if (onTouchListener != null)
      onTouchListener.onTouch(this, event); 
    int action = event.getAction();
    if (action != MotionEvent.ACTION_DOWN) {
      if (action == MotionEvent.ACTION_MOVE) {
        // Drags starting in the left fifth of the screen may be taken by the parent
        if (this.startX < 1.0F * AppUtils.count / 5.0F)
          disallow = false; 
        // Example: count 720 gives a threshold of 144. A drag from x 100 passes false and lets the
        // parent intercept, while a drag from x 200 keeps it blocked.
        requestDisallowInterceptTouchEvent(disallow);
      } 
    } else {
      event.getRawY();
      // Recorded on each ACTION_DOWN and used by every later move until the next down.
      this.startX = event.getRawX();
    } 
    return super.dispatchTouchEvent(event);
  }
  
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    return super.onInterceptTouchEvent(event);
  }
  
  @Override
  public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
    super.onScrollChanged(left, top, oldLeft, oldTop);
    getMarker();
  }
  
  public void setOnTouchListenerWebview(OnTouchListener listener) {
    this.touchListener = listener;
    getMarker();
  }
  
  public void setParent(int parent) {
    getMarker();
  }
  
  public void setWebViewPage(WebActivity activity) {
    getMarker();
  }
  
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }
}
