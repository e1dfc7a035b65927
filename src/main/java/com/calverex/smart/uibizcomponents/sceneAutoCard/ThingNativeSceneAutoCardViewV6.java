/*
 * Builds and updates a card for a scene automation: a title, a subtitle with a normal or an
 * exception style, a strip of up to four device or arrow icons, and either a switch icon with an
 * arrow or a linkage checkbox, chosen by the item type. The constructor inflates the layout and
 * caches the child views, which the setters of the card interface then update. Icon views are
 * pooled across calls to setDeviceIcons in two lists, sorted by a view tag, so repeated binds
 * reuse views instead of creating new ones. The switch state field drives both the switch drawable
 * and its accessibility text.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.facebook.drawee.drawable.ScalingUtils;
import com.calverex.smart.native_uibizcomponents.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.type.DimenType;
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer;
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardViewV6;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.SceneAutoCardViewFeatureBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 封装自动化卡片 v6 UI
 */
public class ThingNativeSceneAutoCardViewV6 extends NativeCmpBaseContainer implements ISceneAutoCardViewV6{
    /**
     * Returned by getComponentName as the name of this component.
     */
    public static final String COMPONENT_NAME = "sceneAuto";
    /**
     * Tag value that setDeviceImage puts on tap-to-run icon views; setDeviceIcons reads it back to
     * sort each child into the right pool.
     */
    public static final String TAP_TO_RUN = "tapToRun";

    /**
     * Last value given to setItemType, stored even when it matches neither known type.
     */
    private int itemType;
    private boolean switchState = false;
    public ThingTextView mTvTitle;
    public ThingTextView mTvSubTitle;
    public ThingImageView mIvArrowIcon;
    public ThingImageView mIvSwitchIcon;
    public CheckBoxWithAnim mCbLinkage;
    public HorizontalViewGroup mVgDevContainer;

    /**
     * Pools of detached icon views: tap-to-run views go to their own list, and every other child,
     * plain device icons and arrows alike, goes to deviceIconViews, where the getters tell them
     * apart by class.
     */
    private List<View> deviceIconViews;
    private List<View> tapToRunIconViews;

    /**
     * Set once in initView; because mFeature is still null at that point, getFeature returns the
     * default bean and it is stored here.
     */
    private SceneAutoCardViewFeatureBean mFeature;

    public ThingNativeSceneAutoCardViewV6(@NonNull Context context) {
        this(context, null);
    }

