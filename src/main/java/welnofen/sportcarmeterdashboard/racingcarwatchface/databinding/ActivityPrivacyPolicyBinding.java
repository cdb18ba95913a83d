/*
 * Holds typed references to the activity_privacy_policy layout: a LinearLayout root, a TextView
 * named back and a WebView. bind checks both children by id, back first. It returns a holder only
 * when both exist, and otherwise throws a NullPointerException naming the first missing id.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welnofen.sportcarmeterdashboard.racingcarwatchface.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView back;

    @NonNull
    public final WebView webView;

    private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.back = back;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not parent, is returned. parent only
        // lends layout params until the optional addView below.
        View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id set to the missing view's id, which
        // the code after the block reports.
        missingId: {
            id = R.id.back;
            TextView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Casting fails with ClassCastException when rootView is not a LinearLayout.
            return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, back, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
