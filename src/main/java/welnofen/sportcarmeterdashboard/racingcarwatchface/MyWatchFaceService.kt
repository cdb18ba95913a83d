/*
 * Draws a Wear OS watch face that shows either rotating analog hands or digital time, date and
 * battery text, with up to four complications and corner shortcuts drawn on top. The service opens
 * its SharedPreferences in onCreate, which Android runs before onCreateEngine. The Engine reads
 * image paths, font path, colour, text sizes and toggles from those preferences in its own
 * onCreate, and again whenever a local broadcast reports a change. A one-second Handler loop calls
 * invalidate while the face is visible and interactive. onDraw then paints either a looping
 * progress GIF or the face, using bitmaps, paints and flags that the service and its Engine share.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationHelperActivity
import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderInfoRetriever
import android.support.wearable.complications.rendering.ComplicationDrawable
import android.support.wearable.watchface.CanvasWatchFaceService
import android.support.wearable.watchface.WatchFaceService
import android.support.wearable.watchface.WatchFaceStyle
import android.text.TextPaint
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.SurfaceHolder
import android.view.WindowInsets
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import welnofen.sportcarmeterdashboard.racingcarwatchface.shortcuts.CarDashBoardShortCut
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Service that hands out Engine instances; it also owns the preference file and the drawing state
 * that Engine reads and writes through the inner-class reference.
 */
class MyWatchFaceService : CanvasWatchFaceService() {
    //region vShortCutCompicationFields
    var isShortCutVisible: Boolean = false
    /**
     * Gates both the drawing and the tap handling of complications; reloaded from the
     * isComplicationEnable preference.
     */
    var isComplicationVisible: Boolean = false
    private val COMPLICATION_VALUES: IntArray = intArrayOf(1, 9, 7, 4, 12, 5)
    /**
     * Assigned in Engine.onCreate (from a file path or the bundled bg resource) and reassigned by
     * MessageReceiver; it is lateinit, so onSurfaceChanged and drawBackground need one of those to
     * have run. Each non-loading interactive draw replaces it with a copy scaled to the canvas.
     */
    lateinit var mBackgroundBitmap: Bitmap
    /**
     * Ambient-mode hands that drawWatchFace uses instead of hour and minute; ambient mode draws no
     * second hand.
     */
    var a_hour: Drawable?=null
    var a_minute: Drawable? = null
    /**
     * Background that drawComplications and drawTopComplication set on each complication drawable
     * right before drawing it, so a change here shows on the next frame.
     */
    var complicationBg:Drawable?=null
    /**
     * Decoded once in Engine.onCreate and, in analog ambient mode, rescaled to the canvas on every
     * draw.
     */
    private var mAmbientBackgroundBitmap: Bitmap?=null
    /**
     * Keyed by complication id (0 to 3) and filled in initializeComplications; the drawing, tap
     * and data-update code all look up every id in COMPLICATION_IDS here and expect an entry.
     */
    private lateinit var mComplicationDrawableSparseArray: SparseArray<ComplicationDrawable>
    private var mProviderInfoRetriever: ProviderInfoRetriever? = null
    private var mWatchFaceComponentName: ComponentName? = null
    /**
     * Latest ComplicationData per id, stored by onComplicationDataUpdate. An id has no entry until
     * the system first delivers data for it, and getTappedComplicationId and onComplicationTap
     * treat such an id as not tappable.
     */
    private lateinit var mActiveComplicationDataSparseArray: SparseArray<ComplicationData>
    lateinit var appShortCut: CarDashBoardShortCut
    private lateinit var sharedPreferences: SharedPreferences
    private var editor: SharedPreferences.Editor? = null
    /**
     * Percentage text shown under the battery icon in digital interactive mode. Only the receiver
     * set up in onCreateEngine writes it, so it holds its initial value until the first battery
     * broadcast arrives.
     */
    private var batteryLevel:String="100%"
    //endregion

    //region vWatchFaceElements/Variables
    var hour: Drawable? =null
    /**
     * Interactive hand images, each drawn across the whole canvas and rotated about its centre, so
     * each image has to show its hand pointing to twelve with the pivot at the image centre.
     */
    var minute: Drawable? = null
    var second: Drawable? = null

    /**
     * Chooses between drawing hands (true) and drawing digital text (false); it also decides which
     * preference entries are read and which complications are drawn.
     */
    var isAnalog:Boolean = true

    // Paint of Digital Time
    var timePaint: TextPaint = TextPaint()
    /**
     * The text sizes of these three paints are recomputed on every digital draw from the stored
     * size values; their colour and typeface come from preferences.
     */
    var datePaint: TextPaint = TextPaint()
    var batteryPaint: TextPaint = TextPaint()

    // Paint of Watch ShortCut
    var shortcutPaint: TextPaint = TextPaint()

    // ambientPaint
    var aTextPaint: TextPaint = TextPaint()
    //endregion

    /**
     * Update rate in milliseconds for interactive mode. We update once a second to advance the
     * second hand.
     */
    private val INTERACTIVE_UPDATE_RATE_MS = TimeUnit.SECONDS.toMillis(1)

