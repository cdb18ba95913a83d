/*
 * Holds two stateless helpers: a network check and a lookup from shortcut codes to fixed text
 * labels.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class AppUtils {
    fun isNetworkConnected(activity: Activity): Boolean {
        var result = false
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives true only when an active network exists, reports connected and has capabilities
        // that include VALIDATED. It gives false if any of those checks fails or the capabilities
        // are null.
        if (cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected) {
            val authorizations = cm.getNetworkCapabilities(cm.activeNetwork)
            if (authorizations != null) {
                result = authorizations.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        }
        return result
    }

    fun getShortCutType(type: Int): String {

        // Codes outside 0–9 match no branch and return this empty string. The leading spaces are
        // part of each returned label.
        var value = ""
        when (type) {
            0 -> value = "     ALARM"
            1 -> value = "   CALENDAR"
            2 -> value = " FIND.PHONE"
            3 -> value = "     FLASH"
            4 -> value = "     G.MAPS"
            5 -> value = "     G.PLAY"
            6 -> value = "   SETTINGS"
            7 -> value = "  STOPWATCH"
            8 -> value = "     TIMER"
            9 -> value = " TRANSLATE"
        }
        return value
    }
}
