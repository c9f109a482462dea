/*
 * Maps the lock screen layout to typed fields: a lock message, a PIN input with its unlock button,
 * and an emergency header above a LinearLayout container. Instances come only from bind, called
 * directly on an existing view tree or through inflate after R.layout.activity_lock is built. Bind
 * returns only once all five views have been found.
 */
package com.bratelor.kanatlarim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratelor.kanatlarim.R;

public final class ActivityLockBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Declared as a LinearLayout rather than a plain View, so the layout must use that type for
     * this ID or bind fails at its cast.
     */
    public final LinearLayout emergencyContainer;
    public final TextView emergencyHeader;
    public final TextView lockMessage;
    public final EditText pinInput;
    public final Button unlockBtn;

    private ActivityLockBinding(LinearLayout rootView, LinearLayout emergencyContainer,
                                 TextView emergencyHeader, TextView lockMessage,
                                 EditText pinInput, Button unlockBtn) {
        this.rootView = rootView;
        this.emergencyContainer = emergencyContainer;
        this.emergencyHeader = emergencyHeader;
        this.lockMessage = lockMessage;
        this.pinInput = pinInput;
        this.unlockBtn = unlockBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The one-argument form inflates with no parent and returns a root that is not attached
     * anywhere.
     */
    public static ActivityLockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is attached by hand after inflation rather than by the inflater; with
     * attachToParent true, parent must not be null.
     */
    public static ActivityLockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_lock, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Fails fast: the first view not found ends the binding with a NullPointerException that
     * carries that view's resource name. A view found with the wrong type throws
     * ClassCastException at its cast.
     */
    public static ActivityLockBinding bind(View rootView) {
        int id = R.id.emergencyContainer;
        LinearLayout emergencyContainer = ViewBindings.findChildViewById(rootView, id);
        if (emergencyContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.emergencyHeader;
        TextView emergencyHeader = ViewBindings.findChildViewById(rootView, id);
        if (emergencyHeader == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.lockMessage;
        TextView lockMessage = ViewBindings.findChildViewById(rootView, id);
        if (lockMessage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.pinInput;
        EditText pinInput = ViewBindings.findChildViewById(rootView, id);
        if (pinInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.unlockBtn;
        Button unlockBtn = ViewBindings.findChildViewById(rootView, id);
        if (unlockBtn == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new ActivityLockBinding((LinearLayout) rootView, emergencyContainer, emergencyHeader,
                lockMessage, pinInput, unlockBtn);
    }
}
