package welnofen.sportcarmeterdashboard.racingcarwatchface

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.SurfaceHolder
import android.view.WindowInsets
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import welnofen.sportcarmeterdashboard.racingcarwatchface.activities.MainActivity

/**
 * The watch start: the watch face engine on a 454x454 surface draws an interactive and an ambient
 * frame (written to target/screens/), then the watch's launcher screen opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchStartTest {

    @Test
    fun engineDrawsInteractiveAndAmbientFrames() {
        val engine = WatchFace.start()
        val interactive = WatchFace.frame(engine)
        Screens.writePng(interactive, "watch_interactive")
        engine.onAmbientModeChanged(true)
        val ambient = WatchFace.frame(engine)
        Screens.writePng(ambient, "watch_ambient")
        assertFalse(interactive.sameAs(ambient))

        DataLayer.awaitWatchLookup { Screens.show(Robolectric.buildActivity(MainActivity::class.java).setup().get()) }
    }
}

/**
 * Plays the host's part for the engine: creates the service and its engine and hands it a surface.
 */
object WatchFace {
    const val SIZE = 454
    lateinit var service: MyWatchFaceService

    /** [insetsFirst]: the host applies the window insets before it sizes the surface. */
    fun start(insetsFirst: Boolean = false): MyWatchFaceService.Engine {
        service = Robolectric.buildService(MyWatchFaceService::class.java).create().get()
        val engine = service.onCreateEngine() as MyWatchFaceService.Engine
        val holder = mock(SurfaceHolder::class.java)
        engine.onCreate(holder)
        if (insetsFirst) engine.onApplyWindowInsets(WindowInsets.Builder().build())
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, SIZE, SIZE)
        if (!insetsFirst) engine.onApplyWindowInsets(WindowInsets.Builder().build())
        return engine
    }

    fun frame(engine: MyWatchFaceService.Engine): Bitmap {
        val bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        engine.onDraw(Canvas(bitmap), Rect(0, 0, SIZE, SIZE))
        return bitmap
    }
}
