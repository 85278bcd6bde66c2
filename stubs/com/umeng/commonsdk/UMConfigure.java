package com.umeng.commonsdk;

import android.content.Context;

// Stand-in for Umeng's analytics SDK, which no registry serves: it records the call and sends nothing.
public final class UMConfigure {
    public static boolean initialized;
    public static int deviceType;

    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.deviceType = deviceType;
        initialized = true;
    }
}
