/*
 * Binds a layout whose root is itself the RecyclerView, so no child lookup happens. bind only
 * casts the root and stores that one object in both rootView and rcv.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;

public final class HomeAdvCardBudsPagerBinding implements ViewBinding {

    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView rcv;

    private HomeAdvCardBudsPagerBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rcv) {
        this.rootView = rootView;
        this.rcv = rcv;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeAdvCardBudsPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardBudsPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand when asked, so bind always receives the
        // layout's own root.
        View root = inflater.inflate(R.layout.home_adv_card_buds_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardBudsPagerBinding bind(@NonNull View rootView) {
        // Casting null would succeed and leave both fields null, so the null check throws first
        // with the message "rootView".
        if (rootView != null) {
            // A root of any other class throws ClassCastException here.
            RecyclerView recyclerView = (RecyclerView) rootView;
            return new HomeAdvCardBudsPagerBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }
}
