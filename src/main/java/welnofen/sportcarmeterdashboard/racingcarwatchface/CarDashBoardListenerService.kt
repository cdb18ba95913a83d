/*
 * Receives messages and data-item changes from the paired device, stores what they carry in the
 * app's private preferences, and signals the watch face with in-process broadcasts. Messages are
 * routed by path. One path asks whether this face is the live wallpaper and gets a reply. Two
 * paths carry a loading flag, and two carry underscore-separated slot strings that putSlots
 * parses. A changed "/carDashBoard" item goes through applyFace, which copies its assets into
 * files and stores their paths. Each handler that writes preferences commits before it sends its
 * broadcast.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarConstants
import java.io.File

/**
 * Watch side of the protocol. Turns the phone's messages and its "/carDashBoard" data item into
 * the preferences MyWatchFaceService reads, then tells the engine through the local broadcasts
 * DATA_CHANGE and SHORTCUT_COMPLICATION_CHANGE. Google Play services calls it on a background
 * thread, so the blocking sends and asset reads stay on that thread.
 */
class CarDashBoardListenerService : WearableListenerService() {

    private val TAG = "CarDashBoardListener"

    /**
     * Looked up again on each access, from the private file named by the app_name string, so each
     * handler starts its own editor on that one file.
     */
    private val preferences: SharedPreferences
        get() = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)
        Log.d(TAG, "onMessageReceived: ${messageEvent.path}")
        // A path that matches none of these branches falls through the when and is ignored.
        when (messageEvent.path) {
            CarConstants.WATCHFACE_CHECK_ACTIVE -> {
                val reply = if (isActiveWatchFace()) CarConstants.WATCHFACE_ACTIVE else CarConstants.WATCHFACE_NOT_ACTIVE
                // The reply carries an empty DataMap, so the answer is given only by which path is
                // sent back.
                CarDashBoardSender.sendMessage(this, DataMap(), reply)
            }
            CarConstants.START_LOADING_PATH -> sendDataChange(true)
            CarConstants.STOP_PROGRESS_PATH -> sendDataChange(false)
            CarConstants.UPDATE_SHORTCUT_PATH -> {
                val editor = preferences.edit()
                // The payload is read as UTF-8 text such as "true_3_0_7_8". If putSlots throws on
                // a malformed string, commit is never reached and nothing is stored or broadcast.
                putShortcuts(editor, String(messageEvent.data, Charsets.UTF_8))
                // commit writes synchronously, so the new values are stored before the broadcast
                // below asks the receiver to reread them.
                editor.commit()
                sendShortcutComplicationChange(true)
            }
            CarConstants.UPDATE_COMPLICATIONS_PATH -> {
                val editor = preferences.edit()
                putComplications(editor, String(messageEvent.data, Charsets.UTF_8))
                editor.commit()
                // false marks this as a complication update rather than a shortcut update.
                sendShortcutComplicationChange(false)
            }
        }
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        for (event in dataEvents) {
            // Only changes to the "/carDashBoard" item are applied, and deletions and other paths
            // are skipped. Several changes in one buffer are applied one after another, in buffer
            // order.
            if (event.type == DataEvent.TYPE_CHANGED && event.dataItem.uri.path == "/carDashBoard") {
                applyFace(DataMapItem.fromDataItem(event.dataItem).dataMap)
            }
        }
    }

    /**
     * Writes every asset of the face to filesDir under its file name and stores the paths under
     * "0".."size-1", with the mode, colour, text sizes and the slot strings sent beside them.
     */
    private fun applyFace(dataMap: DataMap) {
        // Indices 0 to size-1 are read. A size of 0 skips the copying but still stores size 0 and
        // the other settings.
        val size = dataMap.getInt("assets_size")
        val editor = preferences.edit()
        for (i in 0 until size) {
            // An index with no name or no asset is skipped. Its key then keeps whatever path an
            // earlier face stored there, while "size" still counts it.
            val name = dataMap.getString("" + i) ?: continue
            val asset = dataMap.getAsset(name) ?: continue
            // The file is named after the asset, so a later face using the same name overwrites
            // it. For example, name "bg.png" at index 0 becomes filesDir/bg.png, stored under key
            // "0".
            val file = File(filesDir, name)
            // Tasks.await blocks until the asset's descriptor arrives and throws if called on the
            // main thread. Each use block closes its stream even when the copy fails.
            Tasks.await(Wearable.getDataClient(this).getFdForAsset(asset)).inputStream.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            editor.putString("" + i, file.absolutePath)
        }
        editor.putInt("size", size)
        // A face that omits isAnalog is stored as analog.
        editor.putBoolean("isAnalog", dataMap.getBoolean("isAnalog", true))
        // An absent string leaves the value stored earlier in place rather than clearing it.
        dataMap.getString("share_color")?.let { editor.putString("share_color", it) }
        dataMap.getString("alltextsize")?.let { editor.putString("alltextsize", it) }
        dataMap.getString("shortcut")?.let { putShortcuts(editor, it) }
        dataMap.getString("complication")?.let { putComplications(editor, it) }
        // All keys land in one synchronous write, and DATA_CHANGE with LOADING false is sent only
        // after it.
        editor.commit()
        sendDataChange(false)
    }

    /**
     * enabled_topLeft_topRight_bottomLeft_bottomRight, e.g. "true_3_0_7_8".
     */
    private fun putShortcuts(editor: SharedPreferences.Editor, message: String) =
        putSlots(editor, message, "isShortCutEnable", "topLeft", "topRight", "bottomLeft", "bottomRight")

    /**
     * enabled_top_left_right_bottom_, e.g. "true_2_13_16_9_"; the values are provider ids.
     */
    private fun putComplications(editor: SharedPreferences.Editor, message: String) =
        putSlots(editor, message, "isComplicationEnable", "comp_t_default", "comp_l_default", "comp_r_default", "comp_b_default")

    /**
     * Splits on "_". Part 0 becomes the enabled flag, true only for "true" ignoring case, and
     * parts 1 onward go to the slot keys in order. For "true_2_13_16_9_" the parts are true, 2,
     * 13, 16, 9 and an empty string. The four keys get 2, 13, 16 and 9, and the trailing empty
     * part is never read. Fewer parts than slots plus one, or a non-numeric slot part, throws.
     */
    private fun putSlots(editor: SharedPreferences.Editor, message: String, enabledKey: String, vararg slotKeys: String) {
        val parts = message.split("_")
        editor.putBoolean(enabledKey, parts[0].toBoolean())
        slotKeys.forEachIndexed { i, key -> editor.putInt(key, parts[i + 1].toInt()) }
    }

    private fun isActiveWatchFace(): Boolean {
        val current = WallpaperManager.getInstance(this).wallpaperInfo?.component
        // When no live wallpaper is set, current is null and the comparison gives false.
        return current == ComponentName(this, MyWatchFaceService::class.java)
    }

    private fun sendDataChange(loading: Boolean) {
        // Reaches only receivers registered with LocalBroadcastManager in this process. LOADING is
        // true from START_LOADING_PATH, and false from STOP_PROGRESS_PATH and after applyFace.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("DATA_CHANGE").putExtra("LOADING", loading))
    }

    private fun sendShortcutComplicationChange(isFromShort: Boolean) {
        // isFromShort is true after a shortcut update and false after a complication update.
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("SHORTCUT_COMPLICATION_CHANGE").putExtra("isFromShort", isFromShort))
    }
}
