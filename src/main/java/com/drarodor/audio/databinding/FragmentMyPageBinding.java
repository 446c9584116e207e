/*
 * Binds the fragment_my_page layout, rooted in a ScrollView, to nine child views: a
 * MaterialButton, an ImageView, four LinearLayouts, a MaterialCardView, a RecyclerView and a
 * TextView. inflate creates the tree and delegates to bind, which resolves each child by ID, stops
 * at the first one not found and throws with its resource name. Only when all nine resolve does
 * bind call the private constructor. The result gives direct typed access to those children
 * without further ID lookups.
 */
package com.drarodor.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.drarodor.audio.R;

/**
 * {@link ViewBinding} for {@code fragment_my_page.xml}.
 */
public final class FragmentMyPageBinding implements ViewBinding {
    /**
     * Reachable through getRoot, which narrows the return type to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Declared with Material component types; a view of a different class under the same ID makes
     * the assignment in bind throw ClassCastException instead of storing a wrong type.
     */
    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final LinearLayout layoutAbout;

    @NonNull
    public final LinearLayout layoutClearCache;

    @NonNull
    public final LinearLayout layoutPrivacyPolicy;

    @NonNull
    public final LinearLayout layoutSettings;

    @NonNull
    public final MaterialCardView loginCard;

    @NonNull
    public final RecyclerView recyclerViewHistory;

    @NonNull
    public final TextView tvUserName;

    /**
     * Called only from bind, so each argument has already been checked for null.
     */
    private FragmentMyPageBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnLogin,
                                 @NonNull ImageView ivAvatar, @NonNull LinearLayout layoutAbout,
                                 @NonNull LinearLayout layoutClearCache,
                                 @NonNull LinearLayout layoutPrivacyPolicy,
                                 @NonNull LinearLayout layoutSettings,
                                 @NonNull MaterialCardView loginCard,
                                 @NonNull RecyclerView recyclerViewHistory,
                                 @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.ivAvatar = ivAvatar;
        this.layoutAbout = layoutAbout;
        this.layoutClearCache = layoutClearCache;
        this.layoutPrivacyPolicy = layoutPrivacyPolicy;
        this.layoutSettings = layoutSettings;
        this.loginCard = loginCard;
        this.recyclerViewHistory = recyclerViewHistory;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the result is detached and the root's layout_
        // attributes are not applied as LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater uses parent only to derive LayoutParams; attaching, if requested, is done
        // by addView below, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_my_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyPageBinding bind(@NonNull View root) {
        int id;
        // Any break leaves this block and goes to the throw below; the constructor call at its end
        // runs only when all nine lookups succeeded.
        missingId: {
            id = R.id.btn_login;
            // findChildViewById returns whatever type the target variable asks for, so the check
            // against MaterialButton happens through this assignment.
            final MaterialButton btnLogin = ViewBindings.findChildViewById(root, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            final ImageView ivAvatar = ViewBindings.findChildViewById(root, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.layoutAbout;
            final LinearLayout layoutAbout = ViewBindings.findChildViewById(root, id);
            if (layoutAbout == null) {
                break missingId;
            }

            id = R.id.layoutClearCache;
            final LinearLayout layoutClearCache = ViewBindings.findChildViewById(root, id);
            if (layoutClearCache == null) {
                break missingId;
            }

            id = R.id.layoutPrivacyPolicy;
            final LinearLayout layoutPrivacyPolicy = ViewBindings.findChildViewById(root, id);
            if (layoutPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.layoutSettings;
            final LinearLayout layoutSettings = ViewBindings.findChildViewById(root, id);
            if (layoutSettings == null) {
                break missingId;
            }

            id = R.id.loginCard;
            final MaterialCardView loginCard = ViewBindings.findChildViewById(root, id);
            if (loginCard == null) {
                break missingId;
            }

            id = R.id.recyclerViewHistory;
            final RecyclerView recyclerViewHistory = ViewBindings.findChildViewById(root, id);
            if (recyclerViewHistory == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            final TextView tvUserName = ViewBindings.findChildViewById(root, id);
            if (tvUserName == null) {
                break missingId;
            }

            // Casting root to ScrollView requires the layout's root element to be one.
            return new FragmentMyPageBinding((ScrollView) root, btnLogin, ivAvatar, layoutAbout,
                layoutClearCache, layoutPrivacyPolicy, layoutSettings, loginCard,
                recyclerViewHistory, tvUserName);
        }
        // id still holds the last ID tried, which is the missing one; for example, a layout
        // without loginCard gets through six lookups and reports loginCard.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
