/*
 * Wraps an inflated schedule item layout whose root is a ConstraintLayout, and holds typed
 * references to its background image, two linear containers and title text. inflate turns the
 * layout resource into views and hands the root to bind. bind looks up each child by id and throws
 * as soon as one is absent. getRoot returns the root so the caller can attach or show it. Keeping
 * the views in fields lets callers reach them without repeating the lookups.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.ui.light.R;

public final class RecyclerDiscoverItemScheduleBinding implements ViewBinding {

    /**
     * clRoot and rootView refer to the same view object, because bind passes the cast root for
     * both arguments.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final SimpleDraweeView ivBg;

    @NonNull
    public final LinearLayout llEnter;

    @NonNull
    public final LinearLayout llSch;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which passes non-null views only.
     */
    private RecyclerDiscoverItemScheduleBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull SimpleDraweeView simpleDraweeView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.clRoot = constraintLayout2;
        this.ivBg = simpleDraweeView;
        this.llEnter = linearLayout;
        this.llSch = linearLayout2;
        this.tvTitle = textView;
    }

    @NonNull
    public static RecyclerDiscoverItemScheduleBinding bind(@NonNull View view) {
        // This cast throws ClassCastException if the given view is not a ConstraintLayout, before
        // any child lookup runs.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // id is reassigned before each lookup so that a failed lookup leaves the failing id in
        // place for the message below; for example, if ivBg and llEnter resolve but llSch does
        // not, the exception names llSch and tvTitle is never looked up.
        int id = R.id.ivBg;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
        if (simpleDraweeView != null) {
            id = R.id.llEnter;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.llSch;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout2 != null) {
                    id = R.id.tvTitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        return new RecyclerDiscoverItemScheduleBinding(constraintLayout, constraintLayout, simpleDraweeView, linearLayout, linearLayout2, textView);
                    }
                }
            }
        }
        // Reached only when a lookup returns null, since every fully successful path returns
        // above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RecyclerDiscoverItemScheduleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and no attach, so the root gets no layout params from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static RecyclerDiscoverItemScheduleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params; attaching
        // happens separately below. A true attachToParent with a null viewGroup throws a
        // NullPointerException at addView.
        View inflate = layoutInflater.inflate(R.layout.recycler_discover_item_schedule, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
