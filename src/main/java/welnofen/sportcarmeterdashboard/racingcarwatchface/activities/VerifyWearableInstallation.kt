/*
 * Runs the installation check, marks the watch connected, and hides both the connect and install
 * panels.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.activities

import android.view.View

fun BaseActivity.verifyWearableInstallation() {
        installationHelper!!.verifyInstallation()
        isWatchConnect = true
        binding.llConnectToWear.visibility = View.GONE
        binding.llInstallApp.visibility = View.GONE
}
