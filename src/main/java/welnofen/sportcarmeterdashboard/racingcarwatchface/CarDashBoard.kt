/*
 * Loads saved settings from a JSON file into the shared settings manager when the application
 * process starts. onCreate calls saveDefaultValues, which streams the file with JsonReader and
 * puts entries into the manager's string, integer and boolean maps. settingManager exposes the
 * same shared object to other code. A missing or unreadable file is only logged, and the maps keep
 * whatever they already held.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.content.Context
import android.util.JsonReader
import android.util.Log

import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarDashHashMapData
import welnofen.sportcarmeterdashboard.racingcarwatchface.utils.CommonUtil

import com.google.nativetemplates.utils.BaseApplication

import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException

class CarDashBoard : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        Log.d("CarDashBoard"," onCreate")
        // Runs in Application.onCreate, so the maps are filled before any activity of this process
        // is created.
        saveDefaultValues(this)
    }

    /**
     * Reads CommonUtil.commonSettingsManager on each access, so it returns the same instance the
     * loader fills.
     */
    val settingManager: CarDashHashMapData?
        get() = CommonUtil.commonSettingsManager

    fun saveDefaultValues(context: Context) {
        Log.d("CarDashBoard"," saveDefaultValues")
        // The file is test.json directly inside the app's internal files directory.
        val path: String = context.filesDir.toString() + "/test.json"
        var reader: JsonReader? = null
        try {
            reader =
                JsonReader(FileReader(path))
            // Expected shape is one top-level object whose values are objects of name/value pairs,
            // e.g. {"integerHashMap":{"speed":3}} puts speed→3 into integerHashmap.
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                when(name){

                    "stringHashMap"->{
                        reader.beginObject()
                        try {
                            while (reader.hasNext()) {
                                val key = reader.nextName()
                                val value = reader.nextString()
                                // put replaces an existing key, so a file value overrides one
                                // already in the map, and a repeated key keeps its last value.
                                CommonUtil.commonSettingsManager.stringHashmap.put(key,value)
                            }
                        } catch (e: Exception) {
                        }
                        reader.endObject()
                    }

                    "integerHashMap"->{
                        reader.beginObject()
                        while (reader.hasNext()) {
                            CommonUtil.commonSettingsManager.integerHashmap.put(reader.nextName(),reader.nextInt())
                        }
                        reader.endObject()
                    }


                    "booleanHashMap"->{
                        reader.beginObject()
                        while (reader.hasNext()) {
                            CommonUtil.commonSettingsManager.booleanHashmap.put(reader.nextName(),reader.nextBoolean())
                        }
                        reader.endObject()
                    }
                }

    }
            reader.endObject()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Log.d("CarDashBoard"," FileNotFoundException")
        } catch (e: IOException) {
            e.printStackTrace()
            Log.d("CarDashBoard"," IOException")
        } finally {
            // Runs on success and on a caught exception alike; reader stays null if FileReader
            // could not open the file.
            reader?.close()
        }
    }



}
