// Stand-in for the (not served) in-app rating library: would ask the user to rate the app; shows nothing.
package inapp.apprating.ratingdialog;

import android.app.Activity;

public class RateUsDialog {
    public RateUsDialog(Activity activity) {}

    // Returns whether a rating dialog was shown (never, here).
    public boolean check(Activity activity, boolean finishOnClose) { return false; }
}
