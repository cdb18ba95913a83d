package welnofen.sportcarmeterdashboard.racingcarwatchface.customviews

import android.graphics.Canvas

import java.util.Calendar

/**
 * Something drawn over the dial of CarDashBoardWatchView for the given time.
 */
abstract class DialOverlay {
    abstract fun onDraw(
        canvas: Canvas?,
        width: Int,
        height: Int,
        startX: Int,
        startY: Int,
        time: Calendar?,
        showColor: Boolean
    )
}
