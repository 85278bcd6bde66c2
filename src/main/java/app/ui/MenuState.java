package app.ui;

import menu.MenuListener;

// An action menu's open state.
public final class MenuState {
    public Menu menu;
    public Object menuView;
    public MenuPopup overflowPopup;
    public Object postedOpenRunnable;

    public static final class Menu {
        public MenuListener callback;
    }
}
