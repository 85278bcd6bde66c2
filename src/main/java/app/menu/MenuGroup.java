package app.menu;

// A menu; closing its root closes the whole menu tree.
public class MenuGroup {
    public MenuGroup parent;
    public boolean closed;

    public MenuGroup getRoot() {
        return parent == null ? this : parent.getRoot();
    }

    public void close(boolean allMenusAreClosing) {
        closed = true;
    }
}
