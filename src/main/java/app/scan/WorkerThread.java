package app.scan;

import allacg.vip.R;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

public final class WorkerThread extends Thread {
    public final CountDownLatch latch = new CountDownLatch(1);
    public Handler handler;

    @Override
    public final void run() {
        Looper.prepare();
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.dp)
                    Looper.myLooper().quit();
            }
        };
        this.latch.countDown();
        Looper.loop();
    }
}
