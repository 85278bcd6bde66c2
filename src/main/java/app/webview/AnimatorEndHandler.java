package app.webview;

import android.animation.Animator;
import android.view.View;
import android.widget.ProgressBar;

public final class AnimatorEndHandler implements Animator.AnimatorListener {
    public final int kind;
    public final Object host;

    public AnimatorEndHandler(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        ProgressBar progressBar;
        switch (kind) {
            case 0:
                WebViewConfigurator configurator = (WebViewConfigurator) host;
                if (configurator.progress < 100) {
                    return;
                }
                configurator.progress = 0;
                progressBar = configurator.progressBar;
                break;
            default:
                WebViewSetup setup = (WebViewSetup) host;
                if (setup.progress < 100) {
                    return;
                }
                setup.progress = 0;
                progressBar = setup.progressBar;
                break;
        }
        progressBar.setVisibility(View.GONE);
        progressBar.setProgress(0);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }
}
