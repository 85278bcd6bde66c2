/*
 * Pairs a Handler with the message id meant for it.
 */
package app.camera;

import android.os.Handler;

public final class FlashConfig {
    public Handler handler;
    public int messageId;
}
