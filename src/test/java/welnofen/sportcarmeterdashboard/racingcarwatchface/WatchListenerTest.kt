/*
 * Feeds CarDashBoardListenerService messages and data events as the phone would, then checks the
 * effects on WatchFace.service, the app's preferences and the messages sent back. Plain messages
 * go to onMessageReceived, followed by a main-looper idle. Calls that reach Wearable go through
 * onDataLayerThread, which opens the static mock on a worker thread and runs the call there. It
 * then rethrows any failure on the test thread and drains the main looper.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.anyInt
import org.mockito.ArgumentMatchers.anyString
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The watch listener applies what the phone sends to the running watch face. The test plays
 * Google Play services: it hands the service its events on a background thread, as the data
 * layer does, and answers the data layer calls the service makes.
 */
@RunWith(RobolectricTestRunner::class)
class WatchListenerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val listener = Robolectric.buildService(CarDashBoardListenerService::class.java).create().get()
    private val prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)

    /** Runs [block] on a data-layer thread, where [mocks] stub Wearable's clients. */
    private fun onDataLayerThread(mocks: (org.mockito.MockedStatic<Wearable>) -> Unit, block: () -> Unit) {
        // Holds what the worker threw, so a failed assertion or mock inside block fails the test
        // rather than ending the worker thread alone.
        var failure: Throwable? = null
        val thread = Thread {
            try {
                // Mockito static mocks apply only on the thread that opened them, so the mock is
                // opened on the worker where the listener calls Wearable.
                mockStatic(Wearable::class.java).use { mocks(it); block() }
            } catch (e: Throwable) {
                failure = e
            }
        }
        thread.start()
        // join makes failure visible here and closes the mock before the looper is drained.
        thread.join()
        failure?.let { throw it }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun shortcutAndComplicationMessagesReachTheEngine() {
        WatchFace.start()
        // In true_3_0_7_8 the first field turns shortcuts on, 3 is stored as topLeft, and 0, 7 and
        // 8 become topRight, bottomLeft and bottomRight.
        listener.onMessageReceived(DataLayer.message("/cardashboard_ShortCut_update", "true_3_0_7_8"))
        shadowOf(Looper.getMainLooper()).idle()
        val shortCut = WatchFace.service.appShortCut
        assertTrue(WatchFace.service.isShortCutVisible)
        assertEquals(listOf(0, 7, 8), listOf(shortCut.topRight, shortCut.bottomLeft, shortCut.bottomRight))
        assertEquals(3, prefs.getInt("topLeft", -1))

        // Here 2, 13, 16 and 9 are stored as the top, left, right and bottom defaults.
        listener.onMessageReceived(DataLayer.message("/cardashboard_complication_update", "true_2_13_16_9_"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(WatchFace.service.isComplicationVisible)
        assertEquals(listOf(2, 13, 16, 9), listOf("t", "l", "r", "b").map { prefs.getInt("comp_${it}_default", -1) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun startLoadingTurnsTheFaceToTheLoadingFrame() {
        val engine = WatchFace.start()
        listener.onMessageReceived(DataLayer.message("/cardashboard_wear_start_loading"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(engine.isInProgress)
        // NATIVE graphics mode lets getPixel read what onDraw painted; the loading frame is black
        // at the centre.
        assertEquals(Color.BLACK, WatchFace.frame(engine).getPixel(WatchFace.SIZE / 2, WatchFace.SIZE / 2))
    }

    @Test
    fun digitalFaceDataItemWritesFilesAndSwitchesTheEngine() {
        WatchFace.start()
        assertTrue(WatchFace.service.isAnalog)
        val face = "Digital watch/00_0_free"
        // Every asset but the preview is sent, so assets_size matches the indexed entries.
        val files = context.assets.list(face)!!.filter { it != "preview.webp" }
        val request = PutDataMapRequest.create("/carDashBoard")
        request.dataMap.putBoolean("isAnalog", false)
        request.dataMap.putString("share_color", "#ff00e676")
        request.dataMap.putString("alltextsize", "60_240_70")
        request.dataMap.putInt("assets_size", files.size)
        request.dataMap.putString("complication", "false_2_13_16_9_")
        request.dataMap.putString("shortcut", "true_1_2_3_4")
        val bytes = HashMap<Asset, ByteArray>()
        files.forEachIndexed { i, name ->
            request.dataMap.putString("" + i, name)
            val content = context.assets.open("$face/$name").readBytes()
            request.dataMap.putAsset(name, Asset.createFromBytes(content).also { bytes[it] = content })
        }
        request.dataMap.putLong("currentTime", 1L)
        val sent = request.asPutDataRequest()

        val item = DataLayer.received(sent)
        val event = mock(DataEvent::class.java)
        `when`(event.type).thenReturn(DataEvent.TYPE_CHANGED)
        `when`(event.dataItem).thenReturn(item)
        val events = mock(DataEventBuffer::class.java)
        // thenAnswer makes a fresh iterator per call, so the buffer can be walked more than once.
        `when`(events.iterator()).thenAnswer { mutableListOf(event).iterator() }
        val dataClient = mock(DataClient::class.java)
        `when`(dataClient.getFdForAsset(any(Asset::class.java))).thenAnswer { call ->
            val key = (call.arguments[0] as Asset).digest
            val response = mock(DataClient.GetFdForAssetResponse::class.java)
            `when`(response.inputStream).thenReturn(bytes[sent.assets[key]]!!.inputStream())
            Tasks.forResult(response)
        }

        onDataLayerThread({ it.`when`<DataClient> { Wearable.getDataClient(any(Context::class.java)) }.thenReturn(dataClient) }) {
            listener.onDataChanged(events)
        }

        // Each index key must hold a path whose name and bytes match the asset, so every file was
        // written under its own name.
        assertEquals(files.size, prefs.getInt("size", 0))
        files.forEachIndexed { i, name ->
            val written = File(prefs.getString("" + i, null)!!)
            assertEquals(name, written.name)
            assertArrayEquals(context.assets.open("$face/$name").readBytes(), written.readBytes())
        }
        assertEquals("#ff00e676", prefs.getString("share_color", null))
        // 4 is the last field of true_1_2_3_4, and false in the complication string turns
        // isComplicationEnable off.
        assertEquals(4, prefs.getInt("bottomRight", -1))
        assertFalse(prefs.getBoolean("isComplicationEnable", true))
        assertFalse(WatchFace.service.isAnalog)
        assertTrue(WatchFace.service.isShortCutVisible)
    }

    @Test
    fun activeCheckAnswersWhetherThisFaceIsTheWallpaper() {
        val wallpaper = WallpaperManager.getInstance(context)
        val node = mock(Node::class.java)
        `when`(node.id).thenReturn("phone")
        val capability = mock(CapabilityInfo::class.java)
        `when`(capability.nodes).thenReturn(setOf(node))
        val capabilityClient = mock(CapabilityClient::class.java)
        `when`(capabilityClient.getCapability(anyString(), anyInt())).thenReturn(Tasks.forResult(capability))
        val messageClient = mock(MessageClient::class.java)
        `when`(messageClient.sendMessage(anyString(), anyString(), any())).thenReturn(Tasks.forResult(1))
        val answer: (org.mockito.MockedStatic<Wearable>) -> Unit = {
            it.`when`<CapabilityClient> { Wearable.getCapabilityClient(any(Context::class.java)) }.thenReturn(capabilityClient)
            it.`when`<MessageClient> { Wearable.getMessageClient(any(Context::class.java)) }.thenReturn(messageClient)
        }

        // With this face as live wallpaper, the listener must answer on the active path with an
        // empty DataMap. The answer goes to the node named phone, found through the
        // carDashBoard_mobile_app capability.
        wallpaper.setWallpaperComponent(ComponentName(context, MyWatchFaceService::class.java))
        onDataLayerThread(answer) { listener.onMessageReceived(DataLayer.message("/cardashboard_wear_check_active")) }
        verify(messageClient).sendMessage("phone", "/cardashboard_wear_active", com.google.android.gms.wearable.DataMap().toByteArray())

        // A static bitmap replaces the live wallpaper, so the second check must send the
        // not-active path; times(2) counts both lookups.
        wallpaper.setBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        onDataLayerThread(answer) { listener.onMessageReceived(DataLayer.message("/cardashboard_wear_check_active")) }
        verify(capabilityClient, org.mockito.Mockito.times(2)).getCapability("carDashBoard_mobile_app", CapabilityClient.FILTER_REACHABLE)
        verify(messageClient).sendMessage("phone", "/cardashboard_wear_not_active", com.google.android.gms.wearable.DataMap().toByteArray())
    }
}
