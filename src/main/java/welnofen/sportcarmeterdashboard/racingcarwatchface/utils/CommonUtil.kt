/*
 * Keeps one process-wide, mutable CarDashHashMapData instance, created on first access to the
 * object.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.utils

import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarDashHashMapData

object CommonUtil {
    var commonSettingsManager : CarDashHashMapData = CarDashHashMapData()
}
