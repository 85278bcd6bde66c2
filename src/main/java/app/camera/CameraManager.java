/*
 * Opens the device camera and starts its preview on a given surface. The Camera is a static field
 * shared by all instances, so it is opened once and later calls reuse it.
 */
package app.camera;

import android.app.Application;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    public static CameraManager instance;
    public static Camera camera;

    public final Application application;
    public boolean previewing;
    public boolean oneShotCallback;
    public final PreviewConfig previewConfig = new PreviewConfig();
    public final FlashConfig flashConfig = new FlashConfig();

    public CameraManager(Application application) {
        this.application = application;
    }

    /**
     * If setPreviewDisplay or startPreview throws, previewing stays false, because the flag is set
     * only after both succeed.
     */
    public final void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null)
            camera = Camera.open();
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        this.previewing = true;
    }
}
