/*
 * Binds the no_device_wathc_connected layout: a LinearLayout root with three TextViews, btnOk,
 * desc and title. inflate creates the views and bind looks up btnOk, desc and title in that order.
 * bind returns a holder only when all three exist. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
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

public final class NoDeviceWathcConnectedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView title;

    private NoDeviceWathcConnectedBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
            @NonNull TextView desc, @NonNull TextView title) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.desc = desc;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoDeviceWathcConnectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoDeviceWathcConnectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout's own root comes back. parent supplies layout
        // params, and the root is attached below only on request.
        View root = inflater.inflate(R.layout.no_device_wathc_connected, parent, false);
        if (attachToParent) {
            // Calling this with a null parent and attachToParent true is not supported.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoDeviceWathcConnectedBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks out with id holding the missing view's id. For example, a layout
        // lacking desc and title reports desc, since it is checked first.
        missingId: {
            id = R.id.btnOk;
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or the cast throws ClassCastException.
            return new NoDeviceWathcConnectedBinding((LinearLayout) rootView, btnOk, desc, title);
        }
        // The id is converted to its package:type/entry resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
