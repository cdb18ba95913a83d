/*
 * Holds typed references to the views of the activity_premium_activity layout: a LinearLayout
 * root, four TextViews and a RecyclerView. inflate builds the layout and hands it to bind. bind
 * looks up each child by id in a fixed order and builds the holder only when all five are found.
 * The first id not found is turned into its resource name and thrown as a NullPointerException, so
 * a holder never has a null field.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welnofen.sportcarmeterdashboard.racingcarwatchface.R;

public final class ActivityPremiumActivityBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot as the LinearLayout that bind cast it to.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ivClose;

    @NonNull
    public final TextView llRestorePurchase;

    @NonNull
    public final RecyclerView rvFeatures;

    @NonNull
    public final TextView txtContinue;

    @NonNull
    public final TextView txtPrice;

    private ActivityPremiumActivityBinding(@NonNull LinearLayout rootView,
            @NonNull TextView ivClose, @NonNull TextView llRestorePurchase,
            @NonNull RecyclerView rvFeatures, @NonNull TextView txtContinue,
            @NonNull TextView txtPrice) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llRestorePurchase = llRestorePurchase;
        this.rvFeatures = rvFeatures;
        this.txtContinue = txtContinue;
        this.txtPrice = txtPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPremiumActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPremiumActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the layout's own root rather than
        // parent. parent still supplies layout params, and the root is added by hand only when
        // asked.
        View root = inflater.inflate(R.layout.activity_premium_activity, parent, false);
        // With attachToParent true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPremiumActivityBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break straight to the error path, with id
        // still holding the id that was missing. For example, if rvFeatures is absent, id is
        // R.id.rvFeatures when the block is left.
        missingId: {
            id = R.id.ivClose;
            TextView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.llRestorePurchase;
            TextView llRestorePurchase = ViewBindings.findChildViewById(rootView, id);
            if (llRestorePurchase == null) {
                break missingId;
            }

            id = R.id.rvFeatures;
            RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
            if (rvFeatures == null) {
                break missingId;
            }

            id = R.id.txtContinue;
            TextView txtContinue = ViewBindings.findChildViewById(rootView, id);
            if (txtContinue == null) {
                break missingId;
            }

            id = R.id.txtPrice;
            TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
            if (txtPrice == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new ActivityPremiumActivityBinding((LinearLayout) rootView, ivClose,
                    llRestorePurchase, rvFeatures, txtContinue, txtPrice);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
