package welnofen.sportcarmeterdashboard.racingcarwatchface.utils

import android.app.Activity

import inapp.apprating.ratingdialog.RateUsDialog

class RateUsUtils {
    /**
     * The rating dialog for this screen; its check decides whether the screen may close.
     */
    fun initRating(activity: Activity): RateUsDialog? {
        return RateUsDialog(activity)
    }
}
