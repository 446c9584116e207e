/*
 * Binds the registration dialog card to typed fields: two buttons and two text inputs found by id
 * under the CardView root. inflate creates the dialog_register views and passes them to bind. bind
 * checks each view in turn and returns the binding only when all four exist. Otherwise it throws
 * with the name of the first missing one.
 */
package com.drarodor.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.drarodor.audio.R;

public final class DialogRegisterBinding implements ViewBinding {
    private final CardView rootView;
    @NonNull
    public final MaterialButton btnCancel;
    @NonNull
    public final MaterialButton btnRegister;
    @NonNull
    public final TextInputEditText etAlipayAccount;
    @NonNull
    public final TextInputEditText etName;

    private DialogRegisterBinding(@NonNull CardView rootView, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnRegister, @NonNull TextInputEditText etAlipayAccount, @NonNull TextInputEditText etName) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnRegister = btnRegister;
        this.etAlipayAccount = etAlipayAccount;
        this.etName = etName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    public static DialogRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, supplies layout parameters to the inflater; attachToParent true then
     * adds the root to it, so in that case the parent must be non-null.
     */
    public static DialogRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogRegisterBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run btn_cancel, btn_register, et_alipay_account, then et_name, and id holds the
        // current one so a break reports it; if only et_name is absent, the message names et_name.
        missingId: {
            id = R.id.btn_cancel;
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_register;
            MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.et_alipay_account;
            TextInputEditText etAlipayAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAlipayAccount == null) {
                break missingId;
            }

            id = R.id.et_name;
            TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            // The root must be a CardView, or the cast throws ClassCastException instead of the
            // missing-view error.
            return new DialogRegisterBinding((CardView) rootView, btnCancel, btnRegister,
                    etAlipayAccount, etName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
