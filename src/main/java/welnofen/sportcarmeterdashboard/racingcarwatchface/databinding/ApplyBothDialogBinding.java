/*
 * Binds the apply_both_dialog layout, a LinearLayout root with two TextViews, btnApply and
 * btnCancel. bind finds btnApply first and then btnCancel. It returns a holder only when both are
 * present, and otherwise throws a NullPointerException with the resource name of the first missing
 * id.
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

public final class ApplyBothDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnApply;

    @NonNull
    public final TextView btnCancel;

    private ApplyBothDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnApply,
            @NonNull TextView btnCancel) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ApplyBothDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplyBothDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the layout's own root is returned. parent only
        // provides layout params unless attachToParent asks for the addView below.
        View root = inflater.inflate(R.layout.apply_both_dialog, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplyBothDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of the block with id naming the missing view, which skips
        // the constructor.
        missingId: {
            id = R.id.btnApply;
            TextView btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            // ClassCastException follows if rootView is not a LinearLayout.
            return new ApplyBothDialogBinding((LinearLayout) rootView, btnApply, btnCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
