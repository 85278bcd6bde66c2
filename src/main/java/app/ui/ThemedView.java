package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ThemedView extends View {
    public ThemedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
