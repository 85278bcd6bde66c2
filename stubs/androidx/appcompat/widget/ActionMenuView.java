package androidx.appcompat.widget;

import app.menu.MenuCallback;
import app.ui.MenuItemClickListener;

// Stand-in for appcompat's ActionMenuView, which is served only as an AAR: the two fields the app reads,
// its item-click listener and its menu callback.
public final class ActionMenuView {
    public MenuItemClickListener onMenuItemClickListener;
    public MenuCallback menuBuilderCallback;
}
