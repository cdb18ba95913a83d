/*
 * Sells a single in-app product, "all_features", through Google Play Billing and records ownership
 * as a premium flag in CarDashPrefClass. onCreate shows a fixed feature list and calls
 * connectBillingClient, which builds a client whose purchase listener passes each purchase to
 * verifySubPurchase. establishConnection then fetches product details, which are stored for
 * launchPurchaseFlow and used to show the price. A purchase must be acknowledged before the flag
 * is set and goBack closes the screen. Restoring builds a separate client that looks up owned
 * in-app purchases and then sets or clears the flag.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.activities

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import welnofen.sportcarmeterdashboard.racingcarwatchface.R
import welnofen.sportcarmeterdashboard.racingcarwatchface.adapter.PremiumFeature
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.ActivityPremiumActivityBinding
import welnofen.sportcarmeterdashboard.racingcarwatchface.preferenceClass.CarDashPrefClass
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.snackbar.Snackbar
import com.google.common.collect.ImmutableList

class PremiumActivity : AppCompatActivity() {
    var binding: ActivityPremiumActivityBinding? = null
    var sharePrefClass: CarDashPrefClass? = null
    var premiumFeatureAdapter: PremiumFeature? = null
    private var billingClient: BillingClient? = null
    /**
     * Set only by showProducts when the query returns at least one item, so it stays null until
     * Play answers.
     */
    var productDetailsList: MutableList<ProductDetails>? = null
    var premiumFeature =  ArrayList<String>()
    /**
     * Taken from the launching intent's "isFromSplash" extra; goBack reads it to decide whether to
     * open BaseActivity before finishing.
     */
    var isFromSplash = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        isFromSplash = intent.getBooleanExtra("isFromSplash",false)
        sharePrefClass = CarDashPrefClass(this@PremiumActivity)

        premiumFeature.add("Access to Premium Watch Faces")
        premiumFeature.add("Use Shortcuts Functions")

        // Html.fromHtml lets the restore string resource carry markup such as underline or bold.
        binding!!.llRestorePurchase.text = Html.fromHtml(getString(R.string.restore))
        val linearLayoutManager = LinearLayoutManager(this@PremiumActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding!!.rvFeatures.layoutManager = linearLayoutManager
        premiumFeatureAdapter = PremiumFeature(premiumFeature)
        binding!!.rvFeatures.adapter = premiumFeatureAdapter
        // The connection is asynchronous, so the purchase button has no effect until showProducts
        // has filled productDetailsList.
        connectBillingClient()
        setUpClickListeners()


    }

    fun setUpClickListeners(){
        binding!!.ivClose.setOnClickListener(View.OnClickListener {
            onBackPressed() })

        binding!!.txtContinue.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                launchPurchaseFlow()
            }
        })
        binding!!.llRestorePurchase.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                restorePurchases()
            }
        })

    }
    /**
     * Returns silently when productDetailsList is null or empty, for example when setup failed or
     * Play returned no product. Only the first product is offered, and the outcome arrives in the
     * purchase listener set in connectBillingClient, not here.
     */
    fun launchPurchaseFlow() {
        if (productDetailsList != null ) {
            if (productDetailsList!!.size != 0) {
                val productDetailsParamsList = ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetailsList!![0])
                        .build()
                )

                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()
                billingClient!!.launchBillingFlow(this@PremiumActivity, billingFlowParams)
            }
        }


    }
    /**
     * A purchase counts only if its state is PURCHASED and its product list contains
     * "all_features", so a PENDING purchase or a purchase of another product is rejected.
     */
    private fun isPremiumPurchase(purchase: Purchase): Boolean {
        return purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                purchase.products.contains("all_features")
    }
    /**
     * Non-premium purchases are ignored. A premium purchase is acknowledged by its token, and only
     * an OK reply sets the premium flag, leaves the screen and shows a toast. Any other reply
     * leaves the flag unchanged.
     */
    fun verifySubPurchase(purchases: Purchase) {
        if (!isPremiumPurchase(purchases)) {
            return
        }
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchases.purchaseToken).build()
        billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult: BillingResult ->
            val billingResponseCode = billingResult.responseCode
            if (billingResponseCode ==BillingClient.BillingResponseCode.OK) {

                sharePrefClass!!.editIsPremiumEnable(true)
                goBack()
                Toast.makeText(this@PremiumActivity, "Premium successfully Enabled", Toast.LENGTH_SHORT).show()

            }
        }
    }
    /**
     * Assigns a new client to the billingClient field; its purchase listener does nothing.
     * finalBillingClient holds that client as a non-null reference for the asynchronous query
     * below.
     */
    fun restorePurchases(){
        billingClient =
            BillingClient.newBuilder(this@PremiumActivity).enablePendingPurchases()
                .setListener { billingResult: BillingResult?, list: MutableList<Purchase?>? -> }
                .build()
        val finalBillingClient = billingClient as BillingClient
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {


                    val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                    finalBillingClient.queryPurchasesAsync(params.build()) { billingResult, list ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // One matching purchase among all owned INAPP purchases is enough.
                            // With no match the flag is set to false, so a restore can also clear
                            // premium that was stored earlier.
                            if (list.any { isPremiumPurchase(it) }){
                                sharePrefClass!!.editIsPremiumEnable(true)
                                showSnackBar(binding!!.llRestorePurchase,"Successfully restored")
                                goBack()
                            }
                            else
                            {
                                showSnackBar(binding!!.llRestorePurchase,"Oops, No purchase found.")
                                sharePrefClass!!.editIsPremiumEnable(false)

                            }
                        }
                    }
                }
            }

            // A disconnect during restore is ignored; the user has to tap restore again.
            override fun onBillingServiceDisconnected() {}
        })
    }
    /**
     * Only the size of the returned list is tested. A non-empty list is stored in the field, and
     * the first item's one-time formatted price is shown.
     */
    fun showProducts() {
        Log.d("ActivePlanActivity", "  show product::")
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("all_features")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            )
            .build()
        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult: BillingResult?, productDetailsList: MutableList<ProductDetails> ->
            if (productDetailsList.size > 0) {
                this.productDetailsList = productDetailsList
                // Wrapped in runOnUiThread so the view is updated on the main thread, whatever
                // thread delivers the query result.
                runOnUiThread { binding!!.txtPrice.text ="" + productDetailsList[0].oneTimePurchaseOfferDetails!!.formattedPrice }
            }
        }
    }
    /**
     * Each purchase in an update with an OK code and a non-null list goes through
     * verifySubPurchase. Cancelled or failed updates are dropped.
     */
    fun connectBillingClient() {
        billingClient =
            BillingClient.newBuilder(this@PremiumActivity).enablePendingPurchases()
                .setListener { billingResult: BillingResult, list: List<Purchase>? ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                        val mIterator = list.iterator()
                        while (mIterator.hasNext()) {
                            val purchases = mIterator.next()
                            verifySubPurchase(purchases)
                        }
                    }
                }
                .build()
        establishConnection()
    }
    fun establishConnection() {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    showProducts()
                }
            }

            // Ends the old connection and calls establishConnection again; on a successful setup
            // this re-runs showProducts.
            override fun onBillingServiceDisconnected() {
                billingClient!!.endConnection()
                establishConnection()
            }
        })
    }

    /**
     * When the screen came from the splash, BaseActivity is started before finishing. Otherwise
     * finishing simply returns to the previous screen.
     */
    internal fun goBack(){
        if (isFromSplash){
            Log.d("PremiumScreenActivity", "  start main:: ")
            startActivity(Intent(this@PremiumActivity, BaseActivity::class.java))
            finish()
        }
        else
        {
            finish()
        }
    }

    /**
     * Back presses go through goBack, so after a splash launch they also lead to BaseActivity.
     */
    override fun onBackPressed() {
        goBack()
    }
    fun showSnackBar(view: View?, message: String?) {
        // Both arguments are forced non-null, so a null view or message throws a
        // NullPointerException.
        Snackbar.make(view!!, message!!, Snackbar.LENGTH_SHORT).show()
    }
}
