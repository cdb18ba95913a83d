/*
 * Hit-tests a tap against a square zone centred on a stored point. setTouchAreaPositions stores
 * the centre and half-size, and isInTouchArea compares tap coordinates against them. Until
 * positions are set, the zone has zero size at the origin.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.shortcuts

import android.content.Context
import android.util.Log

class CheckShortcutTouchARea(
    context: Context,
    var mKeyValue: String
) {
    private var mIFactor = 1.0f
    private val mTPosX = -1.0f
    private val mTPosY = -1.0f
    private var mPX = 0.0f
    private var mPY = 0.0f
    private var mTAreaH = 0.0f
    private var mTAreaW = 0.0f
    private var scale = 0.0f

    /**
     * Edges are inclusive, so the zone spans mPX±mTAreaW by mPY±mTAreaH. For example, with centre
     * (110, 110) and half-size 80, x=30 hits and x=29 misses.
     */
    fun isInTouchArea(x: Int, y: Int): Boolean {
        return if (mTPosX == -1.0f) {
            if (!(x.toFloat() > mPX + mTAreaW) && !(x.toFloat() < mPX - mTAreaW)) {
                if (((y.toFloat() > mPY + mTAreaH) || (y.toFloat() < mPY - mTAreaH))) {
                    false
                } else {
                    true
                }
            } else {
                false
            }
        } else if (!(x.toFloat() > mTPosX + mTAreaW) && !(x.toFloat() < mTPosX - mTAreaW)) {
            if (((y.toFloat() > mTPosY + mTAreaH) || (y.toFloat() < mTPosY - mTAreaH))) {
                false
            } else {
                true
            }
        } else {
            false
        }
    }






    /**
     * The half-size is areaScale*areaSize, used for both axes. For example, scale 1.5 and size 80
     * give 120, a 240-pixel square.
     */
    fun setTouchAreaPositions(posX: Float, posY: Float, areaScale: Float, areaSize: Float, factor: Float, key: String) {
        Log.d("setTouchAreaPositions", " mIFactor::$factor")
        Log.d("setTouchAreaPositions", " key::$key")
        mIFactor = factor
        scale = areaScale
        mPX = posX
        mPY = posY
        val touchAreaSize = scale * areaSize
        Log.d("setTouchAreaPositions", " mPX::$mPX")
        Log.d("setTouchAreaPositions", " mPY::$mPY")
        Log.d("setTouchAreaPositions", " f6::$touchAreaSize")
        mTAreaH = touchAreaSize
        mTAreaW = touchAreaSize
    }

    init {
        Log.d("CheckShortcutTouchARea", " init::${mKeyValue}")
    }

}
