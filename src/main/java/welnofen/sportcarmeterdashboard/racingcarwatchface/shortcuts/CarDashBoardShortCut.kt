/*
 * Turns taps on four corner zones of a watch face into launches of system apps, and draws each
 * corner's app name along a curved arc. The constructor creates one CheckShortcutTouchARea per
 * corner and registers it in mInteractiveAreas under its corner key. setTouchAreaPositions must
 * run with the screen size before taps land in the right places, and it also sets the mScale and
 * mIsRound values that drawShortCut reads. A tap goes through checkAndExecuteInteractivity, which
 * maps the hit corner to that corner's shortcut number. executeInteractivity then picks a package
 * and activity for that number by device brand, and executeShortcut starts it or shows a toast if
 * it fails.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.shortcuts

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.Log
import android.widget.Toast
import welnofen.sportcarmeterdashboard.racingcarwatchface.R
import java.util.Locale

class CarDashBoardShortCut(context: Context) {

     /**
      * Set by setTouchAreaPositions. Until that runs it is 0, so every offset in drawShortCut is
      * 0.
      */
     var mScale = 0.0f

     private var mIsRound = false
     /**
      * The shortcut number resolved from the most recent tap that hit a corner.
      */
     private var mType = 0
     private var TAG = "AppShortCut"
     /**
      * Each key names one corner area, both as its map key in mInteractiveAreas and in the
      * dispatch in checkAndExecuteInteractivity.
      */
     private val KEY_SHORTCUT_BLEFT = "SHORTCUT_BLEFT"
     private val KEY_SHORTCUT_BRIGHT = "SHORTCUT_BRIGHT"
     private val KEY_SHORTCUT_TLEFT = "SHORTCUT_TLEFT"
     private val KEY_SHORTCUT_TRIGHT = "SHORTCUT_TRIGHT"


     lateinit var mShortcutTLeft: CheckShortcutTouchARea
     lateinit var mShortcutTRight: CheckShortcutTouchARea
     lateinit var mShortcutBLeft: CheckShortcutTouchARea
     lateinit var mShortcutBRight: CheckShortcutTouchARea

     private var context: Context? = null

     /**
      * Each corner slot holds a shortcut number from 0 to 9, used by executeInteractivity and
      * getShortCutType. The defaults give alarm, calendar, find phone and flashlight.
      */
     private var topLeft = 0
     var topRight  = 1
     var bottomLeft  = 2
     var bottomRight  = 3
     /**
      * Keyed by each area's mKeyValue, so adding a second area with the same key replaces the
      * first.
      */
     var mInteractiveAreas = HashMap<String, CheckShortcutTouchARea>()

     init{
          mShortcutTLeft = CheckShortcutTouchARea(
               context,
               KEY_SHORTCUT_TLEFT
          )
          mShortcutTRight = CheckShortcutTouchARea(
               context,
               KEY_SHORTCUT_TRIGHT
          )
          mShortcutBLeft = CheckShortcutTouchARea(
               context,
               KEY_SHORTCUT_BLEFT
          )
          mShortcutBRight = CheckShortcutTouchARea(
               context,
               KEY_SHORTCUT_BRIGHT
          )

          // Stored after the areas are built; executeShortcutImpl dereferences it with !!.
          this.context = context

          // Registration order does not set lookup order, because a HashMap iterates in its own
          // order.
          addShortcutInteractiveArea(mShortcutBLeft)
          addShortcutInteractiveArea(mShortcutBRight)
          addShortcutInteractiveArea(mShortcutTRight)
          addShortcutInteractiveArea(mShortcutTLeft)
     }


     /**
      * Builds an explicit ACTION_MAIN intent for the given component. NEW_TASK is needed when the
      * context is not an Activity. Any exception, such as the target app not being installed,
      * yields false instead of propagating.
      */
     fun executeShortcutImpl(packageName: String, className: String): Boolean {
          Log.d(TAG, "executeShortcut: executeShortcut $packageName $className")
          val intent = Intent()
          intent.setAction(Intent.ACTION_MAIN)
          intent.setComponent(ComponentName(packageName, className))
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          return try {
               context!!.startActivity(intent)
               true
          } catch (e: Exception) {
               false
          }
     }

     /**
      * Reports a failed launch to the user with a short toast; a successful launch gives no
      * feedback.
      */
     fun executeShortcut(packageName: String, className: String) {
          if (!executeShortcutImpl(packageName, className)) {
               Toast.makeText(context, R.string.unableShortcut, Toast.LENGTH_SHORT).show()
          }
     }


     /**
      * Launches the app for shortcut number 0 to 9; any other number does nothing. The brand check
      * chooses between Samsung and Google app components where the two differ.
      */
     fun executeInteractivity(type: Int){

          // Samsung watches ship their own versions of the system apps
          val isSamsung: Boolean =
               Build.BRAND.lowercase(Locale.getDefault()).contains("samsung")


          Log.e("onTapCommand", " type::$type")
          Log.e("onTapCommand", " z::$type")
          // For example, type 7 on a non-Samsung watch starts the deskclock StopwatchActivity.
          when (type) {
               0 -> if (isSamsung) executeShortcut(
                    "com.samsung.android.watch.alarm",
                    "com.samsung.android.watch.alarm.activity.AlarmMainActivity"
               ) else executeShortcut(
                    "com.google.android.deskclock",
                    "com.google.android.deskclock.AlarmGatewayActivity"
               )

               1 -> if (isSamsung) executeShortcut(
                    "com.samsung.android.calendar",
                    "com.samsung.android.app.calendar.view.daily.DailyActivity"
               ) else executeShortcut(
                    "com.google.android.wearable.app",
                    "com.google.android.clockwork.home.calendar.AgendaActivity"
               )

               2 -> if (isSamsung) executeShortcut(
                    "com.samsung.android.watch.findmyphone",
                    "com.samsung.android.watch.findmyphone.ui.main.MainActivity"
               ) else executeShortcut(
                    "com.google.android.gms",
                    "com.google.android.gms.mdm.RingMyPhoneActivity"
               )

               3 -> if (isSamsung) executeShortcut(
                    "com.samsung.android.watch.flashlight",
                    "com.samsung.android.watch.flashlight.FlashLightActivity"
               ) else executeShortcut(
                    "com.google.android.clockwork.flashlight",
                    "com.google.android.clockwork.flashlight.FlashlightActivity"
               )

               // Types 4, 5 and 9 use the same component on every brand.
               4 -> executeShortcut(
                    "com.google.android.apps.maps",
                    "com.google.android.apps.gmmwearable.MainActivity"
               )

               5 -> executeShortcut(
                    "com.android.vending",
                    "com.google.android.finsky.wearmainactivity.WearMainActivity"
               )

               // Samsung settings keeps the same package but uses a different activity class.
               6 -> if (isSamsung) executeShortcut(
                    "com.google.android.apps.wearable.settings",
                    "com.samsung.android.clockwork.settings.StMainSettingsActivity"
               ) else executeShortcut(
                    "com.google.android.apps.wearable.settings",
                    "com.google.android.clockwork.settings.MainSettingsActivity"
               )

               7 -> if (isSamsung) executeShortcut(
                    "com.samsung.android.watch.stopwatch",
                    "com.samsung.android.watch.stopwatch.activity.StopwatchActivity"
               ) else executeShortcut(
                    "com.google.android.deskclock",
                    "com.google.android.deskclock.StopwatchActivity"
               )

               8 -> if (isSamsung) executeShortcut(
                    "com.samsung.android.watch.timer",
                    "com.samsung.android.watch.timer.activity.TimerHomeActivity"
               ) else executeShortcut(
                    "com.google.android.deskclock",
                    "com.google.android.deskclock.TimerGatewayActivity"
               )

               9 -> executeShortcut(
                    "com.google.android.apps.translate",
                    "com.google.android.wearable.translate.MainActivity"
               )
          }
     }


     /**
      * Adds no behaviour of its own; it forwards to addInteractiveArea.
      */
     fun addShortcutInteractiveArea(interactiveArea: CheckShortcutTouchARea) {
          addInteractiveArea(interactiveArea)
     }

     fun addInteractiveArea(interactiveArea: CheckShortcutTouchARea) {
          mInteractiveAreas[interactiveArea.mKeyValue] = interactiveArea
     }


     /**
      * Centres each touch square inset from its corner by 110*scale on round screens or 79*scale
      * on square ones, with a half-size of 80*scale. For example, round, scale 1, width 454: top
      * right is centred at (344, 110) and accepts x 264..424 and y 30..190. The last argument is
      * only a log label.
      */
     fun setTouchAreaPositions(isRound: Boolean, scale: Float, width: Int, height: Int) {
          mIsRound = isRound
          mScale = scale
          if (isRound) {
               mShortcutTLeft.setTouchAreaPositions(
                    110.0f * scale,
                    110.0f * scale,
                    scale,
                    80.0f,
                    0.5f,
                    "mShortcutTLeft"
               )
               mShortcutTRight.setTouchAreaPositions(
                    width - (110.0f * scale),
                    110.0f * scale,
                    scale,
                    80.0f,
                    0.5f,
                    "mShortcutTRight"
               )
               mShortcutBLeft.setTouchAreaPositions(
                    110.0f * scale,
                    height - (110.0f * scale),
                    scale,
                    80.0f,
                    0.5f,
                    "mShortcutBLeft"
               )
               mShortcutBRight.setTouchAreaPositions(
                    width - (110.0f * scale),
                    height - (110.0f * scale),
                    scale,
                    80.0f,
                    0.5f,
                    "mShortcutBRight"
               )
          } else {
               mShortcutTLeft.setTouchAreaPositions(
                    79.0f * scale,
                    79.0f * scale,
                    scale,
                    80.0f,
                    0.5f,
                    "mShortcutTLeft"
               )
               mShortcutTRight.setTouchAreaPositions(
                    width - (79.0f * scale),
                    79.0f * scale,
                    scale,
                    80.0f,
                    0.5f,
                    "mShortcutTLeft"
               )
               mShortcutBLeft.setTouchAreaPositions(
                    79.0f * scale,
                    height - (79.0f * scale),
                    scale,
                    80.0f,
                    0.5f,
                    "mShortcutTLeft"
               )
               mShortcutBRight.setTouchAreaPositions(
                    width - (79.0f * scale),
                    height - (79.0f * scale),
                    scale,
                    80.0f,
                    0.5f,
                    "mShortcutTLeft"
               )
          }
     }



     /**
      * Tests the areas in map iteration order, runs the first one hit and returns true, or returns
      * false if the tap misses all four.
      */
     fun checkAndExecuteInteractivity(x: Int, y: Int): Boolean {
          Log.e("onTapCommand", " checkAndExecuteInteractivity")
          Log.e("onTapCommand", " mInteractiveAreas size::"+mInteractiveAreas.size)
          for ((_, value) in mInteractiveAreas) {
               Log.e("onTapCommand", " value::" + value.mKeyValue)
               Log.e("onTapCommand", " value.isInTouchArea(i, i2)::" + value.isInTouchArea(x, y))
               Log.e("onTapCommand", " checkAndExecuteInteractivity")

               if (value.isInTouchArea(x, y)) {
                    Log.e("onTapCommand", " value.mKeyValue::${value.mKeyValue}")
                    // Translates the corner key into whatever shortcut number that corner is
                    // currently set to.
                    when (value.mKeyValue) {
                         KEY_SHORTCUT_BLEFT -> mType = bottomLeft
                         KEY_SHORTCUT_BRIGHT -> mType = bottomRight
                         KEY_SHORTCUT_TLEFT -> mType = topLeft
                         KEY_SHORTCUT_TRIGHT -> mType = topRight
                    }
                    executeInteractivity(mType)
                    return true
               }
          }
          return false
     }




    /**
     * Draws the four corner labels along two arcs, reusing each arc by rotating the canvas around
     * its centre. Both rects are squares built from the width alone.
     */
    fun drawShortCut(canvas: Canvas, textPaint: Paint?) {
        val width = canvas.width.toFloat()
        val canvasWidth = canvas.width / 2F
        val canvasHeight = canvas.height / 2F

        var outerTopLeftPosition = 32f * mScale
        var innerBottomRightPosition = 18f * mScale

        // On square screens the offsets turn negative, so the circles reach past the canvas edge
        // and the labels sit nearer the corners.
        if (!mIsRound) {
            outerTopLeftPosition = -1f * 10f * mScale
            innerBottomRightPosition = -1f * 24f * mScale
        }

        val outerBottomRightPosition = width - outerTopLeftPosition
        val innerTopLeftPosition = width - innerBottomRightPosition

        // This arc spans -20° to +20°, centred on 3 o'clock, and runs clockwise.
        val arcPathTL = Path().apply {
            addArc(
                RectF(
                    outerTopLeftPosition,
                    outerTopLeftPosition,
                    outerBottomRightPosition,
                    outerBottomRightPosition
                ), -20f, 40f
            )
        }

        // This arc is centred on 9 o'clock with a negative sweep, so it runs counterclockwise. It
        // has a larger radius than the first arc (inset 18 against 32 on round screens).
        val arcPathTR = Path().apply {
            addArc(
                RectF(
                    innerBottomRightPosition,
                    innerBottomRightPosition,
                    innerTopLeftPosition,
                    innerTopLeftPosition
                ), 200f, -40f
            )
        }



        canvas.run {
            save()
            // Rotating by -135° carries 3 o'clock to the top-left and 9 o'clock to the
            // bottom-right. The later +90° turn, -45° in total, carries them to top-right and
            // bottom-left.
            rotate(-135f, canvasWidth, canvasHeight)
            val topLeftText = getShortCutType(topLeft)
            drawTextOnPath(topLeftText, arcPathTL, 0f, 0f, textPaint!!)

            val bottomRightText = getShortCutType(bottomRight)
            drawTextOnPath(bottomRightText, arcPathTR, 0f, 0f, textPaint)

            rotate(90f, canvasWidth, canvasHeight)
            val topRightText = getShortCutType(topRight)
            drawTextOnPath(topRightText, arcPathTL, 0f, 0f, textPaint)
            val bottomLeftText = getShortCutType(bottomLeft)
            drawTextOnPath(bottomLeftText, arcPathTR, 0f, 0f, textPaint)
            // Undoes both rotations so later drawing on this canvas is unaffected.
            restore()
        }
    }

     /**
      * The setters change both what a corner launches and what it draws. There is no range check:
      * a value outside 0 to 9 draws an empty label and does nothing when tapped.
      */
     fun setTopLeftShortcut(tLeft: Int) {
          topLeft = tLeft
     }

     fun setTopRightShortcut(tRight: Int) {
          topRight = tRight
     }

     fun setBottomLeftShortcut(bLeft: Int) {
          bottomLeft = bLeft
     }
     fun setBottomRightShortcut(bRight: Int) {
          bottomRight = bRight
     }

    /**
     * drawTextOnPath starts at the beginning of each arc with no offset, so leading spaces pad
     * each label towards the middle of its 40° arc.
     */
    fun getShortCutType(shortCutType: Int): String {
        return when (shortCutType) {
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
