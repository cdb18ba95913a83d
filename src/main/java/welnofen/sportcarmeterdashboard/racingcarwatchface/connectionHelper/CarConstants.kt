/*
 * Holds the message path strings for Wearable messages, plus the capability name that
 * CarDashBoardSender.getNodes queries to choose which nodes to send to.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper

object CarConstants {

    val UPDATE_SHORTCUT_PATH = "/cardashboard_ShortCut_update"
    val UPDATE_COMPLICATIONS_PATH = "/cardashboard_complication_update"

    val WATCHFACE_ACTIVE = "/cardashboard_wear_active"
    val WATCHFACE_NOT_ACTIVE = "/cardashboard_wear_not_active"

    val WATCHFACE_CHECK_ACTIVE = "/cardashboard_wear_check_active"
    val SETTINGS_DATA_PATH = "/cardashboard_wear_settings_data"
    val STOP_PROGRESS_PATH = "/cardashboard_wear_stop_progress"
    val START_LOADING_PATH = "/cardashboard_wear_start_loading"
    /**
     * The receiving node must advertise exactly this capability, or getNodes finds no nodes and
     * every send stops early.
     */
    val FIND_MY_WEAR_CAPABILITY = "carDashBoard_wear_app"

}
