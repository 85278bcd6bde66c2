package androidx.appcompat.widget;

import app.menu.MenuCallback;
import app.ui.MenuItemClickListener;

// Minified fields of a menu view: its item-click listener and menu callback.
public final class ActionMenuView {
    public MenuItemClickListener E;
    public MenuCallback v;
}
