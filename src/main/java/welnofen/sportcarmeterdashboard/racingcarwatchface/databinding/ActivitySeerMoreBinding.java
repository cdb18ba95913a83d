/*
 * Wraps the activity_seer_more layout as a LinearLayout root with a TextView back, a RecyclerView
 * rvWatchFaces and a TextView txtTitle. Callers get an instance from inflate, which builds the
 * views, or from bind on an already inflated view. bind checks back, then rvWatchFaces, then
 * txtTitle. It throws a NullPointerException naming the first id it cannot find, so every field of
 * a returned holder is set.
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

public final class ActivitySeerMoreBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView back;

    @NonNull
    public final RecyclerView rvWatchFaces;

    @NonNull
    public final TextView txtTitle;

    private ActivitySeerMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
            @NonNull RecyclerView rvWatchFaces, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.back = back;
        this.rvWatchFaces = rvWatchFaces;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySeerMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySeerMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, and parent only contributes
        // layout params. Attaching happens afterwards, and only on request.
        View root = inflater.inflate(R.layout.activity_seer_more, parent, false);
        if (attachToParent) {
            // parent must not be null here, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySeerMoreBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the constructor call and leaves id naming the
        // missing view. For example, a missing txtTitle exits with id equal to R.id.txtTitle.
        missingId: {
            id = R.id.back;
            TextView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.rvWatchFaces;
            RecyclerView rvWatchFaces = ViewBindings.findChildViewById(rootView, id);
            if (rvWatchFaces == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivitySeerMoreBinding((LinearLayout) rootView, back, rvWatchFaces,
                    txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
