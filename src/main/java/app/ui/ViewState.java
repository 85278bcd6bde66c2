package app.ui;

public final class ViewState {
}