    /**
     * Called by the framework to create the rendering engine. Each engine gets its own battery
     * receiver, so its onDestroy can unregister exactly the receiver registered here.
     */
    override fun onCreateEngine(): Engine {
        // Keeps the battery level shown on the digital face up to date, until the engine it is
        // handed to is destroyed
        val batteryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // level and scale are the BatteryManager extras, and multiplying before dividing
                // keeps precision: level 45 with scale 100 gives 4500/100 = 45.0, shown as 45%. A
                // scale other than 100 is normalised the same way, so 9 of 10 gives 90%.
                val level = (intent.getIntExtra("level", -1) * 100).toFloat() / intent.getIntExtra("scale", -1)
                batteryLevel = "${level.toInt()}%"
            }
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so onReceive normally runs soon after
        // registration with the current level.
        applicationContext.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        return Engine().also { it.batteryReceiver = batteryReceiver }
    }

    /**
     * Does all drawing and event handling for one watch-face surface. onCreate loads configuration
     * and assets, onSurfaceChanged and onApplyWindowInsets lay out complications and shortcut
     * touch areas, the handler loop and onTimeTick trigger invalidate, and onDraw renders from the
     * state those steps leave behind.
     */
    inner class Engine : CanvasWatchFaceService.Engine() {
        /**
         * Set to the current time at the start of every onDraw; its time zone is refreshed when a
         * time-zone broadcast arrives or the face becomes visible.
         */
        lateinit var mCalendar: Calendar
        /**
         * Guards registerReceiver and unregisterReceiver, so the time-zone receiver is never
         * registered or unregistered twice.
         */
        private var mRegisteredTimeZoneReceiver = false
        private var mMuteMode = false
        /**
         * Rotation pivot for the hands, half the surface size, set in onSurfaceChanged.
         */
        private var mCenterX = 0f
        private var mCenterY = 0f

        private var mLowBitAmbient = false
        private var mBurnInProtection = false
        /**
         * Mirrors the framework's ambient state; onDraw, drawBackground, drawWatchFace and the
         * timer all check it.
         */
        private var mAmbient = false
        //region vAddedInEngine
        var mAnimationReceiver: MessageReceiver = MessageReceiver()
        var progressReceiver: ProgressReceiver = ProgressReceiver()
        private lateinit var holder: SurfaceHolder
        /**
         * Progress GIF decoded from assets and drawn by onDraw while isInProgress is true.
         */
        private var movie: Movie? = null
        private var mRegisteredAnimationReceiver = false
        /**
         * Last insets received, kept so onSurfaceChanged can redo the layout once the real sizes
         * are known.
         */
        private var windowInsets: WindowInsets? = null
        /**
         * Surface width divided by 600, passed to the shortcut layout; a 454-pixel surface gives
         * 0.7567.
         */
        var scale: Float = 0f
        private var width: Int = 0
        var height: Int = 0
        /**
         * True from a LOADING=true broadcast until the next DATA_CHANGE broadcast without it;
         * while true, onDraw shows only the looping GIF.
         */
        var isInProgress = false
        /**
         * Uptime of the first animated frame; 0 means no GIF frame has been drawn yet, and the
         * value is set only once.
         */
        private var movieStart: Long = 0
        lateinit var batteryReceiver: BroadcastReceiver
        //endregion

        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)

            // Tap events must be accepted, or the framework will not deliver TAP_TYPE_TAP to
            // onTapCommand.
            setWatchFaceStyle(WatchFaceStyle.Builder(this@MyWatchFaceService).setAcceptsTapEvents(true).build())
            // Registered here and again in onVisibilityChanged; the flag inside makes the second
            // call do nothing.
            registerAnimationReceiver(); //register receiver

            mCalendar = Calendar.getInstance()

            // Grouping all other object initialization here.
            this.holder = holder

            // Created before any insets arrive, because onApplyWindowInsets calls
            // setTouchAreaPositions on it.
            appShortCut = CarDashBoardShortCut(this@MyWatchFaceService)


            //region vInitialization
            complicationBg = resources.getDrawable(R.drawable.a_comp1)


            // Initializes Watch Face.
            shortcutPaint.color = Color.parseColor("#ffffff")
            // 7 dp converted to pixels and truncated to a whole number; at a density of 2.0 the
            // shortcut text is 14 px.
            shortcutPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, resources.displayMetrics).toInt().toFloat()
            shortcutPaint.typeface =
                ResourcesCompat.getFont(this@MyWatchFaceService, R.font.shortcut)

            aTextPaint.color = Color.parseColor("#005aff")
            // Fixed 60 dp size for the ambient digital time; unlike the interactive paints, it is
            // not rescaled on each draw.
            aTextPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics).toInt().toFloat()
            aTextPaint.typeface =
                ResourcesCompat.getFont(this@MyWatchFaceService, R.font.digital_ambient)
            // If the asset cannot be opened, the IOException is only logged and gifStream stays null.
            var gifStream: InputStream? =null
            try {
                gifStream = this@MyWatchFaceService.assets.open("progress.gif");
            } catch (e: IOException) {
                e.printStackTrace();
            }


            // The stream has to stay open until decodeStream has read it, so it is closed only
            // afterwards.
            movie = Movie.decodeStream(gifStream);
            gifStream?.close()

            // sharedPreferences is lateinit and assigned in the service's onCreate, which Android
            // runs before any engine is created.
            path = sharedPreferences.getString("share_path" , null)
            fontPath = sharedPreferences.getString("share_fontPath" , null)
            color = sharedPreferences.getString("share_color" , null)

            a_minute = AppCompatResources.getDrawable(this@MyWatchFaceService , R.drawable.ambient_minute)
            a_hour = AppCompatResources.getDrawable(this@MyWatchFaceService , R.drawable.ah1)
            mAmbientBackgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.a_bg);

            if (sharedPreferences != null) {
                // size is the number of numbered path entries, stored under the keys 0 to size-1.
                val size = sharedPreferences.getInt("size" , 0)
                isAnalog = sharedPreferences.getBoolean("isAnalog" , true)
                isShortCutVisible = sharedPreferences.getBoolean("isShortCutEnable" , false)
                isComplicationVisible = sharedPreferences.getBoolean("isComplicationEnable" , false)

                if (isAnalog) {
                    for (i in 0 until size) {

                        log(this@MyWatchFaceService , "wear" , "i  :: " + i)
                        val value = sharedPreferences.getString(i.toString(), null)
                        log(this@MyWatchFaceService , "wear" , "value  :: " +value)

                        // Each stored path is sorted by substring, tested in the order bg, hour,
                        // minute, second, complication, font, and the first match wins; a path
                        // containing both bg and hour becomes the background. A path that matches
                        // none is ignored, and a later entry of the same kind overwrites an
                        // earlier one.
                        if (value!!.contains("bg")) path = value else if (value.contains("hour")) hourPath = value else if (value.contains("minute")) minutePath = value else if (value.contains("second")) secondPath = value else if (value.contains("complication")) complicationPath = value else if (value.contains("font")) fontPath = value
                    }
                } else {
                    for (i in 0 until size) {

                        log(this@MyWatchFaceService , "wear" , "i  :: " + i)
                        val value = sharedPreferences.getString(i.toString(), null)
                        log(this@MyWatchFaceService , "wear" , "value  :: " +value)

                        // Digital mode uses only a background and a font, so entries of other
                        // kinds are skipped.
                        if (value!!.contains("bg")) {
                            path = value
                        }
                        else if (value.contains("font")) {
                            fontPath = value
                        }
                    }
                }

                log(this@MyWatchFaceService , "wear" , "size  :: " + size)

                // Fallback colour used when none is stored. Color.parseColor accepts #RRGGBB or
                // #AARRGGBB strings.
                color = sharedPreferences.getString("share_color" , "#0cd5ff")
                // Sizes are stored as battery_time_date; the default 60_240_70 gives battery 60,
                // time 240 and date 70.
                textSizeData = sharedPreferences.getString("alltextsize" , "60_240_70")


                log(this@MyWatchFaceService , "wear" , "list is not empty  :: " + textSizeData)

                // dropLastWhile removes trailing empty parts, so a trailing underscore adds no
                // empty element; three elements are read below.
                val list = textSizeData!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (list.isNotEmpty()) {

                    log(this@MyWatchFaceService , "wear" , "list is not empty  : " + list.size )

                    batteryTextSize = list[0].toInt()
                    timeTextSize = list[1].toInt()
                    dateTextSize = list[2].toInt()

                    log(this@MyWatchFaceService , "wear" , "list is not empty  " + list[0].toInt() )

                    log(this@MyWatchFaceService , "wear" , "list is not empty  " + list[1] )

                    log(this@MyWatchFaceService , "wear" , "list is not empty  " + list[2] )
                }

                // All three digital paints share one colour; a string parseColor cannot read makes
                // it throw.
                timePaint.color = Color.parseColor(color)
                datePaint.color = Color.parseColor(color)
                batteryPaint.color = Color.parseColor(color)

                // A stored background path marks a custom theme, and all images then come from
                // files. Without one, the bundled analog images are used and the digital paints
                // keep their default typeface.
                if (path != null) {
                    mBackgroundBitmap = BitmapFactory.decodeFile(path)
                    if (isAnalog) {
                        // The hand and complication-background paths come from the numbered
                        // entries above; each file is decoded at full size and stretched to the
                        // canvas when drawn.
                        hour = BitmapDrawable(BitmapFactory.decodeFile(hourPath))
                        minute = BitmapDrawable(BitmapFactory.decodeFile(minutePath))
                        second = BitmapDrawable(BitmapFactory.decodeFile(secondPath))
                        complicationBg = BitmapDrawable(BitmapFactory.decodeFile(complicationPath))
                    } else {
                        // One font file is used for the time, date and battery text alike.
                        timePaint.typeface = Typeface.createFromFile(fontPath)
                        datePaint.typeface = Typeface.createFromFile(fontPath)
                        batteryPaint.typeface = Typeface.createFromFile(fontPath)
                        complicationBg= resources.getDrawable(R.drawable.digital_comp)
                    }
                } else {

                    mBackgroundBitmap =  BitmapFactory.decodeResource(resources, R.drawable.bg)
                    hour = resources.getDrawable(R.drawable.ah1)
                    minute = resources.getDrawable(R.drawable.am1)
                    second = resources.getDrawable(R.drawable.as1)
                    complicationBg = resources.getDrawable(R.drawable.a_comp1)
                }
            }

            if (appShortCut!=null) {
                // Corner shortcut choices fall back to 0, 1, 2 and 3 for top-left, top-right,
                // bottom-left and bottom-right when nothing is stored.
                appShortCut.setTopLeftShortcut(sharedPreferences.getInt("topLeft", 0))
                appShortCut.setTopRightShortcut(sharedPreferences.getInt("topRight", 1))
                appShortCut.setBottomLeftShortcut(sharedPreferences.getInt("bottomLeft", 2))
                appShortCut.setBottomRightShortcut(sharedPreferences.getInt("bottomRight", 3))
            }
            //endregion

            //Initializing Watchface Elements
            initializeDigitalWatchFace()
            initializeComplications()
        }
        //region vDigitalWatchFaceAreaVariable
        private var currentTime = "12:00"
        /**
         * Placeholders that setTimeAndDate replaces as soon as initializeDigitalWatchFace runs.
         */
        private var currentDate = "22 Mar 2023"
        private var batLevel= "100%"
        /**
         * Digital text sizes in 1024ths of the canvas width. onDraw converts them to pixels each
         * frame: 240 on a 454-pixel canvas gives 454*240/1024 = 106 px after integer division.
         */
        var timeTextSize: Int = 240
        var dateTextSize: Int = 70
        var batteryTextSize: Int = 60
        //endregion
        //region vDigitalWatchFaceArea
        private fun initializeDigitalWatchFace() {

            setTimeAndDate()
        }
        /**
         * Formats the current wall-clock time as 12-hour hh:mm and the date as dd MMM yyyy, and
         * reads the battery charge from BatteryManager. Runs once at startup and on every
         * onTimeTick.
         */
        private fun setTimeAndDate() {
            val milliseconds: Long = System.currentTimeMillis()
            val date = Date(milliseconds)
            val sdf = SimpleDateFormat("hh:mm")
            currentTime = sdf.format(date)
            val sdfDate = SimpleDateFormat("dd MMM yyyy")
            currentDate = sdfDate.format(date)
            // Battery Level
            val batteryManager =
                this@MyWatchFaceService.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // BATTERY_PROPERTY_CAPACITY is the remaining charge as a whole percentage.
            val battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            batLevel = battery.toString()
        }

        //endregion

        //region  vOldComplicationWatchFaceArea
        // Handler to update the time once a second in interactive mode.
        private val mUpdateTimeHandler: Handler =
            EngineHandler(this)

        /**
         * While registered, keeps mCalendar in step with the device zone and then redraws, so the
         * hands and text move at once.
         */
        private val mTimeZoneReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                mCalendar.timeZone = TimeZone.getDefault()
                invalidate()
            }
        }
        //endregion

        //region vParameterAddedInOnCreate
        private var path: String? = null
        /**
         * File paths and theme values filled from preferences in onCreate and MessageReceiver;
         * path also serves as the sign that a custom theme is installed.
         */
        var fontPath: String? = null
        var complicationPath: String? = null
        private var hourPath: String? = null
        var minutePath: String? = null
        var secondPath: String? = null
        /**
         * Colour string read from preferences and parsed for the paints and the complications.
         */
        var color: String? = null
        /**
         * Raw battery_time_date size string; onDraw reads it from preferences again on every
         * digital frame.
         */
        var textSizeData: String? = null
        //endregion
        //region vWatchArea
        override fun onDestroy() {
            // The battery receiver was registered on the application context in onCreateEngine, so
            // it has to be unregistered from that same context.
            super.onDestroy()
            applicationContext.unregisterReceiver(batteryReceiver)
            unregisterAnimationReceiver();
            // release undoes init, so it is called only when initializeComplications created the
            // retriever.
            if (mProviderInfoRetriever != null) {
                mProviderInfoRetriever!!.release()
            }
        }

        override fun onPropertiesChanged(properties: Bundle) {
            super.onPropertiesChanged(properties)
            // Both flags come from the framework's device properties and default to false when
            // absent.
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false)
            mBurnInProtection = properties.getBoolean(PROPERTY_BURN_IN_PROTECTION, false)
        }

        /**
         * Called about once a minute, also in ambient mode where the one-second loop is stopped,
         * so ambient faces still advance.
         */
        override fun onTimeTick() {
            super.onTimeTick()
            setTimeAndDate()
            invalidate()
        }

        override fun onAmbientModeChanged(inAmbientMode: Boolean) {
            super.onAmbientModeChanged(inAmbientMode)
            mAmbient = inAmbientMode
            // Entering ambient mode stops the one-second loop and leaving it starts the loop
            // again, through shouldTimerBeRunning.
            updateTimer()
        }

        override fun onInterruptionFilterChanged(interruptionFilter: Int) {
            super.onInterruptionFilterChanged(interruptionFilter)
            // Mute is on only for the strictest filter, INTERRUPTION_FILTER_NONE.
            mMuteMode = interruptionFilter == WatchFaceService.INTERRUPTION_FILTER_NONE
            invalidate()
        }

        /**
         * width, height and scale are set in onSurfaceChanged; until that has run they are 0, so
         * onSurfaceChanged applies the last insets again.
         */
        override fun onApplyWindowInsets(insets: WindowInsets) {
            super.onApplyWindowInsets(insets)
            windowInsets = insets
            // Whether the screen is round decides how the shortcut touch areas are placed.
            val isRound = insets.isRound

            appShortCut.setTouchAreaPositions(isRound, scale, width, height);

            android.util.Log.d("onApplyWindowInsets" , " scale::" + scale)
            android.util.Log.d("onApplyWindowInsets" , " width::" + width)
            android.util.Log.d("onApplyWindowInsets" , " height::" + height)
            android.util.Log.d("onApplyWindowInsets" , " mIsRound::" + isRound)

            //region vOldComplicationCode
            val d = resources.getDrawable(R.drawable.a_comp1)

            // Complication size is taken from the space left around the drawable
            val compWidth = ((width-d.intrinsicWidth)/2f).toInt()
            val compHeight = ((height-d.intrinsicHeight)/2f).toInt()

            // Top Complication Size
            var left = (width-compWidth)/2
            // Top slot: centred horizontally, with its top edge at (height - compWidth)/3.3; with
            // the numbers above, left = 125 and top = 75.
            var top = ((height-compWidth)/3.3f).toInt()
            var right = (left+compWidth)
            var bottom = (top+compHeight)
            val imageCompTopBounds = Rect(left, top, right, bottom)

            // Image Left Complication Size
            left = ((width-compWidth)/4.6f).toInt()
            top = ((height-compHeight)/1.6f).toInt()
            right = (left+compWidth)
            bottom = (top+compHeight)
            val imageCompLeftBounds = Rect(left, top, right, bottom)

            // Image Right Complication Size
            left = (width-compWidth)-(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 34f , resources.displayMetrics)).toInt()
            top = ((height-compHeight)/1.6f).toInt()
            right = (left+compWidth)
            bottom = (top+compHeight)
            val imageCompRightBounds =  Rect(left, top, right , bottom)

            // Image Bottom Complication Size
            left = (width-compWidth)/2
            // Bottom slot: centred, with its bottom edge 12 dp above the bottom of the surface.
            top = (height-compHeight)-(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 12f , resources.displayMetrics)).toInt()
            right = (left+compWidth)
            bottom = (top+compHeight)
            val imageCompBottomBounds = Rect(left, top, right, bottom)

            // These bounds decide both where each ComplicationDrawable draws and what
            // getTappedComplicationId hit-tests. The lookups rely on initializeComplications
            // having filled the array in onCreate.
            mComplicationDrawableSparseArray[TOP_COMPLICATION_ID].bounds = imageCompTopBounds
            mComplicationDrawableSparseArray[BOTTOM_COMPLICATION_ID].bounds = imageCompBottomBounds
            mComplicationDrawableSparseArray[LEFT_COMPLICATION_ID].bounds = imageCompLeftBounds
            mComplicationDrawableSparseArray[RIGHT_COMPLICATION_ID].bounds = imageCompRightBounds
            //endregion
        }
        //endregion

        //region Watch Face Complication Area
        private fun initializeComplications() {
            // Initialize ProviderInfoRetriever
            mProviderInfoRetriever = ProviderInfoRetriever(this@MyWatchFaceService.applicationContext, Executors.newCachedThreadPool())
            // init has to be called before retrieveProviderInfo; the cached thread pool runs the
            // provider queries off the main thread.
            mProviderInfoRetriever!!.init()
            mWatchFaceComponentName = ComponentName(this@MyWatchFaceService, MyWatchFaceService::class.java)

            /* Initialization of code to retrieve active complication data for the watch face. */mActiveComplicationDataSparseArray =
                SparseArray(COMPLICATION_IDS.size)


            // Initialization of code to create outline & fill color complication highlight drawables
            val bottomComplicationDrawable = (getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable?)!!
            val leftComplicationDrawable = (getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable?)!!
            val rightComplicationDrawable = (getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable?)!!
            val topComplicationDrawable = (getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable?)!!

            // A ComplicationDrawable needs a context before it can draw.
            bottomComplicationDrawable.setContext(this@MyWatchFaceService.applicationContext)
            leftComplicationDrawable.setContext(this@MyWatchFaceService.applicationContext)
            rightComplicationDrawable.setContext(this@MyWatchFaceService.applicationContext)
            topComplicationDrawable.setContext(this@MyWatchFaceService.applicationContext)

            // Sized for the four ids; the entries are added below under their own ids.
            mComplicationDrawableSparseArray = SparseArray(COMPLICATION_IDS.size)


            mComplicationDrawableSparseArray.put( BOTTOM_COMPLICATION_ID, bottomComplicationDrawable)
            mComplicationDrawableSparseArray.put(LEFT_COMPLICATION_ID, leftComplicationDrawable)
            mComplicationDrawableSparseArray.put(RIGHT_COMPLICATION_ID, rightComplicationDrawable)
            mComplicationDrawableSparseArray.put(TOP_COMPLICATION_ID, topComplicationDrawable)

            color = sharedPreferences.getString("share_color" , "#0cd5ff")
                // Active-mode colours and typefaces are applied here once; the receivers apply
                // them again when the theme changes.
                for (complicationId in COMPLICATION_IDS) {
                    val complicationDrawable = mComplicationDrawableSparseArray[complicationId]
                    complicationDrawable.setTextColorActive(Color.parseColor(color))
                    complicationDrawable.setIconColorActive(Color.parseColor(color))
                    complicationDrawable.setHighlightColorActive(Color.parseColor(color))
                    complicationDrawable.setRangedValuePrimaryColorActive(Color.parseColor(color))
                    complicationDrawable.setRangedValueSecondaryColorActive(Color.parseColor(color))
                    complicationDrawable.setTitleColorActive(Color.parseColor(color))

                    // A custom font file from the theme takes precedence over the bundled font.
                    if (fontPath!=null) {
                        complicationDrawable.setTextTypefaceActive(Typeface.createFromFile(fontPath))
                        complicationDrawable.setTitleTypefaceActive(Typeface.createFromFile(fontPath))
                    }
                    else {
                        complicationDrawable.setTextTypefaceActive(ResourcesCompat.getFont(this@MyWatchFaceService , R.font.digital_ambient))
                        complicationDrawable.setTitleTypefaceActive(ResourcesCompat.getFont(this@MyWatchFaceService , R.font.digital_ambient))
                    }
                }

            // Retrieving the default complication providers from SharedPreferences
            val leftCompSelectIndex = sharedPreferences.getInt("comp_l_default", 4)
            val bottomCompSelectIndex = sharedPreferences.getInt("comp_b_default", 12)
            val rightCompSelectIndex = sharedPreferences.getInt("comp_r_default", 2)
            val topCompSelectIndex = sharedPreferences.getInt("comp_t_default", 1)
            setDefaultComplication(leftCompSelectIndex, bottomCompSelectIndex, rightCompSelectIndex, topCompSelectIndex)

            // Tells the system which ids to send data for; the data then arrives through
            // onComplicationDataUpdate.
            setActiveComplications(*COMPLICATION_IDS)
            updateComplicationProvidersInfoAsync(COMPLICATION_IDS)
        }

        //Update all the Complication providers description and icon by asynchronous call.
        private fun updateComplicationProvidersInfoAsync(complicationIds: IntArray) {
            // Each result arrives in onProviderInfoReceived with the id of the slot it belongs to
            // and is passed on to updateComplicationViews.
            mProviderInfoRetriever!!.retrieveProviderInfo(
                object : ProviderInfoRetriever.OnProviderInfoReceivedCallback() {
                    override fun onProviderInfoReceived(watchFaceComplicationId: Int, complicationProviderInfo: ComplicationProviderInfo?) {
                        updateComplicationViews(watchFaceComplicationId, complicationProviderInfo)
                    }
                },
                ComponentName(this@MyWatchFaceService, MyWatchFaceService::class.java),
                *complicationIds
            )
        }

        //endregion

