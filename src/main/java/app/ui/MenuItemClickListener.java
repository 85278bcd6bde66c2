package app.ui;

public interface MenuItemClickListener {
}
