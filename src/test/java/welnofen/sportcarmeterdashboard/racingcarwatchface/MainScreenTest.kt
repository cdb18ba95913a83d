/*
 * Drives the phone's main screen under Robolectric, building a fresh BaseActivity on a fresh
 * shared settings object for each test. Tests check what each action leaves in the screen, the
 * settings maps, the preview view and the outgoing intents. Strip tiles are clicked through their
 * view holders. DataLayer plays the watch side: it fakes the Wearable clients and feeds the
 * screen's node lookup, while messages from the watch go to a CarDashListenerService built in the
 * test. Tests that send to the watch act inside DataLayer.withWatch and inspect what was captured
 * after it returns.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.ResultReceiver
import android.view.View
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.BaseActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.SeerMoreActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.adapter.AllWatchBGAdapter
import welnofen.sportcarmeterdashboard.racingcarwatchface.adapter.WatchBGAdapter
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarDashHashMapData
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarDashListenerService
import welnofen.sportcarmeterdashboard.racingcarwatchface.customviews.CarDashBoardWatchView
import welnofen.sportcarmeterdashboard.racingcarwatchface.preferenceClass.CarDashPrefClass
import welnofen.sportcarmeterdashboard.racingcarwatchface.utils.CommonUtil
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The phone's main screen: the face strip, the analog/digital tabs, "see all", the connection
 * banners, applying a face to the watch, and sending the store page to a watch without the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h900dp")
class MainScreenTest {

    /**
     * Kept so a test can pause and resume the same screen and make its resume work run again.
     */
    private lateinit var controller: ActivityController<BaseActivity>
    private lateinit var activity: BaseActivity

    @Before
    fun openMainScreen() {
        // Set before setup, because the screen reads its mode and face keys while starting.
        CommonUtil.commonSettingsManager = CarDashHashMapData()
        controller = Robolectric.buildActivity(BaseActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    /**
     * Runs main-looper tasks due within 200 ms of fake time, so posted work has run before the
     * next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /**
     * Positions 0 to 2 are faces and 3 is the see-all tile, since the strip's list ends in "null".
     * A tile that is not laid out has no holder, and the cast then throws.
     */
    private fun stripTile(position: Int) =
        activity.binding.rvBg.findViewHolderForAdapterPosition(position) as WatchBGAdapter.MyViewHolder

    /**
     * A getter, so each read sees the object assigned in openMainScreen.
     */
    private val settings get() = CommonUtil.commonSettingsManager

    @Test
    fun pickingAFaceInTheStripShowsItAndStoresItsKey() {
        // Analog is the starting mode. Tile 1 therefore stores analogBgKey 1, moves the preview to
        // index 1 and selects "Analog watch/01_1_free".
        stripTile(1).binding.ivPreview.performClick()
        assertEquals(1, settings.integerHashmap["analogBgKey"])
        assertEquals(1, activity.binding.preview.analogIndex)
        assertEquals("Analog watch/01_1_free", activity.backgroundSelectionAdapter!!.selectedUrl)
    }

    @Test
    fun digitalTabSwitchesModeStripAndPreview() {
        // The digital tab stores analog false, switches the preview and rebuilds the strip from
        // the digital faces.
        activity.binding.llDigital.performClick()
        idle()
        assertEquals(false, settings.booleanHashmap["analog"])
        assertFalse(activity.binding.preview.isAnalog)
        assertEquals("Digital watch/00_0_free", activity.backgroundSelectionAdapter!!.previewList[0])
        assertEquals(View.VISIBLE, activity.binding.ivDigitalSelection.visibility)

        // A digital pick stores bgKey and leaves analogBgKey at 0, so each mode keeps its own
        // choice.
        stripTile(2).binding.ivPreview.performClick()
        assertEquals(2, settings.integerHashmap["bgKey"])
        assertEquals(0, settings.integerHashmap["analogBgKey"])
    }

    @Test
    fun seeAllOpensTheGridAndItsPickComesBackAsTheSelectedFace() {
        // The see-all tile opens SeerMoreActivity for a result and flags the current mode as
        // analog.
        stripTile(3).binding.ivSeeAll.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SeerMoreActivity::class.java.name, request.intent.component!!.className)
        assertTrue(request.intent.getBooleanExtra("isAnalog", false))

        // The grid is built from the intent the main screen sent, so it also gets isAnalog true.
        val grid = Robolectric.buildActivity(SeerMoreActivity::class.java, request.intent).setup().get()
        idle()
        val tile = grid.binding!!.rvWatchFaces.findViewHolderForAdapterPosition(3) as AllWatchBGAdapter.MyViewHolder
        tile.binding.ivPreview.performClick()
        assertTrue(grid.isFinishing)
        val result = shadowOf(grid)
        // receiveResult hands the grid's result to the main screen, and the resume then runs the
        // screen's update.
        shadowOf(activity).receiveResult(request.intent, result.resultCode, result.resultIntent)
        controller.resume()
        idle()

        // The chosen face moves to the front of the strip and becomes the selection. Index 3 is
        // therefore shown as "Analog watch/03_3_new" at position 0.
        assertEquals(3, activity.selectedIndex)
        assertEquals(3, activity.binding.preview.analogIndex)
        assertEquals("Analog watch/03_3_new", activity.backgroundSelectionAdapter!!.previewList[0])
        assertEquals("Analog watch/03_3_new", activity.backgroundSelectionAdapter!!.selectedUrl)
    }

    @Test
    fun connectionBannersFollowBluetooth() {
        // Bluetooth starts off here, so the bluetooth banner shows and send only raises a toast.
        assertEquals(View.VISIBLE, activity.binding.llBltConnect.visibility)
        activity.binding.send.performClick()
        assertEquals("Turn on bluetooth", ShadowToast.getTextOfLatestToast())
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The check starts a GoogleApiClient lookup, and awaitWatchLookup waits for its answer so
        // it cannot land in another test. No watch is found, so the connect-to-wear banner
        // replaces the bluetooth one.
        DataLayer.awaitWatchLookup { activity.binding.btnCheck.performClick() }
        assertEquals(View.GONE, activity.binding.llBltConnect.visibility)
        assertEquals(View.VISIBLE, activity.binding.llConnectToWear.visibility)
    }

    @Test
    fun applyWithTheWatchFoundChecksItSendsTheFaceAndRecordsIt() {
        // The phone's listener service is built only so the test can hand it messages as though
        // they came from the watch.
        val phoneListener = Robolectric.buildService(CarDashListenerService::class.java).create().get()
        val dataClient = mock(DataClient::class.java)
        // A completed task, so the screen's put resolves at once.
        `when`(dataClient.putDataItem(any())).thenReturn(Tasks.forResult(mock(DataItem::class.java)))
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        DataLayer.withWatch(hasApp = true) { wearable ->
            wearable.`when`<DataClient> { Wearable.getDataClient(any(Activity::class.java)) }.thenReturn(dataClient)
            // Pause and resume rerun the watch check, and the faked lookup now finds the watch
            // with the app.
            DataLayer.resumeWithWatch(activity) { controller.pause().resume() }
            stripTile(1).binding.ivPreview.performClick()
            // Send shows the processing dialog. The face goes out only after the watch reports
            // /cardashboard_wear_active.
            activity.binding.send.performClick()
            assertTrue(activity.processing_dialog.isShowing)
            phoneListener.onMessageReceived(DataLayer.message("/cardashboard_wear_active"))
            idle()
        }
        val sent = ArgumentCaptor.forClass(PutDataRequest::class.java)
        verify(dataClient).putDataItem(sent.capture())
        // The request is read back as the watch would receive it, with assets replaced by
        // references keyed by digest.
        val data = DataMapItem.fromDataItem(DataLayer.received(sent.value)).dataMap
        val face = "Analog watch/01_1_free"
        // Every file of the face except preview.webp is sent. assets_size gives their count, keys
        // "0", "1" and so on hold the names in listing order, and each name maps to an asset whose
        // bytes equal the file's.
        val names = activity.assets.list(face)!!.filter { it != "preview.webp" }
        assertEquals(names.size, data.getInt("assets_size"))
        names.forEachIndexed { i, name ->
            assertEquals(name, data.getString("" + i))
            val bytes = activity.assets.open("$face/$name").readBytes()
            assertEquals(Asset.createFromBytes(bytes), sent.value.assets[data.getAsset(name)!!.digest])
        }
        // share_color is entry 1 of analog_color, matching face 1. shortcut and complication carry
        // the fresh default settings in the form the screen sends.
        assertEquals(activity.resources.getStringArray(R.array.analog_color)[1], data.getString("share_color"))
        assertEquals("false_0_1_2_3", data.getString("shortcut"))
        assertEquals("false_1_4_2_12_", data.getString("complication"))

        // The stop-loading message records face 1 as the one on the watch, sets lastUpdated true
        // and writes the settings to test.json.
        phoneListener.onMessageReceived(DataLayer.message("/cardashboard_wear_stop_loading"))
        idle()
        assertEquals(1, settings.integerHashmap["lastAnalogBgKey"])
        assertEquals(true, settings.booleanHashmap["lastUpdated"])
        val saved = File(activity.filesDir, "test.json").readText()
        assertTrue(saved, saved.contains("\"lastAnalogBgKey\":1"))

        // After picking digital face 1, a second stop message records lastBgKey 1 and leaves
        // lastUpdated false.
        activity.binding.llDigital.performClick()
        idle()
        stripTile(1).binding.ivPreview.performClick()
        phoneListener.onMessageReceived(DataLayer.message("/cardashboard_wear_stop_loading"))
        idle()
        assertEquals(1, settings.integerHashmap["lastBgKey"])
        assertEquals(false, settings.booleanHashmap["lastUpdated"])
    }

    @Test
    fun applyWithoutTheAppOnTheWatchSendsTheStorePageToTheWatch() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        DataLayer.withWatch(hasApp = false) {
            DataLayer.resumeWithWatch(activity) { controller.pause().resume() }
            // The faked capability has no nodes, so the screen shows the install banner.
            assertEquals(View.VISIBLE, activity.binding.llInstallApp.visibility)
            activity.binding.send.performClick()
            // Send then opens a dialog. Its install button broadcasts the store page as a remote
            // intent addressed to node "watch".
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnInstall).performClick()
            idle()
        }
        val store = shadowOf(activity.application).broadcastIntents.last()
        assertEquals("com.google.android.wearable.intent.action.REMOTE_INTENT", store.action)
        assertEquals("watch", store.getStringExtra("com.google.android.wearable.intent.extra.NODE_ID"))
        val page = store.getParcelableExtra<android.content.Intent>("com.google.android.wearable.intent.extra.INTENT")!!
        assertEquals("market://details?id=" + activity.packageName, page.dataString)
        // Answering result code 0 through the intent's receiver brings up the confirmation toast.
        DataLayer.answer(store.getParcelableExtra<ResultReceiver>("com.google.android.wearable.intent.extra.RESULT_RECEIVER")!!, 0)
        idle()
        assertEquals("Request sent. Please continue on your watch.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun seeAllTileReboundToAFaceShowsItsPreview() {
        val tile = stripTile(3)
        // Rebinding the see-all holder as a face at position 0 must show its preview image again.
        activity.backgroundSelectionAdapter!!.onBindViewHolder(tile, 0)
        assertEquals(View.VISIBLE, tile.binding.ivPreview.visibility)
    }

    @Test
    fun resumingInAnalogModeBuildsTheDigitalStripOnTheDigitalFace() {
        // Picking in analog mode and then resuming must still start the digital list with Digital
        // watch/00_0_free.
        stripTile(1).binding.ivPreview.performClick()
        controller.pause().resume()
        idle()
        assertEquals("Digital watch/00_0_free", activity.digitalSubList[0])
    }

    @Test
    fun digitalPreviewDrawsTheTimeOfEachFrame() {
        activity.binding.llDigital.performClick()
        idle()
        val preview = activity.binding.preview
        // As though the preview had been made three hours ago.
        (CarDashBoardWatchView::class.java.getDeclaredField("cal").apply { isAccessible = true }.get(preview) as Calendar)
            .add(Calendar.HOUR_OF_DAY, -3)
        // Records each string the preview draws while still drawing it onto the bitmap.
        val drawn = ArrayList<String>()
        val canvas = object : Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn.add(text)
                super.drawText(text, x, y, paint)
            }
        }
        // The pattern matches the preview's time text, including its trailing space. Both the time
        // before and the time after drawing are accepted, so a minute turning over mid-draw does
        // not fail the test. Because cal was moved back three hours, a match shows the current
        // time is taken for each frame.
        val time = SimpleDateFormat("hh:mm ", Locale.getDefault())
        val before = time.format(Date())
        preview.draw(canvas)
        assertTrue(drawn.toString(), drawn.contains(before) || drawn.contains(time.format(Date())))
    }

    @Test
    fun previewBuiltInCodeLaysOutAndAMissingBackgroundFallsBackToTheBundledOne() {
        // Built in code with no attributes. A 400 by 400 layout gives widthsizefactor 360.
        val view = CarDashBoardWatchView(activity, null, 0)
        view.layout(0, 0, 400, 400)
        assertEquals(360, view.widthsizefactor)

        val face = "Analog watch/00_0_free"
        val preview = activity.binding.preview
        // The background path does not exist. draw must still finish by using the bundled
        // background.
        preview.setAnalogPreview("Analog watch/missing/bg.webp", "$face/hour.webp", "$face/minute.webp", "$face/second.webp", 0,
            "$face/complication.webp", R.drawable.watch_battery, R.drawable.step, R.drawable.date, R.drawable.surise_sunset, "#ffffff")
        preview.draw(Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun stripAndGridFollowTheFreeAndPremiumRules() {
        // The first five analog folders in listing order. The free strip holds the first three
        // plus the see-all entry "null".
        val analog = (0..4).map { activity.assets.list("Analog watch")!![it] }.map { "Analog watch/$it" }
        assertEquals(listOf(analog[0], analog[1], analog[2], "null"), activity.backgroundSelectionAdapter!!.previewList)

        // With premium on and face 1 stored, a new screen lists analog[0], analog[4] and analog[3]
        // before the see-all entry.
        CarDashPrefClass(activity).editIsPremiumEnable(true)
        settings.integerHashmap["analogBgKey"] = 1
        val premium = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        idle()
        assertEquals(listOf(analog[0], analog[4], analog[3], "null"), premium.backgroundSelectionAdapter!!.previewList)

        val intent = android.content.Intent(activity, SeerMoreActivity::class.java).putExtra("isAnalog", true)
        // The grid lists all five faces in reverse order and selects the stored face, analog[1].
        val grid = Robolectric.buildActivity(SeerMoreActivity::class.java, intent).setup().get()
        assertEquals(analog.reversed(), grid.backgroundSelectionAdapter!!.previewList)
        assertEquals(analog[1], grid.backgroundSelectionAdapter!!.selectedUrl)
    }
}
