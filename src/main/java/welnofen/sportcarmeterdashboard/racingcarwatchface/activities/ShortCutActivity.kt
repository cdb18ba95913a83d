/*
 * Lets the user assign one entry of shortCutData to each of four corner slots (top-left,
 * top-right, bottom-left, bottom-right), switch the slots on or off as a group, and watch the
 * result in a preview. onCreate shows only the shortcut panel and loads the four stored slot
 * indexes, then wires the click listeners. Each corner opens a popup list. A pick is refused when
 * another corner already holds that index, except index 10. Otherwise the index, the label and the
 * preview are updated. Any edit sets isChanged, and back navigation then asks for confirmation
 * before leaving.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.activities

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListPopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate

import welnofen.sportcarmeterdashboard.racingcarwatchface.R
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.BackConfirmDialogBinding
import welnofen.sportcarmeterdashboard.racingcarwatchface.utils.RateUsUtils

import com.google.nativetemplates.utils.AdsHelper

import inapp.apprating.ratingdialog.RateUsDialog

class ShortCutActivity : BaseActivity() {

  /**
   * Time in elapsedRealtime milliseconds of the last accepted popup open, used to debounce the
   * corner pickers. The start value 0 lets the first tap through.
   */
  var mLastClickTime: Long = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    /*Native Ad Small*/
    AdsHelper.loadNativeAdWithoutCallback(
      this@ShortCutActivity,
      this@ShortCutActivity,
      binding.flNativeSmallPlaceholder, false
    )

    binding.llToolShortcut.visibility = View.VISIBLE
    binding.mainToolbar.visibility = View.GONE
    binding.llToolbarComplication.visibility = View.GONE
    binding.llMainActivity.visibility = View.GONE

    binding.llShortcutScreen.visibility = View.VISIBLE
    binding.llComplicationScreen.visibility = View.GONE
    binding.llBtnContainer.visibility = View.GONE

    // The `!!` throws if a key is missing, so integerHashmap must hold all four corner keys before
    // this screen opens. A negative value is treated as "no shortcut chosen" by the popup handler,
    // which then shows R.string.choose_app.
    topLeft = settingsManager.integerHashmap["topLeft"]!!
    topRight = settingsManager.integerHashmap["topRight"]!!
    bottomLeft = settingsManager.integerHashmap["bottomLeft"]!!
    bottomRight = settingsManager.integerHashmap["bottomRight"]!!

    setUpClickListeners()
  }

  fun setUpClickListeners() {

    binding.shortBack.setOnClickListener {
      onBackPerform()
    }

    // isChecked is read after the switch has toggled, so it is the new state. Turning it off shows
    // the covering ivDisableView, hides shortcuts in the preview and disables all four pickers,
    // while the stored indexes are kept.
    binding.enableShortcuts.setOnClickListener {
      isChanged = true
      if (binding.enableShortcuts.isChecked) {
        binding.ivDisableView.visibility = View.GONE
        binding.spTLView.isEnabled =
          true
        binding.spTRView.isEnabled =
          true
        binding.spBLView.isEnabled =
          true
        binding.spBRView.isEnabled =
          true
        binding.preview.isShortCutVisible(true)
      } else {
        binding.ivDisableView.visibility = View.VISIBLE
        binding.preview.isShortCutVisible(false)
        binding.spTLView.isEnabled =
          false
        binding.spTRView.isEnabled =
          false
        binding.spBLView.isEnabled =
          false
        binding.spBRView.isEnabled =
          false
      }
    }

    // Each corner passes the same number twice. viewindex selects the branch in the item handler,
    // and selectedindex is handed to the adapter's selectedIndex.
    binding.spTLView.setOnClickListener {
      showShortListPopupWindow(it, 0, 0)
    }

    binding.spTRView.setOnClickListener {
      showShortListPopupWindow(it, 1, 1)
    }

    binding.spBLView.setOnClickListener {
      showShortListPopupWindow(it, 2, 2)
    }

    binding.spBRView.setOnClickListener {
      showShortListPopupWindow(it, 3, 3)
    }

    // Non-premium users are sent to the premium screen instead of sending, based on the stored
    // isPremiumEnable flag.
    binding.sendShortcut.setOnClickListener {
      if (sharedPrefClass.isPremiumEnable) {
        checkShortCutComplicationConnection(false)
      } else {
        showPremiumScreen()
      }
    }

  }

  /**
   * Row adapter for the corner popup, listing the shortCutData strings in order. getItemId returns
   * 0 for every row.
   */
  class ListShortPopupWindowAdapter(
    activity: Activity,
    private val mDataSource: List<String>,
    var selectedIndex: Int
  ) : BaseAdapter() {
    private val layoutInflater: LayoutInflater =
      activity.layoutInflater

    override fun getCount(): Int {
      return mDataSource.size
    }

    override fun getItem(position: Int): String {
      return mDataSource[position]
    }

    override fun getItemId(position: Int): Long {
      return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
      var view = convertView
      val holder: ViewHolder
      // A null convertView means a fresh row: inflate popupmenu_layout and cache its TextView in
      // the view's tag. Recycled rows come from this adapter, so their tag is a ViewHolder and
      // only the text needs rebinding.
      if (convertView == null) {
        holder = ViewHolder()
        view = layoutInflater.inflate(R.layout.popupmenu_layout, null)
        holder.tvTitle = view!!.findViewById(R.id.text1)
        view.tag = holder
      } else {
        holder = view!!.tag as ViewHolder
      }
      holder.tvTitle!!.text = mDataSource[position]
      return view
    }

    inner class ViewHolder {
      var tvTitle: TextView? = null
    }
  }

  private fun showShortListPopupWindow(view: View, viewindex: Int, selectedindex: Int) {
    // Ignores opens less than 1000 ms after the last accepted one. For example, taps at 5000 and
    // 5600 ms open one popup, and a tap at 6100 ms opens another.
    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
      return
    }
    mLastClickTime = SystemClock.elapsedRealtime()
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    val popupWindow = ListPopupWindow(this)
    popupWindow.width = ListPopupWindow.WRAP_CONTENT
    popupWindow.height = ListPopupWindow.WRAP_CONTENT
    popupWindow.setBackgroundDrawable(
      ColorDrawable(Color.parseColor("#323131"))
    )
    popupWindow.anchorView = view
    popupWindow.isModal = true
    // This later assignment replaces the WRAP_CONTENT width, so the popup is 180 dp wide converted
    // to pixels (360 px at density 2.0).
    popupWindow.width = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      180f,
      resources.displayMetrics
    ).toInt()

    val adapter = ListShortPopupWindowAdapter(this, shortCutData, selectedindex)
    // The lambda's view parameter shadows the anchor parameter. isChanged is set on every pick,
    // including refused duplicates.
    popupWindow.setOnItemClickListener { parent, view, position, id ->
      isChanged = true
      // Each branch checks the other three corners in a fixed order, and the first match names the
      // toast. Example: topRight = 3 and the user picks 3 for top-left, so the toast says Top
      // Right, topLeft keeps its old value and its label is restored. Picking 10 is accepted even
      // if another corner already holds 10.
      when (viewindex) {

        0 -> {
          if (topRight == position && position != 10) {
            Toast.makeText(
              this,
              "Already set in Top Right shortcut", Toast.LENGTH_SHORT
            ).show()
            // Restores the label from the unchanged index: choose_app when nothing is set,
            // otherwise the name at topLeft.
            if (topLeft < 0) {
              binding.spTLCategories.setText(R.string.choose_app)
            } else {
              binding.spTLCategories.text = shortCutData[topLeft]
            }
          } else if (bottomLeft == position && position != 10) {
            Toast.makeText(
              this,
              "Already set in Bottom Left shortcut", Toast.LENGTH_SHORT
            ).show()
            if (topLeft < 0) {
              binding.spTLCategories.setText(R.string.choose_app)
            } else {
              binding.spTLCategories.text = shortCutData[topLeft]
            }
          } else if (bottomRight == position && position != 10) {
            Toast.makeText(
              this,
              "Already set in Bottom Right shortcut", Toast.LENGTH_SHORT
            ).show()
            if (topLeft < 0) {
              binding.spTLCategories.setText(R.string.choose_app)
            } else {
              binding.spTLCategories.text = shortCutData[topLeft]
            }
          } else {
            // An accepted pick stores the index, shows its name and pushes
            // appUtils.getShortCutType(position) to the preview. The same three steps repeat in
            // each branch for that branch's corner.
            topLeft = position
            binding.spTLCategories.text = shortCutData[position]
            binding.preview.setTopLeft(
              appUtils.getShortCutType(
                position
              )
            )
          }
        }

        1 -> {
          if (topLeft == position && position != 10) {
            Toast.makeText(
              this,
              "Already set in Top Left shortcut", Toast.LENGTH_SHORT
            ).show()
            if (topRight < 0) {
              binding.spTRCategory.setText(R.string.choose_app)
            } else {
              binding.spTRCategory.text = shortCutData[topRight]
            }
          } else if (bottomLeft == position && position != 10) {
            Toast.makeText(
              this,
              "Already set in Bottom Left shortcut", Toast.LENGTH_SHORT
            ).show()
            if (topRight < 0) {
              binding.spTRCategory.setText(R.string.choose_app)
            } else {
              binding.spTRCategory.text = shortCutData[topRight]
            }
          } else if (bottomRight == position && position != 10) {
            Toast.makeText(
              this,
              "Already set in Bottom Right shortcut", Toast.LENGTH_SHORT
            ).show()
            if (topRight < 0) {
              binding.spTRCategory.setText(R.string.choose_app)
            } else {
              binding.spTRCategory.text = shortCutData[topRight]
            }
          } else {
            topRight = position
            binding.spTRCategory.text = shortCutData[position]
            binding.preview.setTopRight(
              appUtils.getShortCutType(
                position
              )
            )
          }
        }

        2 -> {
          if (topLeft == position && position != 10) {
            Toast.makeText(
              this,
              "Already set in Top Left shortcut", Toast.LENGTH_SHORT
            ).show()
            if (bottomLeft < 0) {
              binding.spBLCategories.setText(R.string.choose_app)
            } else {
              binding.spBLCategories.text = shortCutData[bottomLeft]
            }
          } else if (topRight == position && position != 10) {
            Toast.makeText(
              this,
              "Already set in Top Right shortcut", Toast.LENGTH_SHORT
            ).show()
            if (bottomLeft < 0) {
              binding.spBLCategories.setText(R.string.choose_app)
            } else {
              binding.spBLCategories.text = shortCutData[bottomLeft]
            }
          } else if (bottomRight == position && position != 10) {
            Toast.makeText(
              this,
              "Already set in Bottom Right shortcut", Toast.LENGTH_SHORT
            ).show()
            if (bottomLeft < 0) {
              binding.spBLCategories.setText(R.string.choose_app)
            } else {
              binding.spBLCategories.text = shortCutData[bottomLeft]
            }
          } else {
            bottomLeft = position
            binding.spBLCategories.text = shortCutData[position]
            binding.preview.setBottomLeft(
              appUtils.getShortCutType(
                position
              )
            )
          }
        }

        3 -> {
          if (topLeft == position && position != 10) {
            Toast.makeText(
              this,
              "Already set in Top Left shortcut", Toast.LENGTH_SHORT
            ).show()
            if (bottomRight < 0) {
              binding.spBRCategories.setText(R.string.choose_app)
            } else {
              binding.spBRCategories.text = shortCutData[bottomRight]
            }
          } else if (topRight == position && position != 10) {
            Toast.makeText(
              this,
              "Already set in Top Right shortcut", Toast.LENGTH_SHORT
            ).show()
            if (bottomRight < 0) {
              binding.spBRCategories.setText(R.string.choose_app)
            } else {
              binding.spBRCategories.text = shortCutData[bottomRight]
            }
          } else if (bottomLeft == position && position != 10) {
            Toast.makeText(
              this,
              "Already set in Bottom Left shortcut", Toast.LENGTH_SHORT
            ).show()
            if (bottomRight < 0) {
              binding.spBRCategories.setText(R.string.choose_app)
            } else {
              binding.spBRCategories.text = shortCutData[bottomRight]
            }
          } else {
            bottomRight = position
            binding.spBRCategories.text = shortCutData[position]
            binding.preview.setBottomRight(
              appUtils.getShortCutType(
                position
              )
            )
          }
        }
      }
      // Runs after every pick, accepted or refused, so one tap always closes the list.
      popupWindow.dismiss()
    }

    popupWindow.setAdapter(adapter)
    popupWindow.show()
  }

  /**
   * With unsaved edits, RESULT_OK is set first and leaving waits for the confirm dialog. Without
   * edits, the `!!` throws if initRating returns null. When check returns true, this method
   * neither sets a result nor finishes.
   */
  private fun onBackPerform() {
    if (isChanged) {
      setResult(RESULT_OK)
      showConfirmDialog()
    } else {
      val rateUsDialog: RateUsDialog = RateUsUtils().initRating(this@ShortCutActivity)!!
      if (!rateUsDialog.check(this@ShortCutActivity, true)) {
        setResult(RESULT_OK)
        finish()
      }
    }
  }

  /**
   * The dialog cannot be cancelled by back or an outside tap, so only the two buttons close it. No
   * keeps the activity open with its edits. Yes finishes with the RESULT_OK already set by
   * onBackPerform.
   */
  fun showConfirmDialog() {
    dialog = Dialog(this@ShortCutActivity)
    dialog.setCancelable(false)
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    val dialogBinding = BackConfirmDialogBinding.inflate(layoutInflater)
    dialog.setContentView(dialogBinding.root)

    dialogBinding.btnNo.setOnClickListener {
      dialog.dismiss()
    }

    dialogBinding.btnYes.setOnClickListener {
      dialog.dismiss()
      finish()
    }
    dialog.show()
  }

  /**
   * Sends the system back press through onBackPerform without calling super, so the default finish
   * never runs on its own.
   */
  override fun onBackPressed() {
    onBackPerform()
  }
}
