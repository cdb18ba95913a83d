/*
 * Checks that the phone-side message listener turns replies from the watch into local app
 * broadcasts. Robolectric builds a real service instance, and each incoming message is a Mockito
 * mock with only its path stubbed. The shadow application's list of sent broadcasts is counted
 * before and after each call to see what the listener sent.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import com.google.android.gms.wearable.MessageEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarDashListenerService

/** Phone listener: the watch's three reply paths are rebroadcast as UPDATE with their path; others are not. */
@RunWith(RobolectricTestRunner::class)
class PhoneListenerTest {

    @Test
    fun rebroadcastsWatchRepliesOnly() {
        val service = Robolectric.buildService(CarDashListenerService::class.java).create().get()
        // The list is read once and checked after every call, so the test relies on it growing as
        // the service sends broadcasts.
        val sent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
        fun receive(path: String) = service.onMessageReceived(Mockito.mock(MessageEvent::class.java).also {
            Mockito.`when`(it.path).thenReturn(path)
        })
        // Each of these paths must produce exactly one broadcast, with action UPDATE and the
        // received path copied into the path extra.
        for (path in listOf("/cardashboard_wear_active", "/cardashboard_wear_not_active", "/cardashboard_wear_stop_loading")) {
            val before = sent.size
            receive(path)
            assertEquals(before + 1, sent.size)
            assertEquals("UPDATE", sent.last().action)
            assertEquals(path, sent.last().getStringExtra("path"))
        }
        // These two paths also reach the listener, but together they must add nothing to the list.
        val before = sent.size
        receive("/cardashboard_wear_check_active")
        receive("/cardashboard_ShortCut_update")
        assertEquals(before, sent.size)
    }
}