//region Watch Face Default Complication Area
        fun updateComplicationViews(watchFaceComplicationId: Int, complicationProviderInfo: ComplicationProviderInfo?) {
            // Logs the provider info delivered for each slot.
            log(this@MyWatchFaceService , "wear" , "updateComplicationViews(): id: $watchFaceComplicationId")
            log(this@MyWatchFaceService , "wear" , "\tinfo: $complicationProviderInfo")

            if (watchFaceComplicationId == LEFT_COMPLICATION_ID || watchFaceComplicationId == RIGHT_COMPLICATION_ID || watchFaceComplicationId == BOTTOM_COMPLICATION_ID) {
            }
        }

        /**
         * Sets the default system complication provider of every complication.
         */
        fun setDefaultComplication(leftSelectIndex: Int, bottomSelectIndex: Int, rightSelectIndex: Int, topSelectIndex: Int) {
            Log.e("ProgressReceiver" , " setDefaultComplication::" + topSelectIndex)
            Log.e("ProgressReceiver" , " setDefaultComplication::" + leftSelectIndex)

            // All four slots request the same short-text type, and only the provider id differs.
            // Provider info is fetched again afterwards, so the latest choice is picked up.
            setDefaultSystemComplicationProvider(LEFT_COMPLICATION_ID, leftSelectIndex, ComplicationData.TYPE_SHORT_TEXT)
            setDefaultSystemComplicationProvider(RIGHT_COMPLICATION_ID, rightSelectIndex, ComplicationData.TYPE_SHORT_TEXT)
            setDefaultSystemComplicationProvider(BOTTOM_COMPLICATION_ID, bottomSelectIndex, ComplicationData.TYPE_SHORT_TEXT)
            setDefaultSystemComplicationProvider(TOP_COMPLICATION_ID, topSelectIndex, ComplicationData.TYPE_SHORT_TEXT)

            updateComplicationProvidersInfoAsync(COMPLICATION_IDS)
        }


        //endregion

        //region Complications Related Update stuffs
        override fun onComplicationDataUpdate( watchFaceComplicationId: Int, data: ComplicationData?) {

            Log.e("wear" , "  onComplicationDataUpdate" )
            super.onComplicationDataUpdate(watchFaceComplicationId, data);

            Log.e("wear" , "  watchFaceComplicationId:" + watchFaceComplicationId)
            Log.e("wear" , "  data):" + data)

            // Data is stored even when null, so later tap checks see the slot as empty.
            mActiveComplicationDataSparseArray.put(watchFaceComplicationId, data)

            val complicationDrawable = mComplicationDrawableSparseArray[watchFaceComplicationId]
            complicationDrawable.setComplicationData(data)
            // Redraws at once, so the new value shows without waiting for the next tick.
            invalidate()
        }

        /**
         * Returns the first active, configured complication whose bounds contain the point, or -1
         * if none does. An id with no stored data yet is passed over. Any exception ends the scan
         * and yields -1.
         */
        private fun getTappedComplicationId(x: Int, y: Int): Int {
            // One timestamp serves the whole scan, so every slot's isActive check uses the same
            // moment.
            val currentTimeMillis = System.currentTimeMillis()
            try {
                for (complicationId in COMPLICATION_IDS) {
                    val complicationData: ComplicationData? = mActiveComplicationDataSparseArray[complicationId]
                    if (complicationData != null && complicationData.isActive(currentTimeMillis)
                        && (complicationData.type != ComplicationData.TYPE_NOT_CONFIGURED
                                && complicationData.type != ComplicationData.TYPE_EMPTY)
                    ) {
                        val complicationDrawable: ComplicationDrawable = mComplicationDrawableSparseArray[complicationId]
                        val complicationBoundingRect: Rect = complicationDrawable.bounds
                        // A zero width means the bounds were never set, which holds until
                        // onApplyWindowInsets has run.
                        if (complicationBoundingRect.width() > 0) {
                            if (complicationBoundingRect.contains(x, y)) {
                                return complicationId
                            }
                        } else {
                            Log.e("TAG", "Not a recognized complication id.")
                        }
                    }
                }
            }
            catch (e: Exception) {
            }
            return -1
        }

        /**
         * Runs the provider's tap action if there is one; otherwise, when the watch face lacks
         * permission, opens the system permission request for this component. Other data types do
         * nothing.
         */
        private fun onComplicationTap(complicationId: Int) {
            val complicationData = mActiveComplicationDataSparseArray[complicationId]
            if (complicationData != null) {
                if (complicationData.tapAction != null) {
                    try {
                        // A cancelled PendingIntent is ignored, and the tap then has no effect.
                        complicationData.tapAction.send()
                    } catch (e: PendingIntent.CanceledException) {
                    }
                } else if (complicationData.type == ComplicationData.TYPE_NO_PERMISSION) {

                    // Watch face does not yet have permission to receive complication data, so launch permission request.
                    val componentName = ComponentName(
                        applicationContext , MyWatchFaceService::class.java
                    )
                    val permissionRequestIntent = ComplicationHelperActivity.createPermissionRequestHelperIntent(applicationContext, componentName)
                    // NEW_TASK is required to start an activity from a service context.
                    permissionRequestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(permissionRequestIntent)
                }
            }
        }

        //endregion

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            log(this@MyWatchFaceService ,"wear" ,"surface changed" )
            this.width = width
            this.height = height
            // The 600-pixel reference width is the base the shortcut layout scales from.
            scale = width/600.0f
            mCenterX = width/2.0f
            mCenterY = height/2.0f
            // The background is scaled to the surface width while keeping its aspect ratio; a
            // 300x200 bitmap on a 454-pixel surface gives a ratio of 1.513 and a size of 454x302.
            // The local width and height below shadow the fields and hold this bitmap size, not
            // the surface size.
            val ratio: Float = width.toFloat()/mBackgroundBitmap.width
            val height: Int = (mBackgroundBitmap.height*ratio).toInt()
            val width: Int = (mBackgroundBitmap.width*ratio).toInt()
            mBackgroundBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap, width, height, true)
            // Insets may have arrived before the size was known, so the layout is redone with the
            // new width, height and scale.
            windowInsets?.let { onApplyWindowInsets(it) }
        }

        override fun onTapCommand(tapType: Int, x: Int, y: Int, eventTime: Long) {
            when (tapType) {
                // Press and cancel events are ignored; only a completed tap acts.
                WatchFaceService.TAP_TYPE_TOUCH -> {}
                WatchFaceService.TAP_TYPE_TOUCH_CANCEL -> {}
                WatchFaceService.TAP_TYPE_TAP ->

                    // The user has completed the tap gesture.
                    if (!mAmbient) {
                        if (isShortCutVisible) {
                            Log.e("onTapCommand" , " isShortCutVisible")
                            // checkAndExecuteInteractivity is called inside the log message, so
                            // the hit test and any shortcut action happen here.
                            Log.e("onTapCommand" , " isChecked::" + appShortCut.checkAndExecuteInteractivity(x, y))
                            invalidate()
                        }

                        // One tap can reach both the shortcut check and the complication check;
                        // nothing here stops a single tap from triggering both.
                        if (isComplicationVisible) {
                            val tappedComplicationId = getTappedComplicationId(x, y)
                            if (tappedComplicationId != -1) {
                                onComplicationTap(tappedComplicationId)
                            }
                        }
                    }
            }
            this.invalidate()
        }


        //endregion

        override fun onDraw(canvas: Canvas, bounds: Rect) {
            var i: Int
            val now = System.currentTimeMillis()
            if (!isAnalog) {
                // Sizes are read from preferences again on every digital frame, so a change takes
                // effect on the next draw even without a broadcast.
                textSizeData = sharedPreferences.getString("alltextsize" , "60_240_70")
                val list = textSizeData!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (list.isNotEmpty()) {
                    batteryTextSize = list[0].toInt()
                    timeTextSize = list[1].toInt()
                    dateTextSize = list[2].toInt()

                }

                // Integer arithmetic truncates before the conversion to float, so each size is a
                // whole number of pixels.
                i = canvas.width*timeTextSize/1024
                timePaint.textSize = i.toFloat()
                i = canvas.width*dateTextSize/1024
                datePaint.textSize = i.toFloat()
                i = canvas.width*batteryTextSize/1024
                batteryPaint.textSize = i.toFloat()

            }

            // mCalendar is set from the one timestamp used for every element drawn in this frame.
            mCalendar.timeInMillis = now

            if (isInProgress) {
                if (movie == null) {
                    //movie is not a valid image file
                    canvas.drawColor(Color.BLACK);
                    return
                }
                // uptimeMillis is used because it does not jump when the wall clock changes.
                val now = SystemClock.uptimeMillis()
                if (movieStart == 0L) { // first time
                    movieStart = now;
                }
                var relTime = now - movieStart
                val dur = movie!!.duration()
                // The elapsed time wraps at the GIF duration, so the animation loops; 2500 ms
                // elapsed with a 1000 ms GIF shows the frame at 500.
                relTime = (relTime % dur)
                movie!!.setTime(relTime.toInt())
                canvas.save()

                // Scaled separately on each axis, so the GIF fills the whole canvas even when its
                // aspect ratio differs.
                canvas.scale(canvas.width.toFloat() / movie!!.width(), canvas.height.toFloat() / movie!!.height());
                movie!!.draw(canvas, 0f, 0f);
                // After the canvas is restored, the frame requests another draw at once, so the
                // GIF animates continuously rather than once a second.
                canvas.restore()

                // Update Canvas
                invalidate()
            } else {
                // Complications and text are drawn over the background, and shortcuts come last so
                // they stay on top.
                drawBackground(canvas)
                //region vOldComplicationWatchFaceArea
                if (!mAmbient && isComplicationVisible) {
                    if (isAnalog) {
                        // Analog mode draws the bottom, left and right slots; digital mode draws
                        // only the top slot.
                        drawComplications(canvas, mCalendar.timeInMillis)
                    }
                    else {
                        drawTopComplication(canvas, mCalendar.timeInMillis)
                    }
                    Log.d("MyWatchFaceService" , " draw complications")
                }
                //endregion

                // Draw The Digital Time
                if (isAnalog) {
                    drawWatchFace(canvas)
                }
                else {
                    if (mAmbient) {
                        Log.d("MyWatchFace" , " isAmbient")
                        // Ambient digital mode shows the time only, in aTextPaint.
                        val sdfTime = SimpleDateFormat("hh:mm", Locale.getDefault())
                        val convertedTime = sdfTime.format(mCalendar.getTime())

                        // Drawing Time String
                        val bounds = Rect(0, 0, canvas.width, canvas.height)
                        val textBounds = RectF(bounds)
                        // The text is centred by its measured width and its ascent-to-descent
                        // height; text 200 wide on a 400-wide canvas starts at x = 100. The
                        // baseline is top minus ascent, because ascent is negative.
                        textBounds.right = aTextPaint.measureText(convertedTime, 0, convertedTime.length)
                        textBounds.bottom = aTextPaint.descent()-aTextPaint.ascent()

                        textBounds.left += (bounds.width()-textBounds.right)/2.0f
                        textBounds.top += (bounds.height()-textBounds.bottom)/2.0f

                        canvas.drawText(convertedTime, textBounds.left, textBounds.top-aTextPaint.ascent(), aTextPaint)
                    } else {
                        // The interactive pattern has a trailing space, so the measured width
                        // includes that space.
                        val sdfTime = SimpleDateFormat("hh:mm ", Locale.getDefault())
                        val convertedTime = sdfTime.format(mCalendar.getTime())

                        // Drawing Time String
                        val bounds = Rect(0, 0, canvas.width, canvas.height)
                        val textBounds = RectF(bounds)
                        textBounds.right = timePaint.measureText(convertedTime, 0, convertedTime.length)
                        textBounds.bottom = timePaint.descent()-timePaint.ascent()

                        // Dividing by 1.9 instead of 2 places the time a little right of centre:
                        // (400 - 200)/1.9 = 105.3 rather than 100.
                        textBounds.left += (bounds.width()-textBounds.right)/1.9f
                        textBounds.top += (bounds.height()-textBounds.bottom)/2.0f

                        canvas.drawText(convertedTime, textBounds.left, textBounds.top-timePaint.ascent(), timePaint)

                        // Drawing Date String
                        val sdfDate = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                        val convertedDate = sdfDate.format(mCalendar.getTime())

                        val dateBounds = RectF(bounds)
                        dateBounds.right = datePaint.measureText(convertedDate, 0, convertedDate.length)
                        dateBounds.bottom = datePaint.descent()-datePaint.ascent()

                        dateBounds.left += (bounds.width()-dateBounds.right)/2.0f
                        // Baseline = text height + canvas height/1.7, since dateBounds.top is
                        // still 0; a 30-pixel line on a 400-pixel canvas is drawn at y = 265.3.
                        dateBounds.bottom += (bounds.height()-dateBounds.top)/1.7f
                        canvas.drawText(convertedDate, dateBounds.left, dateBounds.bottom, datePaint)


                        // Battery
                        if (!isComplicationVisible) {
                            // Drawing Vector Image
                            val battery: Bitmap = getBitmapFromVectorDrawable(this@MyWatchFaceService.applicationContext , R.drawable.ic_battery)
                            val bitmapPaint = Paint()
                            android.util.Log.d("onDraw" , " battery textsize::" + batteryPaint.textSize)

                            // The battery is shown only while complications are hidden. The icon
                            // is rasterised and scaled to a square whose side is the battery text
                            // size in pixels.
                            val bitmapBat =
                                Bitmap.createScaledBitmap(battery, batteryPaint.textSize.toInt(), batteryPaint.textSize.toInt(), false)
                            val left = (canvas.width-bitmapBat.width)/2.0f
                            // The icon is centred horizontally at 28% of the free vertical space;
                            // a 400 canvas and a 24 icon give y = 105.3.
                            val top = (canvas.height-bitmapBat.height)*0.28f
                            canvas.drawBitmap(bitmapBat, left, top, bitmapPaint)


                            // Drawing Battery Level String
                            val batteryBounds = RectF(bounds)
                            batteryBounds.right = batteryPaint.measureText(batteryLevel, 0, batteryLevel.length)
                            batteryBounds.bottom = batteryPaint.descent()-batteryPaint.ascent()

                            batteryBounds.left += (bounds.width()-batteryBounds.right)/2.0f
                            // Baseline = text height + icon top + icon height, which puts the
                            // percentage just below the icon.
                            batteryBounds.bottom += (top+bitmapBat.height)
                            canvas.drawText(batteryLevel, batteryBounds.left, batteryBounds.bottom, batteryPaint)
                        }
                    }
                }

                // Draw the shortcuts on top of the watch face.
                if (isShortCutVisible && !mAmbient) {
                    appShortCut.drawShortCut(canvas, shortcutPaint)
                }
            }
        }

        /**
         * Rasterises a vector drawable at its intrinsic pixel size and tints it with the current
         * time colour, so the icon follows the theme colour; each call creates a new bitmap.
         */
        fun getBitmapFromVectorDrawable(context: Context , drawableId: Int): Bitmap {
            val drawable = ContextCompat.getDrawable(context, drawableId)!!
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.setTint(timePaint.color)
            drawable.draw(canvas)
            return bitmap
        }

        private fun drawBackground(canvas: Canvas) {
            if (mAmbient) {
                if (isAnalog) {
                    // The result is stored back, so after the first ambient frame the later frames
                    // rescale a bitmap that is already canvas-sized.
                    mAmbientBackgroundBitmap  = Bitmap.createScaledBitmap(mAmbientBackgroundBitmap!!, canvas.width, canvas.height, false)
                    canvas.drawBitmap(mAmbientBackgroundBitmap!!, 0f, 0f, null)
                } else {
                    // Digital ambient mode uses a plain black background.
                    canvas.drawColor(Color.BLACK)
                }
            } else {
                // Interactive backgrounds are stretched to the canvas without keeping their aspect
                // ratio.
                mBackgroundBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap, canvas.width, canvas.height, false)
                canvas.drawBitmap(mBackgroundBitmap, 0f, 0f, null)
            }
        }

        private fun drawWatchFace(canvas: Canvas) {
            /*
             * These calculations reflect the rotation in degrees per unit of time, e.g.,
             * 360 / 60 = 6 and 360 / 12 = 30.
             */
            val seconds = mCalendar[Calendar.SECOND]+mCalendar[Calendar.MILLISECOND]/1000f
            // 6 degrees per second, with the milliseconds giving a smooth sweep; 15.5 s gives 93
            // degrees.
            val secondsRotation = seconds*6f

            // Minutes move in whole 6-degree steps, ignoring seconds.
            val minutesRotation = mCalendar[Calendar.MINUTE]*6f

            // 30 degrees per hour plus half a degree per minute, so 3:30 gives 90 + 15 = 105
            // degrees. HOUR is the 12-hour field, so 15:30 gives the same angle.
            val hoursRotation = mCalendar[Calendar.MINUTE]/2f+mCalendar[Calendar.HOUR]*30

            /*
             * Save the canvas state before we can begin to rotate it.
             */
            canvas.save()
            if (mAmbient) {
                // Rotations add up on the canvas, so each later hand rotates only by the
                // difference from the one before; after 105 degrees for the hour, a minute hand at
                // 180 needs a further 75.
                canvas.rotate(hoursRotation, mCenterX, mCenterY)
                // Each hand image is stretched over the whole canvas.
                a_hour!!.setBounds(0, 0, canvas.width, canvas.height)
                a_hour!!.draw(canvas)
                canvas.rotate(minutesRotation-hoursRotation, mCenterX, mCenterY)
                a_minute!!.setBounds(0, 0, canvas.width, canvas.height)
                a_minute!!.draw(canvas)
            } else {
                canvas.rotate(hoursRotation, mCenterX, mCenterY)
                hour!!.setBounds(0, 0, canvas.width, canvas.height)
                hour!!.draw(canvas)
                canvas.rotate(minutesRotation-hoursRotation, mCenterX, mCenterY)
                minute!!.setBounds(0, 0, canvas.width, canvas.height)
                minute!!.draw(canvas)
            }

            // The second hand is left out in ambient mode, where redraws happen only on
            // onTimeTick.
            if (!mAmbient) {
                canvas.rotate(secondsRotation-minutesRotation, mCenterX, mCenterY)
                second!!.setBounds(0, 0, canvas.width, canvas.height)
                second!!.draw(canvas)
            }
            // Restoring undoes all the rotations, so later drawing is upright again.
            canvas.restore()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                // Receivers listen only while the face is visible, so configuration broadcasts
                // sent while it is hidden are not received.
                registerReceiver()
                registerAnimationReceiver();
                // A zone change while hidden would have been missed, so the default zone is read
                // again here.
                mCalendar.timeZone = TimeZone.getDefault()
                invalidate()
            } else {
                unregisterReceiver()
                unregisterAnimationReceiver();
            }

            // Whether the timer should be running depends on whether we're visible (as well as
            // whether we're in ambient mode), so we may need to start or stop the timer.
            updateTimer()
        }

        //region vGenericUtilityMethods
        private fun registerReceiver() {
            if (mRegisteredTimeZoneReceiver) {
                return
            }
            mRegisteredTimeZoneReceiver = true
            val filter = IntentFilter(Intent.ACTION_TIMEZONE_CHANGED)
            // Registered on the service context, so unregisterReceiver has to use the same
            // context.
            this@MyWatchFaceService.registerReceiver(mTimeZoneReceiver, filter)
        }

        private fun registerAnimationReceiver() {
            // Registered from onCreate and again on each visibility; the flag keeps it to one
            // registration, so each broadcast is handled once.
            if (mRegisteredAnimationReceiver) {
                return
            }
            mRegisteredAnimationReceiver = true
            // DATA_CHANGE drives MessageReceiver (loading state and full theme reload);
            // SHORTCUT_COMPLICATION_CHANGE drives ProgressReceiver (shortcut or complication
            // settings only). Local broadcasts stay inside this app's process.
            val filter = IntentFilter("DATA_CHANGE")
            LocalBroadcastManager.getInstance(this@MyWatchFaceService).registerReceiver(mAnimationReceiver, filter)
            val processFilter = IntentFilter("SHORTCUT_COMPLICATION_CHANGE")
            LocalBroadcastManager.getInstance(this@MyWatchFaceService).registerReceiver(progressReceiver, processFilter);
        }

        private fun unregisterAnimationReceiver() {
            //unregister the receiver to avoid memory leaks
            mRegisteredAnimationReceiver = false
            LocalBroadcastManager.getInstance(this@MyWatchFaceService).unregisterReceiver(progressReceiver);
            LocalBroadcastManager.getInstance(this@MyWatchFaceService).unregisterReceiver(mAnimationReceiver);
        }

        private fun unregisterReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                return
            }
            mRegisteredTimeZoneReceiver = false
            this@MyWatchFaceService.unregisterReceiver(mTimeZoneReceiver)
        }

        /**
         * Starts/stops the [.mUpdateTimeHandler] timer based on the state of the watch face.
         */
        private fun updateTimer() {
            // Pending ticks are removed first, so there is never more than one chain of update
            // messages.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME)
            if (shouldTimerBeRunning()) {
                // The first message goes out at once; handleUpdateTimeMessage schedules the ones
                // after it.
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME)
            }
        }

        /**
         * Returns whether the [.mUpdateTimeHandler] timer should be running. The timer should
         * only run when we're visible and in interactive mode.
         */
        private fun shouldTimerBeRunning(): Boolean {
            return isVisible && !mAmbient
        }

        /**
         * Handle updating the time periodically in interactive mode.
         */
        fun handleUpdateTimeMessage() {
            // Draws first, then schedules the next message only while shouldTimerBeRunning still
            // holds, so the loop stops by itself once the face is hidden or ambient.
            invalidate()
            if (shouldTimerBeRunning()) {
                val timeMs = System.currentTimeMillis()
                // Delay until the next whole second: at time 12345 ms the next tick is 655 ms
                // away, so the second hand moves on the second.
                val delayMs = INTERACTIVE_UPDATE_RATE_MS-timeMs%INTERACTIVE_UPDATE_RATE_MS
                mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs)
            }
        }
        //endregion

        //region Draws Complication Methods

        /* Draws the left, right and bottom complications on the watch face. */
        private fun drawComplications(canvas: Canvas, currentTimeMillis: Long) {

                    for (complicationId in COMPLICATION_IDS) {
                        // The top slot is skipped here; drawTopComplication draws it, only in
                        // digital mode.
                        if (complicationId==TOP_COMPLICATION_ID)
                            continue
                        val complicationDrawable = mComplicationDrawableSparseArray[complicationId]
                        // ComplicationDrawable draws this behind its content in active mode.
                        complicationDrawable.setBackgroundDrawableActive(complicationBg)
                        complicationDrawable.draw(canvas, currentTimeMillis)
                    }
        }
        private fun drawTopComplication(canvas: Canvas, currentTimeMillis: Long) {

            val complicationDrawable = mComplicationDrawableSparseArray[TOP_COMPLICATION_ID]

            complicationDrawable.setBackgroundDrawableActive(complicationBg)
            complicationDrawable.draw(canvas, currentTimeMillis)
        }

        //endregion

        //region  Custom Message Receiver
        inner class MessageReceiver : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val extras = intent.extras
                // LOADING is read as an untyped extra and compared with true, so any other value,
                // or a missing key, counts as loading having finished.
                val isProcessing = extras!!.get("LOADING")
                log(this@MyWatchFaceService ,"wear" ,"isProcessing::$isProcessing" )
                if (isProcessing==true) {
                    // Only the loading flag changes; the theme values stay as they are until
                    // loading ends.
                    isInProgress = true
                    invalidate()
                } else {
                    isInProgress = false

                    if (sharedPreferences != null) {
                        // Reads the same preferences as onCreate, then also refreshes shortcuts
                        // and complications, so a finished load fully applies the new theme.
                        val size = sharedPreferences.getInt("size" , 0)
                        isAnalog = sharedPreferences.getBoolean("isAnalog" , true)
                        if (isAnalog) {
                            for (i in 0 until size) {

                                log(this@MyWatchFaceService , "wear" , "i  :: " + i)
                                val value = sharedPreferences.getString(i.toString(), null)
                                log(this@MyWatchFaceService , "wear" , "value  :: " +value)

                                // Same sorting as in onCreate: the first matching substring
                                // decides the kind of path.
                                if (value!!.contains("bg")) path = value else if (value.contains("hour")) hourPath = value else if (value.contains("minute")) minutePath = value else if (value.contains("second")) secondPath = value else if (value.contains("complication")) complicationPath = value else if (value.contains("font")) fontPath = value
                            }
                        } else {
                            for (i in 0 until size) {

                                log(this@MyWatchFaceService , "wear" , "i  :: " + i)
                                val value = sharedPreferences.getString(i.toString(), null)
                                log(this@MyWatchFaceService , "wear" , "value  :: " +value)

                                if (value!!.contains("bg")) {
                                    path = value
                                }
                                else if (value.contains("font")) {
                                    fontPath = value
                                }
                            }
                        }

                        log(this@MyWatchFaceService , "wear" , "size  :: " + size)

                        color = sharedPreferences.getString("share_color" , "#0cd5ff")
                        textSizeData = sharedPreferences.getString("alltextsize" , "60_240_70")


                        log(this@MyWatchFaceService , "wear" , "list is not empty  :: " + textSizeData)

                        val list = textSizeData!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        if (list.isNotEmpty()) {

                            log(this@MyWatchFaceService , "wear" , "list is not empty  : " + list.size )

                            batteryTextSize = list[0].toInt()
                            timeTextSize = list[1].toInt()
                            dateTextSize = list[2].toInt()

                            log(this@MyWatchFaceService , "wear" , "list is not empty  " + list[0].toInt() )

                            log(this@MyWatchFaceService , "wear" , "list is not empty  " + list[1] )

                            log(this@MyWatchFaceService , "wear" , "list is not empty  " + list[2] )
                        }

                        timePaint.color = Color.parseColor(color)
                        datePaint.color = Color.parseColor(color)
                        batteryPaint.color = Color.parseColor(color)
                        if (path!=null) {
                            mBackgroundBitmap=BitmapFactory.decodeFile(path)
                            if (isAnalog) {
                                hour = BitmapDrawable(BitmapFactory.decodeFile(hourPath))
                                minute = BitmapDrawable(BitmapFactory.decodeFile(minutePath))
                                second = BitmapDrawable(BitmapFactory.decodeFile(secondPath))
                                complicationBg = BitmapDrawable(BitmapFactory.decodeFile(complicationPath))
                            } else {
                                timePaint.typeface = Typeface.createFromFile(fontPath)
                                datePaint.typeface = Typeface.createFromFile(fontPath)
                                batteryPaint.typeface = Typeface.createFromFile(fontPath)
                                complicationBg= resources.getDrawable(R.drawable.digital_comp)
                            }
                        } else {

                            mBackgroundBitmap =  BitmapFactory.decodeResource(resources, R.drawable.bg)
                            hour = resources.getDrawable(R.drawable.ah1)
                            minute = resources.getDrawable(R.drawable.am1)
                            second = resources.getDrawable(R.drawable.as1)
                            complicationBg = resources.getDrawable(R.drawable.a_comp1)
                        }

                        // ShortCut
                        isShortCutVisible = sharedPreferences.getBoolean("isShortCutEnable", false)
                        appShortCut.setTopLeftShortcut(sharedPreferences.getInt("topLeft", 0))
                        appShortCut.setTopRightShortcut(sharedPreferences.getInt("topRight", 1))
                        appShortCut.setBottomLeftShortcut(sharedPreferences.getInt("bottomLeft", 2))
                        appShortCut.setBottomRightShortcut(sharedPreferences.getInt("bottomRight", 3))



                        // Complications
                        isComplicationVisible = sharedPreferences.getBoolean("isComplicationEnable" , false)
                        Log.d("ProgressReceiver" , " isComplicationVisible::" + sharedPreferences.getBoolean("isComplicationEnable" , false))
                        Log.d("ProgressReceiver" , " isComplicationVisible::" + isComplicationVisible)

                        // This local colour shadows the color field within this block.
                        val color = sharedPreferences.getString("share_color" , "#0cd5ff").toString()

                        // Changing Color Values
                        for (complicationId in COMPLICATION_IDS) {
                            val complicationDrawable = mComplicationDrawableSparseArray[complicationId]
                            complicationDrawable.setTextColorActive(Color.parseColor(color))
                            complicationDrawable.setTitleColorActive(Color.parseColor(color))
                            complicationDrawable.setIconColorActive(Color.parseColor(color))
                            complicationDrawable.setRangedValuePrimaryColorActive(Color.parseColor(color))
                            // Ambient colours are fixed to white here, whereas
                            // initializeComplications sets only the active colours.
                            complicationDrawable.setTextColorAmbient(Color.WHITE)
                            complicationDrawable.setTitleColorAmbient(Color.WHITE)
                            complicationDrawable.setIconColorAmbient(Color.WHITE)
                            complicationDrawable.setRangedValuePrimaryColorAmbient(Color.WHITE)

                            if (fontPath!=null) {
                                complicationDrawable.setTextTypefaceActive(Typeface.createFromFile(fontPath))
                                complicationDrawable.setTitleTypefaceActive(Typeface.createFromFile(fontPath))
                            }
                            else {
                                complicationDrawable.setTextTypefaceActive(ResourcesCompat.getFont(this@MyWatchFaceService , R.font.digital_ambient))
                                complicationDrawable.setTitleTypefaceActive(ResourcesCompat.getFont(this@MyWatchFaceService , R.font.digital_ambient))
                            }
                        }

                        // Updating Complications Elements
                        val leftCompSelectIndex = sharedPreferences.getInt("comp_l_default", 4)
                        val bottomCompSelectIndex = sharedPreferences.getInt("comp_b_default", 12)
                        val rightCompSelectIndex = sharedPreferences.getInt("comp_r_default", 2)
                        val topCompSelectIndex = sharedPreferences.getInt("comp_t_default", 1)
                        // Sends the default providers again and refreshes provider info with the
                        // newly stored choices.
                        setDefaultComplication(leftCompSelectIndex, bottomCompSelectIndex, rightCompSelectIndex, topCompSelectIndex)

                        invalidate()
                    }
                    // Sent after every broadcast that ends the loading state, once the reload
                    // above has been applied.
                    CarDashBoardSender.sendMessageToDevice(this@MyWatchFaceService, CarDashBoardConstants.STOP_LOADING_PATH)
                }
                log(this@MyWatchFaceService , "wear" , "mAnimationReceiver received message")
            }
        }
        inner class ProgressReceiver : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // A missing isFromShort extra counts as true, so only an explicit false updates
                // the complications.
                val isFromShortCut = intent.getBooleanExtra("isFromShort" , true)
                Log.e("ProgressReceiver" , " isFromShortCut::" + isFromShortCut)
                if (isFromShortCut) {
                    // ShortCut
                    isShortCutVisible = sharedPreferences.getBoolean("isShortCutEnable", false)
                    appShortCut.setTopLeftShortcut(sharedPreferences.getInt("topLeft", 0))
                    appShortCut.setTopRightShortcut(sharedPreferences.getInt("topRight", 1))
                    appShortCut.setBottomLeftShortcut(sharedPreferences.getInt("bottomLeft", 2))
                    appShortCut.setBottomRightShortcut(sharedPreferences.getInt("bottomRight", 3))
                } else {
                    // The complication branch reads visibility, colour, font and default providers
                    // again; unlike MessageReceiver, it leaves the theme images alone.
                    isComplicationVisible = sharedPreferences.getBoolean("isComplicationEnable" , false)
                    Log.e("ProgressReceiver" , " isComplicationVisible::" + isComplicationVisible)
                    val color = sharedPreferences.getString("share_color" , "#0cd5ff").toString()

                    // Changing Color Values
                    for (complicationId in COMPLICATION_IDS) {
                        val complicationDrawable = mComplicationDrawableSparseArray[complicationId]
                        complicationDrawable.setTextColorActive(Color.parseColor(color))
                        complicationDrawable.setTitleColorActive(Color.parseColor(color))
                        complicationDrawable.setIconColorActive(Color.parseColor(color))
                        complicationDrawable.setRangedValuePrimaryColorActive(Color.parseColor(color))
                        complicationDrawable.setRangedValuePrimaryColorAmbient(Color.WHITE)

                        // Color Ambient
                        complicationDrawable.setTextColorAmbient(Color.WHITE)
                        complicationDrawable.setTitleColorAmbient(Color.WHITE)
                        complicationDrawable.setIconColorAmbient(Color.WHITE)

                        if (fontPath!=null) {
                            complicationDrawable.setTextTypefaceActive(Typeface.createFromFile(fontPath))
                            complicationDrawable.setTitleTypefaceActive(Typeface.createFromFile(fontPath))
                        }
                        else {
                            complicationDrawable.setTextTypefaceActive(ResourcesCompat.getFont(this@MyWatchFaceService , R.font.digital_ambient))
                            complicationDrawable.setTitleTypefaceActive(ResourcesCompat.getFont(this@MyWatchFaceService , R.font.digital_ambient))
                        }
                    }

                    // Updating Complications Elements
                    val leftCompSelectIndex = sharedPreferences.getInt("comp_l_default", 4)
                    val bottomCompSelectIndex = sharedPreferences.getInt("comp_b_default", 12)
                    val rightCompSelectIndex = sharedPreferences.getInt("comp_r_default", 2)
                    val topCompSelectIndex = sharedPreferences.getInt("comp_t_default", 1)
                    setDefaultComplication(leftCompSelectIndex, bottomCompSelectIndex, rightCompSelectIndex, topCompSelectIndex)
                }
                // Both branches redraw, so the change shows at once.
                invalidate()
                log(this@MyWatchFaceService , "wear" , "mProcessReceiver received message")
            }
        }
    }

    /**
     * Handler to update the time periodically in interactive mode.
     */
    private class EngineHandler(reference: Engine) : Handler(Looper.myLooper()!!) {
        /**
         * Holds the engine weakly, so queued delayed messages do not keep a destroyed engine
         * alive. The handler runs on the looper of the thread that creates the engine.
         */
        private val mWeakReference: WeakReference<Engine> = WeakReference(reference)

        override fun handleMessage(msg: Message) {
            val engine = mWeakReference.get()
            // A cleared reference means the engine is gone, and the message is dropped.
            if (engine!=null) {
                when (msg.what) {
                    MSG_UPDATE_TIME -> engine.handleUpdateTimeMessage()
                }
            }
        }
    }


    override fun onCreate() {
        super.onCreate()
        // Preference file named by the app_name string. Every engine reads it, so it has to be
        // open before onCreateEngine, which Android calls after this method.
        sharedPreferences = this.getSharedPreferences(this.resources.getString(R.string.app_name), Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
    }

    companion object {

        /**
         * Returns the shared id array itself, not a copy.
         */
        fun getComplicationIds(): IntArray { return COMPLICATION_IDS }

        /**
         * Bottom, left, right, top is the order in which the loops draw and hit-test, so the first
         * matching slot wins where slots overlap.
         */
        private val COMPLICATION_IDS:IntArray = intArrayOf(BOTTOM_COMPLICATION_ID, LEFT_COMPLICATION_ID, RIGHT_COMPLICATION_ID, TOP_COMPLICATION_ID)

        /*
         * Unique IDs for each complication.
         */
        private const val BOTTOM_COMPLICATION_ID = 0
        /**
         * Ids 0 to 3 are the keys of both SparseArrays and the ids passed to the system for each
         * slot.
         */
        private const val LEFT_COMPLICATION_ID = 1
        private const val RIGHT_COMPLICATION_ID = 2
        private const val TOP_COMPLICATION_ID = 3

        /**
         * Handler message id for updating the time periodically in interactive mode.
         */
        private const val MSG_UPDATE_TIME = 0
    }
}
