/*
 * Runs the watch-face picker screen. It lists analog and digital faces from the app's asset
 * folders, shows the chosen face with its shortcuts and complications in a preview, and sends the
 * face to a paired watch over the Wearable data layer. settingsManager is the shared store that
 * every step reads and writes: saveDefaultFromJson redraws the screen from it, and saveLatestData
 * writes it to a JSON file. Sending is a handshake. checkConnection or applyDialog asks the watch
 * whether the face is active, and each reply arrives at updateReceiver as an UPDATE broadcast
 * whose path extra picks the next step. onResume must fill the face lists before
 * saveDefaultFromJson's delayed block indexes them.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.activities

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import welnofen.sportcarmeterdashboard.racingcarwatchface.R
import welnofen.sportcarmeterdashboard.racingcarwatchface.adapter.WatchBGAdapter
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarConstants
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarConstants.START_LOADING_PATH
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarConstants.STOP_PROGRESS_PATH
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarConstants.UPDATE_SHORTCUT_PATH
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarConstants.WATCHFACE_ACTIVE
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarConstants.WATCHFACE_CHECK_ACTIVE
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarConstants.WATCHFACE_NOT_ACTIVE
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarDashBoardSender
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarDashConnectionHelper
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarDashHashMapData
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.ActivityBaseBinding
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.ApplyBothDialogBinding
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.CheckActiveProcessingDialogViewBinding
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.InstallAppOnWatchBinding
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.WatchfaceNotActiveBinding
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.WatchfaceSetProgressDialogViewBinding
import welnofen.sportcarmeterdashboard.racingcarwatchface.interfaces.OnDeviceWatchConnectState
import welnofen.sportcarmeterdashboard.racingcarwatchface.preferenceClass.CarDashPrefClass
import welnofen.sportcarmeterdashboard.racingcarwatchface.utils.AppUtils
import welnofen.sportcarmeterdashboard.racingcarwatchface.utils.CommonUtil
import welnofen.sportcarmeterdashboard.racingcarwatchface.utils.Utils
import welnofen.sportcarmeterdashboard.racingcarwatchface.log
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.google.nativetemplates.utils.AdsHelper
import java.io.FileWriter
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Open so subclasses can override the steps marked open. The stored keys analogBgKey, bgKey,
 * lastAnalogBgKey and lastBgKey are indexes into analogMainList or digitalMainList, and the same
 * index also reads the per-face resource arrays.
 */
open class BaseActivity : AppCompatActivity() {

    lateinit var binding: ActivityBaseBinding

