/*
 * Tests how settings persist. The main screen writes the shared settings maps to test.json in the
 * app's files directory, and the app's start-up reads that file back into
 * CommonUtil.commonSettingsManager. That manager is a static shared by every test, so each test
 * begins with a new, empty CarDashHashMapData. A separate test checks which value types savePrefs
 * writes to the default shared preferences.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.os.Looper
import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.BaseActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.connectionHelper.CarDashHashMapData
import welnofen.sportcarmeterdashboard.racingcarwatchface.utils.CommonUtil
import java.io.File
import java.time.Duration

/** Settings saved to files/test.json and loaded at app start; savePrefs' accepted value types. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Both are getters, not stored values, so each use reads the current application and the
     * manager as it stands after any reassignment.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CarDashBoard
    private val settings get() = CommonUtil.commonSettingsManager

    @Before
    fun freshSettings() {
        CommonUtil.commonSettingsManager = CarDashHashMapData()
    }

    @Test
    fun savedSettingsAreLoadedAtAppStart() {
        val main = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Values are put straight into the activity's maps and then saved, so the file holds
        // whatever the maps contain at this point.
        main.settingsManager.integerHashmap["topLeft"] = 7
        main.settingsManager.booleanHashmap["analog"] = false
        main.settingsManager.stringHashmap["time_color"] = "#FFFFFF"
        main.saveLatestData()
        assertTrue(File(app.filesDir, "test.json").isFile)

        // An empty manager followed by the app's onCreate proves the values come from the file,
        // not from memory. topRight, which this test never sets, reads 1 after start-up.
        CommonUtil.commonSettingsManager = CarDashHashMapData()
        app.onCreate()
        assertEquals(7, settings.integerHashmap["topLeft"])
        assertEquals(false, settings.booleanHashmap["analog"])
        assertEquals("#FFFFFF", settings.stringHashmap["time_color"])
        assertEquals(1, settings.integerHashmap["topRight"])
    }

    @Test
    fun missingFileKeepsMapsAndBadStringEntryEndsItsLoop() {
        // With no test.json yet, loading must leave an existing entry unchanged.
        settings.integerHashmap["bgKey"] = 4
        app.saveDefaultValues(app)
        assertEquals(4, settings.integerHashmap["bgKey"])

        // Entry b is a boolean inside stringHashMap. Loading stops there, so a, read before it, is
        // kept and c is never read. runCatching swallows whatever is thrown.
        File(app.filesDir, "test.json").writeText(
            """{"stringHashMap":{"a":"x","b":true,"c":"y"},"integerHashMap":{"bgKey":3}}"""
        )
        runCatching { app.saveDefaultValues(app) }
        assertEquals("x", settings.stringHashmap["a"])
        assertFalse(settings.stringHashmap.containsKey("b") || settings.stringHashmap.containsKey("c"))
    }

    @Test
    fun savePrefsAcceptsOnlyPlainTypes() {
        // savePrefs accepts String, Int, Boolean, Long and Float; null removes the key; a Double
        // throws IllegalArgumentException and writes nothing.
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        CarDashBoardConstants.savePrefs(app, "s", "text")
        CarDashBoardConstants.savePrefs(app, "i", 5)
        CarDashBoardConstants.savePrefs(app, "b", true)
        CarDashBoardConstants.savePrefs(app, "l", 9L)
        CarDashBoardConstants.savePrefs(app, "f", 1.5f)
        assertEquals("text", prefs.getString("s", null))
        assertEquals(5, prefs.getInt("i", 0))
        assertTrue(prefs.getBoolean("b", false))
        assertEquals(9L, prefs.getLong("l", 0))
        assertEquals(1.5f, prefs.getFloat("f", 0f))
        CarDashBoardConstants.savePrefs(app, "s", null)
        assertFalse(prefs.contains("s"))
        assertTrue(runCatching { CarDashBoardConstants.savePrefs(app, "d", 2.0) }.exceptionOrNull() is IllegalArgumentException)
        assertFalse(prefs.contains("d"))
    }
}
