/*
 * Pairs a Handler with the id of the message to send.
 */
package app.camera;

import android.os.Handler;

public final class PreviewConfig {
    public Handler handler;
    public int messageId;
}
