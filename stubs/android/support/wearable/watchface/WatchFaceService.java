// Stand-in for the (not served) Wear OS support library: watch-face service base with the host's constants and engine callbacks.
package android.support.wearable.watchface;

import android.app.NotificationManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;

public abstract class WatchFaceService extends WallpaperService {
    public static final int TAP_TYPE_TOUCH = 0;
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    public static final int TAP_TYPE_TAP = 2;
    public static final int INTERRUPTION_FILTER_NONE = NotificationManager.INTERRUPTION_FILTER_NONE;
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";

    // Callbacks the watch-face host calls; here they only keep state (onApplyWindowInsets comes from WallpaperService.Engine).
    public abstract class Engine extends WallpaperService.Engine {
        private WatchFaceStyle style;
        private boolean ambient;
        private int interruptionFilter;
        private int[] activeComplicationIds = new int[0];

        public void setWatchFaceStyle(WatchFaceStyle style) { this.style = style; }

        public void onPropertiesChanged(Bundle properties) {}

        public void onTimeTick() {}

        public void onAmbientModeChanged(boolean inAmbientMode) { ambient = inAmbientMode; }

        public boolean isInAmbientMode() { return ambient; }

        public void onInterruptionFilterChanged(int interruptionFilter) { this.interruptionFilter = interruptionFilter; }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {}

        public void setActiveComplications(int... complicationIds) { activeComplicationIds = complicationIds.clone(); }

        // No system provider service here: the default provider choice is not acted on.
        public void setDefaultSystemComplicationProvider(int complicationId, int systemProvider, int type) {}

        public void onComplicationDataUpdate(int complicationId, ComplicationData data) {}
    }
}
