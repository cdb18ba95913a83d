/*
 * Receives complication provider info per complication id from ProviderInfoRetriever, but the
 * empty callback body discards every result.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderInfoRetriever

class ComplicationProviderInfoCallback : ProviderInfoRetriever.OnProviderInfoReceivedCallback() {
    override fun onProviderInfoReceived(complicationId: Int, complicationProviderInfo: ComplicationProviderInfo?) {

    }
}
