/*
 * Adds a long-duration toast extension on Context and a log function that writes at error level,
 * ignoring its context argument.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.content.Context
import android.util.Log
import android.widget.Toast

fun Context.toast(message: CharSequence) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

fun log(context: Context, tag: String, message: String): Int = Log.e(tag, message)
