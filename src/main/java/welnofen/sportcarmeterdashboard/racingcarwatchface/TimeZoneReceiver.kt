/*
 * On any broadcast it receives, clears the engine's isInProgress flag, reloads the default time
 * zone into mCalendar, then calls the engine's invalidate.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.TimeZone

class TimeZoneReceiver(private val engine: MyWatchFaceService.Engine) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        engine.isInProgress = false
        engine.mCalendar.timeZone = TimeZone.getDefault()
        engine.invalidate()
    }
}
