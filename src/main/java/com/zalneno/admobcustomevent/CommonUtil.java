package com.zalneno.admobcustomevent;

import android.os.Handler;
import android.os.Looper;

/**
 * Helpers shared by every adapter: the log tag and the hand-over of events to the UI thread.
 */
public class CommonUtil {
    private static final String LOG_TAG = "CustomEvent";

    static public String getLogTag()
    {
        return LOG_TAG;
    }

    /**
     * Posts the runnable to the main Looper, so the host's listeners are called on the UI thread.
     * The runnable reads its fields when it runs, not when it is queued.
     */
    static public void sendEventOnUIThread( Runnable runnable )
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
