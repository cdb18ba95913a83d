/*
 * Checks two simple screens. Each is started from an explicit intent that must first resolve
 * through the package manager, so an activity missing from the manifest fails the test. The
 * privacy screen must load its bundled asset page with JavaScript on and finish on back; the
 * tutorial must finish on its OK button.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.PrivacyPolicy
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.TutorialActivity

/** Privacy policy and tutorial screens: registered, started by intent, shown and closed. */
@RunWith(RobolectricTestRunner::class)
class PrivacyTutorialTest {

    private fun intentFor(cls: Class<*>): Intent {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, cls)
        // resolveActivity returns null for an undeclared activity, so a missing manifest entry is
        // caught before the screen is built.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        return intent
    }

    @Test
    fun privacyPolicyLoadsBundledPageAndBackCloses() {
        val screen = Robolectric.buildActivity(PrivacyPolicy::class.java, intentFor(PrivacyPolicy::class.java)).setup().get()
        // The shadow records the URL given to the web view, so this checks the load call, not the
        // rendered page.
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(screen.binding.webView).lastLoadedUrl)
        assertTrue(screen.binding.webView.settings.javaScriptEnabled)
        screen.binding.back.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun tutorialOkCloses() {
        val screen = Robolectric.buildActivity(TutorialActivity::class.java, intentFor(TutorialActivity::class.java)).setup().get()
        assertFalse(screen.isFinishing)
        screen.binding!!.btnOk.performClick()
        assertTrue(screen.isFinishing)
    }
}
