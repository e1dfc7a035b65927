/*
 * Binds a ConstraintLayout root holding an AlarmRemindTipView and a ScrollViewPager, either by
 * inflating the layout or by wrapping an existing view. Both inflate overloads end in bind, which
 * looks up each required child and throws if one is absent. A returned binding therefore always
 * holds both views.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.view.AlarmRemindTipView;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class FragmentMessageTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final AlarmRemindTipView alarmRemindTipView;

    @NonNull
    public final ScrollViewPager scrollViewPager;

    private FragmentMessageTabBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootConstraintLayout,
                                      @NonNull AlarmRemindTipView alarmRemindTipView, @NonNull ScrollViewPager scrollViewPager) {
        this.rootLayout = rootView;
        // bind passes the same ConstraintLayout for both parameters, so getRoot and the layout
        // field refer to one object.
        this.layout = rootConstraintLayout;
        this.alarmRemindTipView = alarmRemindTipView;
        this.scrollViewPager = scrollViewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflating with attachToRoot false makes LayoutInflater return the new root instead of
        // the parent, while a non-null parent still supplies layout params. The root is then added
        // by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageTabBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the view passed in is a ConstraintLayout.
        ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

        // id is reassigned before each lookup, so the exception message names the id whose view
        // was not found.
        int id = R.id.M0;
        AlarmRemindTipView alarmRemindTipView = ViewBindings.findChildViewById(rootView, id);
        if (alarmRemindTipView != null) {
            id = R.id.A1;
            ScrollViewPager scrollViewPager = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewPager != null) {
                return new FragmentMessageTabBinding(rootConstraintLayout, rootConstraintLayout, alarmRemindTipView, scrollViewPager);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
