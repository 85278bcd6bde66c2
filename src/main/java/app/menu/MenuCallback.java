package app.menu;

import android.view.MenuItem;

public interface MenuCallback {
    boolean dispatchItem(MenuGroup menu, MenuItem item);

    void forwardMenuChange(MenuGroup menu);
}
