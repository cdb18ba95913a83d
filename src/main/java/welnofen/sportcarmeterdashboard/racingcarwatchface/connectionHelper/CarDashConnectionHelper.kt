/*
 * Finds out whether a paired watch is connected and whether it advertises this app's capability,
 * and reports both through the listener. verifyInstallation starts the capability query and the
 * connected-node query together. Each completion listener stores its result in a field, makes its
 * own partial report and calls verifyNodeAndUpdateUI, which decides only once both fields are
 * non-null. openPlayStoreOnWearDevicesWithoutApp then sends a remote intent to each connected node
 * lacking the capability, and the outcome comes back through mResultReceiver as a toast and, on
 * failure, the dialog. setListener must run before any query completes, because onWatchState is
 * dereferenced with !!.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver
import android.util.Log
import android.widget.Toast
import welnofen.sportcarmeterdashboard.racingcarwatchface.R
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.NoDeviceWathcConnectedBinding
import welnofen.sportcarmeterdashboard.racingcarwatchface.interfaces.OnDeviceWatchConnectState
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable

/**
 * activity is nullable in the signature, but init dereferences it with !!, so passing null throws
 * during construction.
 */
class CarDashConnectionHelper(activity: Activity?) {
    // ----------------------------------------------------------------------
    // Member variables
    // ----------------------------------------------------------------------
    private val TAG = "ConnectionHelper"
    /**
     * Null means the node query has not succeeded yet, and an empty list means it succeeded with
     * no watch; the code treats these two cases differently.
     */
    private var mAllConnectedNodes: List<Node>? = null
    /**
     * Null until the capability query succeeds; it is held as a Set so nodesWithoutApp can test
     * each connected node with contains.
     */
    private var mWearNodesWithApp: Set<Node>? = null
    /**
     * Handler() with no argument binds to the Looper of the thread that builds this helper, so
     * onReceiveResult runs there. Code 1 means failure and code 0 means success, and any other
     * code throws on that thread.
     */
    private val mResultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            Log.d(TAG, "onReceiveResult: onReceiveResult: $resultCode")
            when (resultCode) {
                // Remote intent failed
                1 -> {
                    Toast.makeText(
                        mActivity!!.applicationContext,
                        R.string.toastSendError,
                        Toast.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "onReceiveResult: failed")
                    // The dialog is shown only while the activity window is alive, because a
                    // dialog on a finishing or destroyed activity cannot be attached.
                    if (!mActivity!!.isFinishing && !mActivity!!.isDestroyed) {
                        val res = mActivity!!.resources
                        noDeviceBinding!!.title.text =
                            res.getString(R.string.check_installfail_title)
                        noDeviceBinding!!.desc.text = res.getString(R.string.check_installfail)
                        mCheckDialog!!.show()
                    }
                }
                // Remote intent succeeded
                0 -> {
                    Toast.makeText(
                        mActivity!!.applicationContext,
                        R.string.toastSendSuccess,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> throw IllegalStateException("Unexpected result $resultCode")
            }
        }
    }
    private var mCheckDialog: Dialog? = null
    var mActivity: Activity? = activity
    var noDeviceBinding: NoDeviceWathcConnectedBinding? = null
    private var onWatchState: OnDeviceWatchConnectState? = null


    /**
     * Neither query waits for the other and their completion order is not fixed, so whichever
     * listener finishes second makes the full decision. The fields are not reset, so a repeated
     * call may first decide with the previous call's value for the other query.
     */
    fun verifyInstallation() {
        findWearDevicesWithApp()
        findAllWearDevices()
    }

