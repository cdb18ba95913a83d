/*
 * Holds typed references to the bg_list_adapter layout: a FrameLayout root with ImageView
 * ivPreview, TextView ivSeeAll, ImageView ivSelect and ImageView txtTag. bind looks these up by id
 * in that order. It constructs the holder only when all four are found. Otherwise the first
 * missing id is converted to its resource name and thrown in a NullPointerException.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import welnofen.sportcarmeterdashboard.racingcarwatchface.R;

public final class BgListAdapterBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final TextView ivSeeAll;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final ImageView txtTag;

    private BgListAdapterBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPreview,
            @NonNull TextView ivSeeAll, @NonNull ImageView ivSelect, @NonNull ImageView txtTag) {
        this.rootView = rootView;
        this.ivPreview = ivPreview;
        this.ivSeeAll = ivSeeAll;
        this.ivSelect = ivSelect;
        this.txtTag = txtTag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BgListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BgListAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the call return the FrameLayout root. parent provides layout
        // params, and the root joins parent only through the addView below.
        View root = inflater.inflate(R.layout.bg_list_adapter, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true cannot be attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BgListAdapterBinding bind(@NonNull View rootView) {
        int id;
        // The checks run in field order, and a break leaves id at the first one that failed. For
        // example, if ivSeeAll and txtTag are both missing, the message names ivSeeAll.
        missingId: {
            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.ivSeeAll;
            TextView ivSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSeeAll == null) {
                break missingId;
            }

            id = R.id.ivSelect;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.txtTag;
            ImageView txtTag = ViewBindings.findChildViewById(rootView, id);
            if (txtTag == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, which throws ClassCastException for any other root
            // type.
            return new BgListAdapterBinding((FrameLayout) rootView, ivPreview, ivSeeAll, ivSelect,
                    txtTag);
        }
        // Resources.getResourceName gives the package:type/entry form of the id for the error
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
