package app.ui;

import android.view.View;
import android.view.Window;

// A toolbar with its title, window callback and menu state.
public final class ToolbarWrapper {
    public View toolbar;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuPrepared;
}
