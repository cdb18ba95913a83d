/*
 * Lets the user choose which complication goes in each of four slots (top, left, right and bottom)
 * on a watch-face preview, and send the result once premium is enabled. onCreate reuses a shared
 * layout and shows only the complication screen. It then loads saved slot values from
 * settingsManager and picks the analog or digital section. Tapping a slot opens a ListPopupWindow
 * of names from R.array.complication_name. A pick maps the row position through complicationIdList
 * to an ID, stores it in the matching comp_ field and redraws the preview. Any change sets
 * isChanged, which makes back ask for confirmation before leaving.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListPopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate

import welnofen.sportcarmeterdashboard.racingcarwatchface.R
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.BackConfirmDialogBinding
import welnofen.sportcarmeterdashboard.racingcarwatchface.utils.RateUsUtils

import com.google.nativetemplates.utils.AdsHelper

class ComplicationActivity : BaseActivity() {
    /**
     * Time of the last accepted slot tap, on the SystemClock.elapsedRealtime clock. Starting at 0
     * lets the first tap through, since that clock counts from boot.
     */
    var mLastClickTime: Long = 0
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding.root holds several screens at once, so handleVisibility runs next to leave only
        // the complication screen visible.
        setContentView(binding.root)
        handleVisibility()
        setUpClickListeners()
        AdsHelper.loadNativeAdWithoutCallback(
            this,
            this,
            binding.flNativeSmallPlaceholder,
            false
        )
        // Saved slot values load only when settings exist, and then all four keys must be present,
        // because a missing key yields null and the cast to Int throws. With an empty map, the
        // comp_ fields keep the values they already hold.
        if (!settingsManager.integerHashmap.isEmpty()) {
            Log.d("ComplicationActivity", " setting manager is not null")
            comp_left = settingsManager.integerHashmap["comp_l_default"] as Int
            comp_right = settingsManager.integerHashmap["comp_r_default"] as Int
            comp_bottom = settingsManager.integerHashmap["comp_b_default"] as Int
            comp_top = settingsManager.integerHashmap["comp_t_default"] as Int
            Log.d("ComplicationActivity", " comp_left::" + comp_left)
        }
        // A null or false analog flag both lead to the digital branch, since only an exact true
        // selects analog.
        if (settingsManager.booleanHashmap["analog"] == true) {
            binding.llAnalogComplication.setVisibility(View.VISIBLE)
            binding.llDigitalComplication.setVisibility(View.GONE)
        } else {
            binding.llAnalogComplication.setVisibility(View.GONE)
            binding.llDigitalComplication.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Each slot selector passes its slot index and the slot's current ID to the popup, so the
     * popup knows which comp_ field to update.
     */
    fun setUpClickListeners() {
        binding.compBack.setOnClickListener { view: View? -> this.onBackPerform() }
        // The lambda reads comp_top when the tap happens, not when the listener is set, so it
        // always passes the latest value.
        binding.spCTopView.setOnClickListener { view: View ->
            showComplicationsListPopupWindow(
                view,
                3,
                comp_top
            )
        }
        binding.spTLCView.setOnClickListener { view: View ->
            showComplicationsListPopupWindow(
                view,
                0,
                comp_left
            )
        }
        binding.spCTRView.setOnClickListener { view: View ->
            showComplicationsListPopupWindow(
                view,
                1,
                comp_right
            )
        }
        binding.spCBLView.setOnClickListener { view: View ->
            showComplicationsListPopupWindow(
                view,
                2,
                comp_bottom
            )
        }
        // Flipping the switch counts as a change even if it is flipped back, so back will still
        // ask for confirmation.
        binding.enableComplication.setOnClickListener { view: View? ->
            isChanged = true
            // When unchecked, the disable overlay is shown and the left, right and bottom
            // selectors are locked. The preview follows the same checked state.
            if (binding.enableComplication.isChecked()) {
                binding.ivCDisableView.setVisibility(View.GONE)
                binding.spCTRView.setEnabled(true)
                binding.spTLCView.setEnabled(true)
                binding.spCBLView.setEnabled(true)
            } else {
                binding.ivCDisableView.setVisibility(View.VISIBLE)
                binding.spCTRView.setEnabled(false)
                binding.spTLCView.setEnabled(false)
                binding.spCBLView.setEnabled(false)
            }
            binding.preview.isComplicationVisible(binding.enableComplication.isChecked)
        }
        // This replaces the listener set at the top of the method. Both paths end in
        // onBackPerform, because onBackPressed is overridden to call it.
        binding.compBack.setOnClickListener { view: View? -> onBackPressed() }
        // Users without premium are sent to PremiumActivity instead, and nothing is sent from
        // here.
        binding.sendComplication.setOnClickListener { view: View? ->
            if (sharedPrefClass.isPremiumEnable) {
                checkShortCutComplicationConnection(true)
            } else {
                startActivity(Intent(this, PremiumActivity::class.java))
            }
        }
    }

    /**
     * The layout is shared with other screens, so this hides the main, shortcut and button
     * sections and shows only the complication toolbar and screen.
     */
    fun handleVisibility() {
        binding.llToolShortcut.setVisibility(View.GONE)
        binding.llToolbarComplication.setVisibility(View.VISIBLE)
        binding.mainToolbar.setVisibility(View.GONE)
        binding.llMainActivity.setVisibility(View.GONE)
        binding.llShortcutScreen.setVisibility(View.GONE)
        binding.llComplicationScreen.setVisibility(View.VISIBLE)
        binding.llBtnContainer.setVisibility(View.GONE)
    }

    // viewIndex: 0 = left, 1 = right, 2 = bottom, 3 = top
    private fun showComplicationsListPopupWindow(anchorView: View, viewIndex: Int, viewId: Int) {
        // Ignore taps that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return
        }
        // Only accepted taps update the timestamp, so the one-second window runs from the last
        // accepted tap. For taps at 5000 and 5600 ms, the gap is 600 < 1000, so the second is
        // dropped. A tap at 6100 ms gives 1100 and opens the popup.
        mLastClickTime = SystemClock.elapsedRealtime()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val listPopupWindow = ListPopupWindow(this)
        listPopupWindow.width =
            ListPopupWindow.WRAP_CONTENT
        listPopupWindow.height =
            ListPopupWindow.WRAP_CONTENT
        listPopupWindow.setBackgroundDrawable(ColorDrawable(Color.parseColor("#323131")))
        val myResources = resources
        // A row's position in this name array is also its index into complicationIdList and
        // typedArray, so all three must stay in the same order.
        val myList = myResources.getStringArray(R.array.complication_name)
        val deviceList = myList.toList()

        listPopupWindow.anchorView = anchorView
        listPopupWindow.isModal = true
        // This fixed width replaces the WRAP_CONTENT set above. It is 180 dp converted to pixels
        // by screen density, for example 360 px at a density of 2.0.
        listPopupWindow.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100 * 1.8f,
            myResources.displayMetrics
        ).toInt()
        // viewId hands the slot's current ID to the adapter as selectedIndex.
        val listAdapter = ListComplicationsPopupWindowAdapter(this, deviceList, viewId)
        listPopupWindow.setOnItemClickListener(
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                isChanged = true

                // isChanged is set before the slot checks, so a pick rejected as a duplicate still
                // counts as a change. Left, right and bottom each refuse an ID already held by one
                // of the other two and keep their old value; top is stored without that check.
                // Example: if comp_right equals complicationIdList[4], choosing row 4 for left
                // shows "Already set in Right" and comp_left stays as it was.
                when (viewIndex) {
                    0 -> {
                        if (comp_right == complicationIdList[position]) {
                            Toast.makeText(
                                this@ComplicationActivity,
                                "Already set in Right",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (comp_bottom == complicationIdList[position]) {
                            Toast.makeText(
                                this@ComplicationActivity,
                                "Already set in Bottom",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            comp_left = complicationIdList[position]
                            binding.spCTLCategories.setText(deviceList[position])
                            Log.d("ComplicationActivity", " -> comp_left::" + comp_left)
                        }
                    }

                    1 -> {
                        if (comp_left == complicationIdList[position]) {
                            Toast.makeText(
                                this@ComplicationActivity,
                                "Already set in Left",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (comp_bottom == complicationIdList[position]) {
                            Toast.makeText(
                                this@ComplicationActivity,
                                "Already set in Bottom",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            comp_right = complicationIdList[position]
                            binding.spTRCCategory.setText(deviceList[position])
                            Log.d("ComplicationActivity", " ->comp_right::" + comp_right)
                        }
                    }

                    2 -> {
                        if (comp_right == complicationIdList[position]) {
                            Toast.makeText(
                                this@ComplicationActivity,
                                "Already set in Right",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (comp_left == complicationIdList[position]) {
                            Toast.makeText(
                                this@ComplicationActivity,
                                "Already set in Left",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            comp_bottom = complicationIdList[position]
                            binding.spCBLCategories.setText(deviceList[position])
                            Log.d("ComplicationActivity", " -> comp_bottom::" + comp_bottom)
                        }
                    }

                    3 -> {
                        comp_top = complicationIdList[position]
                        binding.spCTopCategories.setText(deviceList[position])
                    }

                    else -> {}
                }
                // The preview is redrawn only when settings exist. indexOf turns each stored ID
                // back into its row position, which picks that slot's icon resource out of
                // typedArray.
                if (!settingsManager.integerHashmap.isEmpty()) {
                    if (settingsManager.booleanHashmap["analog"] == true) {
                        Log.d("ComplicationActivity", " comp_bottom::" + comp_bottom)
                        Log.d("ComplicationActivity", " comp_left::" + comp_left)
                        Log.d("ComplicationActivity", " comp_right::" + comp_right)
                        Log.d("ComplicationActivity", " ----------------------------------::")
                        Log.d(
                            "ComplicationActivity",
                            " comp_bottom::" + complicationIdList.indexOf(comp_bottom)
                        )
                        Log.d("ComplicationActivity", " comp_left::" + complicationIdList.indexOf(comp_left))
                        Log.d(
                            "ComplicationActivity",
                            " comp_right::" + complicationIdList.indexOf(comp_right)
                        )
                        // bgIndex selects both the background folder in analogMainList and the
                        // colour in analog_color, so those two lists must line up.
                        val bgIndex =
                            settingsManager.integerHashmap["analogBgKey"]!!
                        // The !! above requires analogBgKey to be set. The chosen folder becomes
                        // the prefix of the complication image path, for example index 2 gives
                        // analogMainList[2] followed by /complication.webp.
                        val bg =
                            analogMainList[bgIndex]

                        binding.preview.setBottomComplicationValue(
                            bg + "/complication.webp",
                            typedArray.getResourceId(complicationIdList.indexOf(comp_top), -1),
                            typedArray.getResourceId(complicationIdList.indexOf(comp_bottom), -1),
                            typedArray.getResourceId(complicationIdList.indexOf(comp_left), -1),
                            typedArray.getResourceId(complicationIdList.indexOf(comp_right), -1),
                            analog_color.getString(bgIndex))
                    } else {
                        // Digital faces use one fixed complication image. Here bgKey picks the
                        // colour from digital_color, and it must be present because of the !!.
                        val bgIndex =
                            settingsManager.integerHashmap["bgKey"]!!
                        val bg =
                            digitalMainList[bgIndex]
                        binding.preview.setBottomComplicationValue(
                            "digital_comp.png",
                            typedArray.getResourceId(complicationIdList.indexOf(comp_top), -1),
                            typedArray.getResourceId(complicationIdList.indexOf(comp_bottom), -1),
                            typedArray.getResourceId(complicationIdList.indexOf(comp_left), -1),
                            typedArray.getResourceId(complicationIdList.indexOf(comp_right), -1),
                            digital_color.getString(bgIndex)
                        )
                    }
                }
                // The popup closes after every pick, including rejected duplicates.
                listPopupWindow.dismiss()
            })
        listPopupWindow.setAdapter(listAdapter)
        listPopupWindow.show()
    }

    /**
     * With changes pending, the result is set to RESULT_OK and the user must confirm. Otherwise
     * the rating prompt is checked, and this method finishes the activity only when check returns
     * false.
     */
    private fun onBackPerform() {
        if (isChanged) {
            setResult(RESULT_OK)
            showConfirmDialog()
        } else {
            // The !! requires initRating to return an object; a null result throws here.
            val rateUsDialog = RateUsUtils().initRating(this)!!
            val hasUserRated = rateUsDialog.check(this, true)
            if (!hasUserRated) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The dialog is kept in the dialog field so the button listeners can dismiss it. It cannot be
     * cancelled by back or an outside tap, so only Yes or No closes it.
     */
    fun showConfirmDialog() {
        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This local binding shadows the activity's binding inside this method.
        val binding = BackConfirmDialogBinding.inflate(
            layoutInflater
        )
        dialog.setContentView(binding.getRoot())
        binding.btnNo.setOnClickListener { view: View? -> dialog.dismiss() }
        // Yes finishes with no further prompt; RESULT_OK was already set by onBackPerform.
        binding.btnYes.setOnClickListener { view: View? ->
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    /**
     * System back goes through the same change check as the toolbar button.
     */
    override fun onBackPressed() {
        onBackPerform()
    }

    /**
     * Shows one text row per complication name, in the same order as the list it is given.
     */
    class ListComplicationsPopupWindowAdapter(
        private val mActivity: Activity,
        dataSource: List<String>,
        selectedIndex: Int
    ) : BaseAdapter() {
        private var mDataSource: List<String> = ArrayList()
        var selectedIndex = -1
        var imageicon: List<Int> = ArrayList()
        private val layoutInflater: LayoutInflater

        init {
            mDataSource = dataSource
            this.selectedIndex = selectedIndex
            layoutInflater = mActivity.layoutInflater
        }

        override fun getCount(): Int {
            return mDataSource.size
        }

        override fun getItem(position: Int): String {
            return mDataSource[position]
        }

        /**
         * Every row reports ID 0; the click listener in the popup relies on position, not this ID.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * A recycled row keeps its ViewHolder in the view's tag, so findViewById runs only when a
         * row is first inflated, and a reused row just gets new text.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ViewHolder
            val view: View
            if (convertView == null) {
                holder = ViewHolder()
                view = layoutInflater.inflate(R.layout.popupmenu_layout, null)
                holder.tvTitle = view.findViewById<TextView>(R.id.text1)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }
            // The text is set on every call, new or recycled, so a reused row never shows the name
            // of its previous position.
            holder.tvTitle!!.text = mDataSource[position]
            return view
        }

        inner class ViewHolder {
            var tvTitle: TextView? = null
        }
    }
}
