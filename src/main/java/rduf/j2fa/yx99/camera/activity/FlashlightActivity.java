/*
 * Runs a camera preview screen with a flash toggle, a gallery picker and a status text, all using
 * one static Camera kept in CameraManager. The surface lifecycle drives camera opening:
 * surfaceCreated opens it the first time a surface exists, and onResume opens it again when the
 * surface is already ready. In both cases a CaptureHandler is created only after the open
 * succeeds. onPause turns the flash off, stops the preview, shuts down the worker thread and
 * releases the camera, so every resume must open it again. onActivityResult turns a picked image
 * into a file path through MediaStore, then starts a LoadOrDecodeTask behind a progress dialog
 * that cannot be cancelled.
 */
package rduf.j2fa.yx99.camera.activity;

import allacg.vip.R;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.LoadOrDecodeTask;

import app.wrapper.ActivityDelegate;
import app.wrapper.BaseActivity;

import app.webview2.SurfaceCallbackListener;
import app.webview2.TaskDispatcher;

import app.camera.CameraManager;
import app.camera.CameraStateHolder;
import app.camera.FlashConfig;
import app.camera.PreviewConfig;

import app.scan.CaptureHandler;
import app.scan.WorkerThread;

import app.menu.ActionClickListener;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Executors;

import webapp.browser.main.StringDecoder;
import app.client.main.camera.view.CameraPreview;

public class FlashlightActivity extends BaseActivity implements SurfaceHolder.Callback, SurfaceCallbackListener {
  public final ActivityDelegate delegate = new ActivityDelegate(this);
  
  public RelativeLayout flashButton;
  
  /**
   * The flash state that toggleFlash applies. toggleFlash does not flip it, so callers set it
   * first, as onPause does when it clears it.
   */
  public boolean flashOn = false;
  
  public RelativeLayout galleryButton;
  
  public CameraPreview cameraPreview;
  
  public boolean resumed;
  
  /**
   * The file path found in onActivityResult. It is null when the lookup finds no row or throws,
   * and it is stored before the task is submitted.
   */
  public String selectedPath;
  
  /**
   * True from surfaceCreated until surfaceDestroyed. onResume uses it to choose between opening
   * the camera at once and registering this activity as the surface callback.
   */
  public boolean surfaceReady;
  
  public TextView statusText;
  
  /**
   * Created the first time a gallery result arrives and reused after that.
   */
  public ProgressDialog progressDialog;
  
  /**
   * Set once the camera has opened. onPause tears it down and sets it to null, so the next
   * successful open creates a new one.
   */
  public CaptureHandler worker;
  
  public FlashlightActivity() {
    getMarker();
  }
  
  public static void ignorePair(String paramString1, String paramString2) {}
  
  public static String getMarker() {
    return "";
  }
  
  /**
   * Base64-decodes the input with default flags, splits the text, keeps the element at index 1 and
   * applies three replacements. Any exception, such as bad Base64 or no element at index 1,
   * returns the input unchanged.
   */
  public static String decodeText(String paramString) {
    try {
      Thread.currentThread();
      byte[] arrayOfByte = Base64.decode(paramString, 0);
      String str1 = new String(arrayOfByte);
      getMarker();
      Parcel.obtain();
      String str2 = str1.split("")[1];
      Executors.defaultThreadFactory();
      getMarker();
      ignorePair("\\'", "\\'");
      getMarker();
      Parcel.obtain();
      str2 = str2.replace("\\'", "'");
      SystemClock.uptimeMillis();
      getMarker();
      ignorePair("", "");
      getMarker();
      ignorePair("\n", "\n");
      str2 = str2.replace("", "\n");
      Collections.emptyList();
      getMarker();
      ignorePair("", "");
      getMarker();
      ignorePair("", "");
      str2 = str2.replace("", "");
      Parcel.obtain();
      getMarker();
      return str2;
    } catch (Exception exception) {
      getMarker();
      return paramString;
    } 
  }
  
