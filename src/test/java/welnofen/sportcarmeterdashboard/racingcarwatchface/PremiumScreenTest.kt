/*
 * Exercises the premium purchase screen under Robolectric: its feature list, its close button and
 * its restore-purchase flow. Each test starts the activity with an isFromSplash extra and idles
 * the main looper so posted work finishes before any assertion. Restore results are read back from
 * CarDashPrefClass and from the snackbar the screen shows. In the paid case, Mockito replaces the
 * billing library's static builder so that connecting and querying purchases answer at once with
 * an owned all_features purchase, which lets the whole restore path run synchronously inside one
 * test.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.BaseActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.PremiumActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.preferenceClass.CarDashPrefClass

/** Premium screen: features, restore (unpaid stand-in and a paid client swapped in by the test), close. */
@RunWith(RobolectricTestRunner::class)
class PremiumScreenTest {

    /**
     * fromSplash is sent as the isFromSplash extra; it decides whether a finishing premium screen
     * hands on to the main screen.
     */
    private fun start(fromSplash: Boolean = false): PremiumActivity {
        val intent = Intent(Intent.ACTION_MAIN).putExtra("isFromSplash", fromSplash)
        val activity = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Finds the Material snackbar's text view in the window; the result is null when no snackbar
     * has been shown.
     */
    private fun snackbarText(activity: Activity): String? =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun featuresShowAndCloseFinishesWithoutOpeningMain() {
        val premium = start()
        // Two features give two laid-out child rows, checked here in display order.
        val rows = premium.binding!!.rvFeatures
        assertEquals(2, rows.childCount)
        assertEquals("Access to Premium Watch Faces", (rows.getChildAt(0).findViewById<TextView>(R.id.txtFeature)).text)
        assertEquals("Use Shortcuts Functions", (rows.getChildAt(1).findViewById<TextView>(R.id.txtFeature)).text)
        premium.binding!!.ivClose.performClick()
        assertTrue(premium.isFinishing)
        assertNull(shadowOf(premium).nextStartedActivity)
    }

    @Test
    fun restoreUnpaidSaysNoPurchaseAndKeepsPremiumOff() {
        val premium = start()
        premium.binding!!.llRestorePurchase.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Oops, No purchase found.", snackbarText(premium))
        assertFalse(CarDashPrefClass(premium).isPremiumEnable())
        assertFalse(premium.isFinishing)
    }

    @Test
    fun restorePaidTurnsPremiumOnAndFromSplashOpensMain() {
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        val client = Mockito.mock(BillingClient::class.java)
        // startConnection calls the setup listener with OK immediately on the calling thread,
        // whenever the activity connects.
        Mockito.doAnswer { (it.arguments[0] as BillingClientStateListener).onBillingSetupFinished(ok); null }
            .`when`(client).startConnection(any())
        val bought = Purchase(Purchase.PurchaseState.PURCHASED, listOf("all_features"), "token")
        // queryPurchasesAsync calls its second argument, the response listener, with OK and one
        // purchased all_features item.
        Mockito.doAnswer { (it.arguments[1] as PurchasesResponseListener).onQueryPurchasesResponse(ok, listOf(bought)); null }
            .`when`(client).queryPurchasesAsync(any(), any())
        // RETURNS_SELF makes every setter on the builder return the same mock, so any chain of set
        // calls ends at build, which yields the stubbed client.
        val builder = Mockito.mock(BillingClient.Builder::class.java, Mockito.RETURNS_SELF)
        Mockito.doReturn(client).`when`(builder).build()
        // The static mock lasts only inside use, so the activity must be created and clicked
        // within this block; after it closes, BillingClient.newBuilder is real again.
        Mockito.mockStatic(BillingClient::class.java).use { billing ->
            billing.`when`<BillingClient.Builder> { BillingClient.newBuilder(any()) }.thenReturn(builder)
            val premium = start(fromSplash = true)
            premium.binding!!.llRestorePurchase.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Restore saves premium as on. Because this screen came from the splash, it then
            // finishes and starts the main screen.
            assertTrue(CarDashPrefClass(premium).isPremiumEnable())
            assertTrue(premium.isFinishing)
            assertEquals(BaseActivity::class.java.name, shadowOf(premium).nextStartedActivity.component!!.className)
        }
    }
}
