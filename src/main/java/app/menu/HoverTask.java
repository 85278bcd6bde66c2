package app.menu;

// Opens the hovered item's sub-menu after a delay.
public final class HoverTask implements Runnable {
    public final Object owner;
    public final ShownMenu next;
    public final MenuEntry item;
    public final MenuGroup menu;

    public HoverTask(Object owner, ShownMenu next, MenuEntry item, MenuGroup menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
    }
}
