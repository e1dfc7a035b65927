/*
 * Holds typed references to the views of one card layout so that callers can reach them without
 * repeated id lookups. The two inflate methods build the view tree from the layout resource and
 * hand its root to bind. bind looks up every required child by id in a fixed order, casts each to
 * its declared type and stops at the first id it cannot find, throwing an exception that names
 * that id. Once bind returns, every field is set and never changes; getRoot returns the top-level
 * layout. The nested ai-remind section is bound by its own binding class and kept as a single
 * field.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.ThingHomeAdvEnergyChartView;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * A successful bind therefore guarantees that each field below refers to a view found in the tree,
 * so callers need no null checks on them.
 */
public final class HomeAdvCardMiniprogramLargeBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot. bind stores the same object here and in clRoot, so
     * the two always refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Not looked up by id like the other fields: bind passes the root view itself, cast to
     * ConstraintLayout, for both this field and rootView. So clRoot == getRoot() holds for every
     * instance.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    /**
     * clSpace1, clSpace2 and clSpace3 are bound from ids ending in _1, _2 and _3 and are looked up
     * first, in that order, so a layout missing several views reports cl_space_1 before the
     * others.
     */
    @NonNull
    public final ConstraintLayout clSpace1;

    @NonNull
    public final ConstraintLayout clSpace2;

    @NonNull
    public final ConstraintLayout clSpace3;

    @NonNull
    public final ConstraintLayout clTodayPower;

    /**
     * Declared as ThingImageView rather than ImageView, so the view with id energy_icon must be
     * that type or a subclass of it; otherwise the cast in bind throws ClassCastException instead
     * of the missing-view exception.
     */
    @NonNull
    public final ThingImageView energyIcon;

    /**
     * The field name follows the id enery_char_view exactly. Renaming the id in the layout
     * requires changing the lookup in bind, or bind will throw for a missing view.
     */
    @NonNull
    public final ThingHomeAdvEnergyChartView eneryCharView;

    /**
     * Typed as plain View, so bind performs no cast and accepts a view of any class carrying the
     * guide_1 id. It is still required: a missing guide_1 ends binding like any other absent view.
     */
    @NonNull
    public final View guide1;

    @NonNull
    public final ImageView ivIcon1;

    @NonNull
    public final ImageView ivIcon2;

    @NonNull
    public final ImageView ivIcon3;

    /**
     * Holds a binding object rather than a view. bind first finds the view with id
     * layout_ai_remind and then passes it to that class's own bind, so the included views are
     * reached through this object's fields.
     */
    @NonNull
    public final HomeAdvCardMiniprogramAiRemindLargeBinding layoutAiRemind;

    /**
     * layoutEmpty, layoutEnery, layoutOther and layoutSpace are container views. bind casts them
     * to LinearLayout or ConstraintLayout as declared, so changing a container's class in the
     * layout file requires the matching field type change here.
     */
    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final ConstraintLayout layoutEnery;

    @NonNull
    public final LinearLayout layoutOther;

    @NonNull
    public final LinearLayout layoutSpace;

    @NonNull
    public final LinearLayout llEcharts;

    @NonNull
    public final LinearLayout llEnergyName;

    @NonNull
    public final LinearLayout llValue1;

    @NonNull
    public final LinearLayout llValue2;

    @NonNull
    public final LinearLayout llValue3;

    /**
     * Another ThingImageView; like energyIcon, the view with id other_icon must be that type for
     * the cast in bind to succeed.
     */
    @NonNull
    public final ThingImageView otherIcon;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvEnergyName;

    @NonNull
    public final TextView tvMapData1;

    @NonNull
    public final TextView tvMapData2;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvName1;

    @NonNull
    public final TextView tvName2;

    @NonNull
    public final TextView tvName3;

    @NonNull
    public final TextView tvOtherDesc;

    @NonNull
    public final TextView tvOtherName;

    @NonNull
    public final TextView tvTodayPower;

    @NonNull
    public final TextView tvTodayPowerUnit;

    @NonNull
    public final TextView tvTodayPowerUnit2;

    /**
     * tvUnit1 to tvUnit3 and tvValue1 to tvValue3 are typed as ThingTextView while the other text
     * fields are plain TextView. A plain TextView at these ids would fail the cast in bind.
     */
    @NonNull
    public final ThingTextView tvUnit1;

    @NonNull
    public final ThingTextView tvUnit2;

    @NonNull
    public final ThingTextView tvUnit3;

    @NonNull
    public final ThingTextView tvValue1;

    @NonNull
    public final ThingTextView tvValue2;

    @NonNull
    public final ThingTextView tvValue3;

    /**
     * Only assigns the arguments to fields. bind has already done every lookup and check and
     * passes the root view twice, once as rootView and once as clRoot. The argument order must
     * match the parameter list exactly, because many parameters share a type and a swap would
     * compile without error.
     */
    private HomeAdvCardMiniprogramLargeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clSpace1, @NonNull ConstraintLayout clSpace2, @NonNull ConstraintLayout clSpace3, @NonNull ConstraintLayout clTodayPower, @NonNull ThingImageView energyIcon, @NonNull ThingHomeAdvEnergyChartView eneryCharView, @NonNull View guide1, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3, @NonNull HomeAdvCardMiniprogramAiRemindLargeBinding layoutAiRemind, @NonNull LinearLayout layoutEmpty, @NonNull ConstraintLayout layoutEnery, @NonNull LinearLayout layoutOther, @NonNull LinearLayout layoutSpace, @NonNull LinearLayout llEcharts, @NonNull LinearLayout llEnergyName, @NonNull LinearLayout llValue1, @NonNull LinearLayout llValue2, @NonNull LinearLayout llValue3, @NonNull ThingImageView otherIcon, @NonNull TextView tvEmpty, @NonNull TextView tvEnergyName, @NonNull TextView tvMapData1, @NonNull TextView tvMapData2, @NonNull TextView tvName, @NonNull TextView tvName1, @NonNull TextView tvName2, @NonNull TextView tvName3, @NonNull TextView tvOtherDesc, @NonNull TextView tvOtherName, @NonNull TextView tvTodayPower, @NonNull TextView tvTodayPowerUnit, @NonNull TextView tvTodayPowerUnit2, @NonNull ThingTextView tvUnit1, @NonNull ThingTextView tvUnit2, @NonNull ThingTextView tvUnit3, @NonNull ThingTextView tvValue1, @NonNull ThingTextView tvValue2, @NonNull ThingTextView tvValue3) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.clSpace1 = clSpace1;
        this.clSpace2 = clSpace2;
        this.clSpace3 = clSpace3;
        this.clTodayPower = clTodayPower;
        this.energyIcon = energyIcon;
        this.eneryCharView = eneryCharView;
        this.guide1 = guide1;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.layoutAiRemind = layoutAiRemind;
        this.layoutEmpty = layoutEmpty;
        this.layoutEnery = layoutEnery;
        this.layoutOther = layoutOther;
        this.layoutSpace = layoutSpace;
        this.llEcharts = llEcharts;
        this.llEnergyName = llEnergyName;
        this.llValue1 = llValue1;
        this.llValue2 = llValue2;
        this.llValue3 = llValue3;
        this.otherIcon = otherIcon;
        this.tvEmpty = tvEmpty;
        this.tvEnergyName = tvEnergyName;
        this.tvMapData1 = tvMapData1;
        this.tvMapData2 = tvMapData2;
        this.tvName = tvName;
        this.tvName1 = tvName1;
        this.tvName2 = tvName2;
        this.tvName3 = tvName3;
        this.tvOtherDesc = tvOtherDesc;
        this.tvOtherName = tvOtherName;
        this.tvTodayPower = tvTodayPower;
        this.tvTodayPowerUnit = tvTodayPowerUnit;
        this.tvTodayPowerUnit2 = tvTodayPowerUnit2;
        this.tvUnit1 = tvUnit1;
        this.tvUnit2 = tvUnit2;
        this.tvUnit3 = tvUnit3;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
        this.tvValue3 = tvValue3;
    }

    /**
     * Part of the ViewBinding contract. It returns the same ConstraintLayout that was passed to
     * bind or created by inflate, not a new view.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup runs only if the one before it succeeded, so the nesting encodes a strict order.
     * The shared id variable always holds the id most recently tried. When a lookup returns null,
     * control falls out of every enclosing if to the code after the nest, with id still naming the
     * view that was missing. A cast to the wrong type throws ClassCastException at once instead.
     */
    @NonNull
    public static HomeAdvCardMiniprogramLargeBinding bind(@NonNull View rootView) {
        // Declared here, not at their lookups, because both are assigned inside the compound if
        // conditions further down rather than in separate statements.
        View guide1;
        View layoutAiRemind;
        // id is updated before each lookup rather than after it, so that on failure it names the
        // view that was not found, not the last one that was.
        int id = R.id.cl_space_1;
        // findChildViewById searches below rootView and returns null when no view carries the id.
        // A null result here leaves id as cl_space_1, and the exception names that id.
        ConstraintLayout clSpace1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clSpace1 != null) {
            id = R.id.cl_space_2;
            ConstraintLayout clSpace2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clSpace2 != null) {
                id = R.id.cl_space_3;
                ConstraintLayout clSpace3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (clSpace3 != null) {
                    id = R.id.cl_today_power;
                    ConstraintLayout clTodayPower = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (clTodayPower != null) {
                        id = R.id.energy_icon;
                        ThingImageView energyIcon = (ThingImageView) ViewBindings.findChildViewById(rootView, id);
                        if (energyIcon != null) {
                            id = R.id.enery_char_view;
                            ThingHomeAdvEnergyChartView eneryCharView = (ThingHomeAdvEnergyChartView) ViewBindings.findChildViewById(rootView, id);
                            // The assignment inside the condition sets id to guide_1 before
                            // looking it up. If eneryCharView is null, short-circuit evaluation
                            // skips that assignment, id stays enery_char_view, and the error names
                            // the chart view rather than guide_1.
                            if (eneryCharView != null && (guide1 = ViewBindings.findChildViewById(rootView, (id = R.id.guide_1))) != null) {
                                id = R.id.iv_icon1;
                                ImageView ivIcon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (ivIcon1 != null) {
                                    id = R.id.iv_icon2;
                                    ImageView ivIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (ivIcon2 != null) {
                                        id = R.id.iv_icon3;
                                        ImageView ivIcon3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        // Same pattern as guide1: a null ivIcon3 leaves id as
                                        // iv_icon3, while a missing layout_ai_remind is reported
                                        // under its own id because id is reassigned inside the
                                        // condition before the lookup.
                                        if (ivIcon3 != null && (layoutAiRemind = ViewBindings.findChildViewById(rootView, (id = R.id.layout_ai_remind))) != null) {
                                            // Runs only after layout_ai_remind is found. Lookup of
                                            // the included layout's children is handed to that
                                            // class's bind, and the resulting object is passed to
                                            // the constructor in place of the raw view.
                                            HomeAdvCardMiniprogramAiRemindLargeBinding layoutAiRemindBinding = HomeAdvCardMiniprogramAiRemindLargeBinding.bind(layoutAiRemind);
                                            id = R.id.layout_empty;
                                            LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (layoutEmpty != null) {
                                                id = R.id.layout_enery;
                                                ConstraintLayout layoutEnery = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (layoutEnery != null) {
                                                    id = R.id.layout_other;
                                                    LinearLayout layoutOther = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (layoutOther != null) {
                                                        id = R.id.layout_space;
                                                        LinearLayout layoutSpace = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (layoutSpace != null) {
                                                            id = R.id.ll_echarts;
                                                            LinearLayout llEcharts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (llEcharts != null) {
                                                                id = R.id.ll_energy_name;
                                                                LinearLayout llEnergyName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (llEnergyName != null) {
                                                                    id = R.id.ll_value1;
                                                                    LinearLayout llValue1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (llValue1 != null) {
                                                                        id = R.id.ll_value2;
                                                                        LinearLayout llValue2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (llValue2 != null) {
                                                                            id = R.id.ll_value3;
                                                                            LinearLayout llValue3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (llValue3 != null) {
                                                                                id = R.id.other_icon;
                                                                                ThingImageView otherIcon = (ThingImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (otherIcon != null) {
                                                                                    id = R.id.tv_empty;
                                                                                    TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvEmpty != null) {
                                                                                        id = R.id.tv_energy_name;
                                                                                        TextView tvEnergyName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvEnergyName != null) {
                                                                                            id = R.id.tv_map_data1;
                                                                                            TextView tvMapData1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvMapData1 != null) {
                                                                                                id = R.id.tv_map_data2;
                                                                                                TextView tvMapData2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvMapData2 != null) {
                                                                                                    id = R.id.tv_name;
                                                                                                    TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (tvName != null) {
                                                                                                        id = R.id.tv_name1;
                                                                                                        TextView tvName1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (tvName1 != null) {
                                                                                                            id = R.id.tv_name2;
                                                                                                            TextView tvName2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (tvName2 != null) {
                                                                                                                id = R.id.tv_name3;
                                                                                                                TextView tvName3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (tvName3 != null) {
                                                                                                                    id = R.id.tv_other_desc;
                                                                                                                    TextView tvOtherDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (tvOtherDesc != null) {
                                                                                                                        id = R.id.tv_other_name;
                                                                                                                        TextView tvOtherName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (tvOtherName != null) {
                                                                                                                            id = R.id.tv_today_power;
                                                                                                                            TextView tvTodayPower = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (tvTodayPower != null) {
                                                                                                                                id = R.id.tv_today_power_unit;
                                                                                                                                TextView tvTodayPowerUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (tvTodayPowerUnit != null) {
                                                                                                                                    id = R.id.tv_today_power_unit2;
                                                                                                                                    TextView tvTodayPowerUnit2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (tvTodayPowerUnit2 != null) {
                                                                                                                                        id = R.id.tv_unit1;
                                                                                                                                        ThingTextView tvUnit1 = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (tvUnit1 != null) {
                                                                                                                                            id = R.id.tv_unit2;
                                                                                                                                            ThingTextView tvUnit2 = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (tvUnit2 != null) {
                                                                                                                                                id = R.id.tv_unit3;
                                                                                                                                                ThingTextView tvUnit3 = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (tvUnit3 != null) {
                                                                                                                                                    id = R.id.tv_value1;
                                                                                                                                                    ThingTextView tvValue1 = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (tvValue1 != null) {
                                                                                                                                                        id = R.id.tv_value2;
                                                                                                                                                        ThingTextView tvValue2 = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (tvValue2 != null) {
                                                                                                                                                            id = R.id.tv_value3;
                                                                                                                                                            ThingTextView tvValue3 = (ThingTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (tvValue3 != null) {
                                                                                                                                                                // Reached only when every lookup above returned a
                                                                                                                                                                // view. rootView is cast to ConstraintLayout twice,
                                                                                                                                                                // for rootView and clRoot, so a root of any other
                                                                                                                                                                // class throws ClassCastException here even though
                                                                                                                                                                // all child lookups succeeded.
                                                                                                                                                                return new HomeAdvCardMiniprogramLargeBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, clSpace1, clSpace2, clSpace3, clTodayPower, energyIcon, eneryCharView, guide1, ivIcon1, ivIcon2, ivIcon3, layoutAiRemindBinding, layoutEmpty, layoutEnery, layoutOther, layoutSpace, llEcharts, llEnergyName, llValue1, llValue2, llValue3, otherIcon, tvEmpty, tvEnergyName, tvMapData1, tvMapData2, tvName, tvName1, tvName2, tvName3, tvOtherDesc, tvOtherName, tvTodayPower, tvTodayPowerUnit, tvTodayPowerUnit2, tvUnit1, tvUnit2, tvUnit3, tvValue1, tvValue2, tvValue3);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and id then holds that lookup's id. For
        // example, if tv_value3 alone is missing, every earlier check passes, id is set to
        // R.id.tv_value3 and findChildViewById returns null, so the resource name of tv_value3 is
        // fetched here.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports a missing required view as NullPointerException with the resource name appended,
        // so the caller learns which id the layout lacks rather than getting a null field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent and without attaching. The root view then has no parent from which
     * to build LayoutParams, so its layout_ size attributes are not applied until the caller adds
     * it to a container.
     */
    @NonNull
    public static HomeAdvCardMiniprogramLargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * A non-null parent is used only to build the root's LayoutParams. When attachToParent is
     * true, parent must not be null, because addView is called on it directly.
     */
    @NonNull
    public static HomeAdvCardMiniprogramLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attaching, so inflate returns the card's own root view rather
        // than the parent. bind needs that root to find the card's children and to cast it to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.home_adv_card_miniprogram_large, parent, false);
        // Attachment is done here by hand after inflation instead of by the inflater, which keeps
        // root pointing at the inflated layout in both cases.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind may throw for a missing view. When attachToParent is true the view has already been
        // added to parent by this point, so a failed bind leaves it attached.
        return bind(root);
    }
}
