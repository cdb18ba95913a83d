// Stand-in for the (not served) Wear OS support library: complication data as the host hands it to a watch face (type, tap action).
package android.support.wearable.complications;

import android.app.PendingIntent;

public class ComplicationData {
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_NOT_CONFIGURED = 1;
    public static final int TYPE_NO_PERMISSION = 9;

    private final int type;
    private final PendingIntent tapAction;

    private ComplicationData(Builder b) {
        type = b.type;
        tapAction = b.tapAction;
    }

    public int getType() { return type; }

    // No time window is carried, so the data is active at any time.
    public boolean isActive(long currentTimeMillis) { return true; }

    public PendingIntent getTapAction() { return tapAction; }

    public static final class Builder {
        private final int type;
        private PendingIntent tapAction;

        public Builder(int type) { this.type = type; }

        public Builder setTapAction(PendingIntent tapAction) {
            this.tapAction = tapAction;
            return this;
        }

        public ComplicationData build() { return new ComplicationData(this); }
    }
}
