/*
 * Gives typed, non-null access to the views of the enroll screen: a connect button, two text
 * inputs and a status text inside a LinearLayout root. Either inflate builds a new tree from
 * R.layout.activity_enroll, or bind wraps a tree built elsewhere. Inflate always ends in bind, so
 * every instance holds all four views, and the fields never change after construction.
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

public final class ActivityEnrollBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button connectBtn;
    public final EditText enrollCode;
    public final EditText serverUrl;
    public final TextView status;

    private ActivityEnrollBinding(LinearLayout rootView, Button connectBtn, EditText enrollCode,
                                  EditText serverUrl, TextView status) {
        this.rootView = rootView;
        this.connectBtn = connectBtn;
        this.enrollCode = enrollCode;
        this.serverUrl = serverUrl;
        this.status = status;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root gets no layout params from a container and stays detached until
     * the caller attaches it.
     */
    public static ActivityEnrollBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater even when attaching, so the inflater never adds the view
     * itself. A non-null parent still lends its layout params, and addView below does the
     * attaching. Asking to attach with a null parent fails at addView with a NullPointerException.
     */
    public static ActivityEnrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_enroll, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks the views up in a fixed order and throws at the first one absent, naming its resource
     * ID. A view of another type, or a root that is not a LinearLayout, throws ClassCastException
     * at its cast instead.
     */
    public static ActivityEnrollBinding bind(View rootView) {
        int id = R.id.connectBtn;
        Button connectBtn = ViewBindings.findChildViewById(rootView, id);
        if (connectBtn == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.enrollCode;
        EditText enrollCode = ViewBindings.findChildViewById(rootView, id);
        if (enrollCode == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.serverUrl;
        EditText serverUrl = ViewBindings.findChildViewById(rootView, id);
        if (serverUrl == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.status;
        TextView status = ViewBindings.findChildViewById(rootView, id);
        if (status == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new ActivityEnrollBinding((LinearLayout) rootView, connectBtn, enrollCode,
                serverUrl, status);
    }
}
