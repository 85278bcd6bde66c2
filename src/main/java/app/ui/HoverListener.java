package app.ui;

import android.view.MenuItem;

import app.menu.MenuEntry;
import app.menu.MenuGroup;

public interface HoverListener {
    void cancelPending(MenuGroup menu, MenuItem item);

    void scheduleDispatch(MenuGroup menu, MenuEntry item);
}
