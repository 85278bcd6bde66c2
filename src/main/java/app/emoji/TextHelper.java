/*
 * Wraps a TextView, throwing NullPointerException at once when given null.
 */
package app.emoji;

import android.widget.TextView;

import java.util.Objects;

public final class TextHelper {
    public final TextView textView;

    public TextHelper(TextView textView) {
        Objects.requireNonNull(textView);
        this.textView = textView;
    }
}
