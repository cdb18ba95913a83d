/*
 * Draws analog hour, minute and second hands for a given Calendar time by rotating three drawables
 * about the canvas centre. Each onDraw call first recomputes the three angles from the time in
 * updateHands, then draws the hands in order. Each hand sits inside its own save/restore pair, so
 * every rotation starts from the unrotated canvas. setShowSeconds changes only how the minute
 * angle is computed.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log

import java.util.Calendar

class HandsOverlayMore : DialOverlay {
    /**
     * While false, minutes are drawn first and hours over them; true swaps that order. Seconds are
     * drawn last either way.
     */
    private var hourOnTop = false
    private var mHourRot = 0f
    private var mMinRot = 0f
    /**
     * All three angles are degrees clockwise from twelve o'clock and are overwritten on every
     * onDraw.
     */
    private var mSecRot = 0f
    private var mShowSeconds = false
    private val scale = 0.76f
    var selectHrColor = Color.YELLOW
    private var selectMntColor = Color.WHITE
    private var selectSecColor = Color.GREEN
    var mHour: Drawable?
    var mMinute: Drawable?
    var mSecond: Drawable?
    var context: Context? = null
    /**
     * Any drawable may be passed as null, but the draw helpers dereference all three with !!, so
     * each must be set before onDraw runs.
     */
    constructor(handsDrawable: Drawable?, minuteHandsDrawable: Drawable?, secondHandsDrawable: Drawable?, context: Context?) {
        this.context = context
        this.mHour = handsDrawable
        this.mMinute = minuteHandsDrawable
        this.mSecond = secondHandsDrawable
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setHandsColor(hrColor: Int, minuteColor: Int, secColor: Int): HandsOverlayMore {
        selectHrColor = hrColor
        selectMntColor = minuteColor
        selectSecColor = secColor
        return this
    }

    constructor(context: Context, showSeconds: Boolean) {
        context.resources
        mHour = null
        mMinute = null
        mSecond = null
    }

    fun withScale(scale: Float): HandsOverlayMore {
        return this
    }

    override fun onDraw(
        canvas: Canvas?,
        width: Int,
        height: Int,
        startX: Int,
        startY: Int,
        time: Calendar?,
        showColor: Boolean
    ) {
        // Angles must be updated before any hand is drawn; time and canvas must be non-null.
        updateHands(time!!)
        // Restoring after each hand keeps one hand's rotation from adding to the next.
        canvas!!.save()
        if (!hourOnTop) {
            drawMinutes(canvas, width, height, startX, startY, time, showColor)
        } else {
            drawHours(canvas, width, height, startX, startY, time, showColor)
        }
        canvas.restore()
        canvas.save()
        if (!hourOnTop) {
            drawHours(canvas, width, height, startX, startY, time, showColor)
        } else {
            drawMinutes(canvas, width, height, startX, startY, time, showColor)
        }
        canvas.restore()
        canvas.save()
        if (!hourOnTop) {
            drawSec(canvas, width, height, startX, startY, time, showColor)
        } else {
            drawSec(canvas, width, height, startX, startY, time, showColor)
        }
        canvas.restore()
    }

    private fun drawMinutes(
        canvas: Canvas,
        width: Int,
        height: Int,
        startX: Int,
        startY: Int,
        time: Calendar,
        showColor: Boolean
    ) {
        canvas.rotate(mMinRot, width / 2f, height / 2f)
        Log.d("Draw","Minutes::")
        // Bounds are stretched to the full width and height only when showColor is true; otherwise
        // the drawable keeps whatever bounds it already had.
        if (showColor) mMinute!!.setBounds(0, 0, width, height)
        mMinute!!.draw(canvas)
    }

    private fun drawHours(
        canvas: Canvas,
        width: Int,
        height: Int,
        startX: Int,
        startY: Int,
        time: Calendar,
        showColor: Boolean
    ) {
        canvas.rotate(mHourRot, width / 2f, height / 2f)
        Log.d("Draw","Hour::")
        if (showColor) {
            mHour!!.setBounds(0, 0, width, height)
        }
        mHour!!.draw(canvas)
    }

    private fun drawSec(
        canvas: Canvas,
        width: Int,
        height: Int,
        startX: Int,
        startY: Int,
        time: Calendar,
        showColor: Boolean
    ) {
                canvas.rotate(mSecRot, width / 2f, height / 2f)
        Log.d("Draw","Second::")
        if (showColor) mSecond!!.setBounds(0, 0, width, height)
        mSecond!!.draw(canvas)
    }

    /**
     * Affects only the minute hand, which then creeps between marks instead of jumping once a
     * minute.
     */
    fun setShowSeconds(showSeconds: Boolean) {
        mShowSeconds = showSeconds
    }

    private fun updateHands(time: Calendar) {
        val hour = time[Calendar.HOUR_OF_DAY]
        val minute = time[Calendar.MINUTE]
        val second = time[Calendar.SECOND]
        Log.d("SecondRoot", " second:" + ":" + second)
        mHourRot = getHourHandAngle(hour, minute)
        // Example: 15 min 30 s with seconds shown gives 15/60*360 + 30/60*360/60 = 90 + 3 = 93
        // degrees; with seconds off it is 90.
        mMinRot = minute.toFloat() / 60f * 360.0f +
                if (mShowSeconds) (second.toFloat() / 60f * 360.0f / 60.0f) else 0.0f
        // Six degrees per second, so 30 s gives 180 degrees.
        mSecRot = second * 6f
        Log.d("SecondRoot", ":" + ":" + mSecRot)
    }

    companion object {
        private const val is24 = false

        /**
         * Adding 12 before the modulo still gives hr*30 for 0–23, since the added turn is removed.
         * Example: 15:30 gives 27/12*360 = 810, 810 % 360 = 90, plus 0.5*30 = 15, so 105. The
         * largest result is 330 + 29.5 = 359.5, so no second wrap is needed.
         */
        fun getHourHandAngle(hr: Int, min: Int): Float {
            val hrForAngle = (hr + 12).toFloat() / 12f * 360.0f % 360.0f
            val fractionOfHour = min.toFloat() / 60f
            val partialHourAngle = fractionOfHour * 360.0f / 12.0f

            return hrForAngle + partialHourAngle
        }
    }
}
