/*
 * Exposes the parent screen's views as final fields over a LinearLayout root: three buttons for
 * changing mode, reloading and updating, plus a WebView. Bind is the only path to an instance,
 * either directly on an existing tree or after inflate builds R.layout.activity_parent. It returns
 * only when all four views were found.
 */
package com.bratelor.kanatlarim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratelor.kanatlarim.R;

public final class ActivityParentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnChangeMode;
    public final Button btnReload;
    public final Button btnUpdate;
    /**
     * Typed as WebView, so the view with ID panelWeb must be a WebView or one of its subclasses
     * for the cast in bind to succeed.
     */
    public final WebView panelWeb;

    private ActivityParentBinding(LinearLayout rootView, Button btnChangeMode, Button btnReload,
                                   Button btnUpdate, WebView panelWeb) {
        this.rootView = rootView;
        this.btnChangeMode = btnChangeMode;
        this.btnReload = btnReload;
        this.btnUpdate = btnUpdate;
        this.panelWeb = panelWeb;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityParentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; this method does so itself only when attachToParent is true,
     * which then requires parent to be non-null.
     */
    public static ActivityParentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_parent, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Views are checked in the order btnChangeMode, btnReload, btnUpdate, panelWeb; the first
     * absent one aborts with a NullPointerException naming its resource.
     */
    public static ActivityParentBinding bind(View rootView) {
        int id = R.id.btnChangeMode;
        Button btnChangeMode = ViewBindings.findChildViewById(rootView, id);
        if (btnChangeMode == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnReload;
        Button btnReload = ViewBindings.findChildViewById(rootView, id);
        if (btnReload == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnUpdate;
        Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
        if (btnUpdate == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.panelWeb;
        WebView panelWeb = ViewBindings.findChildViewById(rootView, id);
        if (panelWeb == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new ActivityParentBinding((LinearLayout) rootView, btnChangeMode, btnReload,
                btnUpdate, panelWeb);
    }
}
