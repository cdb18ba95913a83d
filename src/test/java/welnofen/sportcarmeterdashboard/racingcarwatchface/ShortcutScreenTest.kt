/*
 * Drives the shortcuts screen under Robolectric. Each of its four corner pickers opens a list
 * popup, and a pick updates that corner's category text and the preview's label. A pick that
 * repeats another corner's choice is refused with a toast, except None, which any number of
 * corners may share. The settings manager is a static, so it is reset before each test. The last
 * test stacks the main and shortcut screens, connects a watch through DataLayer, and routes a
 * watch reply through the phone listener service to see which screen shows the help dialog.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.bluetooth.BluetoothAdapter
import android.content.ContextWrapper
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.BaseActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.PremiumActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.ShortCutActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarDashHashMapData
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarDashListenerService
import welnofen.sportcarmeterdashboard.racingcarwatchface.preferenceClass.CarDashPrefClass
import welnofen.sportcarmeterdashboard.racingcarwatchface.utils.CommonUtil
import java.time.Duration

/**
 * Shortcuts screen: corner picks, refused duplicates, enable switch, premium-gated send, back
 * confirm, and the watch's reply reaching it over the main screen below.
 */
@RunWith(RobolectricTestRunner::class)
class ShortcutScreenTest {

    @Before
    fun freshSettings() {
        CommonUtil.commonSettingsManager = CarDashHashMapData()
    }

    private fun start(): ShortCutActivity {
        val activity = Robolectric.buildActivity(ShortCutActivity::class.java).setup().get()
        // 200 ms runs the work the screen posts during setup before the test touches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return activity
    }

    private fun pick(corner: View, position: Int) {
        // The two simulated seconds matter: a click soon after the previous one opens no popup, as
        // the last check of the duplicate test shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        corner.performClick()
        // performItemClick returns false when the popup has no item at that position, so a wrong
        // index fails here.
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickSwitchSendAndBackConfirm() {
        val screen = start()
        val b = screen.binding
        // Top-left shows Alarm before any pick.
        assertEquals("Alarm", b.spTLCategories.text)
        b.enableShortcuts.performClick()
        assertTrue(b.enableShortcuts.isChecked && b.spTLView.isEnabled && b.spBRView.isEnabled && b.preview.isShortCutVisible)
        assertEquals(View.GONE, b.ivDisableView.visibility)
        pick(b.spTLView, 5)
        assertEquals("Play Store", b.spTLCategories.text)
        // The preview shows a short label for the pick, padded with five leading spaces.
        assertEquals("     G.PLAY", b.preview.topShortcutLeft)
        b.enableShortcuts.performClick()
        assertFalse(b.spTLView.isEnabled || b.spTRView.isEnabled || b.preview.isShortCutVisible)
        assertEquals(View.VISIBLE, b.ivDisableView.visibility)

        // Premium is off in this test, so send opens the premium screen.
        b.sendShortcut.performClick()
        assertEquals(PremiumActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Toggling the switch counts as a change, so back shows a confirmation dialog instead of
        // finishing, and Yes then finishes.
        b.shortBack.performClick()
        assertFalse(screen.isFinishing)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btnYes).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun duplicatesRefusedButNoneSharedAndDoubleTapDropped() {
        val b = start().binding
        // Position 1 is already top-right's choice, so the pick is refused. The toast names the
        // corner that holds it, and both the text and the preview keep Alarm.
        pick(b.spTLView, 1)
        assertEquals("Already set in Top Right shortcut", ShadowToast.getTextOfLatestToast())
        assertEquals("Alarm", b.spTLCategories.text)
        assertEquals("     ALARM", b.preview.topShortcutLeft)
        // Position 2 is bottom-left's choice, so bottom-right's pick is refused and it keeps
        // Flashlight.
        pick(b.spBRView, 2)
        assertEquals("Already set in Bottom Left shortcut", ShadowToast.getTextOfLatestToast())
        assertEquals("Flashlight", b.spBRCategories.text)

        // Position 10 is None. Both corners take it without a further toast, so the count stays at
        // the two toasts shown above, and the right preview label becomes empty.
        pick(b.spTLView, 10)
        pick(b.spTRView, 10)
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("None", b.spTLCategories.text)
        assertEquals("None", b.spTRCategory.text)
        assertEquals("", b.preview.topShortcutRight)

        // This click comes straight after the last pick, with no two-second wait, and must not
        // open a new popup: the latest popup is still the same object.
        val popup = ShadowListPopupWindow.getLatestListPopupWindow()
        b.spBLView.performClick()
        assertSame(popup, ShadowListPopupWindow.getLatestListPopupWindow())
    }

    @Test
    fun backWithoutChangeFinishesAtOnceAndNoKeepsScreen() {
        // With nothing changed, back finishes at once and no dialog is created.
        val unchanged = start()
        unchanged.binding.shortBack.performClick()
        assertTrue(unchanged.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())

        val changed = start()
        changed.binding.enableShortcuts.performClick()
        changed.binding.shortBack.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // No closes the dialog and keeps the screen open.
        dialog.findViewById<View>(R.id.btnNo).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(changed.isFinishing)
    }

    @Test
    fun watchReplyReachesOnlyTheScreenInFront() {
        // Premium is saved as on and the Bluetooth adapter is enabled before either screen is
        // created.
        CarDashPrefClass(RuntimeEnvironment.getApplication()).editIsPremiumEnable(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Both screens are only created here. Each is resumed inside resumeWithWatch, and main is
        // paused before the shortcut screen resumes, as when the shortcut screen sits on top of
        // it.
        val main = Robolectric.buildActivity(BaseActivity::class.java).create()
        val shortcut = Robolectric.buildActivity(ShortCutActivity::class.java).create()
        DataLayer.withWatch(hasApp = true) {
            DataLayer.resumeWithWatch(main.get()) { main.start().postCreate(null).resume().visible() }
            main.pause()
            DataLayer.resumeWithWatch(shortcut.get()) { shortcut.start().postCreate(null).resume().visible() }
            // Send, then Apply in the dialog that send shows.
            shortcut.get().binding.sendShortcut.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnApply).performClick()
        }
        // A reply that the watch face is not active goes through the phone listener, which
        // rebroadcasts it as UPDATE; idling the looper delivers it.
        val phoneListener = Robolectric.buildService(CarDashListenerService::class.java).create().get()
        phoneListener.onMessageReceived(DataLayer.message("/cardashboard_wear_not_active"))
        shadowOf(Looper.getMainLooper()).idle()
        // Help dialogs are found by their howToSet view. There must be exactly one, and its base
        // context must be the shortcut screen, so the paused main screen did not respond.
        val help = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.howToSet) != null }
        assertEquals(1, help.size)
        assertSame(shortcut.get(), (help[0].context as ContextWrapper).baseContext)
    }
}
