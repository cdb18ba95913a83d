/*
 * Captures what a screen shows for test output. It walks the view tree from the window's decor
 * view, collecting visible, non-blank text, and prints it on one line with the activity's simple
 * name. It then draws the same tree into a bitmap and writes it as a PNG. The returned text list
 * lets tests assert on what is shown.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File

/**
 * What a person would see: prints a screen's name and visible texts, and writes a PNG of it under
 * target/screens/.
 */
object Screens {

    fun show(activity: Activity): List<String> {
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collectTexts(root, texts)
        println("== ${activity.javaClass.simpleName}: ${texts.joinToString(" | ")}")
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is kept at 1 pixel or more.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        writePng(bitmap, activity.javaClass.simpleName)
        return texts
    }

    fun writePng(bitmap: Bitmap, name: String) {
        // The path is relative to the working directory, and a later capture of the same activity
        // class overwrites the file.
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   wrote ${file.path}")
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // isShown is false when this view or any ancestor is not visible, so a hidden group skips
        // its whole subtree.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString().trim())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
