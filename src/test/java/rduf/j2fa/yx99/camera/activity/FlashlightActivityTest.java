/*
 * Robolectric tests for FlashlightActivity. Opening the surface must start the camera preview and
 * a decode thread that receives preview frames, and pausing must stop and release all of it. The
 * flash button toggles the torch, the gallery button asks for an image with request code 100, and
 * the back button finishes. The last test writes a QR code image, serves it through
 * MediaStoreProvider, and waits for the decoded text to reach the status line.
 */
package rduf.j2fa.yx99.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import allacg.vip.R;
import app.camera.CameraManager;
import app.scan.WorkerThread;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {

    @Test
    public void surfaceOpensThePreviewAndPauseStopsIt() {
        // Only created, not resumed, so the surface callback is called by hand below.
        ActivityController<FlashlightActivity> controller = Robolectric.buildActivity(FlashlightActivity.class).create();
        FlashlightActivity activity = controller.get();
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.dx)).getHolder());
        Camera camera = CameraManager.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(CameraManager.instance.previewing);
        // Kept before pausing, because pause clears activity.worker.
        WorkerThread decodeThread = activity.worker.decodeThread;
        // Preview frames are routed to the decode thread's handler.
        assertSame(decodeThread.handler, CameraManager.instance.previewConfig.handler);

        // The camera is held in a local so it can still be checked after CameraManager.camera is
        // cleared.
        controller.pause();
        assertNull(activity.worker);
        // The thread must already be finished when pause returns.
        assertFalse(decodeThread.isAlive());
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
        assertNull(CameraManager.camera);
    }

    @Test
    public void flashButtonTurnsTheTorchOnAndOff() {
        FlashlightActivity activity = Robolectric.buildActivity(FlashlightActivity.class).create().get();
        activity.findViewById(R.id.du).performClick();
        assertTrue(activity.flashOn);
        activity.findViewById(R.id.du).performClick();
        assertFalse(activity.flashOn);
        // After the second click, the camera's parameters read off again.
        assertEquals("off", CameraManager.camera.getParameters().getFlashMode());
    }

    @Test
    public void galleryButtonOpensThePickerAndBackLeaves() {
        FlashlightActivity activity = Robolectric.buildActivity(FlashlightActivity.class).create().get();
        activity.findViewById(R.id.dt).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 100 is the code that onActivityResult is called with in the last test.
        assertEquals(100, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        activity.findViewById(R.id.e7).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedImageIsDecodedOffTheMainThread() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        BitMatrix matrix = new QRCodeWriter().encode("http://localhost:8080/scanned", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage png = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++)
                png.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        ImageIO.write(png, "png", image);
        // Queries to the media authority go to MediaStoreProvider below, which answers from its
        // static path.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.path = image.getPath();

        FlashlightActivity activity = Robolectric.buildActivity(FlashlightActivity.class).create().get();
        // A picker document address whose id decodes to image:42; the activity must query the
        // media store with 42 as its first selection argument.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(picked));
        // The dialog is up as soon as the result arrives, before decoding ends.
        assertTrue(activity.progressDialog.isShowing());
        // Waits up to 50 × 100 ms = 5 s, running posted main-thread work each round so the
        // decoder's result can land.
        for (int i = 0; i < 50 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("http://localhost:8080/scanned", activity.statusText.getText().toString());
    }

    /** Plays the device's media store: answers the picked image's id with its file. */
    public static class MediaStoreProvider extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only id 42 gets a row; any other id yields an empty cursor.
            if ("42".equals(args[0]))
                cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
