// Stand-in for the (not served) Wear OS support library: asks the system which provider fills each complication; no provider service exists here, so every answer is null.
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class ProviderInfoRetriever {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProviderInfoRetriever(Context context, Executor executor) {}

    public void init() {}

    public void release() {}

    // Reports "no provider" (null) for each id, on the main thread.
    public void retrieveProviderInfo(final OnProviderInfoReceivedCallback callback, ComponentName watchFace, int... complicationIds) {
        for (final int id : complicationIds) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() { callback.onProviderInfoReceived(id, null); }
            });
        }
    }

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo info);
    }
}
