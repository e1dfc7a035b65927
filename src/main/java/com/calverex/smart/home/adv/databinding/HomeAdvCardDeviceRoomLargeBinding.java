package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.IndicatorView;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

/**
 * Binding for the large room-device card, whose root is a ConstraintLayout; all thirty-one views
 * are required, and bind fails if any is absent.
 */
public final class HomeAdvCardDeviceRoomLargeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View anchorX;
    @NonNull
    public final View anchorY;
    @NonNull
    public final ThingTextView bleOfflineView;
    @NonNull
    public final ThingTextView deviceName;
    @NonNull
    public final ThingTextView dividerView;
    @NonNull
    public final ThingTextView dividerViewOffline;
    @NonNull
    public final ThingTextView dividerViewfirst;
    @NonNull
    public final IndicatorView funcIndicator;
    @NonNull
    public final ViewPager2 funcPager;
    @NonNull
    public final Group groupHideState;
    @NonNull
    public final ThingTextView groupIcon;
    @NonNull
    public final Barrier hb;
    @NonNull
    public final ImageView iconOffline;
    @NonNull
    public final ThingSimpleDraweeView iconView;
    @NonNull
    public final ThingImageView imvIsHide;
    @NonNull
    public final LinearLayout layoutFunction;
    @NonNull
    public final LinearLayout layoutOffline;
    @NonNull
    public final LinearLayout llIndicator;
    @NonNull
    public final ThingTextView offlineTextView;
    @NonNull
    public final ConstraintLayout recommendView;
    @NonNull
    public final ThingTextView roomName;
    @NonNull
    public final ThingTextView sceneIconView;
    @NonNull
    public final ThingTextView scenetitleView;
    @NonNull
    public final View secondGuide;
    @NonNull
    public final Space space;
    @NonNull
    public final ThingTextView statusView;
    @NonNull
    public final ThingTextView switchButton;
    @NonNull
    public final ThingImageView switchCompat;
    @NonNull
    public final TextView tvOffline;

    /**
     * Parameter order mirrors the assignment order below and the argument order in bind; adding a
     * view means updating all three consistently.
     */
    private HomeAdvCardDeviceRoomLargeBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull View view2, @NonNull ThingTextView thingTextView, @NonNull ThingTextView thingTextView2, @NonNull ThingTextView thingTextView3, @NonNull ThingTextView thingTextView4, @NonNull ThingTextView thingTextView5, @NonNull IndicatorView indicatorView, @NonNull ViewPager2 viewPager2, @NonNull Group group, @NonNull ThingTextView thingTextView6, @NonNull Barrier barrier, @NonNull ImageView imageView, @NonNull ThingSimpleDraweeView thingSimpleDraweeView, @NonNull ThingImageView thingImageView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull ThingTextView thingTextView7, @NonNull ConstraintLayout constraintLayout2, @NonNull ThingTextView thingTextView8, @NonNull ThingTextView thingTextView9, @NonNull ThingTextView thingTextView10, @NonNull View view3, @NonNull Space space, @NonNull ThingTextView thingTextView11, @NonNull ThingTextView thingTextView12, @NonNull ThingImageView thingImageView2, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.anchorX = view;
        this.anchorY = view2;
        this.bleOfflineView = thingTextView;
        this.deviceName = thingTextView2;
        this.dividerView = thingTextView3;
        this.dividerViewOffline = thingTextView4;
        this.dividerViewfirst = thingTextView5;
        this.funcIndicator = indicatorView;
        this.funcPager = viewPager2;
        this.groupHideState = group;
        this.groupIcon = thingTextView6;
        this.hb = barrier;
        this.iconOffline = imageView;
        this.iconView = thingSimpleDraweeView;
        this.imvIsHide = thingImageView;
        this.layoutFunction = linearLayout;
        this.layoutOffline = linearLayout2;
        this.llIndicator = linearLayout3;
        this.offlineTextView = thingTextView7;
        this.recommendView = constraintLayout2;
        this.roomName = thingTextView8;
        this.sceneIconView = thingTextView9;
        this.scenetitleView = thingTextView10;
        this.secondGuide = view3;
        this.space = space;
        this.statusView = thingTextView11;
        this.switchButton = thingTextView12;
        this.switchCompat = thingImageView2;
        this.tvOffline = textView;
    }

    @NonNull
    public static HomeAdvCardDeviceRoomLargeBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress, so the failure message after the
        // nested checks reports exactly which view was missing.
        int id = R.id.anchorX;
        // anchorX, anchorY and secondGuide are looked up as plain View, so any widget type with
        // those IDs is accepted.
        View anchorXView = ViewBindings.findChildViewById(view, id);
        if (anchorXView != null) {
            id = R.id.anchorY;
            View anchorYView = ViewBindings.findChildViewById(view, id);
            if (anchorYView != null) {
                id = R.id.bleOfflineView;
                ThingTextView thingTextView = (ThingTextView) ViewBindings.findChildViewById(view, id);
                if (thingTextView != null) {
                    id = R.id.deviceName;
                    ThingTextView thingTextView2 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                    if (thingTextView2 != null) {
                        id = R.id.dividerView;
                        ThingTextView thingTextView3 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                        if (thingTextView3 != null) {
                            id = R.id.dividerViewOffline;
                            ThingTextView thingTextView4 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                            if (thingTextView4 != null) {
                                id = R.id.dividerViewfirst;
                                ThingTextView thingTextView5 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                if (thingTextView5 != null) {
                                    // Several IDs here are snake_case while the fields are
                                    // camelCase; lookups must use the resource names as declared
                                    // in the layout.
                                    id = R.id.func_indicator;
                                    IndicatorView indicatorView = (IndicatorView) ViewBindings.findChildViewById(view, id);
                                    if (indicatorView != null) {
                                        id = R.id.func_pager;
                                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                        if (viewPager2 != null) {
                                            id = R.id.group_hide_state;
                                            // Group and Barrier are ConstraintLayout helpers, yet
                                            // they still need IDs present in the hierarchy to be
                                            // found here.
                                            Group group = (Group) ViewBindings.findChildViewById(view, id);
                                            if (group != null) {
                                                id = R.id.groupIcon;
                                                ThingTextView thingTextView6 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                if (thingTextView6 != null) {
                                                    id = R.id.hb;
                                                    Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
                                                    if (barrier != null) {
                                                        id = R.id.icon_offline;
                                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (imageView != null) {
                                                            id = R.id.iconView;
                                                            ThingSimpleDraweeView thingSimpleDraweeView = (ThingSimpleDraweeView) ViewBindings.findChildViewById(view, id);
                                                            if (thingSimpleDraweeView != null) {
                                                                id = R.id.imvIsHide;
                                                                ThingImageView thingImageView = (ThingImageView) ViewBindings.findChildViewById(view, id);
                                                                if (thingImageView != null) {
                                                                    id = R.id.layout_function;
                                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (linearLayout != null) {
                                                                        id = R.id.layout_offline;
                                                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (linearLayout2 != null) {
                                                                            id = R.id.ll_indicator;
                                                                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (linearLayout3 != null) {
                                                                                id = R.id.offlineTextView;
                                                                                ThingTextView thingTextView7 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                                                if (thingTextView7 != null) {
                                                                                    id = R.id.recommendView;
                                                                                    // recommendView is a nested ConstraintLayout
                                                                                    // distinct from the root, which is cast separately
                                                                                    // when the binding is built.
                                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                    if (constraintLayout != null) {
                                                                                        id = R.id.roomName;
                                                                                        ThingTextView thingTextView8 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (thingTextView8 != null) {
                                                                                            id = R.id.sceneIconView;
                                                                                            ThingTextView thingTextView9 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (thingTextView9 != null) {
                                                                                                id = R.id.scenetitleView;
                                                                                                ThingTextView thingTextView10 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (thingTextView10 != null) {
                                                                                                    id = R.id.secondGuide;
                                                                                                    View secondGuideView = ViewBindings.findChildViewById(view, id);
                                                                                                    if (secondGuideView != null) {
                                                                                                        id = R.id.space;
                                                                                                        Space space = (Space) ViewBindings.findChildViewById(view, id);
                                                                                                        if (space != null) {
                                                                                                            id = R.id.statusView;
                                                                                                            ThingTextView thingTextView11 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (thingTextView11 != null) {
                                                                                                                id = R.id.switchButton;
                                                                                                                ThingTextView thingTextView12 = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (thingTextView12 != null) {
                                                                                                                    id = R.id.switchCompat;
                                                                                                                    ThingImageView thingImageView2 = (ThingImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (thingImageView2 != null) {
                                                                                                                        id = R.id.tv_offline;
                                                                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (textView != null) {
                                                                                                                            // Casting the supplied view to ConstraintLayout
                                                                                                                            // means bind must receive the layout's root itself;
                                                                                                                            // a wrapper or other root type throws
                                                                                                                            // ClassCastException.
                                                                                                                            return new HomeAdvCardDeviceRoomLargeBinding((ConstraintLayout) view, anchorXView, anchorYView, thingTextView, thingTextView2, thingTextView3, thingTextView4, thingTextView5, indicatorView, viewPager2, group, thingTextView6, barrier, imageView, thingSimpleDraweeView, thingImageView, linearLayout, linearLayout2, linearLayout3, thingTextView7, constraintLayout, thingTextView8, thingTextView9, thingTextView10, secondGuideView, space, thingTextView11, thingTextView12, thingImageView2, textView);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returns null, before any binding is constructed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static HomeAdvCardDeviceRoomLargeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static HomeAdvCardDeviceRoomLargeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated without attaching so the parent's LayoutParams are generated while attaching
        // stays optional.
        View viewInflate = layoutInflater.inflate(R.layout.home_adv_card_device_room_large, viewGroup, false);
        // A true flag with a null parent throws at addView.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
