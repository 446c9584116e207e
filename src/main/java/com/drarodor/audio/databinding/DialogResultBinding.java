/*
 * Wraps an inflated dialog_result layout, whose root must be a LinearLayout, and holds direct
 * references to its three buttons and one text view. Either inflate overload builds the view tree
 * and hands its root to bind, which looks up each required child by ID and then calls the private
 * constructor. bind can also be used on its own for a view inflated elsewhere. The lookup fails
 * fast: the first missing child stops the search and raises an exception naming that ID.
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
 * {@link ViewBinding} for {@code dialog_result.xml}.
 */
public final class DialogResultBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
     * than plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final Button btnOpenFile;

    @NonNull
    public final Button btnShareFile;

    @NonNull
    public final TextView tvOutputFile;

    /**
     * Private so that every instance comes from bind, which has already checked each argument for
     * null.
     */
    private DialogResultBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
                               @NonNull Button btnOpenFile, @NonNull Button btnShareFile,
                               @NonNull TextView tvOutputFile) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnOpenFile = btnOpenFile;
        this.btnShareFile = btnShareFile;
        this.tvOutputFile = tvOutputFile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the root gets LayoutParams that suit parent without
     * being added yet. When attachToParent is true it is added explicitly below, so parent must
     * then be non-null or addView throws a NullPointerException.
     */
    @NonNull
    public static DialogResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        final View root = inflater.inflate(R.layout.dialog_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogResultBinding bind(@NonNull View root) {
        int id;
        // The labeled block lets any failed lookup jump straight to the throw after it, skipping
        // the constructor. id always holds the ID that was tried last.
        missingId: {
            id = R.id.btnClose;
            final Button btnClose = ViewBindings.findChildViewById(root, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnOpenFile;
            final Button btnOpenFile = ViewBindings.findChildViewById(root, id);
            if (btnOpenFile == null) {
                break missingId;
            }

            id = R.id.btnShareFile;
            final Button btnShareFile = ViewBindings.findChildViewById(root, id);
            if (btnShareFile == null) {
                break missingId;
            }

            id = R.id.tvOutputFile;
            final TextView tvOutputFile = ViewBindings.findChildViewById(root, id);
            if (tvOutputFile == null) {
                break missingId;
            }

            return new DialogResultBinding((LinearLayout) root, btnClose, btnOpenFile,
                btnShareFile, tvOutputFile);
        }
        // For example, if btnClose is found but btnOpenFile is not, id here is R.id.btnOpenFile
        // and the message names that resource.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
