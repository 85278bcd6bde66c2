package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

// Stand-in for appcompat's SearchView, which is served only as an AAR: the fields the app reads,
// drop-down anchor, search plate, iconified-by-default flag, query text view and focus listener.
public class SearchView extends LinearLayout {
    public View dropDownAnchor;
    public View searchPlate;
    public boolean iconifiedByDefault;
    public AutoCompleteTextView searchSrcTextView;
    public View.OnFocusChangeListener onQueryTextFocusChangeListener;

    public SearchView(Context context) {
        super(context);
    }
}
