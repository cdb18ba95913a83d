package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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
        activity.findViewById<android.view.View>(R.id.llOpenApp).performClick()
        assertEquals(" watch not connected", ShadowToast.getTextOfLatestToast())

        withWearable(Tasks.forResult(info), Tasks.forResult(listOf(node))) {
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
        withWearable(Tasks.forException(RuntimeException("no service")), Tasks.forException(RuntimeException("no service"))) {
            activity.findViewById<TextView>(R.id.openApp).text = "label"
            check(activity)
            assertEquals("label", activity.findViewById<TextView>(R.id.openApp).text.toString())
        }
    }

    private fun check(activity: MainActivity) {
        activity.installationHelper!!.verifyInstallation()
        shadowOf(Looper.getMainLooper()).idle()
    }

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
