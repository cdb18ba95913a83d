/*
 * Drives the phone's start flow screen by screen under Robolectric, with native graphics on a 360
 * by 720 dp screen. Each activity is built only from the intent the previous one started, so the
 * chain splash, premium, main follows the handoffs the app makes. The main looper is advanced by
 * simulated time so that delayed posts run. A second test checks that the splash's pending start
 * is dropped once the activity is destroyed.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.BaseActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.PremiumActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.SplashActivity
import java.time.Duration

/**
 * The phone start: the splash, unpaid, opens the premium screen after its 6 s timer, and closing
 * that opens the main screen. Each screen is printed and written to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class PhoneStartTest {

    @Test
    fun splashUnpaidOpensPremiumAndClosingItOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screens.show(splash)
        // Advancing the main looper by six simulated seconds runs the splash's delayed post. With
        // no premium flag saved, the next started activity is the premium screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val premiumIntent = shadowOf(splash).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, premiumIntent.component!!.className)
        assertTrue(splash.isFinishing)

        // Premium is built from the intent the splash sent, so its extras reach it. Here, closing
        // premium starts the main screen, whereas PremiumScreenTest shows that the same close
        // opens nothing when isFromSplash is false.
        val premium = Robolectric.buildActivity(PremiumActivity::class.java, premiumIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Screens.show(premium).contains("Access to Premium Watch Faces"))
        premium.binding!!.ivClose.performClick()
        val mainIntent = shadowOf(premium).nextStartedActivity
        assertEquals(BaseActivity::class.java.name, mainIntent.component!!.className)
        assertTrue(premium.isFinishing)

        val main = Robolectric.buildActivity(BaseActivity::class.java, mainIntent).setup().get()
        // 200 ms lets the posts the main screen makes while setting up run before it is captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Screens.show(main)
    }

    @Test
    fun splashLeftBeforeItsTimerEndsOpensNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The splash is torn down at two seconds, before its six-second timer. Advancing past the
        // timer must then start nothing, so destroying the splash has to stop its pending start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }
}
