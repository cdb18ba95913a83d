/*
 * Tests the watch face engine's complications. WatchFace starts the engine, data is pushed through
 * onComplicationDataUpdate, and taps go through Host.tap, which returns the started activity's
 * intent or null. Tap points are the centres of the bounds that reflection reads from the
 * service's drawable array, so they follow wherever the engine placed each slot. Complications are
 * turned on through the isComplicationEnable preference, either followed by a
 * shortcut-complication broadcast or set before the engine starts.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationHelperActivity
import android.support.wearable.complications.rendering.ComplicationDrawable
import android.util.SparseArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 15: complications are drawn, and a tap on one sends its tap action or asks for permission. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = [Host.ENGINE])
class WatchComplicationsTest {
    // ids: BOTTOM 0, LEFT 1, RIGHT 2, TOP 3
    @Test
    fun tapOnComplicationSendsItsTapActionOnceEnabled() {
        // plain is the frame taken before complications are enabled, for comparison with the frame
        // after.
        val engine = WatchFace.start()
        val plain = WatchFace.frame(engine)
        // As the system does, every active complication gets data; the unused ones are empty.
        for (id in listOf(0, 2, 3)) engine.onComplicationDataUpdate(id, ComplicationData.Builder(ComplicationData.TYPE_EMPTY).build())
        engine.onComplicationDataUpdate(1, data(ComplicationData.TYPE_SHORT_TEXT, "left"))
        val left = bounds(1)
        // With the preference still off, a tap on a slot that holds data starts nothing.
        assertNull(Host.tap(engine, left.centerX(), left.centerY()))

        // The flag alone changes nothing until this broadcast. After it, the frame differs and the
        // same tap starts the left data's tap action.
        Host.prefs().edit().putBoolean("isComplicationEnable", true).commit()
        Host.broadcast("SHORTCUT_COMPLICATION_CHANGE", "isFromShort", false)
        assertFalse(plain.sameAs(WatchFace.frame(engine)))
        assertEquals("left", Host.tap(engine, left.centerX(), left.centerY())?.action)
    }

    @Test
    fun noPermissionAsksForItWhileEmptyOutsideAndAmbientTapsDoNothing() {
        Host.prefs().edit().putBoolean("isComplicationEnable", true).commit()
        val engine = WatchFace.start()
        // Bottom is EMPTY but carries a tap action; a tap on it must still start nothing.
        engine.onComplicationDataUpdate(0, data(ComplicationData.TYPE_EMPTY, "bottom"))
        engine.onComplicationDataUpdate(1, ComplicationData.Builder(ComplicationData.TYPE_EMPTY).build())
        engine.onComplicationDataUpdate(2, ComplicationData.Builder(ComplicationData.TYPE_NO_PERMISSION).build())
        engine.onComplicationDataUpdate(3, data(ComplicationData.TYPE_SHORT_TEXT, "top"))
        val right = bounds(2)
        // Tapping a NO_PERMISSION slot starts the complication helper activity, which names this
        // watch face service as the component asking for permission.
        val request = Host.tap(engine, right.centerX(), right.centerY())!!
        assertEquals(ComponentName(Host.app, ComplicationHelperActivity::class.java), request.component)
        assertEquals(ComponentName(Host.app, MyWatchFaceService::class.java),
            request.getParcelableExtra(ComplicationHelperActivity.EXTRA_WATCH_FACE_COMPONENT, ComponentName::class.java))

        val bottom = bounds(0)
        assertNull(Host.tap(engine, bottom.centerX(), bottom.centerY()))
        // A point near the corner, outside the slots, starts nothing.
        assertNull(Host.tap(engine, 5, 5))
        val top = bounds(3)
        // In ambient mode the tap on top starts nothing; back in interactive mode the same tap
        // starts the top action.
        engine.onAmbientModeChanged(true)
        assertNull(Host.tap(engine, top.centerX(), top.centerY()))
        engine.onAmbientModeChanged(false)
        assertEquals("top", Host.tap(engine, top.centerX(), top.centerY())?.action)
    }

    @Test
    fun insetsBeforeTheSurfaceStillPlaceTheComplications() {
        Host.prefs().edit().putBoolean("isComplicationEnable", true).commit()
        // The left slot must still get bounds that a tap can reach when insets arrive before the
        // surface.
        val engine = WatchFace.start(insetsFirst = true)
        for (id in listOf(0, 2, 3)) engine.onComplicationDataUpdate(id, ComplicationData.Builder(ComplicationData.TYPE_EMPTY).build())
        engine.onComplicationDataUpdate(1, data(ComplicationData.TYPE_SHORT_TEXT, "left"))
        val left = bounds(1)
        assertEquals("left", Host.tap(engine, left.centerX(), left.centerY())?.action)
    }

    /**
     * Each tap action is an immutable PendingIntent whose intent action is the given text, so the
     * started intent's action shows which slot was tapped.
     */
    private fun data(type: Int, action: String) = ComplicationData.Builder(type)
        .setTapAction(PendingIntent.getActivity(Host.app, 0, Intent(action), PendingIntent.FLAG_IMMUTABLE)).build()

    @Suppress("UNCHECKED_CAST")
    private fun bounds(id: Int): Rect {
        // The field is private, so reflection reads it from the running service; the engine sets
        // each slot's bounds, not this test.
        val drawables = MyWatchFaceService::class.java.getDeclaredField("mComplicationDrawableSparseArray")
            .apply { isAccessible = true }.get(WatchFace.service) as SparseArray<ComplicationDrawable>
        return drawables[id].bounds
    }
}
