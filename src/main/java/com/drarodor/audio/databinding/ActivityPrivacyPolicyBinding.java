/*
 * Binds the privacy policy activity layout. inflate creates the views from the layout and passes
 * the root to bind, which finds the toolbar and the web view by id and keeps them as final fields
 * next to the root. A missing view ends bind with an exception that names its resource.
 */
package com.drarodor.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.drarodor.audio.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final WebView webView;

    private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent; inflating without attaching and then calling
     * addView still applies the parent's layout parameters.
     */
    public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run toolbar first, then web view; the first one that is null breaks out with id
        // still holding its resource id.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, toolbar, webView);
        }
        // getResourceName gives the full package:id/name form of the id for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
