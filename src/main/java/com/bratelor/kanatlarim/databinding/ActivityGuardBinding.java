/*
 * Binds the guard screen to final typed fields: a LinearLayout holding a PIN input, an info text,
 * and unlock and cancel buttons. Both inflate overloads build the tree from
 * R.layout.activity_guard and pass it to bind, which is also the entry point for an existing tree.
 * An instance therefore exists only once all four views were found.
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

public final class ActivityGuardBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button guardCancel;
    public final TextView guardInfo;
    public final EditText guardPin;
    public final Button guardUnlock;

    private ActivityGuardBinding(LinearLayout rootView, Button guardCancel, TextView guardInfo,
                                  EditText guardPin, Button guardUnlock) {
        this.rootView = rootView;
        this.guardCancel = guardCancel;
        this.guardInfo = guardInfo;
        this.guardPin = guardPin;
        this.guardUnlock = guardUnlock;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGuardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so the root is added at most once: here, and only when
     * attachToParent is true. That case needs a non-null parent, or addView throws a
     * NullPointerException.
     */
    public static ActivityGuardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_guard, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each lookup reuses id, so the thrown message names the view that was just missing. Lookups
     * run in field order, so with several views gone only the first, guardCancel, is reported.
     */
    public static ActivityGuardBinding bind(View rootView) {
        int id = R.id.guardCancel;
        Button guardCancel = ViewBindings.findChildViewById(rootView, id);
        if (guardCancel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.guardInfo;
        TextView guardInfo = ViewBindings.findChildViewById(rootView, id);
        if (guardInfo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.guardPin;
        EditText guardPin = ViewBindings.findChildViewById(rootView, id);
        if (guardPin == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.guardUnlock;
        Button guardUnlock = ViewBindings.findChildViewById(rootView, id);
        if (guardUnlock == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root must itself be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityGuardBinding((LinearLayout) rootView, guardCancel, guardInfo,
                guardPin, guardUnlock);
    }
}
