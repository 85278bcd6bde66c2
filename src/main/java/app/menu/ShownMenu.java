package app.menu;

// A menu that a cascading popup shows.
public final class ShownMenu {
    public MenuGroup menu;
}
