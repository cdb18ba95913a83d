// Stand-in for the (not served) Wear OS support library: watch-face service whose engine draws frames on the surface canvas.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WatchFaceService {
    @Override
    public abstract Engine onCreateEngine();

    public class Engine extends WatchFaceService.Engine {
        private static final long FRAME_MS = 16;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean drawPending;
        private final Runnable drawFrame = new Runnable() {
            @Override
            public void run() {
                drawPending = false;
                draw();
            }
        };

        public void onDraw(Canvas canvas, Rect bounds) {}

        // Asks for one frame: posted one frame ahead on the main looper, several calls before it runs make one draw.
        public void invalidate() {
            if (!drawPending) {
                drawPending = true;
                handler.postDelayed(drawFrame, FRAME_MS);
            }
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawFrame);
            drawPending = false;
            super.onDestroy();
        }

        private void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas;
            try {
                canvas = holder.lockCanvas();
            } catch (RuntimeException e) {
                return; // no usable surface
            }
            if (canvas == null) return;
            try {
                onDraw(canvas, holder.getSurfaceFrame());
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
