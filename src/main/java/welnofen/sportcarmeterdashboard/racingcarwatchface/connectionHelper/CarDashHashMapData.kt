/*
 * Holds default watch-face settings in three maps keyed by setting name, one map per value type,
 * all filled in init. The maps are public vars, so callers can replace them or change entries.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper

import android.util.Log

class CarDashHashMapData {
    var booleanHashmap = HashMap<String, Boolean>()
    var stringHashmap = HashMap<String, String>()
    var integerHashmap = HashMap<String, Int>()

    init {
        Log.d("SettingManager", " init");
        booleanHashmap.put("analog", true)
        booleanHashmap.put("lastUpdated", false)
        booleanHashmap.put("isShortCutEnable", false)
        booleanHashmap.put("isComplicationEnable", false)

        // The colour is stored as text in "#"-prefixed six-digit hex form, not as an int.
        stringHashmap.put("time_color", "#A5EDAB")

        integerHashmap.put("currentTime", 0)
        integerHashmap.put("topLeft", 0)
        integerHashmap.put("topRight", 1)
        integerHashmap.put("bottomLeft", 2)
        integerHashmap.put("bottomRight", 3)
        integerHashmap.put("time_size", 350)
        integerHashmap.put("bgKey", 0)
        integerHashmap.put("analogBgKey", 0)
        integerHashmap.put("lastBgKey", 0)
        integerHashmap.put("lastAnalogBgKey", 0)
        integerHashmap.put("comp_t_default", 1)
        integerHashmap.put("comp_l_default", 4)
        integerHashmap.put("comp_r_default", 2)
        integerHashmap.put("comp_b_default", 12)

    }
}
