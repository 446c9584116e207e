/*
 * Binds the privacy policy dialog layout, a LinearLayout holding agree and disagree buttons and a
 * web view. inflate builds the views and passes the root to bind. bind looks each view up by id in
 * that order. It either returns a binding of all three or throws, naming the first one missing.
 */
package com.drarodor.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarodor.audio.R;

public final class DialogPrivacyPolicyBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull
    public final Button btnAgree;
    @NonNull
    public final Button btnDisagree;
    @NonNull
    public final WebView webviewPrivacy;

    private DialogPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgree, @NonNull Button btnDisagree, @NonNull WebView webviewPrivacy) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
        this.webviewPrivacy = webviewPrivacy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Setting attachToParent with a null parent fails at addView, so attaching needs a real
     * parent.
     */
    public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump to the shared error path with id set to
        // the view that was missing.
        missingId: {
            id = R.id.btn_agree;
            Button btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btn_disagree;
            Button btnDisagree = ViewBindings.findChildViewById(rootView, id);
            if (btnDisagree == null) {
                break missingId;
            }

            id = R.id.webview_privacy;
            WebView webviewPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (webviewPrivacy == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so this binding fits only a layout whose root has
            // that type.
            return new DialogPrivacyPolicyBinding((LinearLayout) rootView, btnAgree, btnDisagree,
                    webviewPrivacy);
        }
        // getResourceName turns the numeric id into its resource name, so a missing web view is
        // reported as webview_privacy rather than as a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