    public ThingNativeSceneAutoCardViewV6(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingNativeSceneAutoCardViewV6(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The order of steps matters: the feature comes first so updateSwitch can read its colors, and
     * the views are found before updateSwitch, which reads both the switch icon and the title
     * text.
     */
    private void initView() {
        mFeature = getFeature();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.l, this, true);
        mTvTitle = rootView.findViewById(R.id.k0);
        mTvSubTitle = rootView.findViewById(R.id.O);
        mIvArrowIcon = rootView.findViewById(R.id.t);
        mCbLinkage = rootView.findViewById(R.id.d);
        mVgDevContainer = rootView.findViewById(R.id.j);
        mIvSwitchIcon = rootView.findViewById(R.id.w);
        applyContainer();
        // The pools start empty and fill only when setDeviceIcons detaches existing children.
        deviceIconViews = new ArrayList<>(4);
        tapToRunIconViews = new ArrayList<>(4);
        setRightTopArrowIcon();
        updateSwitch();
    }

    private void applyContainer() {
        setBackgroundColor(ThingColorUtils.getColor("@Color(B3)"));
        setCornerRadius(DimenType.C3_1);
        setCardElevation(0f);
    }

    private void setRightTopArrowIcon() {
    }

    @NotNull
    @Override
    public String getComponentName() {
        return COMPONENT_NAME;
    }

    @Nullable
    @Override
    public ThingTextView obtainTvArrowIcon() {
        // The arrow and switch text-view getters and showInvalidIcon defer to the interface's
        // default implementations rather than to fields of this class.
        return ISceneAutoCardViewV6.DefaultImpls.obtainTvArrowIcon(this);
    }

    @NonNull
    @Override
    public ThingTextView obtainTvSubTitle() {
        return mTvSubTitle;
    }

    @Override
    public ThingTextView obtainTvSwitchIcon() {
        return ISceneAutoCardViewV6.DefaultImpls.obtainTvSwitchIcon(this);
    }

    @Override
    public boolean getSwitchState() {
        return switchState;
    }

    @Override
    public ThingTextView obtainTvTitle() {
        return mTvTitle;
    }

    /**
     * The checkbox is made non-clickable on every call, so it only shows the given state and does
     * not toggle when tapped.
     */
    @Override
    public void setCbLinkageStatus(boolean checked) {
        if (mCbLinkage != null) {
            mCbLinkage.setChecked(checked);
            mCbLinkage.setClickable(false);
        }
    }

    @Override
    public void setDeviceIcons(List<AutoCardSceneIcon> icons) {
        // Without a container the method returns at once and leaves the pools untouched.
        if (mVgDevContainer == null) {
            return;
        }

        // 先将旧的视图进行回收
        for (int i = 0; i < mVgDevContainer.getChildCount(); i++) {
            // Every current child is moved into a pool before removeAllViews; the contains check
            // keeps a view from entering a pool twice.
            View child = mVgDevContainer.getChildAt(i);
            if (child instanceof ThingStatusImageView && TAP_TO_RUN.equals(child.getTag())) {
                if (!tapToRunIconViews.contains(child)) {
                    tapToRunIconViews.add(child);
                }
            } else {
                if (!deviceIconViews.contains(child)) {
                    deviceIconViews.add(child);
                }
            }
        }
        // Detaching all children empties the strip, so an empty or null list leaves it blank and
        // keeps every old view in the pools.
        mVgDevContainer.removeAllViews();

        // 从回收的视图中取出并重新添加，最多 4 个
        if (icons != null && !icons.isEmpty()) {
            for (int i = 0; i < icons.size(); i++) {
                // Only indices 0 to 3 are drawn; with six icons, the fifth and sixth are skipped.
                if (i > 3) {
                    break;
                }
                AutoCardSceneIcon sceneIcon = icons.get(i);
                // Arrow entries take a pooled or new arrow view and skip setDeviceImage; other
                // entries are drawn by setDeviceImage and added as a square whose side comes from
                // a dimension resource.
                if (sceneIcon.isArrow()) {
                    mVgDevContainer.addView(getDeviceArrowView());
                } else {
                    ThingStatusImageView view;
                    if (sceneIcon.isTapToRun()) {
                        view = getTapToRunImageView();
                    } else {
                        view = getDeviceImageView();
                    }
                    setDeviceImage(view, sceneIcon);
                    int size = getResources().getDimensionPixelSize(com.calverex.dimencompat.R.dimen.C);
                    mVgDevContainer.addView(view, size, size);
                }
            }
        }
    }

    /**
     * An empty message is ignored, so the previous subtitle and its style stay in place; otherwise
     * a leading drawable with padding and a fixed text color are applied.
     */
    @Override
    public void setExceptionSubtitle(@NonNull String exceptionSubTitle) {
        // 异常状态
        if (!TextUtils.isEmpty(exceptionSubTitle) && mTvSubTitle != null) {
            mTvSubTitle.setCompoundDrawablePadding(getResources().getDimensionPixelSize(com.calverex.dimencompat.R.dimen.E));
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(mTvSubTitle,
                    ContextCompat.getDrawable(getContext(), R.drawable.i),
                    null, null, null);
            mTvSubTitle.setTextColor(Color.parseColor("#FFA000"));
            mTvSubTitle.setText(exceptionSubTitle);
        }
    }

    /**
     * The two known types are read from integer resources: the first shows the arrow and the
     * switch and hides the checkbox, the second does the reverse, and any other value changes no
     * visibility.
     */
    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
        if (itemType == getResources().getInteger(R.integer.a)) {
                if (mIvArrowIcon != null) {
                    mIvArrowIcon.setVisibility(View.VISIBLE);
                }
                if (mIvSwitchIcon != null) {
                    mIvSwitchIcon.setVisibility(View.VISIBLE);
                }
                if (mCbLinkage != null) {
                    mCbLinkage.setVisibility(View.GONE);
                }

        } else if (itemType == getResources().getInteger(R.integer.b)) {
                if (mIvArrowIcon != null) {
                    mIvArrowIcon.setVisibility(View.GONE);
                }
                if (mIvSwitchIcon != null) {
                    mIvSwitchIcon.setVisibility(View.GONE);
                }
                if (mCbLinkage != null) {
                    mCbLinkage.setVisibility(View.VISIBLE);
                }
        }

    }

