/*
 * Relays Wear messages on three specific paths to the rest of the app as an "UPDATE" broadcast
 * carrying the path in its "path" extra; messages on any other path are dropped.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper

import android.content.Intent
import android.util.Log

import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService

class CarDashListenerService : WearableListenerService() {
	/**
	 * One Intent is reused for every broadcast, so each message overwrites the same "path" extra.
	 */
	var intent: Intent = Intent("UPDATE")
	override fun onMessageReceived(messageEvent: MessageEvent) {
		super.onMessageReceived(messageEvent)

		if (messageEvent.path == "/cardashboard_wear_stop_loading") {
			Log.d("ProcessData", " in path::")
			intent.putExtra("path", messageEvent.path)
			sendBroadcast(intent)
		} else if (messageEvent.path == CarConstants.WATCHFACE_ACTIVE) {
			intent.putExtra("path", messageEvent.path)
			sendBroadcast(intent)
		} else if (messageEvent.path == CarConstants.WATCHFACE_NOT_ACTIVE) {
			intent.putExtra("path", messageEvent.path)
			sendBroadcast(intent)
		}
	}
}