    private fun findWearDevicesWithApp() {
        val capabilityInfoTask = Wearable.getCapabilityClient(mActivity!!)
            .getCapability(CarConstants.FIND_MY_WEAR_CAPABILITY, CapabilityClient.FILTER_ALL)
        capabilityInfoTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d(TAG, "Capability request succeeded.")
                val capabilityInfo = task.result
                mWearNodesWithApp = capabilityInfo!!.nodes
                Log.d(TAG, "  mWearNodesWithApp:" + mWearNodesWithApp!!.size)
                // Trace: if the app set is non-empty, the watch is reported as connected and
                // installed. If it is empty and the node list is known, an empty list gives "not
                // connected" and a non-empty list gives "connected, not installed". If the node
                // list is not known yet, only "not installed" is reported.
                if (mWearNodesWithApp!!.size > 0) {
                    onWatchState!!.isWearConnected(true)
                    onWatchState!!.isWearAppInstalled(true)
                } else {
                    if (mAllConnectedNodes != null) {
                        val temp = mAllConnectedNodes!!
                        Log.d(TAG, "  mAllConnectedNodes size:" + temp.size)
                        if (temp.size == 0) {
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
                // On failure mWearNodesWithApp stays null, so verifyNodeAndUpdateUI keeps waiting
                // until a later call succeeds.
                Log.d(TAG, "Capability request failed to return any results.")
            }
        }
    }

    private fun findAllWearDevices() {
        Log.d(TAG, "findAllWearDevices: ")
        val nodeListTask = Wearable.getNodeClient(mActivity!!).connectedNodes
        nodeListTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d(TAG, "ConnectedNodes request succeeded.")
                val nodes = task.result
                mAllConnectedNodes = nodes
                nodes?.let {
                    for (node in it) {
                        // The listener gets one call per node, so three nodes give three identical
                        // calls. With no nodes there is no call here, and the empty case is left
                        // to verifyNodeAndUpdateUI.
                        onWatchState!!.isWearConnected(true)
                        Log.d(TAG, "onComplete: mAllConnectedNodes " + node.displayName)
                    }
                }
                verifyNodeAndUpdateUI()
            } else {
                Log.d(TAG, "ConnectedNodes request failed to return any results.")
            }
        }
    }

    fun verifyNodeAndUpdateUI() {
        Log.d(TAG, "verifyNodeAndUpdateUI: ")
        // While the dialog is visible, nothing is re-evaluated, so the message on screen is not
        // replaced until the OK button dismisses it.
        if (mCheckDialog?.isShowing == true) {
            return
        }
        val res = mActivity!!.resources
        val allConnectedNodes = mAllConnectedNodes
        val nodesWithApp = mWearNodesWithApp
        // Until both queries succeed, only what each query reported on its own stands. A failed
        // query leaves its field null, so this branch persists.
        if (allConnectedNodes == null || nodesWithApp == null) {
            Log.d(
                TAG,
                "verifyNodeAndUpdateUI: Waiting on Results for both connected nodes and nodes with app"
            )
        } else if (allConnectedNodes.isEmpty()) {
            Log.d(TAG, "verifyNodeAndUpdateUI: Connected nodes empty")
            if (!mActivity!!.isFinishing && !mActivity!!.isDestroyed) {
                val errorMessage = res.getString(R.string.check_no_devices)
                noDeviceBinding!!.title.text = res.getString(R.string.check_title)
                noDeviceBinding!!.desc.text = errorMessage
                mCheckDialog?.show()
                onWatchState!!.isWearConnected(false)
            }
        } else if (nodesWithApp.isEmpty()) {
            Log.d(TAG, "verifyNodeAndUpdateUI: Nodes with app empty")
            if (!mActivity!!.isFinishing && !mActivity!!.isDestroyed) {
                onWatchState!!.isWearAppInstalled(false)
            }
        } else {
            val nodesWithoutApp = nodesWithoutApp
            // Nothing is reported when every connected node has the app, because the capability
            // listener already reported it as installed.
            if (!nodesWithoutApp.isEmpty()) {
                var nodeIterator = nodesWithoutApp.iterator()
                val sb = StringBuilder()
                while (nodeIterator.hasNext()) {
                    if (sb.length > 0) {
                        sb.append(", ")
                    }
                    val node = nodeIterator.next()
                    sb.append(node.displayName)
                }
                if (!mActivity!!.isFinishing && !mActivity!!.isDestroyed) {
                    onWatchState!!.isWearAppInstalled(false)
                }
            }
        }
    }

    /**
     * Only valid once the node query has succeeded, since its field is dereferenced with !!. Until
     * the capability query has succeeded too, every connected node counts as without the app.
     * Keeps the order of the connected-node list.
     */
    private val nodesWithoutApp: ArrayList<Node>
        private get() {
            val nodesWithoutApp = ArrayList<Node>()
            for (node in mAllConnectedNodes!!) {
                // Example: connected nodes [A, B, C] with app set {B} give [A, C].
                if (mWearNodesWithApp?.contains(node) != true) {
                    nodesWithoutApp.add(node)
                }
            }
            return nodesWithoutApp
        }

    /**
     * Throws if the node query has not completed yet. Sends the store intent to every connected
     * node without the app.
     */
    fun openPlayStoreOnWearDevicesWithoutApp() {
        val nodesWithoutApp = nodesWithoutApp
        if (nodesWithoutApp.isEmpty()) {
            Log.d(TAG, "openPlayStoreOnWearDevicesWithoutApp: node is empty")
            return
        }
        Log.d(
            TAG,
            "openPlayStoreOnWearDevicesWithoutApp: Number of nodes without app: " + nodesWithoutApp.size
        )
        val nodeClient = Wearable.getNodeClient(mActivity!!.applicationContext)
        var intent: Intent
        // The URI uses this app's own package name, so the watch opens the listing for the same
        // package id.
        val otherDevicePlayStoreURI =
            "market://details?id=" + mActivity!!.packageName
        // Intent that opens this app's Play Store page.
        intent =
            Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse(otherDevicePlayStoreURI))
        // For each connected device without the app, open the play store on that device using the RemoteIntent API.
        for (node in nodesWithoutApp) {
            Log.d(
                TAG, "openPlayStoreOnWearDevicesWithoutApp: Number of nodes without app: "
                        + node.displayName + " " + node.id
            )
            // Each node's lookup completes on its own, so broadcasts for several nodes can go out
            // in any order.
            nodeClient.getCompanionPackageForNode(node.id)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val packageName =
                            task.result
                        val pkgToUse =
                            if (packageName != null && packageName.length > 0) packageName else "com.google.android.wearable.app"
                        Log.d(TAG, "CompanionPackage: $pkgToUse")
                        // The broadcast carries the view intent, the target node id and a receiver
                        // that the companion reports to with 0 or 1.
                        val sendIntent = Intent("com.google.android.wearable.intent.action.REMOTE_INTENT")
                            .setPackage(pkgToUse)
                            .putExtra("com.google.android.wearable.intent.extra.INTENT", intent)
                            .putExtra("com.google.android.wearable.intent.extra.NODE_ID", node.id)
                            .putExtra(
                                "com.google.android.wearable.intent.extra.RESULT_RECEIVER",
                                getResultReceiverForSending(mResultReceiver)
                            )
                        mActivity!!.applicationContext.sendBroadcast(sendIntent)
                    } else {
                        Log.d(TAG, "getCompanionPackageForNode failed to return any results.")
                        onWatchState!!.isWearAppInstalled(false)
                        // Sending code 1 to its own receiver reuses the failure path, so the user
                        // sees the same toast and dialog as for a failed remote intent.
                        mResultReceiver.send(1, null)
                    }
                }
        }
    }

    /**
     * The round trip through a Parcel gives a plain ResultReceiver that only forwards to the
     * original's binder. The receiving process can then call it without this app's anonymous
     * subclass. The parcel is recycled only after the copy has been read.
     */
    private fun getResultReceiverForSending(resultReceiver: ResultReceiver?): ResultReceiver? {
        if (resultReceiver == null) {
            return null
        }
        val parcel = Parcel.obtain()
        resultReceiver.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val receiverForSending: ResultReceiver =
            ResultReceiver.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        return receiverForSending
    }

    /**
     * Must be called before either query completes; otherwise the !! dereferences of onWatchState
     * throw.
     */
    fun setListener(onWatchState: OnDeviceWatchConnectState?) {
        this.onWatchState = onWatchState
    }

    /**
     * Runs after all property initializers above, so mActivity is already set. The transparent
     * window background lets the layout's own background show.
     */
    init {
        mCheckDialog = Dialog(mActivity!!)
        noDeviceBinding =
            NoDeviceWathcConnectedBinding.inflate(mActivity!!.getLayoutInflater())
        mCheckDialog!!.setContentView(noDeviceBinding!!.root)
        mCheckDialog!!.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        noDeviceBinding!!.btnOk.setOnClickListener {
            mCheckDialog!!.dismiss()
        }
    }
}
