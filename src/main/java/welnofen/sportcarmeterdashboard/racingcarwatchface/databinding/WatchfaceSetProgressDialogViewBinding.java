/*
 * Gives typed access to the LinearLayout root of the watchface_set_progress_dialog_view layout and
 * to its cancel text view. inflate creates the views and hands them to bind. bind checks that
 * cancel exists below the root before building the instance.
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

public final class WatchfaceSetProgressDialogViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    private WatchfaceSetProgressDialogViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cancel) {
        this.rootView = rootView;
        this.cancel = cancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WatchfaceSetProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WatchfaceSetProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters. The root joins the parent below, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.watchface_set_progress_dialog_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WatchfaceSetProgressDialogViewBinding bind(@NonNull View rootView) {
        int id;
        // The code after this labeled block runs only in the missing case, because a found view
        // returns from inside the block. id then holds R.id.cancel, which the exception message
        // names.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root. Any other root type throws ClassCastException
            // even though cancel was found.
            return new WatchfaceSetProgressDialogViewBinding((LinearLayout) rootView, cancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
