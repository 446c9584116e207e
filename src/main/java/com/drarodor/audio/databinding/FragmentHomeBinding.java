/*
 * Maps the fragment_home layout, whose root is a ScrollView, onto ten typed child references:
 * three Buttons, one LinearLayout, one ProgressBar, two Spinners and three TextViews. Both inflate
 * overloads funnel into bind. bind searches the tree for each child in a fixed order and
 * constructs the binding only after all ten are found, so every public field is guaranteed
 * non-null. A missing view stops the search at once and produces a NullPointerException whose
 * message carries that view's resource name.
 */
package com.drarodor.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarodor.audio.R;

/**
 * {@link ViewBinding} for {@code fragment_home.xml}.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Exposed through getRoot typed as ScrollView, so callers can use it as a ScrollView without
     * casting.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Like the other public fields, set once in the constructor and never reassigned; the non-null
     * promise rests on the checks in bind.
     */
    @NonNull
    public final Button btnConvert;

    @NonNull
    public final Button btnExtract;

    @NonNull
    public final Button btnSelectFile;

    @NonNull
    public final LinearLayout layoutProgress;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Spinner spinnerOutputFormat;

    @NonNull
    public final Spinner spinnerQuality;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tvProgressText;

    @NonNull
    public final TextView tvSelectedFile;

    /**
     * Private so that no instance can exist with a child that bind has not verified.
     */
    private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull Button btnConvert,
                               @NonNull Button btnExtract, @NonNull Button btnSelectFile,
                               @NonNull LinearLayout layoutProgress, @NonNull ProgressBar progressBar,
                               @NonNull Spinner spinnerOutputFormat, @NonNull Spinner spinnerQuality,
                               @NonNull TextView titleText, @NonNull TextView tvProgressText,
                               @NonNull TextView tvSelectedFile) {
        this.rootView = rootView;
        this.btnConvert = btnConvert;
        this.btnExtract = btnExtract;
        this.btnSelectFile = btnSelectFile;
        this.layoutProgress = layoutProgress;
        this.progressBar = progressBar;
        this.spinnerOutputFormat = spinnerOutputFormat;
        this.spinnerQuality = spinnerQuality;
        this.titleText = titleText;
        this.tvProgressText = tvProgressText;
        this.tvSelectedFile = tvSelectedFile;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching; the caller receives a detached tree and
        // decides where to place getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot is passed as false on purpose: the inflater still uses parent to build
        // LayoutParams, while adding the view is left to the explicit step below.
        final View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            // Reached only when the caller asked for attaching; parent must be non-null here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View root) {
        // Declared outside the labeled block so the ID of the failed lookup is still in scope for
        // the error message after a break.
        int id;
        missingId: {
            // The lookups below run strictly in sequence; if, for example, both progress_bar and
            // spinner_quality are absent, only progress_bar is reported because it is tried first.
            id = R.id.btn_convert;
            final Button btnConvert = ViewBindings.findChildViewById(root, id);
            if (btnConvert == null) {
                break missingId;
            }

            id = R.id.btn_extract;
            final Button btnExtract = ViewBindings.findChildViewById(root, id);
            if (btnExtract == null) {
                break missingId;
            }

            id = R.id.btn_select_file;
            final Button btnSelectFile = ViewBindings.findChildViewById(root, id);
            if (btnSelectFile == null) {
                break missingId;
            }

            id = R.id.layout_progress;
            final LinearLayout layoutProgress = ViewBindings.findChildViewById(root, id);
            if (layoutProgress == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.spinner_output_format;
            final Spinner spinnerOutputFormat = ViewBindings.findChildViewById(root, id);
            if (spinnerOutputFormat == null) {
                break missingId;
            }

            id = R.id.spinner_quality;
            final Spinner spinnerQuality = ViewBindings.findChildViewById(root, id);
            if (spinnerQuality == null) {
                break missingId;
            }

            id = R.id.titleText;
            final TextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_progress_text;
            final TextView tvProgressText = ViewBindings.findChildViewById(root, id);
            if (tvProgressText == null) {
                break missingId;
            }

            id = R.id.tv_selected_file;
            final TextView tvSelectedFile = ViewBindings.findChildViewById(root, id);
            if (tvSelectedFile == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ScrollView; any other root type fails with
            // ClassCastException after all ten children were found.
            return new FragmentHomeBinding((ScrollView) root, btnConvert, btnExtract, btnSelectFile,
                layoutProgress, progressBar, spinnerOutputFormat, spinnerQuality, titleText,
                tvProgressText, tvSelectedFile);
        }
        // For example, if only spinner_quality is missing, the six earlier lookups succeed, id
        // ends as R.id.spinner_quality, and the message names that resource.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