    /**
     * A null listener is ignored, so this cannot clear a listener set earlier; the switch listener
     * setter follows the same rule.
     */
    @Override
    public void setRightTopArrowClickListener(View.OnClickListener listener) {
        if (mIvArrowIcon != null && listener != null) {
            mIvArrowIcon.setOnClickListener(listener);
        }
    }

    /**
     * Undoes what setExceptionSubtitle adds: it restores the theme text color and removes the
     * leading drawable and its padding. Empty text is ignored, leaving the current subtitle and
     * its style as they were.
     */
    @Override
    public void setSubTitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle) && mTvSubTitle != null) {
            mTvSubTitle.setTextColor(ContextCompat.getColor(getContext(), com.calverex.smart.theme.R.color.y));
            mTvSubTitle.setCompoundDrawablePadding(0);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(mTvSubTitle,
                    null, null, null, null);
            mTvSubTitle.setText(subTitle);
        }
    }

    @Override
    public void setSwitchIconClickListener(View.OnClickListener listener) {
        if (mIvSwitchIcon != null && listener != null) {
            mIvSwitchIcon.setOnClickListener(listener);
        }
    }

    /**
     * Each call redraws the switch and announces its accessibility text, even when the state has
     * not changed.
     */
    @Override
    public void setSwitchState(boolean switchState) {
        this.switchState = switchState;
        updateSwitch();
    }

    @Override
    public void setSwitchVisibility(int visibility) {
        if (mIvSwitchIcon != null) {
            mIvSwitchIcon.setVisibility(visibility);
        }
    }

    /**
     * Empty or null titles are ignored. The switch description built from this title is refreshed
     * only when the switch state is next set.
     */
    @Override
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title) && mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void showInvalidIcon(boolean isInvalid) {
        ISceneAutoCardViewV6.DefaultImpls.showInvalidIcon(this, isInvalid);
    }

    /**
     * Takes the first pooled ThingImageView out of deviceIconViews, or builds a new arrow view
     * when none is found. Removing the view from the pool keeps it from being handed out twice in
     * one bind.
     */
    private ThingImageView getDeviceArrowView() {
        int index = -1;
        for (int i = 0; i < deviceIconViews.size(); i++) {
            View view = deviceIconViews.get(i);
            if (view instanceof ThingImageView) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            return (ThingImageView) deviceIconViews.remove(index);
        }
        return createDeviceArrowView();
    }

    /**
     * New arrow views get the arrow drawable tinted with a theme color, plus square layout params
     * of the same size that setDeviceIcons uses for device icons.
     */
    private ThingImageView createDeviceArrowView() {
        ThingImageView ivFront = new ThingImageView(getContext());
        ivFront.setImageResourceWithTint(R.drawable.g, ThingTheme.INSTANCE.B3().getN6());
        ivFront.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = getResources().getDimensionPixelSize(com.calverex.dimencompat.R.dimen.C);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        ivFront.setLayoutParams(params);
        return ivFront;
    }

    /**
     * Uses the same search as getDeviceArrowView but matches ThingStatusImageView; a new view gets
     * fit-center scaling and background style 0.
     */
    private ThingStatusImageView getDeviceImageView() {
        int index = -1;
        for (int i = 0; i < deviceIconViews.size(); i++) {
            View view = deviceIconViews.get(i);
            if (view instanceof ThingStatusImageView) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            return (ThingStatusImageView) deviceIconViews.remove(index);
        }
        ThingStatusImageView iconImg = new ThingStatusImageView(getContext());
        iconImg.setMainImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        iconImg.setBackgroundStyle(0);
        return iconImg;
    }

    /**
     * Draws only from the tap-to-run pool; when that pool is empty, it builds a view set up the
     * same way as in getDeviceImageView.
     */
    private ThingStatusImageView getTapToRunImageView() {
        int index = -1;
        for (int i = 0; i < tapToRunIconViews.size(); i++) {
            View view = tapToRunIconViews.get(i);
            if (view instanceof ThingStatusImageView) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            return (ThingStatusImageView) tapToRunIconViews.remove(index);
        }
        ThingStatusImageView iconImg = new ThingStatusImageView(getContext());
        iconImg.setMainImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        iconImg.setBackgroundStyle(0);
        return iconImg;
    }

    /**
     * Returns early for a null view, a null icon or an arrow icon. For each image, a URL is
     * preferred and a drawable resource is the fallback.
     */
    private void setDeviceImage(ThingStatusImageView view, AutoCardSceneIcon icon) {
        if (view == null) {
            return;
        }
        if (icon == null) {
            return;
        }
        if (icon.isArrow()) {
            return;
        }

        // Tap-to-run icons need both a URL and a background color to load the remote image with
        // its background; if either is empty, only the drawable resource is set as the main image.
        if (icon.isTapToRun()) {
            // 一键执行的图标带背景色加载，并打上标记以便回收复用
            view.setTag(TAP_TO_RUN);
            String url = icon.getTapToRunIconUrl();
            String color = icon.getTapToRunBackgroundColor();
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(color)) {
                view.setBackgroundColorAndImage(url, color);
            } else {
                view.setMainImage(icon.getMainImageDrawableRes());
            }
        } else {
            String iconImageUrl = icon.getMainImageUrl();
            if (!TextUtils.isEmpty(iconImageUrl)) {
                view.setMainImage(iconImageUrl);
            } else {
                view.setMainImage(icon.getMainImageDrawableRes());
            }
        }

        // The status badge is shown or hidden on every call, which matters because pooled views
        // keep the badge state from their last use.
        if (icon.isShowStatusIcon()) {
            view.setStatusVisible(true);
            String statusUrl = icon.getStatusImageUrl();
            if (!TextUtils.isEmpty(statusUrl)) {
                view.setStatusIcon(statusUrl);
            } else {
                view.setStatusIcon(icon.getStatusImageDrawableRes());
            }
        } else {
            view.setStatusVisible(false);
        }
    }

    /**
     * Returns the cached bean when one is set; otherwise it builds a new default bean on each call
     * without storing it, so only the assignment in initView keeps it.
     */
    @Override
    public SceneAutoCardViewFeatureBean getFeature() {
        SceneAutoCardViewFeatureBean feature = mFeature;
        if (feature == null) {
            feature = new SceneAutoCardViewFeatureBean();
            feature.setIconfontStyle("default_iconfont");
            feature.setMinWidth(343);
            feature.setPadMinWidth(478);
            feature.setAutoArrowColor("@Color(B3.N6)");
            feature.setSwitchOpenColor("@Color(M3)");
            feature.setSwitchCloseColor("@Color(B3.N6)");
        }
        return feature;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Picks the open or closed drawable and its tint from the switch state. It then builds the
     * content description from the title text followed by the string resource chosen by that
     * state, and announces it.
     */
    private void updateSwitch() {
        if (mIvSwitchIcon == null) {
            return;
        }
        // -1 is the starting value; it is used as the tint only if mFeature is null.
        int open = -1;
        int stop = -1;
        if (mFeature != null) {
            open = mFeature.getSwitchOpenColor();
            stop = mFeature.getSwitchCloseColor();
        }
        if (switchState) {
            mIvSwitchIcon.setImageResourceWithTint(R.drawable.n, open);
        } else {
            mIvSwitchIcon.setImageResourceWithTint(R.drawable.m, stop);
        }
        mIvSwitchIcon.setFocusable(true);
        // 为辅助功能设置文字描述
        final int descriptionId = switchState ?
                com.calverex.smart.uispecs.R.string.I : com.calverex.smart.uispecs.R.string.H;
        // The title text is read at this moment, so a later setTitle leaves this description stale
        // until setSwitchState runs again.
        String description = mTvTitle.getText() + getResources().getString(descriptionId);
        mIvSwitchIcon.setContentDescription(description);
        mIvSwitchIcon.announceForAccessibility(description);
    }

    @Override
    public ThingImageView obtainIvArrowIcon() {
        return mIvArrowIcon;
    }

    @Override
    public ThingImageView obtainIvSwitchIcon() {
        return mIvSwitchIcon;
    }

    @Override
    public HorizontalViewGroup obtainVgDevContainer() {
        return mVgDevContainer;
    }
}
