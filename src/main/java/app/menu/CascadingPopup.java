package app.menu;

import java.util.ArrayList;
import java.util.List;

// A popup that shows sub-menus beside their parents.
public final class CascadingPopup {
    public Object handler;
    public final List shownMenus = new ArrayList();
}
