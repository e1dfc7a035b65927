/*
 * Binds the views of the home_adv_card_device_room_large layout, whose root must be a
 * ConstraintLayout, to typed public fields so callers reach them directly. Both inflate overloads
 * create the layout detached, optionally add it to a parent, and then hand it to bind. bind looks
 * up twenty-nine child views in a fixed order and constructs the instance only when every one is
 * found. The first missing id stops the search and surfaces as a NullPointerException naming that
 * id, while a found view of the wrong class fails with ClassCastException at its cast. All fields
 * are final, so a binding always refers to the views it was built with.
 */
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

public final class HomeAdvCardDeviceRoomLargeBinding implements ViewBinding {

    /**
     * The same object bind received, cast to ConstraintLayout only once every child lookup has
     * succeeded; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Stored as a plain View, so bind applies no cast and accepts any view class under this id;
     * anchorY and secondGuide are handled the same way.
     */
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
    /**
     * Looked up under R.id.func_indicator. Snake-case resource ids map to camelCase fields in this
     * class, and the same applies to funcPager, groupHideState, iconOffline, layoutFunction,
     * layoutOffline, llIndicator and tvOffline.
     */
    @NonNull
    public final IndicatorView funcIndicator;
    @NonNull
    public final ViewPager2 funcPager;
    /**
     * A ConstraintLayout Group is itself a View in the hierarchy, so bind finds it by id like the
     * others. Changing its visibility applies to every view it references.
     */
    @NonNull
    public final Group groupHideState;
    @NonNull
    public final ThingTextView groupIcon;
    @NonNull
    public final Barrier hb;
    @NonNull
    public final ImageView iconOffline;
    /**
     * Typed as ThingSimpleDraweeView, whereas iconView in HomeAdvCardDeviceMediumBinding is a
     * ThingImageView. Code that handles both cards cannot assume one type for iconView.
     */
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
    /**
     * A ConstraintLayout nested under the root ConstraintLayout; bind finds it as a descendant of
     * the root like any other child.
     */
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
    /**
     * An android.widget.Space takes part in layout but draws nothing.
     */
    @NonNull
    public final Space space;
    @NonNull
    public final ThingTextView statusView;
    @NonNull
    public final ThingTextView switchButton;
    @NonNull
    public final ThingImageView switchCompat;
    /**
     * A plain TextView rather than a ThingTextView, and the last view bind looks up.
     */
    @NonNull
    public final TextView tvOffline;

