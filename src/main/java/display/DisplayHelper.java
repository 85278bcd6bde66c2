package display;

import android.view.WindowManager;

public final class DisplayHelper {

    // Lets the content reach into the display cutout in full screen.
    public static void applyCutoutMode(WindowManager.LayoutParams attrs) {
        attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