  /**
   * Opens the shared camera if none is open, then sets the button background and the flash mode
   * from flashOn. True selects drawable ay and a decoded mode; false selects drawable b3 and
   * "off".
   */
  public final void toggleFlash() {
    if (CameraManager.camera == null)
      CameraManager.camera = Camera.open(); 
    Camera camera = CameraManager.camera;
    Camera.Parameters parameters = null;
    if (this.flashOn) {
      this.flashButton.setBackground(getResources().getDrawable(R.drawable.ay));
      parameters = camera.getParameters();
      getMarker();
      parameters.setFlashMode(StringDecoder.decode(decodeText("")));
    } else {
      this.flashButton.setBackground(getResources().getDrawable(R.drawable.b3));
      parameters = camera.getParameters();
      getMarker();
      Resources.getSystem();
      parameters.setFlashMode("off");
    } 
    // getParameters returns a copy, so the new flash mode takes effect only when it is written
    // back here.
    camera.setParameters(parameters);
    getMarker();
  }
  
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 100 with RESULT_OK is handled. Every other result goes straight to super.
    if (resultCode == RESULT_OK && requestCode == 100) {
      Uri uri = data.getData();
      String path = null;
      try {
        // getDocumentId throws for a URI that is not a document URI. The catch below then leaves
        // path null and processing continues.
        String documentId = DocumentsContract.getDocumentId(uri);
        getMarker();
        ignorePair(":", ":");
        String[] parts = documentId.split(":");
        if (parts != null) {
          String id;
          // An id with a colon keeps the part after it, so "image:42" gives "42". An id without a
          // colon is used whole.
          if (parts.length > 1) {
            id = parts[1];
          } else {
            id = parts[0];
          } 
          String[] projection = new String[1];
          getMarker();
          ignorePair("", "");
          projection[0] = StringDecoder.decode(decodeText(""));
          getMarker();
          ViewConfiguration.getLongPressTimeout();
          String selection = StringDecoder.decode(decodeText(""));
          // The id is bound as the only selection argument, and the first matching row's column
          // gives the path. A null cursor throws at the next line and is caught, leaving path
          // null.
          Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[] { id }, null);
          int columnIndex = cursor.getColumnIndex(projection[0]);
          String found;
          if (cursor.moveToFirst()) {
            found = cursor.getString(columnIndex);
          } else {
            found = null;
          } 
          cursor.close();
          path = found;
        } 
      } catch (Exception exception) {}
      // Stored even when it is null.
      this.selectedPath = path;
      if (this.progressDialog == null)
        this.progressDialog = new ProgressDialog(this); 
      ProgressDialog progressDialog = this.progressDialog;
      getMarker();
      ignorePair("", "");
      progressDialog.setMessage(StringDecoder.decode(decodeText("")));
      // Not cancellable, so the back key does not dismiss it while the task runs.
      this.progressDialog.setCancelable(false);
      this.progressDialog.show();
      TaskDispatcher.getInstance().submit(new LoadOrDecodeTask(12, this));
    } 
    super.onActivityResult(requestCode, resultCode, data);
    getMarker();
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ab);
    Application application = getApplication();
    // Created once per process and shared by later instances of this activity, because the field
    // is static.
    if (CameraManager.instance == null)
      CameraManager.instance = new CameraManager(application); 
    this.cameraPreview = (CameraPreview)findViewById(R.id.e_);
    this.galleryButton = (RelativeLayout)findViewById(R.id.dt);
    this.flashButton = (RelativeLayout)findViewById(R.id.du);
    this.statusText = (TextView)findViewById(R.id.e7);
    this.galleryButton.setOnClickListener(new ActionClickListener(this, 0));
    this.flashButton.setOnClickListener(new ActionClickListener(this, 1));
    this.statusText.setOnClickListener(new ActionClickListener(this, 2));
    // Reset so that onResume registers the surface callback instead of opening the camera before a
    // surface exists.
    this.surfaceReady = false;
    getMarker();
  }
  
  @Override
  public final void onDestroy() {
    super.onDestroy();
    getMarker();
  }
  
  @Override
  public final void onPause() {
    super.onPause();
    // Switch the flash off before the camera is released
    if (this.flashOn) {
      // Set to false first so that toggleFlash applies the "off" mode.
      this.flashOn = !this.flashOn;
      toggleFlash();
    } 
    CaptureHandler captureHandler = this.worker;
    if (captureHandler != null) {
      captureHandler.state = 3;
      CameraManager cameraManager = CameraManager.instance;
      Camera camera = CameraManager.camera;
      if (camera != null) {
        // The preview is stopped only if it is running. The preview callback is cleared unless
        // oneShotCallback is set. Both config objects lose their handler and message id.
        if (cameraManager.previewing) {
          if (!cameraManager.oneShotCallback)
            camera.setPreviewCallback(null); 
          CameraManager.camera.stopPreview();
          PreviewConfig previewConfig = cameraManager.previewConfig;
          previewConfig.handler = null;
          previewConfig.messageId = 0;
          FlashConfig flashConfig = cameraManager.flashConfig;
          flashConfig.handler = null;
          flashConfig.messageId = 0;
          cameraManager.previewing = false;
        } 
      } 
      WorkerThread workerThread = captureHandler.decodeThread;
      try {
        // Waits on the worker's latch before its handler is used to post a message. An interrupt
        // skips the wait and teardown continues.
        workerThread.latch.await();
      } catch (InterruptedException interruptedException) {}
      // Posts message dp to the worker's own handler, then join waits for that thread to finish.
      Message.obtain(workerThread.handler, R.id.dp).sendToTarget();
      try {
        workerThread.join();
      } catch (InterruptedException interruptedException) {}
      // Drops pending d6 and d5 messages so none are handled after the worker is gone.
      captureHandler.removeMessages(R.id.d6);
      captureHandler.removeMessages(R.id.d5);
      this.worker = null;
    } 
    // Runs whether or not a worker existed. When CameraStateHolder has an instance, its method is
    // first called through invoke with a single false argument.
    if (CameraManager.camera != null) {
      Object instance = CameraStateHolder.instance;
      if (instance != null) {
        Object[] args = new Object[1];
        args[0] = Boolean.FALSE;
        CameraStateHolder.invoke(CameraStateHolder.method, instance, args);
      } 
      CameraManager.camera.release();
      // Cleared so that toggleFlash and the next open create a new camera instead of touching the
      // released one.
      CameraManager.camera = null;
    } 
    getMarker();
  }
  
  @Override
  public final void onResume() {
    super.onResume();
    SurfaceHolder surfaceHolder = ((SurfaceView)findViewById(R.id.dx)).getHolder();
    // With a live surface the camera opens now. Otherwise surfaceCreated opens it once the holder
    // reports a surface.
    if (this.surfaceReady) {
      boolean opened = true;
      try {
        CameraManager.instance.openCamera(surfaceHolder);
      } catch (IOException iOException) {
        opened = false;
      } catch (RuntimeException runtimeException) {
        opened = false;
      }
      // No capture handler is created when the camera failed to open
      if (opened && this.worker == null)
        this.worker = new CaptureHandler(this, null, null); 
    } else {
      surfaceHolder.addCallback(this);
      // Push buffers are the surface type camera preview needs on older Android versions; newer
      // versions ignore the setting.
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    } 
    getMarker();
    SystemClock.elapsedRealtime();
    ((AudioManager)getSystemService(StringDecoder.decode(decodeText("")))).getRingerMode();
    this.resumed = true;
    getMarker();
  }
  
  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    getMarker();
  }
  
  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    // Guarded so a repeated callback does not open the camera twice. If the open fails,
    // surfaceReady stays true and no handler is made, so the next onResume tries openCamera again.
    if (!this.surfaceReady) {
      this.surfaceReady = true;
      try {
        CameraManager.instance.openCamera(holder);
      } catch (IOException iOException) {
        getMarker();
        return;
      } catch (RuntimeException runtimeException) {
        getMarker();
        return;
      } 
      if (this.worker == null)
        this.worker = new CaptureHandler(this, null, null); 
    } 
    getMarker();
  }
  
  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    // The camera is not released here. Clearing the flag makes the next onResume wait for
    // surfaceCreated again.
    this.surfaceReady = false;
    getMarker();
  }
}
