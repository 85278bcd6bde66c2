/*
 * One callback, given the MenuState.Menu whose mode has changed.
 */
package menu;

import app.ui.MenuState;

public interface MenuListener {
    void onMenuModeChange(MenuState.Menu menu);
}
