/*
 * Builds a GoogleApiClient with the Wearable API on first request and returns that same cached
 * instance on every later call.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.content.Context
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Wearable

class CarDashBoardConnectionHelper(val context: Context) {

    private var client: GoogleApiClient? = null

    fun getGoogleApiClient(context: Context): GoogleApiClient? {
        // Only the first call's context builds the client; later calls ignore their argument.
        if (null == client) {
            client = GoogleApiClient.Builder(context)
                    .addApi(Wearable.API)
                    .build()
        }
        return client
    }

}
