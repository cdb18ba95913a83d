/*
 * Splash screen that refreshes the stored premium flag from Play Billing in-app purchases while a
 * six-second countdown runs and an app-open ad loads. When the countdown ends, the ad is shown if
 * available, and then the app opens BaseActivity for premium users or PremiumActivity with
 * isFromSplash set. The purchase query and the timer run independently. If the query has not
 * stored a result by the end of the countdown, the previously stored flag decides the route.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import welnofen.sportcarmeterdashboard.racingcarwatchface.preferenceClass.CarDashPrefClass

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.google.nativetemplates.utils.BaseApplication

class SplashActivity : AppCompatActivity() {

  /**
   * Set on each tick to the whole seconds left, rounded up. For example, 4300 ms left gives 4300 /
   * 1000 + 1 = 5.
   */
  private var secondsRemaining: Long = 0
  var sharedPrefClass: CarDashPrefClass? = null
  var billingClient: BillingClient? = null
  private var countDownTimer: CountDownTimer? = null

  /**
   * In seconds, and multiplied by 1000 in createTimer, so the countdown lasts 6000 ms with a tick
   * every 1000 ms.
   */
  private val COUNTER_TIME = 6L

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    sharedPrefClass = CarDashPrefClass(this@SplashActivity)

    checkSubscription()

    createTimer(COUNTER_TIME, true)
  }

  // A splash left or recreated before its countdown ends opens nothing.
  override fun onDestroy() {
    countDownTimer?.cancel()
    super.onDestroy()
  }

  private fun checkSubscription() {
    // The purchase listener does nothing because this screen only queries existing purchases and
    // starts no purchase flow.
    billingClient = BillingClient.newBuilder(this@SplashActivity)
      .setListener { _, _ -> }
      .enablePendingPurchases()
      .build()
    val finalBillingClient = billingClient as BillingClient
    billingClient!!.startConnection(object : BillingClientStateListener {
      override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any code other than OK, and a later disconnect, leave the stored premium flag unchanged,
        // and there is no retry.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
          val params =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
              .build()
          finalBillingClient.queryPurchasesAsync(params) { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
              // Premium becomes true only if at least one in-app purchase is in the PURCHASED
              // state. Pending purchases do not count, and an empty list stores false.
              sharedPrefClass!!.editIsPremiumEnable(
                list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
              )
            }
          }
        }
      }

      override fun onBillingServiceDisconnected() {}
    })
  }

  private fun startMainActivity() {
    // Reads the flag as stored at this moment, which may still predate the billing query result.
    if (sharedPrefClass!!.isPremiumEnable) {
      startActivity(Intent(this, BaseActivity::class.java))
    } else {
      val i = Intent(this@SplashActivity, PremiumActivity::class.java)
      i.putExtra("isFromSplash", true)
      startActivity(i)
    }
    // Finishing removes the splash from the back stack, so back from the next screen does not
    // return here.
    finish()
  }

  private fun createTimer(seconds: Long, gameOver: Boolean) {

    // The ad starts loading at the same moment as the countdown, giving it up to six seconds
    // before onFinish tries to show it.
    val appOpenAdManager = BaseApplication.getAppOpenAdManager()
    appOpenAdManager.loadAd(this)
    val countDownTimer: CountDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
      override fun onTick(millisUntilFinished: Long) {
        secondsRemaining = millisUntilFinished / 1000 + 1
      }

      override fun onFinish() {
        secondsRemaining = 0

        val application = application

        // If the application is not an instance of BaseApplication, log an error message and
        // continue without showing the app open ad.
        if (application !is BaseApplication) {
          Log.e("LOG_TAG", "Failed to cast application to App.")
          startMainActivity()
          return
        }

        // Show the app open ad.
        application.showAdIfAvailable(this@SplashActivity) { this@SplashActivity.startMainActivity() }
      }
    }
    countDownTimer.start()
    // Stores the timer in the field that onDestroy cancels. The local val of the same name shadows
    // that field until this line.
    this.countDownTimer = countDownTimer

  }
}
