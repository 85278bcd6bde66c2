package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

// Minified fields of a search view: drop-down anchor, search plate, iconified flag, query view, focus listener.
public class SearchView extends LinearLayout {
    public View x;
    public View r;
    public boolean Q;
    public AutoCompleteTextView p;
    public View.OnFocusChangeListener O;

    public SearchView(Context context) {
        super(context);
    }
}
