package welnofen.sportcarmeterdashboard.racingcarwatchface

import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemAsset
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataRequest
import org.mockito.Mockito.mock
import org.mockito.Mockito.`when`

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
}
