/*
 * Holds references to the install_app_on_watch layout: a LinearLayout root with TextViews
 * btnCancel and btnInstall. bind checks btnCancel and then btnInstall, and returns a holder only
 * when both are found. Otherwise it throws a NullPointerException carrying the resource name of
 * the first missing id.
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

public final class InstallAppOnWatchBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnInstall;

    private InstallAppOnWatchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnInstall) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnInstall = btnInstall;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InstallAppOnWatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InstallAppOnWatchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflated root is returned. It is added to parent only if
        // attachToParent asks for it.
        View root = inflater.inflate(R.layout.install_app_on_watch, parent, false);
        if (attachToParent) {
            // parent must be non-null when this branch runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InstallAppOnWatchBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup exits the block early, leaving id at the missing view. If btnInstall is
        // missing, btnCancel has already been found and id is R.id.btnInstall.
        missingId: {
            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnInstall;
            TextView btnInstall = ViewBindings.findChildViewById(rootView, id);
            if (btnInstall == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new InstallAppOnWatchBinding((LinearLayout) rootView, btnCancel, btnInstall);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
