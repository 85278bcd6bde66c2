package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import app.dialog.DownloadHandler;
import app.wrapper.MultiWrapper;
import rduf.j2fa.yx99.camera.activity.FlashlightActivity;
import webapp.browser.main.WebActivity;

public final class LoadOrDecodeTask implements Runnable {
    public final int kind;
    public final Object target;

    public LoadOrDecodeTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 10: {
                DispatchTask task = (DispatchTask) this.target;
                loadPage((WebActivity) ((MultiWrapper) task.target).target, (String) task.payload);
                return;
            }
            case 11: {
                DispatchTask task = (DispatchTask) this.target;
                loadPage(((DownloadHandler) task.target).callback, (String) task.payload);
                return;
            }
            case 12:
                decodeImage((FlashlightActivity) this.target);
                return;
            default:
        }
    }

    private static void loadPage(final WebActivity activity, final String url) {
        activity.runOnUiThread(() -> activity.loadUrl(url));
    }

    private static void decodeImage(final FlashlightActivity activity) {
        String text = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(activity.selectedPath);
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
                text = result.getText();
            }
        } catch (Exception e) {
            text = null;
        }
        final String decoded = text;
        activity.runOnUiThread(() -> {
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
            if (decoded != null) {
                activity.statusText.setText(decoded);
                Toast.makeText(activity, decoded, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, "No code found", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