    /**
     * Only bind calls this, and only after all twenty-nine lookups returned non-null, so every
     * field is non-null. Argument order must match the fields exactly, because many parameters
     * share the type ThingTextView and a swapped pair would still compile.
     */
    private HomeAdvCardDeviceRoomLargeBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorX, @NonNull View anchorY, @NonNull ThingTextView bleOfflineView, @NonNull ThingTextView deviceName, @NonNull ThingTextView dividerView, @NonNull ThingTextView dividerViewOffline, @NonNull ThingTextView dividerViewfirst, @NonNull IndicatorView funcIndicator, @NonNull ViewPager2 funcPager, @NonNull Group groupHideState, @NonNull ThingTextView groupIcon, @NonNull Barrier hb, @NonNull ImageView iconOffline, @NonNull ThingSimpleDraweeView iconView, @NonNull ThingImageView imvIsHide, @NonNull LinearLayout layoutFunction, @NonNull LinearLayout layoutOffline, @NonNull LinearLayout llIndicator, @NonNull ThingTextView offlineTextView, @NonNull ConstraintLayout recommendView, @NonNull ThingTextView roomName, @NonNull ThingTextView sceneIconView, @NonNull ThingTextView scenetitleView, @NonNull View secondGuide, @NonNull Space space, @NonNull ThingTextView statusView, @NonNull ThingTextView switchButton, @NonNull ThingImageView switchCompat, @NonNull TextView tvOffline) {
        this.rootView = rootView;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.bleOfflineView = bleOfflineView;
        this.deviceName = deviceName;
        this.dividerView = dividerView;
        this.dividerViewOffline = dividerViewOffline;
        this.dividerViewfirst = dividerViewfirst;
        this.funcIndicator = funcIndicator;
        this.funcPager = funcPager;
        this.groupHideState = groupHideState;
        this.groupIcon = groupIcon;
        this.hb = hb;
        this.iconOffline = iconOffline;
        this.iconView = iconView;
        this.imvIsHide = imvIsHide;
        this.layoutFunction = layoutFunction;
        this.layoutOffline = layoutOffline;
        this.llIndicator = llIndicator;
        this.offlineTextView = offlineTextView;
        this.recommendView = recommendView;
        this.roomName = roomName;
        this.sceneIconView = sceneIconView;
        this.scenetitleView = scenetitleView;
        this.secondGuide = secondGuide;
        this.space = space;
        this.statusView = statusView;
        this.switchButton = switchButton;
        this.switchCompat = switchCompat;
        this.tvOffline = tvOffline;
    }

    /**
     * Checks the ids one after another in nested ifs and writes each id into id before its lookup.
     * When a lookup returns null, the throw at the end can therefore report exactly which view was
     * missing. For example, if every view up to groupIcon is found but R.id.hb is absent, id still
     * holds R.id.hb and the message names it.
     */
    @NonNull
    public static HomeAdvCardDeviceRoomLargeBinding bind(@NonNull View view) {
        // ViewBindings.findChildViewById searches beneath the given view, so the root itself never
        // matches any of these ids.
        int id = R.id.anchorX;
        // No cast is applied to anchorX, so any view under this id is accepted.
        View anchorXView = ViewBindings.findChildViewById(view, id);
        if (anchorXView != null) {
            id = R.id.anchorY;
            View anchorYView = ViewBindings.findChildViewById(view, id);
            if (anchorYView != null) {
                id = R.id.bleOfflineView;
                // Each typed lookup is cast at once, so a view of the wrong class throws
                // ClassCastException here instead of being treated as missing.
                ThingTextView bleOfflineView = (ThingTextView) ViewBindings.findChildViewById(view, id);
                if (bleOfflineView != null) {
                    id = R.id.deviceName;
                    ThingTextView deviceName = (ThingTextView) ViewBindings.findChildViewById(view, id);
                    if (deviceName != null) {
                        id = R.id.dividerView;
                        ThingTextView dividerView = (ThingTextView) ViewBindings.findChildViewById(view, id);
                        if (dividerView != null) {
                            id = R.id.dividerViewOffline;
                            ThingTextView dividerViewOffline = (ThingTextView) ViewBindings.findChildViewById(view, id);
                            if (dividerViewOffline != null) {
                                id = R.id.dividerViewfirst;
                                ThingTextView dividerViewfirst = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                if (dividerViewfirst != null) {
                                    id = R.id.func_indicator;
                                    IndicatorView funcIndicator = (IndicatorView) ViewBindings.findChildViewById(view, id);
                                    if (funcIndicator != null) {
                                        id = R.id.func_pager;
                                        // The pager is only located and stored here; bind attaches
                                        // no adapter to it.
                                        ViewPager2 funcPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                        if (funcPager != null) {
                                            id = R.id.group_hide_state;
                                            // Found like any ordinary child; see the field comment
                                            // for how a Group applies visibility.
                                            Group groupHideState = (Group) ViewBindings.findChildViewById(view, id);
                                            if (groupHideState != null) {
                                                id = R.id.groupIcon;
                                                ThingTextView groupIcon = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                if (groupIcon != null) {
                                                    id = R.id.hb;
                                                    Barrier hb = (Barrier) ViewBindings.findChildViewById(view, id);
                                                    if (hb != null) {
                                                        id = R.id.icon_offline;
                                                        ImageView iconOffline = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (iconOffline != null) {
                                                            id = R.id.iconView;
                                                            ThingSimpleDraweeView iconView = (ThingSimpleDraweeView) ViewBindings.findChildViewById(view, id);
                                                            if (iconView != null) {
                                                                id = R.id.imvIsHide;
                                                                ThingImageView imvIsHide = (ThingImageView) ViewBindings.findChildViewById(view, id);
                                                                if (imvIsHide != null) {
                                                                    id = R.id.layout_function;
                                                                    LinearLayout layoutFunction = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (layoutFunction != null) {
                                                                        id = R.id.layout_offline;
                                                                        LinearLayout layoutOffline = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (layoutOffline != null) {
                                                                            id = R.id.ll_indicator;
                                                                            LinearLayout llIndicator = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (llIndicator != null) {
                                                                                id = R.id.offlineTextView;
                                                                                ThingTextView offlineTextView = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                                                if (offlineTextView != null) {
                                                                                    id = R.id.recommendView;
                                                                                    // This nested ConstraintLayout is cast just like a
                                                                                    // leaf view; bind looks up none of its children
                                                                                    // through it.
                                                                                    ConstraintLayout recommendView = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                    if (recommendView != null) {
                                                                                        id = R.id.roomName;
                                                                                        ThingTextView roomName = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (roomName != null) {
                                                                                            id = R.id.sceneIconView;
                                                                                            ThingTextView sceneIconView = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (sceneIconView != null) {
                                                                                                id = R.id.scenetitleView;
                                                                                                ThingTextView scenetitleView = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (scenetitleView != null) {
                                                                                                    id = R.id.secondGuide;
                                                                                                    // Local name differs from the field secondGuide, but
                                                                                                    // the value is passed straight into that constructor
                                                                                                    // slot with no cast.
                                                                                                    View secondGuideView = ViewBindings.findChildViewById(view, id);
                                                                                                    if (secondGuideView != null) {
                                                                                                        id = R.id.space;
                                                                                                        Space space = (Space) ViewBindings.findChildViewById(view, id);
                                                                                                        if (space != null) {
                                                                                                            id = R.id.statusView;
                                                                                                            ThingTextView statusView = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (statusView != null) {
                                                                                                                id = R.id.switchButton;
                                                                                                                ThingTextView switchButton = (ThingTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (switchButton != null) {
                                                                                                                    id = R.id.switchCompat;
                                                                                                                    ThingImageView switchCompat = (ThingImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (switchCompat != null) {
                                                                                                                        id = R.id.tv_offline;
                                                                                                                        // Last lookup; getting past this check means all
                                                                                                                        // twenty-nine views were found.
                                                                                                                        TextView tvOffline = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (tvOffline != null) {
                                                                                                                            // The root is cast to ConstraintLayout only here,
                                                                                                                            // after every lookup. A root of another class
                                                                                                                            // therefore passes all the searches and then fails
                                                                                                                            // with ClassCastException, not with the
                                                                                                                            // NullPointerException below.
                                                                                                                            return new HomeAdvCardDeviceRoomLargeBinding((ConstraintLayout) view, anchorXView, anchorYView, bleOfflineView, deviceName, dividerView, dividerViewOffline, dividerViewfirst, funcIndicator, funcPager, groupHideState, groupIcon, hb, iconOffline, iconView, imvIsHide, layoutFunction, layoutOffline, llIndicator, offlineTextView, recommendView, roomName, sceneIconView, scenetitleView, secondGuideView, space, statusView, switchButton, switchCompat, tvOffline);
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
        // Reached from whichever check failed first. getResourceName turns the numeric id into its
        // package:type/entry name for the message, and throws Resources.NotFoundException if the
        // id is unknown to the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and no attach, so the root gets no LayoutParams from a parent and stays
     * detached until the caller adds it.
     */
    @NonNull
    public static HomeAdvCardDeviceRoomLargeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation always passes attachToRoot false and adds the view by hand when z is true. bind
     * therefore always receives the inflated ConstraintLayout rather than the parent, and the
     * parent, when given, only supplies LayoutParams.
     */
    @NonNull
    public static HomeAdvCardDeviceRoomLargeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.home_adv_card_device_room_large, viewGroup, false);
        if (z) {
            // Calling addView directly means z true with a null viewGroup throws
            // NullPointerException here, after inflation has already happened.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers need no cast to use layout-specific
     * methods on the root.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
