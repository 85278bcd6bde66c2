package app.menu;

public class MenuEntry {
}
