/*
 * Reads assets or files into byte arrays and keeps four process-wide lists: fonts, colors,
 * paddings and date paddings. Both byte readers go through one shared copy loop. Each list is
 * replaced by a new list on every add. The addExtra methods grow a list toward a target size by
 * re-appending entries it already holds.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.utils

import android.content.Context
import android.util.Log

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

object Utils {
	@Throws(IOException::class)
	fun convertAssetPathToByteArray(context: Context, path: String): ByteArray {
		val inputStream = context.assets.open(path)
		Log.d("app", "copyAllBytes convertAssetPathToByteArray::$inputStream")
		// use closes the asset stream even if copying throws.
		val buffer = inputStream.use { copyAllBytes(it, ByteArrayOutputStream()) }.toByteArray()
		return buffer
	}

	@Throws(IOException::class)
	fun convertInternalPathToByteArray(context: Context, path: String): ByteArray {
		// Opens path as a plain file rather than an asset, so a missing file throws
		// FileNotFoundException.
		val inputStream = FileInputStream(
			File(
				path
			)
		)
		val buffer = inputStream.use { copyAllBytes(it, ByteArrayOutputStream()) }.toByteArray()
		return buffer
	}


	@Throws(IOException::class)
	private fun copyAllBytes(inputStream: InputStream, outputStream: ByteArrayOutputStream): ByteArrayOutputStream {

		// Copies in 4 KB chunks until read returns -1 at end of stream; closing the stream is left
		// to the caller.
		val buffer = ByteArray(4 * 1024)
		var read: Int
		while (true) {
			read = inputStream.read(buffer)
			if (read == -1) break
			outputStream.write(buffer, 0, read)
		}
		Log.d("app", "copyAllBytes outputStream::$outputStream")
		return outputStream

	}


	//Font List
	private var fontList: List<String> = listOf()
	fun addFontInList(path: String) {
		fontList = fontList.plus(path)
	}

	fun addExtraFontInList(size: Int) {
		// Appends size minus count entries, copying from index 1 upward. Example: [a,b,c] with
		// size 5 appends b, then c, giving [a,b,c,b,c]. A size not above the current count gives
		// an empty range and no change.
		for (i in 1..(size - fontList.size)) {
			fontList = fontList.plus(fontList[i])
		}

	}


	@Throws(IOException::class)
	fun getFontList(context: Context): List<String> {
		// Discards anything added earlier and replaces it with the file names found in the assets
		// fonts folder.
		fontList = context.assets.list("fonts")!!.asList()
		return fontList
	}

	/**
	 * Returns the current list. A later add swaps in a new list, so the value already returned is
	 * not updated.
	 */
	fun getUpdateFontList(): List<String> {
		return fontList
	}


	//Color List
	private var colorList: List<String> = listOf()
	fun addColorInList(path: String) {
		colorList = colorList.plus(path)
	}

	fun addExtraColorInList(size: Int) {
		// Pads to size by the same index-1-upward copying as the font list.
		for (i in 1..(size - colorList.size)) {
			colorList = colorList.plus(colorList[i])
		}
	}

	fun getUpdateColorList(): List<String> {
		return colorList
	}


	// padding List
	private var paddingList: List<Int> = listOf()
	fun addPaddingInList(padding: Int) {
		paddingList = paddingList.plus(padding)
	}

	fun addExtraPaddingInList(size: Int) {
		// Pads to size by the same index-1-upward copying as the font list.
		for (i in 1..(size - paddingList.size)) {
			paddingList = paddingList.plus(paddingList[i])
		}
	}

	fun getUpdatePaddingList(): List<Int> {
		return paddingList
	}

	// date padding List
	private var paddingDateList: List<Int> = listOf()
	fun addPaddingDateInList(padding: Int) {
		paddingDateList = paddingDateList.plus(padding)
	}

	fun addExtraPaddingDateInList(size: Int) {
		// Pads to size by the same index-1-upward copying as the font list.
		for (i in 1..(size - paddingDateList.size)) {
			paddingDateList = paddingDateList.plus(paddingDateList[i])
		}
	}

	fun getUpdatePaddingDateList(): List<Int> {
		return paddingDateList
	}
}
