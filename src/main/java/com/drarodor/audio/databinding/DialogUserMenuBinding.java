/*
 * Binds the dialog_user_menu layout, rooted in a LinearLayout, to typed references for three
 * buttons and two text views. Callers get an instance from either inflate overload, which inflates
 * the layout and passes its root to bind, or call bind directly on an existing view. bind resolves
 * the five children in a fixed order. It builds the object only when all of them are present;
 * otherwise it throws for the first one that is absent.
 */
package com.drarodor.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarodor.audio.R;

/**
 * {@link ViewBinding} for {@code dialog_user_menu.xml}.
 */
public final class DialogUserMenuBinding implements ViewBinding {
    /**
     * Root view, reachable only through getRoot, unlike the children, which are public fields.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnDeleteAccount;

    @NonNull
    public final Button btnLogout;

    @NonNull
    public final TextView tvUserAccount;

    @NonNull
    public final TextView tvUserTitle;

    /**
     * Only bind calls this, after confirming that all five child views exist.
     */
    private DialogUserMenuBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
                                 @NonNull Button btnDeleteAccount, @NonNull Button btnLogout,
                                 @NonNull TextView tvUserAccount, @NonNull TextView tvUserTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnLogout = btnLogout;
        this.tvUserAccount = tvUserAccount;
        this.tvUserTitle = tvUserTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root element's layout_ attributes are not turned into
        // LayoutParams, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserMenuBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot is always false here. Attaching happens only through the addView below, so
        // a null parent combined with attachToParent true throws a NullPointerException there.
        final View root = inflater.inflate(R.layout.dialog_user_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserMenuBinding bind(@NonNull View root) {
        int id;
        // Each step stores its ID in id before searching, so after a break id points at the view
        // that was not found. When several views are missing, the order of the steps below decides
        // which ID is reported.
        missingId: {
            id = R.id.btn_cancel;
            final Button btnCancel = ViewBindings.findChildViewById(root, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_delete_account;
            final Button btnDeleteAccount = ViewBindings.findChildViewById(root, id);
            if (btnDeleteAccount == null) {
                break missingId;
            }

            id = R.id.btn_logout;
            final Button btnLogout = ViewBindings.findChildViewById(root, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.tv_user_account;
            final TextView tvUserAccount = ViewBindings.findChildViewById(root, id);
            if (tvUserAccount == null) {
                break missingId;
            }

            id = R.id.tv_user_title;
            final TextView tvUserTitle = ViewBindings.findChildViewById(root, id);
            if (tvUserTitle == null) {
                break missingId;
            }

            // The cast requires root to be a LinearLayout; binding a view with another root type
            // throws ClassCastException here, after all lookups have succeeded.
            return new DialogUserMenuBinding((LinearLayout) root, btnCancel, btnDeleteAccount,
                btnLogout, tvUserAccount, tvUserTitle);
        }
        // getResourceName gives the fully qualified package, type and entry name, so the message
        // identifies the missing view without needing the numeric ID.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
