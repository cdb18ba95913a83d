/*
 * Lists the watch face backgrounds stored in one asset folder as a two-column grid, with native
 * ads mixed in, and returns the number of the tapped face to the caller. The boolean "isAnalog"
 * extra picks the analog or digital folder, the title, and which settings key marks the face in
 * use. onCreate builds the adapter first, then fills mainList from the assets, then pushes the
 * list to the adapter. mainList is shared with the click handler, which reads the tapped entry
 * from it after any reversal.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import welnofen.sportcarmeterdashboard.racingcarwatchface.R
import welnofen.sportcarmeterdashboard.racingcarwatchface.adapter.AllWatchBGAdapter
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.ActivitySeerMoreBinding
import welnofen.sportcarmeterdashboard.racingcarwatchface.preferenceClass.CarDashPrefClass
import welnofen.sportcarmeterdashboard.racingcarwatchface.utils.CommonUtil

import com.google.rvadapter.AdmobNativeAdAdapter

import java.io.IOException

@Suppress("DEPRECATION", "NAME_SHADOWING")
class SeerMoreActivity : AppCompatActivity() {

    /**
     * Holds asset paths such as "Analog watch/<name>", in the order shown once onCreate ends.
     */
    var mainList = ArrayList<String>()
    lateinit var sharedPrefClass: CarDashPrefClass
    var backgroundSelectionAdapter: AllWatchBGAdapter? = null
    var isAnalog = false
    var binding: ActivitySeerMoreBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeerMoreBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        sharedPrefClass = CarDashPrefClass(this)
        // A missing extra counts as false, so the digital folder is shown.
        isAnalog = intent.getBooleanExtra("isAnalog", false)

        setUpBackgroundAdapter()

        if (isAnalog) {
            binding!!.txtTitle.text = "" + resources.getString(R.string.Analog_Watch_Face)
            try {
                loadAnalogData()
            } catch (e: IOException) {
                // An IOException from listing assets is rethrown unchecked, so the activity
                // crashes instead of showing an empty grid.
                throw RuntimeException(e)
            }
        } else {
            binding!!.txtTitle.text = "" + resources.getString(R.string.Digital_Watch_Face)
            try {
                loadDigitalData()
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        }

        //Select Current Item For Watch Faces
        var currentItem = CommonUtil.commonSettingsManager.integerHashmap["analogBgKey"]
        // Digital mode reads the "bgKey" entry in place of "analogBgKey".
        if (!isAnalog) {
            currentItem = CommonUtil.commonSettingsManager.integerHashmap["bgKey"]
        }

        // This throws if the settings map has no entry for the key, or if the index falls outside
        // mainList, including when no assets were listed. The face in use is taken before premium
        // users' list is reversed, so the mark stays on it.
        val currentFace = mainList[currentItem!!]
        // Premium users see the folder listing in reverse order.
        if (sharedPrefClass.isPremiumEnable()) {
            mainList.reverse()
        }
        backgroundSelectionAdapter!!.updateData(
            mainList,
            sharedPrefClass.isPremiumEnable(),
            currentFace
        )

        setUpOnClickListeners()
    }

    //Analog Watch Face Data
    private fun loadAnalogData() {
        // assets.list gives only the entry names inside the folder, so each name gets the folder
        // prefixed to make a full asset path. A null result adds nothing.
        val dirPaths = assets.list("Analog watch")
        if (dirPaths != null) {
            for (dirPath in dirPaths) {
                mainList.add("Analog watch/" + dirPath)
                Log.d("loadData", " path::  " + "Analog watch/" + dirPath)
            }
        }
    }

    //Digital Watch Face Data
    private fun loadDigitalData() {
        val dirPaths = assets.list("Digital watch")
        if (dirPaths != null) {
            for (dirPath in dirPaths) {
                mainList.add("Digital watch/" + dirPath)
                Log.d("loadData", " path::  " + "Digital watch/" + dirPath)
            }
        }
    }

    fun setUpBackgroundAdapter() {

        // Two columns, scrolling vertically.
        binding!!.rvWatchFaces.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)

        backgroundSelectionAdapter = AllWatchBGAdapter(this, false).apply {
            OnItemClickListener(object : AllWatchBGAdapter.OnBgClick {
                override fun setItem(pos: Int, dirItem: String) {
                    // The number comes from the text after the first underscore. For "Analog
                    // watch/face_7", splitting gives "7", and the result is 7. A path with no
                    // underscore, or a non-numeric part, throws here.
                    val cursorItem = mainList[pos]
                    val separated =
                        cursorItem.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    val separated_1 =
                        separated[1].split("_".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    Log.d("XYZp", "onBindViewHolder  separated_1:" + separated_1[0])
                    val intent = Intent()
                    // The caller reads the number under "position", alongside RESULT_OK.
                    intent.putExtra("position", separated_1[0].toInt())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
        }
        val controller =
            AnimationUtils.loadLayoutAnimation(
                this, R.anim.layout_bottom_to_top_animation
            )
        // The grid items animate in from bottom to top on their first layout.
        binding!!.rvWatchFaces.layoutAnimation = controller
        binding!!.rvWatchFaces.scheduleLayoutAnimation()
        // The grid shows the wrapping ad adapter, not the background adapter itself, with an ad
        // interval of 2 and ads reloaded on each bind.
        val adapter = AdmobNativeAdAdapter.Builder.with(
            getString(R.string.admob_id), backgroundSelectionAdapter!!, "custom"
        ).adItemInterval(2).forceReloadAdOnBind(true).build()
        binding!!.rvWatchFaces.adapter = adapter
    }

    fun setUpOnClickListeners() {
        // Going back sets no result, so the caller gets RESULT_CANCELED and no "position".
        binding!!.back.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
    }
}
