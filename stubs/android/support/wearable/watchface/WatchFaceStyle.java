// Stand-in for the (not served) Wear OS support library: the style a watch face hands to the host (only tap acceptance here).
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {
    private final boolean acceptsTapEvents;

    private WatchFaceStyle(boolean acceptsTapEvents) { this.acceptsTapEvents = acceptsTapEvents; }

    public static class Builder {
        private boolean acceptsTapEvents;

        public Builder(Service service) {}

        public Builder setAcceptsTapEvents(boolean accepts) {
            acceptsTapEvents = accepts;
            return this;
        }

        public WatchFaceStyle build() { return new WatchFaceStyle(acceptsTapEvents); }
    }
}
