package app.menu;

import android.content.Intent;
import android.view.View;

import rduf.j2fa.yx99.camera.activity.FlashlightActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final FlashlightActivity activity;
    public final int kind;

    public ActionClickListener(FlashlightActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FlashlightActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 100);
                return;
            }
            case 1:
                activity.flashOn = !activity.flashOn;
                activity.toggleFlash();
                return;
            default:
                activity.finish();
        }
    }
}
