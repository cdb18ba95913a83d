package welnofen.sportcarmeterdashboard.racingcarwatchface.preferenceClass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The phone's stored premium flag. Kotlin callers read it both as isPremiumEnable() and as the
 * property isPremiumEnable.
 */
public class CarDashPrefClass {

    private static final String KEY_PREMIUM = "isPremiumEnable";

    private final SharedPreferences preferences;

    public CarDashPrefClass(Context context) {
        preferences = context.getSharedPreferences("CarDashPrefClass", Context.MODE_PRIVATE);
    }

    public boolean isPremiumEnable() {
        return preferences.getBoolean(KEY_PREMIUM, false);
    }

    public void editIsPremiumEnable(Boolean isPremiumEnable) {
        preferences.edit().putBoolean(KEY_PREMIUM, isPremiumEnable).apply();
    }
}