    /**
     * Registered as a field initializer, so it exists before the activity starts, which the result
     * API requires. The result carries the face index picked from the full list. That index is
     * stored and previewed. If the strip lacks that face, the index is written into the strip's
     * first slot, so the choice stays visible without rebuilding the strip.
     */
    var mStartForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                // The result arrives before onResume runs. onResume's first loader,
                // loadAnalogData, clears this flag when the analog lists are already filled, so
                // only that call keeps its strip instead of rebuilding it.
                isFromResult = true
                Log.d("MainActivity", " onActivityResult::")
                // A missing extra falls back to index 0, the first face folder.
                val position = intent!!.getIntExtra("position", 0)
                Log.i("MainActivity", " selected position::$position")
                selectedIndex = position
                updateCurrentWatchPreview(position)
                if (settingsManager.booleanHashmap["analog"] == true) {
                    if (!analogSubList.contains(analogMainList[selectedIndex])) {
                        // Example: a strip [A2, A5, A4, "null"] and a pick of 7 becomes [A7, A5,
                        // A4, "null"]. The other slots and the trailing entry keep their places.
                        analogSubList[0] = analogMainList[selectedIndex]
                        backgroundSelectionAdapter!!.updateData(analogSubList, false)
                    }
                    backgroundSelectionAdapter!!.updateIndex(analogMainList[selectedIndex])

                } else {

                    if (!digitalSubList.contains(digitalMainList[selectedIndex])) {
                        digitalSubList[0] = digitalMainList[selectedIndex]
                        backgroundSelectionAdapter!!.updateData(digitalSubList, false)
                    }
                    backgroundSelectionAdapter!!.updateIndex(digitalMainList[selectedIndex])
                }
            }
        }

    /**
     * Created in setUpBackgroundAdapter from onCreate. The loaders and the result callback assert
     * it is non-null, so they depend on onCreate having run.
     */
    var backgroundSelectionAdapter: WatchBGAdapter? = null


    /**
     * Holds the reference from CommonUtil rather than a copy, so every write here changes that
     * shared object. saveLatestData and passData read its boolean, integer and string maps.
     */
    var settingsManager = CommonUtil.commonSettingsManager

    var urlList = ArrayList<String>()

    /**
     * Every face folder path under the "Analog watch" asset folder, in assets.list order.
     * analogBgKey, lastAnalogBgKey and the analog_color entries are indexed by position in this
     * list.
     */
    var analogMainList = ArrayList<String>()
    /**
     * The faces shown in the horizontal strip: at most three face paths followed by a literal
     * "null" string entry.
     */
    var analogSubList = ArrayList<String>()

    /**
     * The digital counterparts of the analog lists, built from the "Digital watch" asset folder
     * and indexed by bgKey and lastBgKey.
     */
    var digitalMainList = ArrayList<String>()
    var digitalSubList = ArrayList<String>()

     /**
      * Last value reported by installationHelper's listener. checkConnection and
      * checkShortCutComplicationConnection read it as the listener left it and do not wait for a
      * new report.
      */
     var isAppInstalled = false

    /**
     * Reports install and connection state through the listener set in onCreate.
     */
    var installationHelper: CarDashConnectionHelper? = null

    /**
     * The transfer progress dialog. showDialog creates it, and the stop-loading reply dismisses
     * it, so that reply depends on showDialog having run in this instance.
     */
    lateinit var dialog: Dialog

    /**
     * Shown while the watch answers the active check. The active reply and the not-active reply
     * both dismiss it.
     */
    lateinit var processing_dialog: Dialog

    /**
     * Set false when the node lookup finds no watch. The send paths go on only while it is true.
     */
    var isWatchConnect=false


    /**
     * Replaced by a fresh dialog on each applyDialog call.
     */
    var applyDialog: Dialog? = null


    /**
     * Upper bound for blockingConnect in retrieveDeviceNode.
     */
    private val CONNECTION_TIME_OUT_MS: Long = 1000
    /**
     * Built once by getGoogleApiClient and reused for every node check.
     */
    private var client: GoogleApiClient? = null

    /**
     * When the face matches the last applied one, sendWatchFaceData sends shortcut or complication
     * edits only while this is true. updateComplicationWatchData and the Apply button clear it.
     * updateWatchData leaves it as it is.
     */
    var isChanged = false;

    lateinit var shortCutData: List<String>


    /**
     * complicationIdList holds ids, not positions. An id becomes a position with indexOf, and that
     * position reads both the name here and the icon in typedArray.
     */
    lateinit var complicationList: List<String>
    lateinit var complicationIdList: List<Int>


    /**
     * Indexed by analog face index, as digital_color and digital_text_size are indexed by digital
     * face index. Each array needs an entry for every face folder.
     */
    lateinit var analog_color: TypedArray
    lateinit var typedArray: TypedArray

    /**
     * Index of the face on screen in the current mode. saveDefaultFromJson, switchMode and
     * updateCurrentWatchPreview overwrite it, and the stop-loading reply stores it as the last
     * applied key.
     */
    var selectedIndex = 0

    lateinit var appUtils: AppUtils

    /**
     * Shortcut choices for the four corners, as indexes into shortcut_arrays and getShortCutType.
     * getShortcutMsgString copies them into settingsManager.
     */
    var topLeft = 0
    var topRight = 0
    var bottomLeft = 0
    var bottomRight = 0

    /**
     * Complication choices, held as ids from complicationIdList. getComplicationMsgString copies
     * them into settingsManager.
     */
    var comp_left = 0
    var comp_right = 0
    var comp_bottom = 0
    var comp_top = 0

     /**
      * Set only by the activity result callback, and cleared by whichever loader first sees it
      * while its lists are filled.
      */
     var isFromResult = false

    /**
     * The mode as of the last saveDefaultFromJson run. The stop-loading reply uses it to decide
     * which last applied key to record.
     */
    var isAnalog = false

    lateinit var digital_color: TypedArray
    lateinit var digital_text_size: TypedArray

    lateinit var sharedPrefClass: CarDashPrefClass

    /**
     * Receives the watch's replies, delivered as UPDATE broadcasts with a path extra. It is
     * registered only between onResume and onPause, so replies that arrive while the activity is
     * paused are not handled.
     */
    private val updateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("Wear", "UpdateReceiver")
            val path = intent.getStringExtra("path")
            // The path extra must be present for the assertion to pass. An empty path does
            // nothing.
            if (path!!.isNotEmpty()) {
                if (path == WATCHFACE_ACTIVE) {
                    // The try ignores any failure, including processing_dialog never having been
                    // created in this instance.
                    try {
                        processing_dialog.dismiss()
                    }catch (e:Exception){

                    }

                    // The order is: tell the watch that loading starts, show the progress dialog,
                    // then send the face folder of the current mode.
                    CarDashBoardSender.startLoadingMessage(this@BaseActivity, START_LOADING_PATH)
                    showDialog()

                    // The stored key of the current mode picks the folder. For example, digital
                    // mode with bgKey 3 sends digitalMainList[3].
                    if (settingsManager.integerHashmap.isNotEmpty()){
                        if (settingsManager.booleanHashmap["analog"] == true){
                            passData(analogMainList[settingsManager.integerHashmap["analogBgKey"]!!])
                        }else{
                            passData(digitalMainList[settingsManager.integerHashmap["bgKey"]!!] )
                        }
                    }

                } else if (path == WATCHFACE_NOT_ACTIVE) {
                    processing_dialog.dismiss()
                    showWatchNotConnect()
                } else if (path == "/cardashboard_wear_stop_loading") {
                    // Records the face just applied so a later sendWatchFaceData can tell whether
                    // the face changed. lastUpdated records the mode it was applied in.
                    if (isAnalog){
                        settingsManager.integerHashmap["lastAnalogBgKey"] = selectedIndex
                    }else{
                        settingsManager.integerHashmap["lastBgKey"] = selectedIndex
                    }
                    settingsManager.booleanHashmap["lastUpdated"] = isAnalog

                    // Written to the file before the progress dialog closes.
                    saveLatestData()

                    dialog.dismiss()
                }
            }
        }
    }

    private var path = ""

    /**
     * Sets up the resources, the install listener, the stored shortcut and complication choices,
     * the face strip and the buttons. onResume then loads the face lists and draws the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sharedPrefClass=CarDashPrefClass(this)

        appUtils = AppUtils()

        // Read once here. Label lookups in saveDefaultFromJson read the same array again from
        // resources.
        shortCutData = resources.getStringArray(R.array.shortcut_arrays).asList()

        digital_color = resources.obtainTypedArray(R.array.digital_color)

        digital_text_size = resources.obtainTypedArray(R.array.digital_text_size)

        analog_color = resources.obtainTypedArray(R.array.analog_color)

        complicationList = resources.getStringArray(R.array.complication_name).asList()


        // Positions must line up with complication_name and complication_value, because one
        // indexOf result reads both. A stored id outside these ten gives -1.
        complicationIdList = listOf(2, 13, 16, 9, 3,4, 12,1,5,7)

        typedArray = resources.obtainTypedArray(R.array.complication_value)


        installationHelper = CarDashConnectionHelper(this@BaseActivity)
        // The callbacks only toggle the install and connect banners and record the install flag.
        installationHelper!!.setListener(object : OnDeviceWatchConnectState {
            override fun isWearAppInstalled(status: Boolean) {
                isAppInstalled = status

                Log.d("InstallHelper", "  is installed::$isAppInstalled")
                if (status) {
                    binding.llInstallApp.visibility = View.GONE
                } else {
                    binding.llInstallApp.visibility = View.VISIBLE
                }
            }

            override fun isWearConnected(status: Boolean) {
                if (status) {
                    binding.llConnectToWear.visibility = View.GONE
                } else {
                    // When the watch is not connected, the install banner is hidden too, so only
                    // the connect banner shows.
                    binding.llInstallApp.visibility = View.GONE
                    binding.llConnectToWear.visibility = View.VISIBLE
                }
            }
        })

        // Once the integer map has any entry, all eight keys read here must be present, because
        // each read is asserted non-null.
        if ( settingsManager.integerHashmap.isNotEmpty()) {
            Log.d("ComplicationActivity", " setting manager is not null")
            comp_left = settingsManager.integerHashmap["comp_l_default"]!!
            comp_right = settingsManager.integerHashmap["comp_r_default"]!!
            comp_bottom = settingsManager.integerHashmap["comp_b_default"]!!
            comp_top = settingsManager.integerHashmap["comp_t_default"]!!
            Log.d("ComplicationActivity", " comp_left::$comp_left")

            topLeft = settingsManager.integerHashmap["topLeft"]!!
            topRight = settingsManager.integerHashmap["topRight"]!!
            bottomLeft = settingsManager.integerHashmap["bottomLeft"]!!
            bottomRight = settingsManager.integerHashmap["bottomRight"]!!


        }

        // The adapter must exist before onResume's loaders push strips into it.
        setUpBackgroundAdapter()
        setUpMainClickListeners()

    }

    /**
     * The send button starts the full apply handshake through checkConnection. btnCheck only
     * refreshes the Bluetooth and connection banners.
     */
    private fun setUpMainClickListeners() {
        binding.llAnalog.setOnClickListener { switchMode(true) }
        binding.llDigital.setOnClickListener { switchMode(false) }
        binding.llShortcut.setOnClickListener { startActivity(Intent(this, ShortCutActivity::class.java)) }
        binding.llComplication.setOnClickListener { startActivity(Intent(this, ComplicationActivity::class.java)) }
        binding.send.setOnClickListener { checkConnection() }
        binding.buyPremium.setOnClickListener { showPremiumScreen() }
        binding.btnCheck.setOnClickListener { checkWatchConnection() }
        binding.remoteInstall.setOnClickListener { showInstallAppDialog() }
    }

    /**
     * Shows the stored face of the chosen mode in the strip and the preview.
     */
    private fun switchMode(analog: Boolean) {
        settingsManager.booleanHashmap["analog"] = analog
        // The chosen mode's key must already be stored, because the read is asserted non-null.
        selectedIndex = settingsManager.integerHashmap[if (analog) "analogBgKey" else "bgKey"]!!
        // Only the chosen mode's loader runs. It pushes its strip to the adapter because the
        // analog flag is already updated.
        if (analog) loadAnalogData() else loadDigitalData()
        saveDefaultFromJson(settingsManager)
    }

    private fun loadAnalogData() {
        // selectedIndex is the face of the mode on screen; the other mode's strip starts from its
        // own stored face.
        val selectedIndex = if (settingsManager.booleanHashmap["analog"] == true) this.selectedIndex else settingsManager.integerHashmap["analogBgKey"]!!
        // The first call, when either list is empty, reads the face folders from assets and builds
        // the strip. Later calls rebuild only the strip, unless a result has just arrived.
        if (analogSubList.size == 0 || analogMainList.size == 0) {
            analogMainList.clear()
            val list = assets.list("Analog watch")
            if (list != null) {
                for (i in list) {
                    analogMainList.add("Analog watch/$i")
                    Log.d("loadData", " path::  Analog watch/$i")
                }

                analogSubList.clear()
                if (sharedPrefClass.isPremiumEnable()) {
                    analogSubList.add(analogMainList[selectedIndex])
                    // Premium fills from the end of the list down to index 1. With six faces and
                    // selectedIndex 2 this gives [A2, A5, A4, "null"]. Index 0 appears only when
                    // it is the selected face.
                    for (i in analogMainList.size - 1 downTo 1) {
                        if (i != selectedIndex) {
                            if (analogSubList.size >= 3) {
                                break
                            }
                            analogSubList.add(analogMainList[i])
                        }
                    }
                    // The literal string entry is always added last, whatever the face count. With
                    // a single face the strip is [A0, "null"], because both loops then add
                    // nothing.
                    analogSubList.add("null")
                } else {
                    analogSubList.add(analogMainList[selectedIndex])
                    // Free users get the first faces instead. With six faces and selectedIndex 2
                    // this gives [A2, A0, A1, "null"], stopping once three faces are listed.
                    for (i in analogMainList.indices) {
                        if (i != selectedIndex) {
                            if (analogSubList.size >= 3) {
                                break
                            }
                            analogSubList.add(analogMainList[i])
                        }
                    }
                    analogSubList.add("null")
                }
            }

        } else {
            // With the flag set, the result callback has already adjusted the strip, so it is kept
            // and only the selected face is made sure to be in it.
            if (!isFromResult){

                analogSubList.clear()
                if (sharedPrefClass.isPremiumEnable()) {
                    analogSubList.add(analogMainList[selectedIndex])
                    for (i in analogMainList.size - 1 downTo 1) {
                        if (i != selectedIndex) {
                            if (analogSubList.size >= 3) {
                                break
                            }
                            analogSubList.add(analogMainList[i])
                        }
                    }
                    analogSubList.add("null")
                } else {
                    analogSubList.add(analogMainList[selectedIndex])
                    for (i in analogMainList.indices) {
                        if (i != selectedIndex) {
                            if (analogSubList.size >= 3) {
                                break
                            }
                            analogSubList.add(analogMainList[i])
                        }
                    }
                    analogSubList.add("null")
                }

            }else{
                isFromResult = false
                if (settingsManager.booleanHashmap["analog"] == true){
                    if (!analogSubList.contains(analogMainList[selectedIndex])) {
                        analogSubList[0] = analogMainList[selectedIndex]
                    }
                }
            }
        }
        // Only the mode on screen pushes its strip. The other mode's strip is rebuilt without
        // being shown, ready for a later switch.
        if (settingsManager.booleanHashmap["analog"] == true) {

            backgroundSelectionAdapter!!.updateData(analogSubList, false)
            backgroundSelectionAdapter!!.updateIndex(analogMainList[selectedIndex])

        }


    }


    private fun loadDigitalData() {
        // Same selection rule as loadAnalogData: the current selectedIndex for the mode on screen,
        // the stored bgKey otherwise.
        val selectedIndex = if (settingsManager.booleanHashmap["analog"] == false) this.selectedIndex else settingsManager.integerHashmap["bgKey"]!!
        if (digitalSubList.size == 0 || digitalMainList.size == 0) {
            digitalMainList.clear()
            val list = assets.list("Digital watch")
            if (list != null) {
                for (i in list) {
                    digitalMainList.add("Digital watch/$i")
                    Log.d("loadData", " path::  Digital watch/$i")
                }

                digitalSubList.clear()
                if (sharedPrefClass.isPremiumEnable()) {
                    digitalSubList.add(digitalMainList[selectedIndex])
                    for (i in digitalMainList.size - 1 downTo 1) {
                        if (i != selectedIndex) {
                            if (digitalSubList.size >= 3) {
                                break
                            }
                            digitalSubList.add(digitalMainList[i])
                        }
                    }
                    digitalSubList.add("null")
                } else {
                    digitalSubList.add(digitalMainList[selectedIndex])
                    for (i in digitalMainList.indices) {
                        if (i != selectedIndex) {
                            if (digitalSubList.size >= 3) {
                                break
                            }
                            digitalSubList.add(digitalMainList[i])
                        }
                    }
                    digitalSubList.add("null")
                }
            }

        } else {
            if (!isFromResult){

                digitalSubList.clear()
                if (sharedPrefClass.isPremiumEnable()) {
                    digitalSubList.add(digitalMainList[selectedIndex])
                    for (i in digitalMainList.size - 1 downTo 1) {
                        if (i != selectedIndex) {
                            if (digitalSubList.size >= 3) {
                                break
                            }
                            digitalSubList.add(digitalMainList[i])
                        }
                    }
                    digitalSubList.add("null")
                } else {
                    digitalSubList.add(digitalMainList[selectedIndex])
                    for (i in digitalMainList.indices) {
                        if (i != selectedIndex) {
                            if (digitalSubList.size >= 3) {
                                break
                            }
                            digitalSubList.add(digitalMainList[i])
                        }
                    }
                    digitalSubList.add("null")
                }

            }else{
                isFromResult = false
                // Unlike the analog branch, this replacement runs whatever the current mode is.
                if (!digitalSubList.contains(digitalMainList[selectedIndex])) {
                    digitalSubList[0] = digitalMainList[selectedIndex]
                }
            }
        }
        if (settingsManager.booleanHashmap["analog"] == false) {

            // Passes true here where the analog call passes false.
            backgroundSelectionAdapter!!.updateData(digitalSubList, true)
            backgroundSelectionAdapter!!.updateIndex(digitalMainList[selectedIndex])


        }

    }


    override fun onResume() {
        super.onResume()

        val intentFilter = IntentFilter()
        intentFilter.addAction("UPDATE")
        // Registered on every resume and removed in onPause, so the registrations stay paired.
        registerReceiver(updateReceiver, intentFilter)


        // Both loaders run before the redraw, so both main lists are filled before
        // saveDefaultFromJson's delayed block indexes them.
        checkWatchConnection()
        checkPremium()

        loadAnalogData()
        loadDigitalData()
        saveDefaultFromJson(settingsManager)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(updateReceiver)
    }

    /**
     * Redraws the whole screen from testSettings 100 ms later. The Handler is created without a
     * looper, so it uses the calling thread's looper, here the main thread. The keys
     * isShortCutEnable, isComplicationEnable and analog, the mode's bg key, the four comp ids and
     * the four shortcut corners must all be stored, because the reads are asserted non-null.
     */
    open fun saveDefaultFromJson(testSettings: CarDashHashMapData) {
        Log.d("BaseActivity", " saveDefaultFromJson ::")
        Handler().postDelayed({

            val isShortcutEnable = testSettings.booleanHashmap["isShortCutEnable"]!!

            binding.preview.isShortCutVisible(isShortcutEnable);
            binding.enableShortcuts.isChecked = isShortcutEnable
            // Turning shortcuts off shows a cover view and disables the four corner selectors.
            // Turning them on does the reverse.
            if (isShortcutEnable) {
                binding.ivDisableView.visibility = View.GONE
                binding.spTLView.isEnabled = true
                binding.spTRView.isEnabled = true
                binding.spBLView.isEnabled = true
                binding.spBRView.isEnabled = true
            } else {
                binding.ivDisableView.visibility = View.VISIBLE
                binding.spTLView.isEnabled = false
                binding.spTRView.isEnabled = false
                binding.spBLView.isEnabled = false
                binding.spBRView.isEnabled = false
            }

            val isComplicationEnable = testSettings.booleanHashmap["isComplicationEnable"]!!

            binding.preview.isComplicationVisible(isComplicationEnable);
            binding.enableComplication.isChecked = isComplicationEnable
            // Same pattern for the three complication selectors.
            if (isComplicationEnable) {
                binding.ivCDisableView.visibility = View.GONE
                binding.spCTRView.isEnabled = true
                binding.spTLCView.isEnabled = true
                binding.spCBLView.isEnabled = true

            } else {
                binding.ivCDisableView.visibility = View.VISIBLE
                binding.spCTRView.isEnabled = false
                binding.spTLCView.isEnabled = false
                binding.spCBLView.isEnabled = false
            }

            Log.d("BaseActivity", "  analogKey::" + testSettings.integerHashmap["analogBgKey"])
            Log.d("BaseActivity", "  bgKey::" + testSettings.integerHashmap["bgKey"])


            Log.d("BaseActivity", " saveDefaultFromJson ::")
            Log.d(
                "BaseActivity",
                " analog ::" + testSettings.booleanHashmap["analog"]
            )
            // isAnalog and selectedIndex are refreshed here, so they follow the stored settings
            // after every redraw.
            isAnalog = testSettings.booleanHashmap["analog"] == true
            // analog must be stored, because the cast does not accept a missing value.
            if (testSettings.booleanHashmap["analog"]  as Boolean) {

                val bgKey =
                    testSettings.integerHashmap["analogBgKey"]!!
                selectedIndex = bgKey
                // Five asset paths inside the face folder. For example, "Analog watch/<folder>"
                // gives "Analog watch/<folder>/bg.webp" and likewise for hour, minute, second and
                // complication.
                val bg = analogMainList[bgKey] + "/bg.webp"
                val hour = analogMainList[bgKey] + "/hour.webp"
                val min = analogMainList[bgKey] + "/minute.webp"
                val sec = analogMainList[bgKey] + "/second.webp"
                val complication = analogMainList[bgKey] + "/complication.webp"
                Log.e("XYZ", "  typedArray length::" + typedArray.length())
                Log.e("XYZ", "  complicationIdList length::" + complicationIdList.size)
                Log.e("XYZ", "  complicationIdList length::" + testSettings.integerHashmap["comp_t_default"])
                Log.e("XYZ", "  complicationIdList length::" + testSettings.integerHashmap["comp_b_default"])
                Log.e("XYZ", "  complicationIdList length::" + testSettings.integerHashmap["comp_l_default"])
                Log.e("XYZ", "  complicationIdList length::" + testSettings.integerHashmap["comp_r_default"])
                // Each complication slot's icon is the complication_value entry at the id's
                // position in complicationIdList, with -1 returned when that entry has no
                // resource.
                binding.preview.setAnalogPreview(
                    bg,
                    hour,
                    min,
                    sec,
                    bgKey,
                    complication,
                    typedArray.getResourceId(
                        complicationIdList.indexOf(testSettings.integerHashmap["comp_t_default"]),
                        -1
                    ),
                    typedArray.getResourceId(
                        complicationIdList.indexOf(testSettings.integerHashmap["comp_b_default"]),
                        -1
                    ),
                    typedArray.getResourceId(
                        complicationIdList.indexOf(testSettings.integerHashmap["comp_l_default"]),
                        -1
                    ),
                    typedArray.getResourceId(
                        complicationIdList.indexOf(testSettings.integerHashmap["comp_r_default"]),
                        -1
                    ),
                    "" + analog_color.getString(settingsManager.integerHashmap["analogBgKey"]!!)
                )

                // Highlights the active mode tab and dims the other.
                binding.txtAnalog.setTextColor(Color.parseColor("#FFFFFF"))
                binding.ivAnalogSelection.visibility = View.VISIBLE
                binding.txtDigital.setTextColor(Color.parseColor("#9C9C9C"))
                binding.ivDigitalSelection.visibility = View.GONE


            } else {
                val bgKey = testSettings.integerHashmap["bgKey"]!!

                selectedIndex = bgKey

                binding.txtAnalog.setTextColor(Color.parseColor("#9C9C9C"))
                binding.ivAnalogSelection.visibility = View.GONE
                binding.txtDigital.setTextColor(Color.parseColor("#FFFFFF"))
                binding.ivDigitalSelection.visibility = View.VISIBLE
                val bg = digitalMainList[bgKey] + "/bg.webp"
                val complication = digitalMainList[bgKey] + "/complication.webp"
                val typeface = digitalMainList[bgKey] + "/font.ttf"
                binding.preview.setBg(
                    bg,
                    complication,

                    typedArray.getResourceId(
                        complicationIdList.indexOf(settingsManager.integerHashmap["comp_t_default"]),
                        -1
                    ),
                    typedArray.getResourceId(
                        complicationIdList.indexOf(settingsManager.integerHashmap["comp_b_default"]),
                        -1
                    ),
                    typedArray.getResourceId(
                        complicationIdList.indexOf(settingsManager.integerHashmap["comp_l_default"]),
                        -1
                    ),
                    typedArray.getResourceId(
                        complicationIdList.indexOf(settingsManager.integerHashmap["comp_r_default"]),
                        -1
                    ),
                    digital_color.getString(bgKey)
                )
                // digital_color is read as a string for setBg and as a color here. White is used
                // when the entry is undefined.
                binding.preview.setTextColor(digital_color.getColor(bgKey,Color.WHITE))
                binding.preview.setTypeFace(typeface)
                binding.preview.setTextData(digital_text_size.getString(bgKey)!!)
            }

            // Labels come from complicationList at the id's position, so each stored id must be in
            // complicationIdList.
            binding.spCTLCategories.text = complicationList[complicationIdList.indexOf(testSettings.integerHashmap["comp_l_default"])]
            binding.spTRCCategory.text = complicationList[complicationIdList.indexOf(testSettings.integerHashmap["comp_r_default"])]
            binding.spCBLCategories.text = complicationList[complicationIdList.indexOf(testSettings.integerHashmap["comp_b_default"])]
            binding.spCTopCategories.text = complicationList[complicationIdList.indexOf(testSettings.integerHashmap["comp_t_default"])]



            // The same corner value indexes shortcut_arrays for the label and getShortCutType for
            // the preview text.
            binding.spTLCategories.text = resources.getStringArray(R.array.shortcut_arrays)[testSettings.integerHashmap["topLeft"]!!]
            binding.preview.setTopLeft(getShortCutType(testSettings.integerHashmap["topLeft"]!!))


            binding.spTRCategory.text = resources.getStringArray(R.array.shortcut_arrays)[testSettings.integerHashmap["topRight"]!!]
            binding.preview.setTopRight(getShortCutType(testSettings.integerHashmap["topRight"]!!))


            binding.spBLCategories.text = resources.getStringArray(R.array.shortcut_arrays)[testSettings.integerHashmap["bottomLeft"]!!]
            binding.preview.setBottomLeft(getShortCutType(testSettings.integerHashmap["bottomLeft"]!!))


            binding.spBRCategories.text = resources.getStringArray(R.array.shortcut_arrays)[testSettings.integerHashmap["bottomRight"]!!]
            binding.preview.setBottomRight(getShortCutType(testSettings.integerHashmap["bottomRight"]!!))
        }, 100)
    }


    /**
     * Each call creates a new non-cancelable dialog and replaces processing_dialog. Its cancel
     * button only closes the dialog and sends nothing to the watch.
     */
    fun showProcessingDialog() {
        processing_dialog = Dialog(this)
        processing_dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        processing_dialog.setCancelable(false)
        val processingBinding = CheckActiveProcessingDialogViewBinding.inflate(layoutInflater)
        processing_dialog.setContentView(processingBinding.root)

        processingBinding.cancel.setOnClickListener {
            processing_dialog.dismiss()
        }
        processing_dialog.show()
    }


    /**
     * Each call replaces dialog with a new non-cancelable one. Unlike the processing dialog,
     * cancelling here also tells the watch to stop, through STOP_PROGRESS_PATH.
     */
    fun showDialog() {

        dialog = Dialog(this)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        val dialogBinding = WatchfaceSetProgressDialogViewBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        dialogBinding.cancel.setOnClickListener {
            CarDashBoardSender.startLoadingMessage(this@BaseActivity, STOP_PROGRESS_PATH)
            dialog.dismiss()
        }
        // Skips showing once the activity is destroyed, because a dialog cannot be attached to a
        // destroyed activity's window.
        if (!isDestroyed) {
            dialog.show()
        }

    }

    /**
     * Uses a local, cancelable dialog. The how-to button swaps the dialog body to the instructions
     * in place.
     */
    open fun showWatchNotConnect() {
        val dialog = Dialog(this)
        val watchNotActiveBinding = WatchfaceNotActiveBinding.inflate(layoutInflater)
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.setContentView(watchNotActiveBinding.root)

        watchNotActiveBinding.howToSet.setOnClickListener {
            watchNotActiveBinding.title.setText(R.string.how_to_set)
            watchNotActiveBinding.llHowToSet.visibility = View.VISIBLE
            watchNotActiveBinding.desc.visibility = View.GONE
            watchNotActiveBinding.howToSet.visibility = View.GONE
        }

        watchNotActiveBinding.btnOk.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * Writes the three maps of settingsManager as one JSON object to test.json in the app's files
     * directory, replacing the file each time. The keys are stringHashMap, booleanHashMap and
     * integerHashMap. An IOException is only logged, so callers cannot tell that the write failed.
     */
    open fun saveLatestData() {
        val gson = Gson()
        val settingsMap: MutableMap<String, Any> = HashMap()
        settingsMap["stringHashMap"] = settingsManager.stringHashmap
        settingsMap["booleanHashMap"] = settingsManager.booleanHashmap
        settingsMap["integerHashMap"] = settingsManager.integerHashmap
        try {
            val writer = FileWriter("$filesDir/test.json")
            gson.toJson(settingsMap, writer)
            writer.close()
        } catch (e: IOException) {
            Log.d("AnalogWatchSetting", "  exception::" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Builds one urgent data item at /carDashBoard that holds the face's settings and every file
     * of the face folder except preview.webp, then hands the item to the Wearable data client.
     */
    private fun passData(
        name: String,

        ) {


        val request = PutDataMapRequest.create("/carDashBoard")
        request.setUrgent()
        val list = assets.list(name)
        log(this, "app", "path  :: $path")

        val hashMapData = settingsManager

        // Settings are added only when all three maps hold entries. Otherwise the item carries
        // just the files and the timestamp.
        if (hashMapData.booleanHashmap.isNotEmpty() &&hashMapData.integerHashmap.isNotEmpty() && hashMapData.stringHashmap.isNotEmpty()){
            val isAnalog = hashMapData.booleanHashmap["analog"] as Boolean
            request.dataMap.putBoolean("isAnalog", isAnalog)
            if (isAnalog){
                request.dataMap.putString("share_color","" + analog_color.getString(hashMapData.integerHashmap["analogBgKey"]!!))
                // assets_size is the folder's file count minus one, which equals the number of
                // indexed files when the folder holds one preview.webp. For example, bg.webp,
                // hour.webp and preview.webp give 2.
                request.dataMap.putInt("assets_size",list!!.size-1)
                log(this, "app", "size  :: ${list.size-1}")
            }else{
                request.dataMap.putString("share_color","" + digital_color.getString(hashMapData.integerHashmap["bgKey"]!!))
                request.dataMap.putString("alltextsize","" +  digital_text_size.getString(hashMapData.integerHashmap["bgKey"]!!))
                request.dataMap.putInt("assets_size",list!!.size-1)
                log(this, "app", "size  :: ${list.size-1}")
            }

            // Both message builders also copy the current selector fields into settingsManager
            // before returning the string.
            request.dataMap.putString("complication",getComplicationMsgString())
            request.dataMap.putString("shortcut",getShortcutMsgString())
        }


        // i counts only the files that are sent, so the keys stay dense. For example, bg.webp,
        // preview.webp, hour.webp gives "0" for bg.webp and "1" for hour.webp, and each file is
        // also attached as an Asset under its own name.
        var i = 0
        for (s in list!!) {
            if (s == "preview.webp") {
                continue
            }
            log(this, "app", "i  :: $i")
            log(this, "app", "name  :: $name")
            log(this, "app", "list[i]  :: $s")
            log(this, "app", "full path  :: $name/$s")
            log(this, "app", "  assets key  :: $s")
            request.dataMap.putString("" + i, s)
            request.dataMap.putAsset(
                s,
                Asset.createFromBytes(Utils.convertAssetPathToByteArray(this, "$name/$s"))
            )


            i++
        }

        // A fresh timestamp makes each item differ from the last one. The data layer reports an
        // item to the watch only when its content changes.
        request.dataMap.putLong("currentTime", System.currentTimeMillis())
        val task = Wearable.getDataClient(this).putDataItem(request.asPutDataRequest())
        // Only success gets a listener.
        task.addOnSuccessListener(PassDataLogger)

    }

    /**
     * Uses the same gates as checkConnection, but ends in sendWatchFaceData, which may send only
     * the shortcut or complication message instead of the whole face. Nothing happens while
     * isWatchConnect is false.
     */
    open fun checkShortCutComplicationConnection(isFromComplication:Boolean){
        if (isBluetoothConnected()) {
            binding.llBltConnect.visibility = View.GONE
            installationHelper!!.verifyInstallation()
            if (isWatchConnect) {
                if (isAppInstalled) {

                    if (sharedPrefClass.isPremiumEnable()) {
                        sendWatchFaceData(isFromComplication)
                    } else {
                        sendWatchFaceData(isFromComplication)
                    }
                } else {
                    showInstallAppDialog()
                }
            }
        } else {
            Toast.makeText(this, "Turn on bluetooth", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reports only whether Bluetooth is switched on, not whether a watch is reachable.
     */
    open fun isBluetoothConnected(): Boolean {
        return BluetoothAdapter.getDefaultAdapter().isEnabled
    }

    /**
     * The callback runs on retrieveDeviceNode's worker thread, so both outcomes move to the main
     * thread before touching the UI.
     */
    open fun checkIfWearableConnected() {
        Log.d("BaseActivity", " checkIfWearableConnected:")
        retrieveDeviceNode(object : Callback {
            override fun success(nodeId: String) {
                Log.d("BaseActivity", " Success:")

                CoroutineScope(Dispatchers.Main).launch {
                    verifyWearableInstallation()
                }
            }

            override fun failed(message: String) {
                Log.d("BaseActivity", " fail:")
                isWatchConnect = false
                CoroutineScope(Dispatchers.Main).launch {
                    showWearableInstallPrompt()
                }

            }
        })
    }


    /**
     * With Bluetooth on, the connect banner is shown until the listener's isWearConnected(true)
     * hides it.
     */
    open fun checkWatchConnection() {
        if (isBluetoothConnected()) {
            binding.llBltConnect.visibility = View.GONE
            binding.llConnectToWear.visibility = View.VISIBLE
            checkIfWearableConnected()
        } else {
            binding.llBltConnect.visibility = View.VISIBLE
        }
    }


    /**
     * Answers from retrieveDeviceNode: success with the first node's id, or failure with a
     * message.
     */
    interface Callback {
        fun success(nodeId: String)
        fun failed(message: String)
    }

    /**
     * Builds the client lazily and returns the cached one on later calls. The context from the
     * first call is the one kept.
     */
    fun getGoogleApiClient(context: Context): GoogleApiClient {
        if (client == null) {
            client = GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .build()
        }
        return client as GoogleApiClient
    }

    /**
     * Connects for at most CONNECTION_TIME_OUT_MS on a new thread, reports only the first
     * connected node, and disconnects the cached client after each check. The callback always runs
     * on that thread. Checks take the cached client one at a time, so none disconnects it under
     * another.
     */
    fun retrieveDeviceNode(callback: Callback) {
        val client = getGoogleApiClient(this)
        Thread {
            synchronized(client) {
                client.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS)

                val result = Wearable.NodeApi.getConnectedNodes(client).await()
                val nodes = result.nodes
                if (nodes.size > 0) {
                    val nodeId = nodes[0].id
                    callback.success(nodeId)
                } else {
                    callback.failed("no wearables found")
                }

                client.disconnect()
            }
        }.start()
    }

    /**
     * Opens the premium screen. checkPremium on the next resume updates the premium markers.
     */
    open fun showPremiumScreen() {

        val intent = Intent(this@BaseActivity, PremiumActivity::class.java)
        startActivity(intent)

    }

    /**
     * Free users see the buy button and the markers on the shortcut and complication sections.
     * Premium users see none of them.
     */
    open fun checkPremium() {
        if (sharedPrefClass.isPremiumEnable()) {
            binding.buyPremium.visibility = View.GONE
            binding.ivShoBtnPre.visibility = View.GONE
            binding.ivComplicationPre.visibility = View.GONE
        }else{
            binding.ivShoBtnPre.visibility=View.VISIBLE
            binding.buyPremium.visibility = View.VISIBLE
            binding.ivComplicationPre.visibility = View.VISIBLE
        }
    }

    /**
     * The local binding shadows the activity's binding field inside this method. Install closes
     * the dialog before asking installationHelper to open the store on watches without the app.
     */
    open fun showInstallAppDialog() {
        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        val binding = InstallAppOnWatchBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        binding.btnInstall.setOnClickListener {
            dialog.dismiss()
            installationHelper!!.openPlayStoreOnWearDevicesWithoutApp()
        }
        dialog.show()
    }


    /**
     * Saves first, then sends only the shortcut string over UPDATE_SHORTCUT_PATH. The toast
     * appears as soon as the send call returns, without waiting for the watch.
     */
    open fun updateWatchData() {
        Log.d("BaseActivity", " updateWatchData::")
        val msg = getShortcutMsgString()
        saveLatestData()
        CarDashBoardSender.sendShortCutDataAsMessage(
            this@BaseActivity,
            msg,
            UPDATE_SHORTCUT_PATH
        )
        Toast.makeText(this@BaseActivity, " Successfully Applied", Toast.LENGTH_SHORT).show()
    }

    /**
     * The format is the enabled flag, then the corners in top-left, top-right, bottom-left,
     * bottom-right order, joined by underscores. For example, true with 0, 3, 5, 9 gives
     * "true_0_3_5_9".
     */
    fun getShortcutMsgString(): String {
        settingsManager.booleanHashmap["isShortCutEnable"] = binding.enableShortcuts.isChecked
        settingsManager.integerHashmap["topLeft"] = topLeft
        settingsManager.integerHashmap["topRight"] = topRight
        settingsManager.integerHashmap["bottomLeft"] = bottomLeft
        settingsManager.integerHashmap["bottomRight"] = bottomRight

        return binding.enableShortcuts.isChecked.toString() + "_" + topLeft + "_" + topRight + "_" + bottomLeft + "_" + bottomRight
    }


    /**
     * The order is top, left, right, bottom, and unlike the shortcut string it ends with an
     * underscore. For example, false with 2, 13, 16, 9 gives "false_2_13_16_9_".
     */
    fun getComplicationMsgString(): String {
        settingsManager.booleanHashmap["isComplicationEnable"] =
            binding.enableComplication.isChecked
        settingsManager.integerHashmap["comp_t_default"] = comp_top
        settingsManager.integerHashmap["comp_l_default"] = comp_left
        settingsManager.integerHashmap["comp_r_default"] = comp_right
        settingsManager.integerHashmap["comp_b_default"] = comp_bottom

        return binding.enableComplication.isChecked.toString() +
                "_" + comp_top + "_" + comp_left +
                "_" + comp_right + "_" + comp_bottom + "_"
    }

    /**
     * Sends only the complication string over UPDATE_COMPLICATIONS_PATH after saving, then clears
     * isChanged.
     */
    open fun updateComplicationWatchData() {
        val msg = getComplicationMsgString()
        saveLatestData()
        CarDashBoardSender.sendShortCutDataAsMessage(
            this@BaseActivity,
            msg,
            CarConstants.UPDATE_COMPLICATIONS_PATH
        )
        Toast.makeText(this@BaseActivity, " Successfully Applied", Toast.LENGTH_SHORT).show()
        isChanged = false
    }

    /**
     * A face or mode that differs from the last applied one needs the full handshake through
     * applyDialog. Otherwise only pending edits are sent. Example in digital mode: lastBgKey 3 and
     * bgKey 5 opens applyDialog. With both keys at 3, lastUpdated equal to analog, isChanged true
     * and isComplication false, only the shortcut string goes out. A missing last key compares
     * unequal to a stored key, which leads to applyDialog.
     */
    open fun sendWatchFaceData(isComplication:Boolean){

        if (settingsManager.booleanHashmap["analog"] == true){

            if (settingsManager.integerHashmap["lastAnalogBgKey"] != settingsManager.integerHashmap["analogBgKey"]){
                applyDialog()
            }else{
                if (settingsManager.booleanHashmap["analog"] == settingsManager.booleanHashmap["lastUpdated"]){
                    if (isChanged) {
                        if (isComplication){
                            updateComplicationWatchData()
                        }else{
                            updateWatchData()
                        }
                    } else {
                        Toast.makeText(this, "Already Applied", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    applyDialog()
                }
            }

        }else{
            if (settingsManager.integerHashmap["lastBgKey"] != settingsManager.integerHashmap["bgKey"]){
                applyDialog()
            }else{
                if (settingsManager.booleanHashmap["analog"] == settingsManager.booleanHashmap["lastUpdated"]){
                    if (isChanged) {
                        if (isComplication){
                            updateComplicationWatchData()
                        }else{
                            updateWatchData()
                        }
                    } else {
                        Toast.makeText(this, "Already Applied", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    applyDialog()
                }
            }

        }

    }

    /**
     * Apply takes the same route as checkConnection: it clears isChanged, shows the processing
     * dialog and asks the watch whether the face is active. Cancel only closes the dialog.
     */
    open fun applyDialog() {
        applyDialog = Dialog(this)
        applyDialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        applyDialog!!.setCancelable(false)
        val binding = ApplyBothDialogBinding.inflate(layoutInflater)
        applyDialog!!.setContentView(binding.root)

        binding.btnApply.setOnClickListener {
            applyDialog!!.dismiss()
            isChanged = false
            showProcessingDialog()
            CarDashBoardSender.startLoadingMessage(this, WATCHFACE_CHECK_ACTIVE)
        }
        binding.btnCancel.setOnClickListener {
            applyDialog!!.dismiss()
        }
        applyDialog!!.show()

    }

    /**
     * Gates on Bluetooth, isWatchConnect and isAppInstalled before starting the handshake. A
     * Bluetooth check that fails shows only a toast.
     */
    open fun checkConnection() {
        if (isBluetoothConnected()) {
            binding.llBltConnect.visibility = View.GONE
            installationHelper!!.verifyInstallation()
            if (isWatchConnect) {
                if (isAppInstalled) {

                        // The watch's answer arrives later through updateReceiver, which moves on
                        // to passData or to the not-active dialog.
                        showProcessingDialog()
                        CarDashBoardSender.startLoadingMessage(
                            this@BaseActivity,
                            WATCHFACE_CHECK_ACTIVE
                        )

                } else {
                    showInstallAppDialog()
                }
            }
        } else {
            Toast.makeText(this, "Turn on bluetooth", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Tapping a face previews it and stores its key, but sends nothing. The seeAllFaces callback
     * opens SeerMoreActivity with the mode flag and expects the chosen index back through
     * mStartForResult.
     */
    fun setUpBackgroundAdapter() {
        binding.rvBg.layoutManager = LinearLayoutManager(this).also {
            it.orientation = LinearLayoutManager.HORIZONTAL
        }

        backgroundSelectionAdapter = WatchBGAdapter(this,1,false)
        backgroundSelectionAdapter!!.OnItemClickListener(object: WatchBGAdapter.OnBgClick{
            override fun setItem(pos: Int, dirItem: String) {
                updateCurrentWatchPreview(pos)

            }

            override fun seeAllFaces() {
                    val intent = Intent(this@BaseActivity, SeerMoreActivity::class.java)
                    intent.putExtra("isAnalog", settingsManager.booleanHashmap["analog"] as Serializable?)
                    mStartForResult.launch(intent)
                    // The interstitial call comes after launching the list screen.
                    AdsHelper.showInterstitialIfLoadedWithoutCallback(this@BaseActivity)
                }
        })

        binding.rvBg.adapter = backgroundSelectionAdapter

    }

    /**
     * Stores pos as the current mode's key and as selectedIndex, then redraws the preview. pos
     * must be a valid index into that mode's main list and its resource arrays.
     */
    fun updateCurrentWatchPreview(pos: Int) {

        if (settingsManager.booleanHashmap["analog"] == true) {

            settingsManager.integerHashmap["analogBgKey"] = pos

            selectedIndex = pos

            val bg = analogMainList[pos] + "/bg.webp"
            val hour = analogMainList[pos] + "/hour.webp"
            val min = analogMainList[pos] + "/minute.webp"
            val sec = analogMainList[pos] + "/second.webp"
            val complication = analogMainList[pos] + "/complication.webp"

            binding.preview.setAnalogPreview(
                bg,
                hour,
                min,
                sec,
                pos,
                complication,
                typedArray.getResourceId(
                    complicationIdList.indexOf(settingsManager.integerHashmap["comp_t_default"]),
                    -1
                ),
                typedArray.getResourceId(
                    complicationIdList.indexOf(settingsManager.integerHashmap["comp_b_default"]),
                    -1
                ),
                typedArray.getResourceId(
                    complicationIdList.indexOf(settingsManager.integerHashmap["comp_l_default"]),
                    -1
                ),
                typedArray.getResourceId(
                    complicationIdList.indexOf(settingsManager.integerHashmap["comp_r_default"]),
                    -1
                ),
                "" + analog_color.getString(settingsManager.integerHashmap["analogBgKey"]!!)
            )

        } else {
            // The digital preview also takes a font, text color and text size, all chosen by the
            // same pos.
            settingsManager.integerHashmap["bgKey"] = pos
            selectedIndex = pos

            val bg = digitalMainList[pos] + "/bg.webp"
            val complication = digitalMainList[pos] + "/complication.webp"
            val typeface = digitalMainList[pos] + "/font.ttf"
            binding.preview.setBg(
                bg,
                complication,

                typedArray.getResourceId(
                    complicationIdList.indexOf(settingsManager.integerHashmap["comp_t_default"]),
                    -1
                ),
                typedArray.getResourceId(
                    complicationIdList.indexOf(settingsManager.integerHashmap["comp_b_default"]),
                    -1
                ),
                typedArray.getResourceId(
                    complicationIdList.indexOf(settingsManager.integerHashmap["comp_l_default"]),
                    -1
                ),
                typedArray.getResourceId(
                    complicationIdList.indexOf(settingsManager.integerHashmap["comp_r_default"]),
                    -1
                ),
                digital_color.getString(pos)
            )
            binding.preview.setTextColor(digital_color.getColor(pos,Color.WHITE))
            binding.preview.setTypeFace(typeface)
            binding.preview.setTextData(digital_text_size.getString(pos)!!)

        }
    }

    /**
     * Preview labels for shortcut indexes 0 to 9, padded on the left with spaces. Any other value
     * gives an empty label.
     */
    fun getShortCutType(type: Int): String {
        return when (type) {
            0 -> "     ALARM"
            1 -> "   CALENDAR"
            2 -> " FIND.PHONE"
            3 -> "     FLASH"
            4 -> "     G.MAPS"
            5 -> "     G.PLAY"
            6 -> "   SETTINGS"
            7 -> "  STOPWATCH"
            8 -> "     TIMER"
            9 -> " TRANSLATE"
            else -> ""
        }
    }
}
