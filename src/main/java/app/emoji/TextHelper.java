package app.emoji;

import android.widget.TextView;

public final class TextHelper {
    public final TextView textView;

    public TextHelper(TextView textView) {
        textView.getClass();
        this.textView = textView;
    }
}
