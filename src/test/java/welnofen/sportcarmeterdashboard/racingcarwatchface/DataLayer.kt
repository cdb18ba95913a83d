package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemAsset
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeApi
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.anyInt
import org.mockito.ArgumentMatchers.anyString
import org.mockito.MockedStatic
import org.mockito.Mockito.doAnswer
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.`when`
import org.robolectric.Shadows.shadowOf
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.BaseActivity

/**
 * Google Play services' part: what the data layer hands the other device.
 */
object DataLayer {

    fun message(path: String, text: String = ""): MessageEvent {
        val event = mock(MessageEvent::class.java)
        `when`(event.path).thenReturn(path)
        `when`(event.data).thenReturn(text.toByteArray())
        return event
    }

    /** The item as received: its assets are references whose digest is their key in [sent]. */
    fun received(sent: PutDataRequest): DataItem {
        val assets = sent.assets.keys.associateWith { key ->
            mock(DataItemAsset::class.java).also { `when`(it.id).thenReturn(key) }
        }
        val item = mock(DataItem::class.java)
        `when`(item.uri).thenReturn(sent.uri)
        `when`(item.data).thenReturn(sent.data)
        `when`(item.assets).thenReturn(assets)
        `when`(item.freeze()).thenReturn(item)
        return item
    }

    private fun parkedLookups() = Thread.getAllStackTraces().values.count { stack ->
        stack.any { it.className.endsWith("BasePendingResult") && it.methodName == "await" }
    }

    /**
     * Runs [block], which starts a screen's lookup of the watch through GoogleApiClient, and waits
     * until Google Play services has answered the connection (unavailable here) before the test
     * goes on, so that no late answer reaches another test.
     */
    fun awaitWatchLookup(block: () -> Unit) {
        val before = parkedLookups()
        block()
        val deadline = System.currentTimeMillis() + 10_000
        while (parkedLookups() <= before && System.currentTimeMillis() < deadline) Thread.sleep(10)
    }

    /** The watch in reach, whose node id is "watch". */
    val watch: Node = mock(Node::class.java).also { `when`(it.id).thenReturn("watch") }

    /**
     * Runs [block] while Google Play services, asked on this thread, reports [watch] connected,
     * with this app on it or not. [block] may answer further Wearable calls.
     */
    fun withWatch(hasApp: Boolean, block: (MockedStatic<Wearable>) -> Unit) = mockStatic(Wearable::class.java).use { wearable ->
        val capability = mock(CapabilityInfo::class.java)
        `when`(capability.nodes).thenReturn(if (hasApp) setOf(watch) else emptySet())
        val capabilityClient = mock(CapabilityClient::class.java)
        `when`(capabilityClient.getCapability(anyString(), anyInt())).thenReturn(Tasks.forResult(capability))
        val nodeClient = mock(NodeClient::class.java)
        `when`(nodeClient.connectedNodes).thenReturn(Tasks.forResult(listOf(watch)))
        `when`(nodeClient.getCompanionPackageForNode("watch")).thenReturn(Tasks.forResult(""))
        wearable.`when`<CapabilityClient> { Wearable.getCapabilityClient(any(Activity::class.java)) }.thenReturn(capabilityClient)
        wearable.`when`<NodeClient> { Wearable.getNodeClient(any(Activity::class.java)) }.thenReturn(nodeClient)
        wearable.`when`<NodeClient> { Wearable.getNodeClient(any(Context::class.java)) }.thenReturn(nodeClient)
        block(wearable)
    }

    /**
     * Inside [withWatch]: runs [resume], which resumes [screen], while the screen's node lookup
     * through GoogleApiClient finds [watch], and waits until the screen has checked the watch.
     */
    fun resumeWithWatch(screen: BaseActivity, resume: () -> Unit) {
        val client = mock(GoogleApiClient::class.java)
        `when`(client.looper).thenReturn(Looper.getMainLooper())
        val found = mock(NodeApi.GetConnectedNodesResult::class.java)
        `when`(found.nodes).thenReturn(listOf(watch))
        doAnswer { lookup -> lookup.getArgument<ApiMethodImpl<Result, Api.AnyClient>>(0).also { it.setResult(found) } }
            .`when`(client).enqueue(any<ApiMethodImpl<Result, Api.AnyClient>>())
        BaseActivity::class.java.getDeclaredField("client").apply { isAccessible = true }.set(screen, client)
        resume()
        val deadline = System.currentTimeMillis() + 10_000
        while (!screen.isWatchConnect && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The other device answers [code] through the binder that a parcelled [receiver] carries
     * (Robolectric's ResultReceiver.send would only call the copy's own, empty, onReceiveResult).
     */
    fun answer(receiver: ResultReceiver, code: Int) {
        val binder = ResultReceiver::class.java.getDeclaredField("mReceiver").apply { isAccessible = true }.get(receiver)
        Class.forName("com.android.internal.os.IResultReceiver").getMethod("send", Int::class.java, Bundle::class.java).invoke(binder, code, null)
    }
}
