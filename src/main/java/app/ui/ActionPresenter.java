package app.ui;

import app.menu.MenuGroup;
import app.menu.PresenterCallback;

public final class ActionPresenter {
    public PresenterCallback callback;
    public MenuGroup menu;
}
