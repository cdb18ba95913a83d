/*
 * Holds the shared preference key, the Wearable data-item and message paths, and the capability
 * names used by the sender, plus a helper that stores one value in the default SharedPreferences.
 * savePrefs opens an editor, lets saveObject choose the typed put from the value's runtime type,
 * then commits. If saveObject throws, commit is never reached, so nothing is written.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log

object CarDashBoardConstants {

    const val KEY_CONFIG_DATA = "KEY_CONFIG_DATA"

    /**
     * Data-item path that sendDataMap(context, dataMap) publishes settings to.
     */
    const val SETTINGS_DATA_PATH: String = "/cardashboard_wear_settings_data"

    const val PHONE_BATTERY_PATH: String = "/cardashboard_wear_phone_battery_data"

    const val WATCHFACE_ACTIVE: String = "/cardashboard_wear_active"
    const val WATCHFACE_NOT_ACTIVE: String = "/cardashboard_wear_not_active"
    const val WATCHFACE_CHECK_ACTIVE: String = "/cardashboard_wear_check_active"
    const val START_WATCH_FACE_PATH: String = "/cardashboard_wear_start_watchface"
    const val STOP_WATCH_FACE_PATH: String = "/cardashboard_wear_stop_watchface"
    const val REQUEST_WEATHER_PATH: String = "/cardashboard_wear_request_weather"
    const val REQUEST_GOOGLE_FIT_PATH: String = "/cardashboard_wear_request_google_fit"
    const val GOOGLE_FIT_DATA_PATH: String = "/cardashboard_wear_google_fit_data"
    const val OPEN_SETTINGS_ON_PHONE_PATH: String = "/cardashboard_wear_open_settings_on_phone"
    const val UPDATE_COMPLICATIONS_PATH: String = "/cardashboard_complication_update"
    const val UPDATE_SHORTCUT_PATH: String = "/cardashboard_ShortCut_update"
    const val STOP_LOADING_PATH: String = "/cardashboard_wear_stop_loading"

    /**
     * Capability name that CarDashBoardSender.getNodes queries to find target nodes.
     */
    const val FIND_MY_PHONE_CAPABILITY = "carDashBoard_mobile_app"
    const val FIND_MY_WEAR_CAPABILITY = "cardashboard_wear"

    fun savePrefs(context: Context?, key: String?, value: Any?) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val edit = pref.edit()
        saveObject(edit, key, value)
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        edit.commit()

    }

    private fun saveObject(edit: SharedPreferences.Editor, key: String?, value: Any?) {
        when (value) {
            // A null value deletes the key rather than storing anything, so savePrefs(ctx, "x",
            // null) clears "x".
            null -> edit.remove(key)
            is String -> {
                Log.d("Wear", "String::")
                edit.putString(key, value)
            }
            is Int -> {
                Log.d("Wear", "Integer::")
                edit.putInt(key, value)
            }
            is Boolean -> {
                Log.d("Wear", "Boolean::")
                edit.putBoolean(key, value)
            }
            is Long -> {
                Log.d("Wear", "Long::")
                edit.putLong(key, value)
            }
            is Float -> {
                Log.d("Wear", "Float::")
                edit.putFloat(key, value)
            }
            else -> {
                // Types outside the five cases are rejected: 1.5 is a Double in Kotlin and throws
                // here, while 1.5f is stored as a Float.
                throw IllegalArgumentException("SharedPreferences does not accept ${value.javaClass.name} objects")
            }
        }
    }
}
