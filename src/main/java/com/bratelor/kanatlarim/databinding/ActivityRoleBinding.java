/*
 * Binds the role screen, a LinearLayout with child and parent buttons and a version text, to final
 * typed fields. Both inflate overloads build R.layout.activity_role and hand the tree to bind,
 * which can also be used on a tree built elsewhere.
 */
package com.bratelor.kanatlarim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratelor.kanatlarim.R;

public final class ActivityRoleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnChild;
    public final Button btnParent;
    /**
     * Shares the ID name versionText with the main screen's binding; each binding searches only
     * under its own root, so the two do not clash.
     */
    public final TextView versionText;

    private ActivityRoleBinding(LinearLayout rootView, Button btnChild, Button btnParent,
                                 TextView versionText) {
        this.rootView = rootView;
        this.btnChild = btnChild;
        this.btnParent = btnParent;
        this.versionText = versionText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the returned root is detached and has no layout params from a
     * container.
     */
    public static ActivityRoleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRoleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_role, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Stops at the first missing view with a NullPointerException naming it; a root that is not a
     * LinearLayout throws ClassCastException at the final cast.
     */
    public static ActivityRoleBinding bind(View rootView) {
        int id = R.id.btnChild;
        Button btnChild = ViewBindings.findChildViewById(rootView, id);
        if (btnChild == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnParent;
        Button btnParent = ViewBindings.findChildViewById(rootView, id);
        if (btnParent == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.versionText;
        TextView versionText = ViewBindings.findChildViewById(rootView, id);
        if (versionText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new ActivityRoleBinding((LinearLayout) rootView, btnChild, btnParent, versionText);
    }
}
