package app.menu;

public interface PresenterCallback {
    void onMenuClosing(MenuGroup menu, boolean allMenusAreClosing);

    boolean dispatchSubMenu(MenuGroup menu);
}
