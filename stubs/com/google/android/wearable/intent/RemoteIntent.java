// Stand-in for the (not served) Wear OS remote-intent helper: starts an activity on the paired device; no remote device exists here, so it reports failure.
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

public final class RemoteIntent {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    private RemoteIntent() {}

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver) {
        if (resultReceiver != null) resultReceiver.send(RESULT_FAILED, null);
    }
}
