/*
 * Pushes DataMaps to Wear nodes, either as urgent data items through the DataClient or as messages
 * sent to each node that advertises the phone capability. The blocking workers sendDataMap,
 * sendMessage and sendLoadingMessage wait up to five seconds on each Wearable task, so the Async
 * wrappers start a new thread for every call. Before sending messages, the workers resolve their
 * targets through getNodes, which blocks on a capability lookup. Failures are logged and
 * swallowed, so callers get no success or failure signal.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object CarDashBoardSender {

    private const val TAG = "WearConnectionHelper"

    /**
     * 5000 ms, the wait limit for each single put or send.
     */
    val CONNECTION_TIME_OUT_MS: Long = TimeUnit.SECONDS.toMillis(5)

    fun sendDataMap(context: Context?, dataMap: DataMap) {
        sendDataMapAsync(context, dataMap, CarDashBoardConstants.SETTINGS_DATA_PATH)
    }

    /**
     * Sends an empty DataMap, so only the path carries meaning, on a new background thread.
     */
    fun sendMessageToDevice(context: Context?, path: String) {
        sendStartLoadingMessageAsync(context, DataMap(), path)
    }

    /**
     * Blocks on Tasks.await and so must run off the main thread. A null dataMap still publishes an
     * empty item at path, and a null context throws from !!.
     */
    fun sendDataMap(context: Context?, dataMap: DataMap?, path: String) {
        Log.d(TAG, "sendDataMap() called with: dataMap = [$dataMap], path = [$path]")
        val request = PutDataMapRequest.create(path)
        // Marks the request urgent so the data layer syncs it right away instead of batching it.
        request.setUrgent()
        val map = request.dataMap
        if (dataMap != null) {
            map.putAll(dataMap)
        }
        try {
            // The timeout bounds only this wait; a put that times out is not cancelled by it.
            Tasks.await(
                    Wearable.getDataClient(context!!).putDataItem(request.asPutDataRequest()),
                    CONNECTION_TIME_OUT_MS,
                    TimeUnit.MILLISECONDS
            )
        } catch (exception: InterruptedException) {
            exception.printStackTrace()
            Log.e(TAG, "sendDataMap: Error while sending data.")
        } catch (exception: ExecutionException) {
            exception.printStackTrace()
            Log.e(TAG, "sendDataMap: Error while sending data.")
        } catch (exception: TimeoutException) {
            Log.e(TAG, "sendDataMap: Timeout error while sending data.")
            exception.printStackTrace()
        }
    }


    /**
     * Sends the map's bytes to the nodes one at a time, so three nodes can block for up to fifteen
     * seconds. A failure on one node is logged and the loop moves on to the next.
     */
    fun sendMessage(context: Context?, dataMap: DataMap, path: String?) {
        Log.d(TAG, "sendMessage(): $dataMap")
        val nodes = getNodes(context, false)
        // Null means the capability lookup failed, and empty means no reachable node advertises
        // it; both cases only log.
        if (nodes != null && nodes.isNotEmpty()) {
            for (node in nodes) {
                Log.d(TAG, "sendMessage: nodeId:" + node.id)

                // path!! throws when path is null, but only after at least one node was found.
                val sendMessageTask = Wearable.getMessageClient(context!!)
                        .sendMessage(node.id, path!!, dataMap.toByteArray())

                try {
                    // Block on a task and get the result synchronously (because this is on a background
                    // thread).
                    val result = Tasks.await(sendMessageTask, CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS)
                    Log.d(TAG, "Message sent successfully with result $result")

                } catch (exception: ExecutionException) {
                    exception.printStackTrace()
                    Log.d(TAG, "Sending message failed, onResult: " + exception.message)

                } catch (exception: InterruptedException) {
                    exception.printStackTrace()
                    Log.d(TAG, "Sending message failed, onResult: " + exception.message)

                } catch (exception: TimeoutException) {
                    Log.d(TAG, "Sending message failed due to timeout, onResult: " + exception.message)
                    exception.printStackTrace()
                }

            }
        } else {
            Log.d(TAG, "sendMessage: Can not found nodes")
        }
    }

    /**
     * Starts a fresh, unpooled thread on each call.
     */
    fun sendMessageAsync(context: Context?, dataMap: DataMap, path: String?) {
        val runnable = Runnable { sendMessage(context, dataMap, path) }
        val thread = Thread(runnable)
        thread.start()
    }

    /**
     * Same steps as sendMessage; sendMessageToDevice reaches the message layer through this method
     * via sendStartLoadingMessageAsync.
     */
    fun sendLoadingMessage(context: Context?, dataMap: DataMap, path: String?) {
        Log.d(TAG, "sendMessage(): $dataMap")
        val nodes = getNodes(context, false)
        if (nodes != null && nodes.isNotEmpty()) {
            for (node in nodes) {
                Log.d(TAG, "sendMessage: nodeId:" + node.id)

                val sendMessageTask = Wearable.getMessageClient(context!!)
                        .sendMessage(node.id, path!!, dataMap.toByteArray())

                try {
                    // Block on a task and get the result synchronously (because this is on a background
                    // thread).
                    val result = Tasks.await(sendMessageTask, CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS)
                    Log.d(TAG, "Message sent successfully with result $result")

                } catch (exception: ExecutionException) {
                    exception.printStackTrace()
                    Log.d(TAG, "Sending message failed, onResult: " + exception.message)

                } catch (exception: InterruptedException) {
                    exception.printStackTrace()
                    Log.d(TAG, "Sending message failed, onResult: " + exception.message)

                } catch (exception: TimeoutException) {
                    Log.d(TAG, "Sending message failed due to timeout, onResult: " + exception.message)
                    exception.printStackTrace()
                }

            }
        } else {
            Log.d(TAG, "sendMessage: Can not found nodes")
        }
    }

    fun sendStartLoadingMessageAsync(context: Context?, dataMap: DataMap, path: String?) {
        val runnable = Runnable { sendLoadingMessage(context, dataMap, path) }
        val thread = Thread(runnable)
        thread.start()
    }

    fun sendDataMapAsync(context: Context?, dataMap: DataMap, path: String) {
        val runnable = Runnable { sendDataMap(context, dataMap, path) }
        val thread = Thread(runnable)
        thread.start()
    }

    /**
     * Waits with no timeout on the capability query. getAllNodes true passes 0, the value of
     * CapabilityClient.FILTER_ALL, and false passes FILTER_REACHABLE. Interruption or failure
     * yields null instead of an exception, but a null context still throws from !!.
     */
    fun getNodes(context: Context?, getAllNodes: Boolean): Set<Node>? {
        var capabilityInfo: CapabilityInfo? = null
        try {
            capabilityInfo = Tasks.await(
                    Wearable.getCapabilityClient(context!!).getCapability(
                            getCapabilityPath(), if (getAllNodes)
                        0
                    else
                        CapabilityClient.FILTER_REACHABLE
                    )
            )
        } catch (exception: InterruptedException) {
            exception.printStackTrace()
        } catch (exception: ExecutionException) {
            exception.printStackTrace()
        }

        return if (capabilityInfo != null) {
            // The returned set can be empty even when the lookup succeeds.
            capabilityInfo.getNodes()
        } else {
            Log.d(TAG, "CapabilityApi failed to return any results.")
            null
        }
    }


    /**
     * Returns the first nearby node's id, otherwise the id of the last node iterated, and null for
     * a null or empty set. With A (far) then B (near) it gives B; with A and C both far it gives
     * C, depending on the set's iteration order.
     */
    private fun pickBestNodeId(nodes: Set<Node>?): String? {
        Log.d(TAG, "pickBestNodeId: $nodes")
        var bestNodeId: String? = null
        if (nodes != null) {
            for (node in nodes) {
                bestNodeId = node.id
                if (node.isNearby) return bestNodeId
            }
        }
        return bestNodeId
    }

    /**
     * Every lookup in getNodes targets FIND_MY_PHONE_CAPABILITY.
     */
    private fun getCapabilityPath(): String {
        return CarDashBoardConstants.FIND_MY_PHONE_CAPABILITY
    }

}
