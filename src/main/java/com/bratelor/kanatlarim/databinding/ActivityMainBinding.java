/*
 * Holds typed references to the main screen, whose ScrollView root contains a device name, a
 * version text, an update button, five grant buttons and five status texts. Bind looks up all
 * thirteen views and builds the instance only when each one exists. The inflate overloads create
 * the tree from R.layout.activity_main and end in bind, so all fields are non-null and fixed for
 * the life of the object.
 */
package com.bratelor.kanatlarim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratelor.kanatlarim.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Typed as ScrollView, so getRoot returns the scroll container itself and not a child inside
     * it.
     */
    private final ScrollView rootView;
    public final TextView deviceName;
    /**
     * Grant buttons are listed admin, guard, perms, usage, vpn, the same alphabetical order used
     * for the constructor parameters and for the lookups in bind.
     */
    public final Button grantAdmin;
    public final Button grantGuard;
    public final Button grantPerms;
    public final Button grantUsage;
    public final Button grantVpn;
    /**
     * Status texts run admin, guard, loc, usage, vpn. Their set differs from the grant buttons,
     * which have perms where these have loc, so the two lists do not pair up one to one by name.
     */
    public final TextView statusAdmin;
    public final TextView statusGuard;
    public final TextView statusLoc;
    public final TextView statusUsage;
    public final TextView statusVpn;
    public final Button updateBtn;
    public final TextView versionText;

    /**
     * Private, so only bind can create an instance, which means every argument was checked for
     * null first. The order of the thirteen view parameters must match the call at the end of
     * bind.
     */
    private ActivityMainBinding(ScrollView rootView, TextView deviceName, Button grantAdmin,
                                 Button grantGuard, Button grantPerms, Button grantUsage,
                                 Button grantVpn, TextView statusAdmin, TextView statusGuard,
                                 TextView statusLoc, TextView statusUsage, TextView statusVpn,
                                 Button updateBtn, TextView versionText) {
        this.rootView = rootView;
        this.deviceName = deviceName;
        this.grantAdmin = grantAdmin;
        this.grantGuard = grantGuard;
        this.grantPerms = grantPerms;
        this.grantUsage = grantUsage;
        this.grantVpn = grantVpn;
        this.statusAdmin = statusAdmin;
        this.statusGuard = statusGuard;
        this.statusLoc = statusLoc;
        this.statusUsage = statusUsage;
        this.statusVpn = statusVpn;
        this.updateBtn = updateBtn;
        this.versionText = versionText;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the ScrollView gets no layout params from a container and is
     * returned unattached.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false keeps the inflater from attaching; attaching, when requested, happens through
     * addView, which needs a non-null parent.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The thirteen checks run in field order. On the first view not found, a NullPointerException
     * with its resource name ends the call, and later views are not looked up.
     */
    public static ActivityMainBinding bind(View rootView) {
        int id = R.id.deviceName;
        TextView deviceName = ViewBindings.findChildViewById(rootView, id);
        if (deviceName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.grantAdmin;
        Button grantAdmin = ViewBindings.findChildViewById(rootView, id);
        if (grantAdmin == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.grantGuard;
        Button grantGuard = ViewBindings.findChildViewById(rootView, id);
        if (grantGuard == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.grantPerms;
        Button grantPerms = ViewBindings.findChildViewById(rootView, id);
        if (grantPerms == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.grantUsage;
        Button grantUsage = ViewBindings.findChildViewById(rootView, id);
        if (grantUsage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.grantVpn;
        Button grantVpn = ViewBindings.findChildViewById(rootView, id);
        if (grantVpn == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.statusAdmin;
        TextView statusAdmin = ViewBindings.findChildViewById(rootView, id);
        if (statusAdmin == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.statusGuard;
        TextView statusGuard = ViewBindings.findChildViewById(rootView, id);
        if (statusGuard == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.statusLoc;
        TextView statusLoc = ViewBindings.findChildViewById(rootView, id);
        if (statusLoc == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.statusUsage;
        TextView statusUsage = ViewBindings.findChildViewById(rootView, id);
        if (statusUsage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.statusVpn;
        TextView statusVpn = ViewBindings.findChildViewById(rootView, id);
        if (statusVpn == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // updateBtn and versionText come last, so a layout missing both reports updateBtn.
        id = R.id.updateBtn;
        Button updateBtn = ViewBindings.findChildViewById(rootView, id);
        if (updateBtn == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.versionText;
        TextView versionText = ViewBindings.findChildViewById(rootView, id);
        if (versionText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // A root that is not a ScrollView throws ClassCastException here, after all thirteen
        // lookups have already passed.
        return new ActivityMainBinding((ScrollView) rootView, deviceName, grantAdmin, grantGuard,
                grantPerms, grantUsage, grantVpn, statusAdmin, statusGuard, statusLoc, statusUsage,
                statusVpn, updateBtn, versionText);
    }
}
