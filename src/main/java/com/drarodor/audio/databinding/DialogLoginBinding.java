/*
 * Binds the login dialog card. inflate creates the dialog_login views, and bind finds three
 * buttons and one text field inside them. It returns a binding that holds them together with the
 * card root. The lookups run in field order, and the first view not found stops binding with an
 * exception naming its id, so the layout must contain all four.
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

public final class DialogLoginBinding implements ViewBinding {
    private final CardView rootView;
    @NonNull
    public final MaterialButton btnCancel;
    @NonNull
    public final MaterialButton btnLoginRegister;
    @NonNull
    public final MaterialButton btnRegister;
    @NonNull
    public final TextInputEditText etAlipayAccount;

    private DialogLoginBinding(@NonNull CardView rootView, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnLoginRegister, @NonNull MaterialButton btnRegister, @NonNull TextInputEditText etAlipayAccount) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnLoginRegister = btnLoginRegister;
        this.btnRegister = btnRegister;
        this.etAlipayAccount = etAlipayAccount;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent lets the inflater size the root from it; with attachToParent true the
     * parent must not be null, because the root is added to it by hand.
     */
    public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogLoginBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so when a break leaves this block it still holds the
        // id that failed, e.g. R.id.btn_register if both earlier buttons were found.
        missingId: {
            id = R.id.btn_cancel;
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_login_register;
            MaterialButton btnLoginRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginRegister == null) {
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

            // Reached only when all four views were found; the root view must be a CardView or the
            // cast throws.
            return new DialogLoginBinding((CardView) rootView, btnCancel, btnLoginRegister,
                    btnRegister, etAlipayAccount);
        }
        // Failure is a NullPointerException carrying the resource name, not a null return, so
        // callers never get a binding for an incomplete layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
