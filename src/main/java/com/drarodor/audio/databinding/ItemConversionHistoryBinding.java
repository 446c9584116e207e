/*
 * Binds the item_conversion_history layout, whose root is a MaterialCardView, to two Buttons and
 * four TextViews. inflate creates the view and calls bind; bind can also be used directly on a
 * view that already exists. bind resolves the six children in a fixed order and passes them to the
 * private constructor only when all are present. Otherwise it throws for the first one missing, so
 * a caller never receives a binding with a null child.
 */
package com.drarodor.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.drarodor.audio.R;

/**
 * {@link ViewBinding} for {@code item_conversion_history.xml}.
 */
public final class ItemConversionHistoryBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as MaterialCardView; it is not a public field.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final Button btnOpen;

    @NonNull
    public final Button btnShare;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTimestamp;

    @NonNull
    public final TextView tvType;

    /**
     * Only bind reaches this constructor, after every lookup has returned a non-null view.
     */
    private ItemConversionHistoryBinding(@NonNull MaterialCardView rootView,
                                        @NonNull Button btnOpen, @NonNull Button btnShare,
                                        @NonNull TextView tvDescription, @NonNull TextView tvStatus,
                                        @NonNull TextView tvTimestamp, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.btnOpen = btnOpen;
        this.btnShare = btnShare;
        this.tvDescription = tvDescription;
        this.tvStatus = tvStatus;
        this.tvTimestamp = tvTimestamp;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConversionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attaching; the returned root has no
        // LayoutParams derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConversionHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        // Passing parent but never attaching here lets the inflater build fitting LayoutParams.
        // Attaching is then a separate step that only happens when attachToParent is true, and it
        // requires a non-null parent.
        final View root = inflater.inflate(R.layout.item_conversion_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConversionHistoryBinding bind(@NonNull View root) {
        int id;
        // Each lookup records its ID in id first and breaks out on null, which skips the
        // constructor and lands on the throw.
        missingId: {
            id = R.id.btnOpen;
            final Button btnOpen = ViewBindings.findChildViewById(root, id);
            if (btnOpen == null) {
                break missingId;
            }

            id = R.id.btnShare;
            final Button btnShare = ViewBindings.findChildViewById(root, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            final TextView tvDescription = ViewBindings.findChildViewById(root, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            final TextView tvStatus = ViewBindings.findChildViewById(root, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTimestamp;
            final TextView tvTimestamp = ViewBindings.findChildViewById(root, id);
            if (tvTimestamp == null) {
                break missingId;
            }

            id = R.id.tvType;
            final TextView tvType = ViewBindings.findChildViewById(root, id);
            if (tvType == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a MaterialCardView; otherwise
            // ClassCastException is thrown here.
            return new ItemConversionHistoryBinding((MaterialCardView) root, btnOpen, btnShare,
                tvDescription, tvStatus, tvTimestamp, tvType);
        }
        // For example, with btnOpen, btnShare and tvDescription present but tvStatus absent, id is
        // R.id.tvStatus and its full resource name ends up in the message.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
