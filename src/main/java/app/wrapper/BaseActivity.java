/*
 * An Activity subclass that adds nothing to the platform Activity.
 */
package app.wrapper;

import android.app.Activity;

public class BaseActivity extends Activity {
}
