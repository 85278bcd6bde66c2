package app.ui;

import android.view.MotionEvent;
import android.view.View;

// Touch handler of a host view: a touch gives the view focus, so the address bar gives it up.
public final class ClickHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }
}
