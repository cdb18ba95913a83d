/*
 * Shows the connect-to-wear panel and hides the install-app panel.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.activities

import android.view.View

fun BaseActivity.showWearableInstallPrompt(){
        binding.llConnectToWear.visibility = View.VISIBLE
        binding.llInstallApp.visibility = View.GONE
}
