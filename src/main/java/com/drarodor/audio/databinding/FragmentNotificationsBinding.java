/*
 * Binds the fragment_notifications layout, a ConstraintLayout root, to its two text views. Either
 * inflate overload inflates the layout and passes it to bind, which finds both children or throws
 * for the first one missing, naming its resource.
 */
package com.drarodor.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarodor.audio.R;

/**
 * {@link ViewBinding} for {@code fragment_notifications.xml}.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
    /**
     * Returned by getRoot as ConstraintLayout; the two text views are public final fields instead.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textNotifications;

    @NonNull
    public final TextView tvRecordNumber;

    /**
     * Private; bind creates every instance, and only after both text views have been found.
     */
    private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView textNotifications,
                                        @NonNull TextView tvRecordNumber) {
        this.rootView = rootView;
        this.textNotifications = textNotifications;
        this.tvRecordNumber = tvRecordNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only to build LayoutParams; the explicit addView below does the
        // attaching, so parent must be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationsBinding bind(@NonNull View root) {
        int id;
        // id is updated before each search so that, after a break, it names the missing view;
        // text_notifications is checked first and wins if both are absent.
        missingId: {
            id = R.id.text_notifications;
            final TextView textNotifications = ViewBindings.findChildViewById(root, id);
            if (textNotifications == null) {
                break missingId;
            }

            id = R.id.tv_record_number;
            final TextView tvRecordNumber = ViewBindings.findChildViewById(root, id);
            if (tvRecordNumber == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a ConstraintLayout.
            return new FragmentNotificationsBinding((ConstraintLayout) root, textNotifications,
                tvRecordNumber);
        }
        // For example, if text_notifications exists but tv_record_number does not, the message
        // carries the resource name of tv_record_number.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
