/*
 * Callback reporting wear connection state and wear app install state.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.interfaces

interface OnDeviceWatchConnectState {
    fun isWearConnected(status: Boolean)
    fun isWearAppInstalled(status: Boolean)
}
