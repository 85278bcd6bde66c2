/*
 * A plain View with the two-argument constructor that layout inflation needs.
 */
package app.client.main.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class CameraPreview extends View {
    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
