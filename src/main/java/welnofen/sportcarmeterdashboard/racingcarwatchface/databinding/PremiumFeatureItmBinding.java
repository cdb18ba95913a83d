/*
 * Binds the premium_feature_itm layout by giving typed fields for its LinearLayout root and the
 * txtFeature text view. inflate builds the view tree and passes it to bind. bind finds txtFeature
 * below the root and wraps both views in one instance. The root must be a LinearLayout, because
 * bind casts it.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welnofen.sportcarmeterdashboard.racingcarwatchface.R;

public final class PremiumFeatureItmBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtFeature;

    private PremiumFeatureItmBinding(@NonNull LinearLayout rootView, @NonNull TextView txtFeature) {
        this.rootView = rootView;
        this.txtFeature = txtFeature;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremiumFeatureItmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PremiumFeatureItmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. The root is added to the parent below,
        // and only when attachToParent is true.
        View root = inflater.inflate(R.layout.premium_feature_itm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PremiumFeatureItmBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block while id still holds the ID looked up last. The
        // exception below therefore names the view that was not found, here the resource name of
        // txtFeature.
        missingId: {
            id = R.id.txtFeature;
            TextView txtFeature = ViewBindings.findChildViewById(rootView, id);
            if (txtFeature == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here instead of the
            // missing-view error.
            return new PremiumFeatureItmBinding((LinearLayout) rootView, txtFeature);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
