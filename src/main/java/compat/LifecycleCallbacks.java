/*
 * Every activity lifecycle callback is empty, so registering this class changes nothing until a
 * subclass overrides the calls it needs.
 */
package compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Watches an activity being re-created.
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * An untyped slot that no method here reads or writes.
     */
    public Object value;

    /**
     * The state argument is null on a first start and holds the saved state when the activity is
     * re-created.
     */
    @Override public void onActivityCreated(Activity activity, Bundle state) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
