/*
 * Checks the watch face's corner shortcuts through Host, which writes the preferences, sends
 * broadcasts and taps the engine. A tap's result names the started activity through its component,
 * or is null when nothing starts. The numbers stored under topLeft and the other corner keys pick
 * each corner's app, and the device brand picks its package.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.content.ComponentName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild

/** Job 14: corner labels are drawn and a tap in a corner's area starts the app assigned to it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = [Host.ENGINE])
class WatchShortcutsTest {
    // Non-round 454 px surface: scale 454/600, areas centred 79*scale (60 px) from the corners, half-size 80*scale (60.5 px)
    private val near = 60
    /**
     * far mirrors near from the other edge: 454 − 60 = 394.
     */
    private val far = WatchFace.SIZE - 60

    @Test
    fun labelsDrawnAndCornerTapStartsItsAppOnceEnabled() {
        Host.prefs().edit().putInt("topLeft", 0).commit()
        val engine = WatchFace.start()
        val plain = WatchFace.frame(engine)
        // Shortcuts are not yet enabled, so a tap on the topLeft corner starts nothing.
        assertNull(Host.tap(engine, near, near))

        Host.prefs().edit().putBoolean("isShortCutEnable", true).commit()
        // Only after both the pref and the broadcast does the frame change and the corner start
        // the activity for type 0.
        Host.broadcast("SHORTCUT_COMPLICATION_CHANGE", "isFromShort", true)
        assertFalse(plain.sameAs(WatchFace.frame(engine)))
        assertEquals(app("com.google.android.deskclock", "com.google.android.deskclock.AlarmGatewayActivity"), Host.tap(engine, near, near)?.component)
    }

    @Test
    fun eachCornerStartsItsTypeForTheBrandAndTapsElsewhereStartNothing() {
        Host.prefs().edit().putBoolean("isShortCutEnable", true).putInt("topLeft", 2).putInt("topRight", 7)
            .putInt("bottomLeft", 8).putInt("bottomRight", 3).commit()
        val engine = WatchFace.start()
        val ringPhone = app("com.google.android.gms", "com.google.android.gms.mdm.RingMyPhoneActivity")
        assertEquals(ringPhone, Host.tap(engine, near, near)?.component)
        assertEquals(app("com.google.android.deskclock", "com.google.android.deskclock.StopwatchActivity"), Host.tap(engine, far, near)?.component)
        assertEquals(app("com.google.android.deskclock", "com.google.android.deskclock.TimerGatewayActivity"), Host.tap(engine, near, far)?.component)
        assertEquals(app("com.google.android.clockwork.flashlight", "com.google.android.clockwork.flashlight.FlashlightActivity"), Host.tap(engine, far, far)?.component)

        // The top-left area runs from about −0.7 to 120.3 px on each axis (59.8 ± 60.5), so 120 is
        // inside and x = 122 is not.
        assertEquals(ringPhone, Host.tap(engine, 120, 120)?.component)
        assertNull(Host.tap(engine, 122, near))
        assertNull(Host.tap(engine, WatchFace.SIZE / 2, WatchFace.SIZE / 2))

        // Same engine and corner types, but the samsung brand gives other packages.
        ShadowBuild.setBrand("samsung")
        assertEquals(app("com.samsung.android.watch.findmyphone", "com.samsung.android.watch.findmyphone.ui.main.MainActivity"), Host.tap(engine, near, near)?.component)
        assertEquals(app("com.samsung.android.watch.stopwatch", "com.samsung.android.watch.stopwatch.activity.StopwatchActivity"), Host.tap(engine, far, near)?.component)
    }

    private fun app(pkg: String, cls: String) = ComponentName(pkg, cls)
}
