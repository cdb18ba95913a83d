/*
 * Runs ComplicationActivity under Robolectric on a fresh shared settings object for each test. It
 * drives the slot pickers through their list popups and checks the categories shown, the toasts
 * raised and how the screen exits. The pick helper waits, clicks a slot, chooses a popup row by
 * position, then runs the queued work. The assertions fix the popup order used: position 0 is
 * Date, 1 is Day of week, 5 is Step count and 6 is Sunrise/sunset.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.ComplicationActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.PremiumActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarDashHashMapData
import welnofen.sportcarmeterdashboard.racingcarwatchface.utils.CommonUtil
import java.time.Duration

/** Complications screen: slot picks, refused duplicates (not for top), analog/digital sections, send, back. */
@RunWith(RobolectricTestRunner::class)
class ComplicationScreenTest {

    /**
     * Replaces the settings the screen reads, so a mode set by one test, such as analog false,
     * cannot carry into the next.
     */
    @Before
    fun freshSettings() {
        CommonUtil.commonSettingsManager = CarDashHashMapData()
    }

    /**
     * setup takes the screen through its start-up calls. The 200 ms idle then runs work it posted
     * to the main looper before the test inspects the binding.
     */
    private fun start(): ComplicationActivity {
        val activity = Robolectric.buildActivity(ComplicationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return activity
    }

    /**
     * The two-second idle lets delayed work run before the click. performItemClick must return
     * true, meaning the popup handled a click on that row. The final idle applies the choice.
     */
    private fun pick(slot: View, position: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        slot.performClick()
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun analogPickSwitchSendAndBackConfirm() {
        val screen = start()
        val b = screen.binding
        assertEquals(View.VISIBLE, b.llAnalogComplication.visibility)
        assertEquals(View.GONE, b.llDigitalComplication.visibility)
        assertEquals("Step count", b.spCTLCategories.text)
        // Enabling turns on all three analog slot pickers and the preview's complications, and
        // hides ivCDisableView.
        b.enableComplication.performClick()
        assertTrue(b.spTLCView.isEnabled && b.spCTRView.isEnabled && b.spCBLView.isEnabled && b.preview.isComplicationVisible)
        assertEquals(View.GONE, b.ivCDisableView.visibility)
        pick(b.spTLCView, 1)
        assertEquals("Day of week", b.spCTLCategories.text)
        assertEquals(0, ShadowToast.shownToastCount())

        // With no premium flag stored, send opens PremiumActivity instead. Back only asks for
        // confirmation, and the screen finishes once btnYes is clicked.
        b.sendComplication.performClick()
        assertEquals(PremiumActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        b.compBack.performClick()
        assertFalse(screen.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun leftRightBottomRefuseDuplicates() {
        // Starting slots are Step count on the left, Date on the right and Sunrise/sunset at the
        // bottom. Each pick below chooses the item another slot already holds. Each is refused
        // with a toast naming that slot, the picked slot keeps its value, and three toasts appear
        // in all.
        val b = start().binding
        pick(b.spTLCView, 0)
        assertEquals("Already set in Right", ShadowToast.getTextOfLatestToast())
        assertEquals("Step count", b.spCTLCategories.text)
        pick(b.spCTRView, 6)
        assertEquals("Already set in Bottom", ShadowToast.getTextOfLatestToast())
        assertEquals("Date", b.spTRCCategory.text)
        pick(b.spCBLView, 5)
        assertEquals("Already set in Left", ShadowToast.getTextOfLatestToast())
        assertEquals("Sunrise/sunset", b.spCBLCategories.text)
        assertEquals(3, ShadowToast.shownToastCount())
    }

    @Test
    fun digitalShowsTopSlotWhichMayRepeatAnotherSlot() {
        // Set before start so the screen opens in digital mode. The top slot starts at Watch
        // battery. It accepts Step count even though the left slot already holds it, and no toast
        // appears.
        CommonUtil.commonSettingsManager.booleanHashmap["analog"] = false
        val b = start().binding
        assertEquals(View.GONE, b.llAnalogComplication.visibility)
        assertEquals(View.VISIBLE, b.llDigitalComplication.visibility)
        assertEquals("Watch battery", b.spCTopCategories.text)
        pick(b.spCTopView, 5)
        assertEquals("Step count", b.spCTopCategories.text)
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
