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
  
  public OnTouchListener touchListener;
  
  public SystemScrollWebView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    setClickable(true);
    setOnTouchListener(new ClickHandler(2, this));
    getMarker();
  }
  
  public static void ignorePair(String paramString1, String paramString2) {}
  
  public static String getMarker() {
    return "sv7cdtc2j3yhuyxn42azq2m";
  }
  
  public static String decodeText(String paramString) {
    try {
      Executors.defaultThreadFactory();
      byte[] arrayOfByte = Base64.decode(paramString, 0);
      Runtime.getRuntime();
      String str = new String(arrayOfByte);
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
      return paramString;
    } 
  }
  
  @Override
  public final boolean canScrollHorizontally(int paramInt) {
    int i = computeHorizontalScrollOffset();
    int j = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
    return (j == 0) ? false : ((paramInt < 0) ? ((i > 0)) : ((i < j - 1)));
  }
  
  @Override
  public final void dispatchDraw(Canvas paramCanvas) {
    super.dispatchDraw(paramCanvas);
    getMarker();
  }
  
  @Override
  public final boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
    boolean bool = true;
    requestDisallowInterceptTouchEvent(true);
    OnTouchListener onTouchListener = this.touchListener;
    if (onTouchListener != null)
      onTouchListener.onTouch(this, paramMotionEvent); 
    int i = paramMotionEvent.getAction();
    if (i != 0) {
      if (i == 2) {
        // Drags starting in the left fifth of the screen may be taken by the parent
        if (this.startX < 1.0F * AppUtils.count / 5.0F)
          bool = false; 
        requestDisallowInterceptTouchEvent(bool);
      } 
    } else {
      paramMotionEvent.getRawY();
      this.startX = paramMotionEvent.getRawX();
    } 
    return super.dispatchTouchEvent(paramMotionEvent);
  }
  
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
    return super.onInterceptTouchEvent(paramMotionEvent);
  }
  
  @Override
  public final void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    getMarker();
  }
  
  public void setOnTouchListenerWebview(OnTouchListener paramOnTouchListener) {
    this.touchListener = paramOnTouchListener;
    getMarker();
  }
  
  public void setParent(int paramInt) {
    getMarker();
  }
  
  public void setWebViewPage(WebActivity paramWebActivity) {
    getMarker();
  }
  
  @Override
  public final boolean onTouchEvent(MotionEvent paramMotionEvent) {
    return super.onTouchEvent(paramMotionEvent);
  }
}
