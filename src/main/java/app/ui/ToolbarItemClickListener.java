package app.ui;

import java.util.concurrent.CopyOnWriteArrayList;

// A toolbar's item clicks, handed to its menu host's providers.
public class ToolbarItemClickListener implements MenuItemClickListener {
    public final Toolbar toolbar = new Toolbar();

    public static final class Toolbar {
        public final MenuHost menuHost = new MenuHost();
    }

    public static final class MenuHost {
        public final Object providers = new CopyOnWriteArrayList<>();
    }
}
