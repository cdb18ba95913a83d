/*
 * Paints a watch face inside an image view: a square background bitmap centred in the view, then
 * either analog hands drawn by HandsOverlayMore or digital time and date text, optional curved
 * shortcut labels, and complication frames with tinted icons on top. onSizeChanged sizes the face
 * to 90% of the smaller side and calls config, which rebuilds the paints, scales the bundled bg
 * resource, computes centring offsets and lays out the complication rectangles through
 * setComplicationBound. setBg and setAnalogPreview swap in asset-based faces (and hands) and rerun
 * the same layout, and the small setters change state and call invalidate. onDraw dereferences
 * clockFaceScaled and the complication drawables with !!, so one of those setup paths must have
 * run before the first draw.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.customviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import welnofen.sportcarmeterdashboard.racingcarwatchface.R

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CarDashBoardWatchView : AppCompatImageView {
    /**
     * Last size reported to onSizeChanged; the setup methods use it with the face size to compute
     * the centring offsets.
     */
    private var height = 0
    private var width: Int = 0
    /**
     * Offsets that centre the scaled face in the view; onDraw applies them with canvas.translate,
     * so all later drawing is in face coordinates.
     */
    private var translateY: Int = 0
    /**
     * Face side divided by 600, used to scale the shortcut arc insets; for example, a 360 px face
     * gives 0.6.
     */
    private var mScale: Float = 0f
    private var translateX: Int = 0
    /**
     * Set only by setAnalogPreview; until then analog mode draws the face without hands.
     */
    private var mHandsOverlay: HandsOverlayMore? = null
    /**
     * Unscaled source bitmap; clockFaceScaled is the copy actually drawn and measured against for
     * every layout.
     */
    private var clockFace: Bitmap? = null
    private var clockFaceScaled: Bitmap? = null
    /**
     * Side of the square face in pixels. It stays 0 until onSizeChanged runs, and setBg and
     * setAnalogPreview skip scaling while it is 0.
     */
    var widthsizefactor: Int = 0
    private val sizefactor = 0.9f
    /**
     * Replaced with the current time at the start of every onDraw.
     */
    var instance: Calendar? = null
    /**
     * Captured once at construction; its time is what onSizeChanged passes to config.
     */
    private val cal: Calendar = Calendar.getInstance()
    var timePaint: TextPaint = TextPaint()

    var batteryPaint: TextPaint = TextPaint()
    var datePaint: TextPaint = TextPaint()

    var shortCutPaint: TextPaint = TextPaint()
    private var mStrokePaint: Paint
    var typeface: Typeface? = null
    /**
     * Shared colour for the time, date and battery paints; config reads it, so a colour set
     * through setTextColor survives the paints being rebuilt.
     */
    var color: Int = Color.parseColor("#892d39")
    /**
     * Base size in dp; config derives the date, battery and shortcut sizes by dividing it.
     */
    var fontSize: Int = 43
    /**
     * The four labels below are drawn on arcs only while this is true.
     */
    var isShortCutVisible: Boolean = false
    var topShortcutLeft: String = "demo"
    var topShortcutRight: String = "demo"
    var bottomShortcutLeft: String = "demo"
    var bottomShortcutRight: String = "demo"
    /**
     * Chooses hands or digital text, and also which complications onDraw paints.
     */
    var isAnalog: Boolean = true
    var isComplicationVisible: Boolean = true
    /**
     * Each complication is a frame plus a value icon; setComplicationBound gives both of a pair
     * the same bounds so the icon sits inside its frame.
     */
    var leftComplicationDrawable: Drawable? = null
    var leftValueDrawable: Drawable? = null
    var rightComplicationDrawable: Drawable? = null
    var rightValueDrawable: Drawable? = null
    var bottomComplicationDrawable: Drawable? = null
    var bottomValueDrawable: Drawable? = null
    var topComplicationDrawable: Drawable? = null
    var topValueDrawable: Drawable? = null
    /**
     * Sizes in units of a 1024-wide face: onDraw multiplies by the face width and divides by 1024,
     * so 240 on a 540 px face gives 126 px after integer division.
     */
    var timeTextSize = 240
    var dateTextSize = 70
    var batteryTextSize = 60
    var analogIndex: Int = 0
    /**
     * Kept for font and icon lookups that need a non-null Context.
     */
    var context1: Context? = null

    /**
     * All three constructors do the same setup: a fresh stroke paint, complications visible, and
     * the f1 font as the default typeface.
     */
    constructor(context: Context) : super(context) {
        mStrokePaint = Paint()
        isComplicationVisible = true
        context1 = context
        typeface = ResourcesCompat.getFont(context, R.font.f1)


    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mStrokePaint = Paint()
        isComplicationVisible = true
        context1 = context
        typeface = ResourcesCompat.getFont(context, R.font.f1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mStrokePaint = Paint()
        isComplicationVisible = true
        context1 = context
        typeface = ResourcesCompat.getFont(context, R.font.f1)
    }

    /**
     * New paints are built on every call, so their colours come from color and their typeface from
     * typeface. Each call also reloads the bundled bg resource and the fixed complication set, so
     * a face or complication chosen earlier through setBg or setAnalogPreview is replaced whenever
     * the size changes.
     */
    fun config(width: Float, height: Float, widthsizefactor: Int, date: Date?) {
        Log.d("DigitalClock", " config::")
        val myDrawable = ResourcesCompat.getDrawable(resources, R.drawable.bg, null) as BitmapDrawable
        clockFace = myDrawable.bitmap
        timePaint = TextPaint()
        timePaint.color = color
        datePaint = TextPaint()
        datePaint.color = color
        batteryPaint = TextPaint()
        batteryPaint.color = color
        shortCutPaint = TextPaint()
        shortCutPaint.color = Color.WHITE

        // The dp size is truncated to whole pixels; for example, fontSize 43 at density 2 gives 86
        // px for time and 43/3 dp = 28.67 px, truncated to 28, for date.
        timePaint.textSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                fontSize.toFloat(),
                resources.displayMetrics
            ).toInt().toFloat()
        datePaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            fontSize / 3.0f,
            resources.displayMetrics
        ).toInt().toFloat()
        batteryPaint.textSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                fontSize / 2.5f,
                resources.displayMetrics
            ).toInt().toFloat()

        shortCutPaint.textSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                fontSize / 6.1f,
                resources.displayMetrics
            ).toInt().toFloat()
        timePaint.typeface = typeface
        datePaint.typeface = typeface
        batteryPaint.typeface = typeface
        shortCutPaint.typeface = ResourcesCompat.getFont(context1!!, R.font.shortcut)
        this@CarDashBoardWatchView.instance = Calendar.getInstance()
        mStrokePaint.setAntiAlias(true)
        mStrokePaint.style = Paint.Style.FILL
        mStrokePaint.color = 0x75000000
        mStrokePaint.strokeWidth = 5.0f
        mStrokePaint.textSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                fontSize.toFloat(),
                resources.displayMetrics
            ).toInt().toFloat()
        mStrokePaint.setTypeface(typeface)


        mStrokePaint.setStrokeCap(Paint.Cap.ROUND)
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND)
        // The face is forced square at widthsizefactor by widthsizefactor; later layout code uses
        // its width as both dimensions.
        clockFaceScaled = Bitmap.createScaledBitmap(clockFace!!, widthsizefactor, widthsizefactor, true)
        // For example, in a 400 by 400 view with a 360 px face, both offsets are 20.
        translateX = ((width - clockFaceScaled!!.width) / 2f).toInt()
        translateY = ((height - clockFaceScaled!!.height) / 2f).toInt()
        setComplicationBound(
            "Analog watch/00_0_free/complication.webp",
            R.drawable.watch_battery,
            R.drawable.step,
            R.drawable.date,
            R.drawable.surise_sunset,
            "#ffffff"
        )

    }

    /**
     * If the scaled face or the frame asset is missing, nothing changes and the previous drawables
     * stay. Each rectangle is a square of side xOffsetCent, which is a quarter of the space the
     * asset leaves free, placed at fixed fractions of the face.
     */
    fun setComplicationBound(
            resource: String,
            top_resource: Int,
            bottom_resource: Int,
            left_resource: Int,
            right_resource: Int,
            color: String
    ) {
        Log.d("DigitalClockView", " resource path::" + resource)
        val drawable = getDrawbleFromAsset(context, resource)
        if (clockFaceScaled != null && drawable != null) {
            Log.d("DigitalClockView", " height::" + drawable.getIntrinsicHeight())
            Log.d("DigitalClockView", " width::" + drawable.getIntrinsicWidth())

            // For example, a 360 px face with a 100 px asset gives (360-100)/4 = 65 for the side
            // of every complication rectangle.
            val xOffsetCent = ((clockFaceScaled!!.width - drawable.getIntrinsicWidth()) / 4.0f).toInt()
            val yOffsetCent = ((clockFaceScaled!!.height - drawable.getIntrinsicHeight()) / 4.0f).toInt()

            // With the numbers above, the free span is 360-65 = 295: top is at x 147 and y 89
            // (295/3.3).
            val xTopStart = ((clockFaceScaled!!.width - xOffsetCent) / 2.0f).toInt()
            val yTopStart = ((clockFaceScaled!!.height - yOffsetCent) / 3.3f).toInt()

            // Left is at x 62 (295/4.7) and y 184 (295/1.6); right shares that y.
            val xLeftStart = ((clockFaceScaled!!.width - xOffsetCent) / 4.7f).toInt()
            val yLeftStart = ((clockFaceScaled!!.height - yOffsetCent) / 1.6f).toInt()


            // Right is at x 295 minus 34 dp, so 227 at density 2.
            val xRightStart: Int =
                (clockFaceScaled!!.width - xOffsetCent) - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    34f,
                    resources.displayMetrics
                ).toInt()
            val yRightStart = ((clockFaceScaled!!.height - yOffsetCent) / 1.6f).toInt()

            // Bottom is at x 147 (integer halving) and y 295 minus 15 dp, so 265 at density 2.
            val xBottomStart: Int = (clockFaceScaled!!.width - xOffsetCent) / 2
            val yBottomStart: Int = (clockFaceScaled!!.height - yOffsetCent) - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                15f,
                resources.displayMetrics
            ).toInt()
            val leftRect = Rect(xLeftStart, yLeftStart, xLeftStart + xOffsetCent, yLeftStart + yOffsetCent)

            val bottomRect = Rect(xBottomStart, yBottomStart, xBottomStart + xOffsetCent, yBottomStart + yOffsetCent)
            val topRect = Rect(xTopStart, yTopStart, xTopStart + xOffsetCent, yTopStart + yOffsetCent)
            val rightRect = Rect(xRightStart, yRightStart, xRightStart + xOffsetCent, yRightStart + yOffsetCent)
            // Bottom reuses the instance loaded above, while left and right load their own copies
            // below, because a Drawable holds a single set of bounds and a shared instance would
            // end up wherever it was last placed.
            bottomComplicationDrawable = drawable
            Log.d("DigitalClockView", " bottomComplicationDrawable height::" + bottomComplicationDrawable!!.intrinsicHeight)
            Log.d("DigitalClockView", " bottomComplicationDrawable width::" + bottomComplicationDrawable!!.intrinsicWidth)
            bottomComplicationDrawable!!.setBounds(bottomRect)
            bottomValueDrawable = resources.getDrawable(bottom_resource)
            // SRC_IN keeps the icon's alpha shape and replaces its colours with the given colour;
            // parseColor throws on a malformed colour string.
            bottomValueDrawable!!.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
            bottomValueDrawable!!.setBounds(bottomRect)

            // The top frame always comes from the digital_comp resource, not from the asset path.
            topComplicationDrawable = resources.getDrawable(R.drawable.digital_comp)
            topValueDrawable = resources.getDrawable(top_resource)

            topValueDrawable!!.setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN)
            topComplicationDrawable!!.setBounds(topRect)
            topValueDrawable!!.setBounds(topRect)

            leftComplicationDrawable = getDrawbleFromAsset(context, resource)
            leftValueDrawable = resources.getDrawable(left_resource)
            leftValueDrawable!!.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
            leftComplicationDrawable!!.setBounds(leftRect)
            leftValueDrawable!!.setBounds( leftRect)

            rightValueDrawable=resources.getDrawable(right_resource)
            rightComplicationDrawable = getDrawbleFromAsset(context, resource)

            rightValueDrawable!!.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
            rightComplicationDrawable!!.setBounds(rightRect)
            rightValueDrawable!!.setBounds(rightRect)

        } else {
            Log.d("DigitalClockView", " drawble is null")
        }
    }

    /**
     * Only w is checked for the fallback; for example, 450 by 400 gives smallest 400, a 360 px
     * face and mScale 0.6, while w of 0 gives a 288 px face.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d("DigitalClock", " size is change::")
        width = w
        height = h
        Log.d("DigitalClock", " width::" + width)
        Log.d("DigitalClock", " height::" + height)
        val smallest = if (w <= 0) 320 else if (w > h) h else w
        widthsizefactor = (smallest * sizefactor).toInt()
        mScale = widthsizefactor.toFloat() / 600.0f
        config(width.toFloat(), height.toFloat(), widthsizefactor, cal.time)
    }

    /**
     * Draw order sets layering: face, then hands or text, then shortcut labels, then complications
     * on top.
     */
    override fun onDraw(canvas: Canvas) {
        Log.d("DigitalClock", " onDraw")
        canvas.drawColor(Color.TRANSPARENT)
        super.onDraw(canvas)
        canvas.translate(translateX.toFloat(), translateY.toFloat())
        instance= Calendar.getInstance()
        canvas.drawBitmap(clockFaceScaled!!, 0f, 0f,null)

        if (isAnalog) {
            if (mHandsOverlay != null) {
                mHandsOverlay!!.onDraw(
                    canvas,
                    clockFaceScaled!!.width,
                    clockFaceScaled!!.height,
                    0,
                    0,
                    instance,
                    true
                )
            }
        } else {
            // These sizes overwrite whatever config or setTextSize put in the paints each time the
            // digital branch draws.
            timePaint.textSize = ((timeTextSize * clockFaceScaled!!.getWidth()) / 1024).toFloat()
            datePaint.textSize = ((dateTextSize * clockFaceScaled!!.getWidth()) / 1024).toFloat()
            batteryPaint.textSize = ((batteryTextSize * clockFaceScaled!!.getWidth()) / 1024).toFloat()
            // Uses a 12-hour pattern with a trailing space, and the space is included in the
            // measured width.
            val convertedTime = SimpleDateFormat("hh:mm ", Locale.getDefault()).format(instance!!.time)
            val mTextBound = Rect(0, 0, clockFaceScaled!!.getWidth(), clockFaceScaled!!.getHeight())
            val textViewArea = RectF(mTextBound)
            // The rectangle is reused as left, top, width and height. Dividing the free width by
            // 1.9 rather than 2 moves the text right of centre: a 200 px wide text on a 360 px
            // face starts at 84 instead of 80.
            textViewArea.right = timePaint.measureText(convertedTime, 0, convertedTime.length)
            textViewArea.bottom = timePaint.descent() - timePaint.ascent()
            textViewArea.left += (mTextBound.width() - textViewArea.right) / 1.9f
            textViewArea.top += (mTextBound.height() - textViewArea.bottom) / 2.0f
            // ascent is negative, so subtracting it turns the top edge into the baseline.
            canvas.drawText(convertedTime, textViewArea.left, textViewArea.top - timePaint.ascent(), timePaint)
            val date = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(instance!!.time)
            val dateBound = RectF(mTextBound)
            dateBound.right = datePaint.measureText(date, 0, date.length)
            dateBound.bottom = datePaint.descent() - datePaint.ascent()
            dateBound.left += (mTextBound.width() - dateBound.right) / 2.0f
            // top is still 0 here, so the baseline is the text height plus the face height divided
            // by 1.7; for example, 40 + 360/1.7 gives about 252.
            dateBound.bottom += (mTextBound.height() - dateBound.top) / 1.7f
            canvas.drawText(date, dateBound.left, dateBound.bottom, datePaint)

            // The battery icon and label replace the complications only when complications are
            // hidden, and the label text is the fixed string "100%".
            if (!isComplicationVisible) {
                // The icon is tinted with timePaint's colour and scaled to a square the size of
                // the battery text.
                val icon = getBitmapFromVectorDrawable(context1, R.drawable.ic_battery)
                val paint = Paint()
                val destBitmap = Bitmap.createScaledBitmap(
                    icon,
                    batteryPaint.textSize.toInt(),
                    batteryPaint.textSize.toInt(),
                    false
                )
                val iconLeft = (clockFaceScaled!!.width - destBitmap.width) / 2.0f
                // The icon's top is placed at 23% of the vertical space left around it.
                val iconTop = (clockFaceScaled!!.height - destBitmap.height) * 0.23f

                canvas.drawBitmap(destBitmap, iconLeft, iconTop, paint)

                var batt = "100%"
                val battPercentRect = RectF(mTextBound)

                battPercentRect.right = batteryPaint.measureText(batt, 0, batt.length)
                battPercentRect.bottom = batteryPaint.descent() - batteryPaint.ascent()
                battPercentRect.left += (mTextBound.width() - battPercentRect.right) / 2.0f
                // The baseline goes one text height below the icon's bottom edge.
                battPercentRect.bottom += iconTop + destBitmap.height

                canvas.drawText(batt, battPercentRect.left, battPercentRect.bottom, batteryPaint)

            }
        }
        // The right-side arc (from -20 to 20 degrees) and the left-side arc (from 200 degrees back
        // to 160) are each drawn twice, once per rotation. The rect uses the width for both sides,
        // which relies on the face being square.
        if (isShortCutVisible) {
            val s  = clockFaceScaled!!.width.toFloat()
            val cx=clockFaceScaled!!.width / 2f
            val cy=clockFaceScaled!!.height / 2f
            val startXY = 32f * mScale
            val endXY = 18f * mScale
            val path = Path()

            path.addArc(RectF(startXY, startXY, s-startXY, s-startXY), -20f, 40f)
            val mPath = Path()
            mPath.addArc(RectF(endXY, endXY, s-endXY, s-endXY), 200f, -40f)
            // save and restore confine the rotations, so the complications below are drawn
            // unrotated.
            canvas.save()
            // After -135 degrees, the right arc points upper-left and the left arc lower-right.
            // The extra 90 degrees below moves them to upper-right and lower-left, matching the
            // label names.
            canvas.rotate(-135f, cx, cy)
            canvas.drawTextOnPath(topShortcutLeft, path, 0.0f, 0.0f, shortCutPaint)
            canvas.drawTextOnPath(bottomShortcutRight, mPath, 0.0f, 0.0f, shortCutPaint)
            canvas.rotate(90f, cx, cy)
            canvas.drawTextOnPath(topShortcutRight, path, 0.0f, 0.0f, shortCutPaint)
            canvas.drawTextOnPath(bottomShortcutLeft, mPath, 0.0f, 0.0f, shortCutPaint)
            canvas.restore()
        }
        Log.d("DigitalClock", "  ::" + isComplicationVisible)

        // Analog mode paints the left, right and bottom complications, and digital mode paints
        // only the top one.
        if (isComplicationVisible) {
            if (isAnalog) {
                leftComplicationDrawable!!.draw(canvas)
                leftValueDrawable!!.draw(canvas)
                rightComplicationDrawable!!.draw(canvas)
                rightValueDrawable!!.draw(canvas)
                bottomComplicationDrawable!!.draw(canvas)
                bottomValueDrawable!!.draw(canvas)

            } else {
                topComplicationDrawable!!.draw(canvas)
                topValueDrawable!!.draw(canvas)
            }


        }
    }

    /**
     * A font that cannot be loaded leaves every paint as it was without any report. shortCutPaint
     * is not changed here.
     */
    fun setTypeFace(font: String){
        try {
            typeface = Typeface.createFromAsset(context.assets, font)
            try {
                timePaint.typeface = typeface
                datePaint.typeface = typeface
                batteryPaint.typeface =typeface
                mStrokePaint.typeface = typeface
            }catch (e:Exception){

            }
            invalidate()
        }catch (e:Exception){

        }
    }

    /**
     * There is no invalidate here, so the new colour appears on the next redraw.
     */
    fun setTextColor(color: Int) {
        this.color=color
        try {
            timePaint.color = color
            datePaint.color = color
            batteryPaint.color = color
        }catch (e:Exception){

        }

    }


    /**
     * Renders the drawable at its intrinsic size into a new ARGB bitmap, tinted with the current
     * time colour.
     */
    fun getBitmapFromVectorDrawable(context: Context?, drawableId: Int): Bitmap {

        val drawable = ContextCompat.getDrawable(context!!, drawableId)!!

        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.setTint(timePaint.color)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Switches to digital mode. The comp1 frames are kept only when setComplicationBound cannot
     * load the complication asset; they then keep default empty bounds.
     */
    fun setBg(
            resource: String,
            complication: String,
            top_resource: Int,
            bottom_resource: Int,
            left_resource: Int,
            right_resource: Int,
            color: String
    ) {
        isAnalog=false
        rightComplicationDrawable = resources.getDrawable(R.drawable.comp1)
        leftComplicationDrawable = resources.getDrawable(R.drawable.comp1)
        bottomComplicationDrawable = resources.getDrawable(R.drawable.comp1)
        var bitmap: Bitmap? = null
        try {
            val myDrawable = getDrawbleFromAsset(context, resource)
            // A missing asset or a non-bitmap drawable throws here; the exception is swallowed and
            // the bundled bg is used instead.
            bitmap = (myDrawable as BitmapDrawable).bitmap
        }catch (e:Exception){

        }

        if (bitmap==null){
            val myDrawable = resources.getDrawable(R.drawable.bg) as BitmapDrawable
            bitmap = myDrawable.bitmap
        }
        clockFace=bitmap
        // Before the first layout the face stays unscaled; the config run from onSizeChanged later
        // replaces it with the scaled bg resource.
        if (widthsizefactor!=0){
            bitmap=Bitmap.createScaledBitmap(bitmap!!,widthsizefactor,widthsizefactor,false)
        }
        clockFaceScaled = bitmap

        // Integer centring, the same result as config's float form truncated.
        translateX = (width -  clockFaceScaled!!.width) / 2
        translateY = (height -  clockFaceScaled!!.height) / 2
        setComplicationBound(
            complication,
            top_resource,
            bottom_resource,
            left_resource,
            right_resource,

            color
        )
        invalidate()
    }
    /**
     * Each of these setters stores one label and calls invalidate; the label is visible only when
     * isShortCutVisible is true.
     */
    fun setTopLeft(topLeft:String){
        topShortcutLeft=topLeft
        invalidate()
    }
    fun setTopRight(topRight:String){
        topShortcutRight=topRight
        invalidate()
    }
    fun setBottomLeft(bottomLeft:String){
        bottomShortcutLeft =bottomLeft
        invalidate()
    }
    fun setBottomRight(bottomRight:String){
        bottomShortcutRight=bottomRight
        invalidate()
    }
    fun isAnalog(isAnalog:Boolean){
        this.isAnalog=isAnalog
        invalidate()
    }

    /**
     * Like setBg, but it also builds the hands overlay from three asset images and switches to
     * analog mode; analogIndex is only stored.
     */
    fun setAnalogPreview(
            bg: String,
            hour: String,
            minute: String,
            second: String,
            analogIndex: Int,
            complication: String,
            top_resource: Int,
            bottom_resource: Int,
            left_resource: Int,
            right_resource: Int,

            color: String
    ) {
        this.analogIndex=analogIndex
        isAnalog=true
        var bitmap: Bitmap? = null
        try {
            // getBitmapFromAsset returns null on an IOException, and decodeStream can also return
            // null for undecodable data; both cases reach the fallback.
            bitmap = getBitmapFromAsset(context,bg)
        }catch (e:Exception){

        }

        // Falls back to the bundled bg when the asset can't be opened.
        if (bitmap==null){
            val myDrawable = resources.getDrawable(R.drawable.bg) as BitmapDrawable
            bitmap = myDrawable.bitmap
        }
        clockFace=bitmap
        if (widthsizefactor!=0){
            bitmap=Bitmap.createScaledBitmap(bitmap!!,widthsizefactor,widthsizefactor,false)
        }
        clockFaceScaled = bitmap

        translateX = (width -  clockFaceScaled!!.width) / 2
        translateY = (height -  clockFaceScaled!!.height) / 2
        // Any of these can be null when an asset is missing; they are passed on as they are.
        val hourHandDrawble=getDrawbleFromAsset(context,hour)
        val minDrawble=getDrawbleFromAsset(context,minute)
        val secondDrawble=getDrawbleFromAsset(context,second)


        mHandsOverlay = HandsOverlayMore(hourHandDrawble,minDrawble,secondDrawble, context1)
        // These are replaced by setComplicationBound below whenever the scaled face and the
        // complication asset are both available.
        rightComplicationDrawable = getDrawbleFromAsset(context, complication)
        leftComplicationDrawable = getDrawbleFromAsset(context, complication)
        bottomComplicationDrawable = getDrawbleFromAsset(context, complication)
        setComplicationBound(
            complication,
            top_resource,
            bottom_resource,
            left_resource,
            right_resource,

            color
        )
        invalidate()
    }
    fun isShortCutVisible(isShortCutVisible:Boolean){
        this.isShortCutVisible =isShortCutVisible
        invalidate()
    }
    fun isComplicationVisible(isComplicationVisible:Boolean){
        this.isComplicationVisible =isComplicationVisible
        invalidate()
    }
    /**
     * This lays out and replaces all four complications with the given icons, not only the bottom
     * one.
     */
    fun setBottomComplicationValue(resource:String,
         top: Int,
         bottom:Int,
         left:Int,
         right:Int,
         color:String){
        setComplicationBound(
            resource,
            top,
            bottom,
            left,
            right,
            color
        )
        invalidate()
    }
    /**
     * fontSize is stored so the next config uses it. The battery divisor here is 3.3, whereas
     * config uses 2.5.
     */
    fun setTextSize(size:Int){
        fontSize=size
        try {
            timePaint.textSize =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, size.toFloat(),
                    resources.displayMetrics
                ).toInt().toFloat()
            datePaint.textSize =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    size / 3.0f,
                    resources.displayMetrics
                ).toInt().toFloat()
            batteryPaint.textSize =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    size / 3.3f,
                    resources.displayMetrics
                ).toInt().toFloat()
            invalidate()
        }catch (e:Exception){

        }

    }
    /**
     * use closes the stream. Only IOException is caught, so a null name throws a
     * NullPointerException to the caller.
     */
    fun getBitmapFromAsset(context: Context, imageName: String?): Bitmap? {
        Log.d("LoadingImage"," image name::"+imageName)
        val assetManager = context.assets
        val bitmap: Bitmap = try {
            assetManager.open(imageName!!).use { istr -> BitmapFactory.decodeStream(istr) }
        } catch (e: IOException) {
            Log.d("LoadingImage", "Error reading the image")
            return null
        }

        return bitmap
    }

    /**
     * Same loading and error handling as getBitmapFromAsset, but it produces a Drawable.
     */
    fun getDrawbleFromAsset(context: Context, imageName: String?): Drawable? {
        val assetManager = context.assets
        var bitmap: Drawable? = null
        try {
            bitmap = assetManager.open(imageName!!).use { istr -> Drawable.createFromStream(istr, null) }
        } catch (e: IOException) {
            Log.d("DigitalClockView", "Error reading the image")
            return null
        }

        return bitmap
    }
    /**
     * Expects battery, time and date sizes separated by underscores, for example "60_240_70".
     * dropLastWhile strips trailing empty parts, so "" becomes an empty array and is skipped,
     * while fewer than three parts throw an index error and a non-number throws
     * NumberFormatException.
     */
    fun setTextData(sizeText:String){
        val size=sizeText.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (size.isNotEmpty()) {
            batteryTextSize = size[0].toInt()
            timeTextSize = size[1].toInt()
            dateTextSize = size[2].toInt()
        }
        invalidate()
    }
}
