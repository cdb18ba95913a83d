package welnofen.sportcarmeterdashboard.racingcarwatchface;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Host fix for Robolectric: its own WallpaperManager shadow names an Android 16 class and cannot
 * load on SDK 35. This one keeps the current wallpaper the way the system does: a live wallpaper
 * component, or none once a plain image is set.
 */
@Implements(value = WallpaperManager.class, isInAndroidSdk = false)
public class WallpaperShadow {

    private static WallpaperInfo wallpaperInfo;

    @Resetter
    public static void reset() {
        wallpaperInfo = null;
    }

    @Implementation
    protected boolean setWallpaperComponent(ComponentName component) throws Exception {
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(component);
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(intent, PackageManager.GET_META_DATA);
        wallpaperInfo = new WallpaperInfo(RuntimeEnvironment.getApplication(), services.get(0));
        return true;
    }

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaperInfo = null;
        return 1;
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return wallpaperInfo;
    }
}
