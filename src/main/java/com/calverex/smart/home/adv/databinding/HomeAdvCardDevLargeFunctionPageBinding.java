/*
 * Binds a function-page layout that is only a RecyclerView. bind casts the root view and passes it
 * twice, so functions and the root returned by getRoot are one and the same list.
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

public final class HomeAdvCardDevLargeFunctionPageBinding implements ViewBinding {

    @NonNull
    public final RecyclerView functions;

    @NonNull
    private final RecyclerView rootView;

    /**
     * Both parameters receive the same RecyclerView from bind, so state set through functions
     * shows on getRoot as well.
     */
    private HomeAdvCardDevLargeFunctionPageBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView functions) {
        this.rootView = rootView;
        this.functions = functions;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeAdvCardDevLargeFunctionPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardDevLargeFunctionPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the optional addView afterwards means the returned binding's
        // root is the layout root, not the parent.
        View root = inflater.inflate(R.layout.home_adv_card_dev_large_function_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardDevLargeFunctionPageBinding bind(@NonNull View rootView) {
        // A null root throws a NullPointerException named "rootView" rather than building a
        // binding with null fields.
        if (rootView != null) {
            // Throws ClassCastException when the root is not a RecyclerView.
            RecyclerView recyclerView = (RecyclerView) rootView;
            return new HomeAdvCardDevLargeFunctionPageBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }
}
