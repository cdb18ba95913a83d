/*
 * Checks whether the paired Wear OS nodes are connected and whether they advertise a capability,
 * and reports both through OnDeviceWatchConnectState. It can also open this package's store
 * listing on the paired phone. verifyInstallation starts a capability query and a connected-nodes
 * query at once. Each completion listener stores its result in a field and calls
 * verifyNodeAndUpdateUI, which waits until both fields are non-null before comparing them. Every
 * listener call goes through onWatchState!!, so setListener must run before either query
 * completes.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver
import android.util.Log
import android.widget.Toast
import welnofen.sportcarmeterdashboard.racingcarwatchface.CarDashBoardConstants
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.android.wearable.intent.RemoteIntent
import com.google.android.wearable.playstore.PlayStoreAvailability

class InstallHelper(activity: Activity) {
    val tag = "ConnectionHelper"
    private var mCheckDialog: Dialog? = null
    /**
     * Null means the capability query has not succeeded yet, and empty means no node has the
     * capability; the code treats the two differently.
     */
    private var mWearNodesWithApp: Set<Node>? = null
    /**
     * Null until the connected-nodes query succeeds, so null means "not yet known" rather than
     * "none connected".
     */
    private var mAllConnectedNodes: List<Node>? = null
    private var onWatchState: OnDeviceWatchConnectState? = null
    var mActivity: Activity? = null
    private val mResultReceiver: ResultReceiver
    /**
     * The two queries finish in either order. Neither field is cleared first, so a repeated call
     * compares against the previous results until each is overwritten.
     */
    fun verifyInstallation() {
        findWearDevicesWithApp()
        findAllWearDevices()
    }

    private fun findWearDevicesWithApp() {
        val capabilityClient = Wearable.getCapabilityClient(mActivity!!)
        // FILTER_ALL returns every node that advertises the capability, not only the nodes
        // currently reachable.
        val nodesTask =
            capabilityClient.getCapability(CarDashBoardConstants.FIND_MY_PHONE_CAPABILITY, CapabilityClient.FILTER_ALL)
        nodesTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d(tag, "Capability request succeeded.")
                mWearNodesWithApp = task.result!!.nodes
                Log.d(tag, "  mWearNodesWithApp:" + mWearNodesWithApp!!.size)
                // Any node with the capability reports both connected and installed at once,
                // without waiting for the other query.
                if (!mWearNodesWithApp!!.isEmpty()) {
                    onWatchState!!.isWearConnected(true)
                    onWatchState!!.isWearAppInstalled(true)
                } else {
                    // Which branch runs depends on whether the connected-nodes query has already
                    // finished. If it has not, only "not installed" is reported and connection
                    // status is left to findAllWearDevices.
                    if (mAllConnectedNodes != null) {
                        Log.d(tag, "  mAllConnectedNodes size:" + mAllConnectedNodes!!.size)
                        if (mAllConnectedNodes!!.isEmpty()) {
                            onWatchState!!.isWearConnected(false)
                        } else {
                            onWatchState!!.isWearConnected(true)
                            onWatchState!!.isWearAppInstalled(false)
                        }
                    } else {
                        onWatchState!!.isWearAppInstalled(false)
                    }
                }
                verifyNodeAndUpdateUI()
            } else {
                Log.d(tag, "Capability request failed to return any results.")
            }
        }
    }

    private fun findAllWearDevices() {
        Log.d(tag, "findAllWearDevices: ")
        val nodeListTask = Wearable.getNodeClient(mActivity!!).connectedNodes
        nodeListTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d(tag, "ConnectedNodes request succeeded.")
                mAllConnectedNodes = task.result
                // The listener gets one isWearConnected(true) call per node, so three nodes give
                // three identical calls and an empty list gives none.
                mAllConnectedNodes?.forEach {
                    onWatchState!!.isWearConnected(true)
                    Log.d(tag, "onComplete: mAllConnectedNodes " + it.displayName)
                }

                verifyNodeAndUpdateUI()
            } else {
                Log.d(tag, "ConnectedNodes request failed to return any results.")
            }
        }
    }

    private fun verifyNodeAndUpdateUI() {
        Log.d(tag, "verifyNodeAndUpdateUI: ")
        // Nothing is reported while the check dialog is showing.
        if (mCheckDialog != null && mCheckDialog!!.isShowing) {
            return
        }
        val allConnectedNodes = mAllConnectedNodes
        val connectedNodesWithApp = mWearNodesWithApp
        // Only the second of the two queries to finish gets past this check.
        if (connectedNodesWithApp == null || allConnectedNodes == null) {
            Log.d(
                tag,
                "verifyNodeAndUpdateUI: Waiting on Results for both connected nodes and nodes with app"
            )
            return
        }
        // Checks run in order. No connected nodes reports not connected. Connected nodes but none
        // with the capability reports not installed. Otherwise "not installed" is reported only
        // when some connected node lacks the capability: with A and B connected and only A listed,
        // B is left over. When every node has the capability, nothing is reported here.
        if (allConnectedNodes.isEmpty()) {
            Log.d(tag, "verifyNodeAndUpdateUI: Connected nodes empty")
            // Skips the listener once the activity is finishing or destroyed, since the query
            // results can arrive after it has gone.
            if (!mActivity!!.isFinishing && !mActivity!!.isDestroyed) onWatchState!!.isWearConnected(false)
        } else if (connectedNodesWithApp.isEmpty()) {
            Log.d(tag, "verifyNodeAndUpdateUI: Nodes with app empty")
            if (!mActivity!!.isFinishing && !mActivity!!.isDestroyed) onWatchState!!.isWearAppInstalled(false)
        } else {
            val nodesWithoutApp = getNodesWithoutApp()
            if (!nodesWithoutApp.isEmpty()) {
                val iterator = nodesWithoutApp.iterator()
                val builder = StringBuilder()
                while (iterator.hasNext()) {
                    if (builder.length > 0) {
                        builder.append(", ")
                    }
                    builder.append(iterator.next().displayName)
                }
                if (!mActivity!!.isFinishing && !mActivity!!.isDestroyed) onWatchState!!.isWearAppInstalled(
                    false
                )
            }
        }
    }

    /**
     * Set difference of connected nodes minus nodes with the capability, using Node equality
     * through contains. Both fields are non-null here because the only caller checks them first.
     */
    private fun getNodesWithoutApp(): ArrayList<Node> {
        val nodesWithoutApp = ArrayList<Node>()
        for (node in mAllConnectedNodes!!) {
            if (!mWearNodesWithApp!!.contains(node)) {
                nodesWithoutApp.add(node)
            }
        }
        return nodesWithoutApp
    }

    init {
        mActivity = activity
        // A no-argument Handler binds to the constructing thread's Looper, so onReceiveResult runs
        // on that thread, which is the main thread when built in onCreate.
        val handler = Handler()
        mResultReceiver = object : ResultReceiver(handler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                Log.d(
                    tag,
                    "onReceiveResult: onReceiveResult: $resultCode"
                )
                when (resultCode) {
                    RemoteIntent.RESULT_OK -> Toast.makeText(
                        mActivity,
                        "Successfully sent",
                        Toast.LENGTH_SHORT
                    ).show()
                    RemoteIntent.RESULT_FAILED -> {
                        Toast.makeText(mActivity, "Failed to send", Toast.LENGTH_SHORT).show()
                        Log.d(tag, "onReceiveResult: failed")
                    }
                    else -> throw IllegalStateException("Unexpected result $resultCode")
                }
            }
        }
    }

    /**
     * Writing the receiver to a Parcel and reading it back through ResultReceiver.CREATOR gives a
     * plain ResultReceiver that carries only the binder to this one. setDataPosition(0) rewinds
     * the parcel so the read starts at the beginning, and recycle returns it to the pool after the
     * copy exists. A null argument returns null.
     */
    private fun getResultReceiverForSending(resultReceiver: ResultReceiver?): ResultReceiver? {
        if (resultReceiver == null) {
            return null
        }
        val parcel = Parcel.obtain()
        resultReceiver.writeToParcel(parcel, 0 /* flags */)
        parcel.setDataPosition(0)
        val receiverForSending = ResultReceiver.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        return receiverForSending
    }

    /**
     * Replaces any earlier listener. Passing null makes the next query result throw at
     * onWatchState!!.
     */
    fun setListener(onWatchState: OnDeviceWatchConnectState?) {
        this.onWatchState = onWatchState
    }

    interface OnDeviceWatchConnectState {
        fun isWearConnected(status: Boolean)
        fun isWearAppInstalled(status: Boolean)
    }

    fun openAppInStoreOnPhone() {
        Log.d("TAG", "openAppInStoreOnPhone: openAppInStoreOnPhone()")
        val playStoreAvailabilityOnPhone = PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(
            mActivity
        )
        // Only the available case sends anything. The unknown-error and unavailable cases just log
        // and never notify the listener or the user.
        when (playStoreAvailabilityOnPhone) {
            PlayStoreAvailability.PLAY_STORE_ON_PHONE_AVAILABLE -> {
                Log.d("TAG", "openAppInStoreOnPhone: \tPLAY_STORE_ON_PHONE_AVAILABLE")
                // Opens this package's store listing on the paired phone. The delivery outcome
                // arrives in mResultReceiver, sent as the plain copy the phone side can read.
                RemoteIntent.startRemoteActivity(
                    mActivity,
                    Intent(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.parse("market://details?id=welnofen.sportcarmeterdashboard.racingcarwatchface")),
                    getResultReceiverForSending(mResultReceiver)
                )
            }
            PlayStoreAvailability.PLAY_STORE_ON_PHONE_ERROR_UNKNOWN -> Log.d(
                "TAG",
                "openAppInStoreOnPhone: \tPLAY_STORE_ON_PHONE_ERROR_UNKNOWN"
            )
            PlayStoreAvailability.PLAY_STORE_ON_PHONE_UNAVAILABLE -> Log.d(
                "TAG",
                "openAppInStoreOnPhone: \tPLAY_STORE_ON_PHONE_UNAVAILABLE"
            )
        }
    }
}
