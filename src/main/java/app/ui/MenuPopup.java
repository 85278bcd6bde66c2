package app.ui;

import android.view.View;

// The overflow menu's popup.
public final class MenuPopup {
    public View anchorView;
    public boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
        showing = anchorView != null;
    }
}
