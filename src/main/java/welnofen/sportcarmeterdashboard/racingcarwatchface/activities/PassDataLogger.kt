/*
 * Logs one fixed success message for every DataItem, ignoring its contents.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.activities

import android.util.Log

import com.google.android.gms.wearable.DataItem

val PassDataLogger: (DataItem) -> Unit = { Log.e("app", "sendDataMap: Sucesss:.") }
