package rduf.j2fa.yx99.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import allacg.vip.R;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {

    @Test
    public void flashButtonTurnsTheTorchOnAndOff() {
        FlashlightActivity activity = Robolectric.buildActivity(FlashlightActivity.class).create().get();
        activity.findViewById(R.id.du).performClick();
        assertTrue(activity.flashOn);
        activity.findViewById(R.id.du).performClick();
        assertFalse(activity.flashOn);
    }

    @Test
    public void galleryButtonOpensThePicker() {
        FlashlightActivity activity = Robolectric.buildActivity(FlashlightActivity.class).create().get();
        activity.findViewById(R.id.dt).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
    }
}
