/*
 * Binds a layout consisting of a single RecyclerView root. With no child views to find, bind casts
 * the root and uses that same object for both rootView and listview.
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

public final class HomeAdvCardDevDashboardDpBinding implements ViewBinding {

    @NonNull
    public final RecyclerView listview;

    @NonNull
    private final RecyclerView rootView;

    /**
     * Private, so instances come only from bind, where both arguments are the same object.
     */
    private HomeAdvCardDevDashboardDpBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView listview) {
        this.rootView = rootView;
        this.listview = listview;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeAdvCardDevDashboardDpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardDevDashboardDpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached by the inflater; when asked, it is added to parent after
        // inflation, which throws if parent is null.
        View root = inflater.inflate(R.layout.home_adv_card_dev_dashboard_dp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardDevDashboardDpBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass the cast and yield a binding with null fields;
        // instead it throws with the message "rootView".
        if (rootView != null) {
            RecyclerView recyclerView = (RecyclerView) rootView;
            return new HomeAdvCardDevDashboardDpBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }
}
