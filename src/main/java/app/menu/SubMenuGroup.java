package app.menu;

public class SubMenuGroup extends MenuGroup {
    public MenuEntry item;
}
