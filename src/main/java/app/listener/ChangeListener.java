package app.listener;

public interface ChangeListener {
}
