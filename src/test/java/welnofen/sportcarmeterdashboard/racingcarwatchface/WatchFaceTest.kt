/*
 * Renders the watch face engine to bitmaps and compares frames pixel by pixel. It covers analog
 * hands moving with Robolectric's clock, the digital face after its settings are saved and a
 * DATA_CHANGE broadcast is sent, the ambient faces, a time zone change, and the sizes of the
 * digital text lines. The digital settings set share_color to magenta, so counting magenta pixels
 * measures how much is drawn in that colour. Host, shared with the complication tests, holds the
 * engine's preferences, its local broadcasts and taps.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.support.wearable.watchface.WatchFaceService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.TimeZone

/** Job 13: the engine draws analog hands that follow the clock, the digital face, the ambient face. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = [Host.ENGINE])
class WatchFaceTest {
    /**
     * Matches the #ff00ff share_color that toDigital saves.
     */
    private val face = Color.MAGENTA

    @Test
    fun analogHandsFollowTheClockThenDigitalAfterDataChange() {
        val engine = WatchFace.start()
        val analog = WatchFace.frame(engine)
        // Two frames with no time passing between them must match, so any later difference comes
        // from the clock.
        assertTrue(analog.sameAs(WatchFace.frame(engine)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20))
        val later = WatchFace.frame(engine)
        // The engine's calendar follows Robolectric's uptime clock because the engine class is
        // instrumented.
        assertEquals(SystemClock.uptimeMillis(), engine.mCalendar.timeInMillis)
        assertFalse(analog.sameAs(later))
        // The analog face draws nothing in the share colour.
        assertEquals(0, count(later, face))

        toDigital("60_240_70")
        val digital = WatchFace.frame(engine)
        assertFalse(digital.sameAs(later))
        // After the switch, over 2000 pixels are drawn in the share colour.
        assertTrue(count(digital, face) > 2000)
    }

    @Test
    fun ambientAnalogOnABgWithoutSecondHandAndAmbientDigitalOnlyTime() {
        val engine = WatchFace.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        val interactive = WatchFace.frame(engine)
        // Ambient must differ from interactive. Below, the lower rows of the ambient frame equal
        // a_bg scaled to the frame size, so no second hand is drawn there, while the interactive
        // frame's lower rows differ.
        engine.onAmbientModeChanged(true)
        val ambient = WatchFace.frame(engine)
        assertFalse(interactive.sameAs(ambient))
        // 00:00:30: hour and minute hands point up, so the lower half is background only
        val aBg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(Host.app.resources, R.drawable.a_bg), WatchFace.SIZE, WatchFace.SIZE, false)
        assertTrue(lowerHalf(ambient).contentEquals(lowerHalf(aBg)))
        assertFalse(lowerHalf(ambient).contentEquals(lowerHalf(interactive)))

        toDigital("60_240_70")
        val digital = WatchFace.frame(engine)
        // The ambient digital face uses none of the share colour, draws in #005aff and leaves
        // pixel 5,5 black.
        assertEquals(0, count(digital, face))
        assertTrue(count(digital, Color.parseColor("#005aff")) > 500)
        assertEquals(Color.BLACK, digital.getPixel(5, 5))
    }

    @Test
    fun timeZoneBroadcastTurnsTheHands() {
        val zone = TimeZone.getDefault()
        try {
            val engine = WatchFace.start()
            engine.onVisibilityChanged(true)
            val utc = WatchFace.frame(engine)
            // Changing the default zone alone leaves the frame unchanged; only the
            // ACTION_TIMEZONE_CHANGED broadcast, once the looper is idled, moves the hands.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+06:00"))
            assertTrue(utc.sameAs(WatchFace.frame(engine)))
            Host.app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
            Host.idle()
            assertFalse(utc.sameAs(WatchFace.frame(engine)))
        } finally {
            // The default zone is JVM-wide, so it is restored to keep later tests from being
            // shifted.
            TimeZone.setDefault(zone)
        }
    }

    /** alltextsize is battery_time_date: each part sizes only its own line. */
    @Test
    fun textSizesFollowBatteryTimeDateOrder() {
        val engine = WatchFace.start()
        toDigital("60_240_70_")
        // bands saves alltextsize, renders a frame, and counts share-colour pixels in three row
        // ranges, taken as the battery, time and date lines in that order.
        fun bands(sizes: String): List<Int> {
            Host.prefs().edit().putString("alltextsize", sizes).commit()
            val frame = WatchFace.frame(engine)
            return listOf(0 until 156, 156 until 277, 277 until WatchFace.SIZE).map { count(frame, face, it) }
        }
        // The form with a trailing underscore also gives each band some pixels.
        val (icon, time, date) = bands("60_240_70_")
        assertTrue(time > 0 && date > 0 && icon > 0)
        // Raising one size grows only its own band and leaves the others equal; for the larger
        // battery size, only date is checked as unchanged.
        val bigTime = bands("60_320_70")
        assertTrue(bigTime[1] > time && bigTime[0] == icon && bigTime[2] == date)
        val bigDate = bands("60_240_120")
        assertTrue(bigDate[2] > date && bigDate[0] == icon && bigDate[1] == time)
        val bigBattery = bands("120_240_70")
        assertTrue(bigBattery[0] > icon && bigBattery[2] == date)
    }

    private fun toDigital(sizes: String) {
        // Copies one file from the free digital asset folder into the files directory and returns
        // its path for the preferences.
        fun copy(name: String) = File(Host.app.filesDir, name).also { f ->
            Host.app.assets.open("Digital watch/00_0_free/$name").use { i -> f.outputStream().use { i.copyTo(it) } }
        }.path
        // Background and font paths are saved under keys 0 and 1 with isAnalog false; after the
        // DATA_CHANGE broadcast with LOADING false, the next frame is digital.
        Host.prefs().edit().putBoolean("isAnalog", false).putInt("size", 2).putString("0", copy("bg.webp"))
            .putString("1", copy("font.ttf")).putString("share_color", "#ff00ff").putString("alltextsize", sizes).commit()
        Host.broadcast("DATA_CHANGE", "LOADING", false)
    }

    /**
     * Reads rows 240 to 453, which is 214 rows of every column, into one array.
     */
    private fun lowerHalf(b: Bitmap) = IntArray(b.width * 214).also { b.getPixels(it, 0, b.width, 0, 240, b.width, 214) }

    /**
     * Only exact colour matches count, so blended edge pixels are left out.
     */
    private fun count(b: Bitmap, color: Int, rows: IntRange = 0 until b.height) =
        rows.sumOf { y -> (0 until b.width).count { x -> b.getPixel(x, y) == color } }
}

/** The host's side for the watch tests: the engine's preferences, local broadcasts, taps, started apps. */
object Host {
    /** Instrumented so that the engine's System.currentTimeMillis() follows Robolectric's clock. */
    const val ENGINE = "welnofen.sportcarmeterdashboard.racingcarwatchface.MyWatchFaceService"
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The engine's preferences file is named by the app_name string, not the default preferences
     * file.
     */
    fun prefs(): SharedPreferences = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun broadcast(action: String, extra: String, value: Boolean) {
        // LocalBroadcastManager delivers through the main looper, so idle runs the receivers
        // before this returns.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(action).putExtra(extra, value))
        idle()
    }

    fun tap(engine: MyWatchFaceService.Engine, x: Int, y: Int): Intent? {
        // Only a plain TAP is sent. The result is the next started activity, or null, and reading
        // it consumes it, so a later tap never sees an earlier one's intent.
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, x, y, 0L)
        return shadowOf(app).nextStartedActivity
    }
}
