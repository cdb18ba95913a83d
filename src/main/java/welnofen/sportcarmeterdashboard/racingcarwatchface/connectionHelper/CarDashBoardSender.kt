/*
 * Sends byte payloads to Wear OS nodes through the Google Play Services Wearable message API. Each
 * send first calls getNodes to find reachable nodes that advertise the capability from
 * CarConstants. It then messages those nodes one at a time, blocking up to five seconds per node
 * with Tasks.await. The async entry points wrap the blocking senders in a fresh Thread, because
 * Tasks.await must not run on the main thread. Failures are only logged, so callers never learn
 * whether a message arrived.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper

import android.content.Context
import android.util.Log
import androidx.annotation.WorkerThread
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object CarDashBoardSender {

    private const val TAG = "WearConnectionHelper"
    /**
     * This is 5000 ms per node, so sending to three unresponsive nodes can block for about 15
     * seconds.
     */
    private val CONNECTION_TIME_OUT_MS = TimeUnit.SECONDS.toMillis(5)

    /**
     * The payload is a serialized empty DataMap, so the message carries little beyond its path,
     * and the send runs on a background thread.
     */
    fun startLoadingMessage(context: Context, path: String) {
        sendStartLoadingMessageAsync(context, DataMap(), path)
    }

    /**
     * Fire-and-forget: it starts a new thread on every call and returns immediately, with no
     * callback for the outcome.
     */
    fun sendShortCutDataAsMessage(context: Context, dataMap: String, path: String) {

        Thread {
            sendShortCutData(context, dataMap, path)
        }.start()

    }

    /**
     * Blocks the calling thread, and the String payload is sent as its UTF-8 bytes via Kotlin's
     * default toByteArray charset.
     */
    fun sendShortCutData(context: Context, dataMap: String, path: String) {
        Log.d(TAG, "sendMessage(): $dataMap")
        // Get reachable nodes
        val nodes = getNodes(context, false)


        // Validate nodes
        if (nodes.isNullOrEmpty()) {
            Log.d(TAG, "sendMessage: Can not found nodes")
            return
        }



        // Send message to each node
        for (node in nodes) {

            Log.d(TAG, "sendMessage: nodeId:${node.id}")
            // The success listener only logs, and the real completion check is the await below,
            // whose Int result is the request id.
            val task: Task<Int> = Wearable.getMessageClient(context)
                .sendMessage(node.id, path, dataMap.toByteArray())
                .addOnSuccessListener { message: Int? ->
                    Log.d(
                        TAG,
                        "Message onSuccess::"
                    )
                }

            // A timeout only ends the wait for this node, and after any of the three caught
            // exceptions the loop moves on to the next node.
            try {
                val result = Tasks.await(
                    task,
                    CONNECTION_TIME_OUT_MS,
                    TimeUnit.MILLISECONDS
                )
                Log.d(TAG, "Message sent successfully with result $result")
            } catch (e: InterruptedException) {
                e.printStackTrace()
                Log.d(TAG, "Sending message failed, onResult: ${e.message}")
            } catch (e: ExecutionException) {
                e.printStackTrace()
                Log.d(TAG, "Sending message failed, onResult: ${e.message}")
            } catch (e: TimeoutException) {
                Log.d(TAG, "Sending message failed due to timeout, onResult: ${e.message}")
                e.printStackTrace()
            }

        }


    }

    /**
     * Follows the same flow as sendShortCutData, but serializes a DataMap and attaches no success
     * listener.
     */
    fun sendLoadingMessage(context: Context, dataMap: DataMap, path: String) {
        Log.d(TAG, "sendMessage(): $dataMap")
        // Get reachable nodes
        val nodes = getNodes(context, false)


        // Validate nodes
        if (nodes.isNullOrEmpty()) {
            Log.d(TAG, "sendMessage: Can not found nodes")
            return
        }


        // Send message to each node
        for (node in nodes) {

            Log.d(TAG, "sendMessage: nodeId:${node.id}")
            val task: Task<Int> = Wearable.getMessageClient(context)
                .sendMessage(node.id, path, dataMap.toByteArray())

            try {
                val result = Tasks.await(
                    task,
                    CONNECTION_TIME_OUT_MS,
                    TimeUnit.MILLISECONDS
                )
                Log.d(TAG, "Message sent successfully with result $result")
            } catch (e: InterruptedException) {
                e.printStackTrace()
                Log.d(TAG, "Sending message failed, onResult: ${e.message}")
            } catch (e: ExecutionException) {
                e.printStackTrace()
                Log.d(TAG, "Sending message failed, onResult: ${e.message}")
            } catch (e: TimeoutException) {
                Log.d(TAG, "Sending message failed due to timeout, onResult: ${e.message}")
                e.printStackTrace()
            }

        }


    }

    /**
     * Runs sendLoadingMessage on a new thread so that main-thread callers avoid the blocking
     * awaits.
     */
    fun sendStartLoadingMessageAsync(context: Context, dataMap: DataMap, path: String) {
        Thread {
            sendLoadingMessage(
                context, dataMap, path
            )
        }.start()
    }

    /**
     * Tasks.await here has no timeout, so this call blocks until the capability query finishes.
     * Passing true uses FILTER_ALL, which also returns known nodes that are not connected right
     * now.
     */
    @WorkerThread
    fun getNodes(context: Context, getAllNodes: Boolean): MutableSet<Node>? {

        // Query nodes that have the wear capability
        var capabilityInfo: CapabilityInfo? = null
        try {
            capabilityInfo = Tasks.await(
                Wearable.getCapabilityClient(context)
                    .getCapability(
                        getCapabilityPath(),
                        if (getAllNodes) CapabilityClient.FILTER_ALL else CapabilityClient.FILTER_REACHABLE
                    )
            )
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }

        // capabilityInfo stays null only when one of the two caught exceptions was thrown.
        return if (capabilityInfo != null) {
            capabilityInfo.nodes
        } else {
            Log.d(TAG, "CapabilityApi failed to return any results.")
            null
        }
    }

    private fun getCapabilityPath(): String {
        return CarConstants.FIND_MY_WEAR_CAPABILITY
    }


}
