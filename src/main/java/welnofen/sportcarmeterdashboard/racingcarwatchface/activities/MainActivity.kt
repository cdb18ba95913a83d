/*
 * Shows one button whose label says whether the app is installed on the phone. On every resume it
 * checks for a connected wearable through GoogleApiClient on a background thread; when one is
 * found, it asks InstallHelper to verify the installation. A click shows a toast or opens the
 * phone's store listing, depending on isWatchConnect, which is written by that background check.
 * Connection reports from InstallHelper are ignored; only installation reports change the screen.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import welnofen.sportcarmeterdashboard.racingcarwatchface.CarDashBoardSender
import welnofen.sportcarmeterdashboard.racingcarwatchface.R
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeApi
import com.google.android.gms.wearable.Wearable
import java.util.concurrent.TimeUnit

class MainActivity : Activity() {
    /**
     * Written from the worker thread's callbacks and read in the click handler. It stays false
     * until the first check finds a node.
     */
    var isWatchConnect = false
    var isAppInstalled = false;
    var installationHelper: InstallHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val llOpenApp = findViewById<LinearLayout>(R.id.llOpenApp)
        val txtInstallation = findViewById<TextView>(R.id.openApp)

        installationHelper = InstallHelper(this)
        installationHelper!!.setListener(object : InstallHelper.OnDeviceWatchConnectState {
            // Left empty, so the click handler uses isWatchConnect rather than InstallHelper's
            // connection reports.
            override fun isWearConnected(status: Boolean) {
            }

            // Can be called more than once per check, and the last call sets the label.
            override fun isWearAppInstalled(status: Boolean) {
                isAppInstalled = status
                if (isAppInstalled) {
                    txtInstallation.text = "Open on phone"
                } else {
                    txtInstallation.text = "Install on phone"
                }
                Log.d("InstallHelper", "  is installed::$isAppInstalled")
            }

        })

        llOpenApp.setOnClickListener {
            if (!isWatchConnect) {
                Toast.makeText(this, " watch not connected", Toast.LENGTH_SHORT)
                    .show()
            } else {
                installationHelper!!.openAppInStoreOnPhone()
            }
        }
    }

    fun checkIfWearableConnected() {
        Log.d("BaseActivity", " checkIfWearableConnected:")
        // Both callbacks run on the worker thread started in retrieveDeviceNode, so
        // verifyInstallation is also started from that thread.
        retrieveDeviceNode(object : Callback {
            override fun success(nodeId: String) {
                Log.d("BaseActivity", " Success:")
                isWatchConnect = true
                installationHelper!!.verifyInstallation()
            }

            override fun failed(message: String) {
                Log.d("BaseActivity", " fail:")
                isWatchConnect = false
            }
        })
    }

    interface Callback {
        fun success(nodeId: String)
        fun failed(message: String)
    }

    /**
     * Built on first use and reused for every later check.
     */
    private var client: GoogleApiClient? = null

    fun retrieveDeviceNode(callback: Callback) {
        val client: GoogleApiClient = getGoogleApiClient(this)
        // blockingConnect and await block the thread, so they run on a new thread rather than the
        // main thread. One check at a time uses the shared client, so none disconnects it under
        // another.
        Thread(Runnable {
            synchronized(client) {
                client.blockingConnect(
                    CarDashBoardSender.CONNECTION_TIME_OUT_MS,
                    TimeUnit.MILLISECONDS
                )
                val result: NodeApi.GetConnectedNodesResult =
                    Wearable.NodeApi.getConnectedNodes(client).await()
                val nodes: List<Node?> = result.getNodes()
                // Only the first node's id is passed on. With two watches connected, the second is
                // ignored.
                if (nodes.size > 0) {
                    val id: String = nodes.get(0)!!.getId()
                    callback.success(id)
                } else {
                    callback.failed("no wearables found")
                }
                // Disconnects after each check, so the next check's blockingConnect connects
                // again.
                client.disconnect()
            }
        }).start()
    }

    /**
     * The context is used only on the first call. Later calls return the cached client whatever
     * context they pass.
     */
    fun getGoogleApiClient(context: Context): GoogleApiClient {
        if (client == null) {
            client = GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .build()
        }
        return client as GoogleApiClient
    }

    override fun onResume() {
        super.onResume()
        Log.d("BaseActivity", " onResume:")
        // Each resume starts a new thread and a new check, so returning to the activity refreshes
        // the label.
        checkIfWearableConnected()

    }
}
