package app.webview;

import android.animation.ValueAnimator;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object host;

    public AnimatorUpdateHandler(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        switch (kind) {
            case 0:
                WebViewConfigurator configurator = (WebViewConfigurator) host;
                configurator.progress = value;
                configurator.progressBar.setProgress(value);
                return;
            default:
                WebViewSetup setup = (WebViewSetup) host;
                setup.progress = value;
                setup.progressBar.setProgress(value);
                return;
        }
    }
}
