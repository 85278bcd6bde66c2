package app.ui;

public interface StateCallback {
    void onStateChanged(int value);

    void onMenuReset();

    void onProgress(int value);

    void onStart(int value);

    void onFinish(int value);
}
