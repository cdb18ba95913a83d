/*
 * Drives MainActivity under Robolectric and checks how the open-app row reacts to connectivity,
 * using Mockito static mocks for Wearable, PlayStoreAvailability and RemoteIntent. withWearable
 * routes the activity's capability and node clients to the mock fields and gives them fixed Tasks.
 * check then runs the installation helper and idles the main looper, so Task callbacks land before
 * the label is read. A static mock lasts only inside its use block, so check must run within
 * withWearable.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import android.widget.TextView
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import com.google.android.wearable.intent.RemoteIntent
import com.google.android.wearable.playstore.PlayStoreAvailability
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.anyInt
import org.mockito.ArgumentMatchers.anyString
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.`when`
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.MainActivity

/** Job 17: the watch's launcher screen: not-connected toast, and its label follows InstallHelper's report. */
@RunWith(RobolectricTestRunner::class)
class WatchLauncherTest {
    private val node = mock(Node::class.java)
    private val info = mock(CapabilityInfo::class.java)
    private val capability = mock(CapabilityClient::class.java)
    private val nodes = mock(NodeClient::class.java)

    @Test
    fun notConnectedTapToastsAndLabelFollowsWhetherThePhoneHasTheApp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val label = activity.findViewById<TextView>(R.id.openApp)
        // Tapped before any Wearable mock exists; the expected toast keeps its leading space.
        activity.findViewById<android.view.View>(R.id.llOpenApp).performClick()
        assertEquals(" watch not connected", ShadowToast.getTextOfLatestToast())

        withWearable(Tasks.forResult(info), Tasks.forResult(listOf(node))) {
            // Only the capability node set changes between the two checks: empty gives the install
            // label and one node gives the open label, while the connected-node Task stays the
            // same.
            `when`(info.nodes).thenReturn(emptySet())
            check(activity)
            assertEquals("Install on phone", label.text.toString())
            `when`(info.nodes).thenReturn(setOf(node))
            check(activity)
            assertEquals("Open on phone", label.text.toString())
        }
    }

    @Test
    fun failedQueriesLeaveTheLabel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both Tasks fail, and the label set inside the block survives check unchanged.
        withWearable(Tasks.forException(RuntimeException("no service")), Tasks.forException(RuntimeException("no service"))) {
            activity.findViewById<TextView>(R.id.openApp).text = "label"
            check(activity)
            assertEquals("label", activity.findViewById<TextView>(R.id.openApp).text.toString())
        }
    }

    @Test
    fun installOnPhoneSendsTheStorePageWithAReceiverThePhoneCanReadAndAnswer() {
        lateinit var activity: MainActivity
        DataLayer.awaitWatchLookup { activity = Robolectric.buildActivity(MainActivity::class.java).setup().get() }
        // Forced true after setup so the tap does not stop at the not-connected toast seen in the
        // first test.
        activity.isWatchConnect = true
        mockStatic(PlayStoreAvailability::class.java).use { store ->
            store.`when`<Int> { PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(any(Context::class.java)) }
                .thenReturn(PlayStoreAvailability.PLAY_STORE_ON_PHONE_AVAILABLE)
            mockStatic(RemoteIntent::class.java).use { remote ->
                activity.findViewById<View>(R.id.llOpenApp).performClick()
                val page = ArgumentCaptor.forClass(Intent::class.java)
                val receiver = ArgumentCaptor.forClass(ResultReceiver::class.java)
                // Fails if the tap never reached startRemoteActivity. The captors then hold the
                // store intent and the receiver, whose exact class must be ResultReceiver, not a
                // subclass.
                remote.verify { RemoteIntent.startRemoteActivity(any(Context::class.java), page.capture(), receiver.capture()) }
                assertEquals("market://details?id=" + activity.packageName, page.value.dataString)
                assertEquals(ResultReceiver::class.java, receiver.value.javaClass)
                // The captured receiver is answered with RESULT_OK; the looper idle after the
                // static mocks close lets the success toast appear.
                DataLayer.answer(receiver.value, RemoteIntent.RESULT_OK)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Successfully sent", ShadowToast.getTextOfLatestToast())
    }

    private fun check(activity: MainActivity) {
        activity.installationHelper!!.verifyInstallation()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * withApp answers every getCapability call whatever its name or filter, and connected answers
     * connectedNodes.
     */
    private fun withWearable(withApp: Task<CapabilityInfo>, connected: Task<List<Node>>, body: () -> Unit) {
        mockStatic(Wearable::class.java).use {
            it.`when`<CapabilityClient> { Wearable.getCapabilityClient(any(Activity::class.java)) }.thenReturn(capability)
            it.`when`<NodeClient> { Wearable.getNodeClient(any(Activity::class.java)) }.thenReturn(nodes)
            `when`(capability.getCapability(anyString(), anyInt())).thenReturn(withApp)
            `when`(nodes.connectedNodes).thenReturn(connected)
            body()
        }
    }
}
