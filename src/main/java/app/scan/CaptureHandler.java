package app.scan;

import allacg.vip.R;

import android.os.Handler;
import android.os.Message;

import app.camera.CameraManager;
import rduf.j2fa.yx99.camera.activity.FlashlightActivity;

public final class CaptureHandler extends Handler {
    public final FlashlightActivity activity;
    public int state;
    public final WorkerThread decodeThread;

    public CaptureHandler(FlashlightActivity activity, Object decodeFormats, Object characterSet) {
        this.activity = activity;
        this.decodeThread = new WorkerThread();
        this.decodeThread.start();
        this.state = 1;
        requestPreview();
    }

    private void requestPreview() {
        CameraManager cameraManager = CameraManager.instance;
        if (cameraManager == null || CameraManager.camera == null)
            return;
        try {
            this.decodeThread.latch.await();
        } catch (InterruptedException e) {
        }
        if (!cameraManager.previewing) {
            CameraManager.camera.startPreview();
            cameraManager.previewing = true;
        }
        cameraManager.previewConfig.handler = this.decodeThread.handler;
        cameraManager.flashConfig.handler = this;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == R.id.d6) {
            this.state = 2;
            if (message.obj != null)
                this.activity.statusText.setText(String.valueOf(message.obj));
        } else if (message.what == R.id.d5) {
            this.state = 1;
            requestPreview();
        }
    }
}
