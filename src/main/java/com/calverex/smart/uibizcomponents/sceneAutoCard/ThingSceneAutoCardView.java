/*
 * Builds a scene card view with a title, a subtitle, a top-right arrow, an on/off switch icon, an
 * invalid marker and a row of up to four device icons. On construction it loads a feature config
 * for the "sceneAuto" component and applies the theme. It then draws the arrow, switch and invalid
 * glyphs using the config's iconfont style. Callers push content through the ISceneAutoCardView
 * setters: setSwitchState redraws the switch, and setDeviceIcons rebuilds the device row. For that
 * rebuild, the row's current children go into a small pool, and a new ThingTextView arrow or
 * ThingStatusImageView is created only when the pool has none of the kind needed.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.type.DimenType;
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig;
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtils;
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.SceneAutoCardViewFeatureBean;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;
import com.calverex.smart.widget.ThingTextView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThingSceneAutoCardView extends UIBizCmpBaseContainer implements ISceneAutoCardView {

    /**
     * Pool of device-icon views detached from mVgDevContainer and reused by the next
     * setDeviceIcons call; the initial capacity of 4 matches the most icons one call can show.
     */
    private List<View> deviceIconViews;
    /**
     * Sub-view fields may be null; each method here that calls into one of them checks it first
     * and otherwise returns without effect.
     */
    @SubComponent(key = "B")
    public ThingTextView mTvSubTitle;
    @SubComponent(key = "A")
    public ThingTextView mTvTitle;
    @SubComponent(key = "C")
    public ThingTextView mTvArrowIcon;
    @SubComponent(key = "E")
    public ThingTextView mTvSwitchIcon;
    @SubComponent(key = "D")
    public HorizontalViewGroup mVgDevContainer;

    @SubComponent(key = "C-invalid")
    public ThingTextView invalidIconView;

    /**
     * Feature config loaded in initView; it may be null, in which case a null iconfont style is
     * passed and no switch colors are applied, and every reader here checks for that.
     */
    private SceneAutoCardViewFeatureBean mFeature;
    private boolean switchState = false;
    public static final String COMPONENT_NAME = "sceneAuto";
    /**
     * Application context, used to create the pooled child views so they do not keep a reference
     * to the context passed in.
     */
    private final Context mContext;
    private String iconfontStyle;

    public ThingSceneAutoCardView(@NonNull @NotNull Context context) {
        this(context, null);
    }

    public ThingSceneAutoCardView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so initView runs once per instance.
     */
    public ThingSceneAutoCardView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context.getApplicationContext();
        initView();
    }

    /**
     * Builds a square arrow glyph whose text size and box both come from the IC5 dimension: the
     * text size is set in dip, and the layout size converts the same value to pixels, so 16 gives
     * 16dp text in a 16dp by 16dp box.
     */
    private ThingTextView createDeviceArrowView() {
        ThingTextView thingTextView = new ThingTextView(mContext);
        thingTextView.setTextColor(ThingTheme.INSTANCE.B3().getN6());
        String iconFontStyle = mFeature != null ? mFeature.getIconfontStyle() : null;
        thingTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.INSTANCE.getDimen(DimenType.IC5));
        thingTextView.setGravity(Gravity.CENTER);
        ThingIconfontTextViewUtils.setIconfont(thingTextView, iconFontStyle, "smart_card_arrow_IC5_N6");
        int size = ThingThemeUtil.dp2px(mContext, ThingTheme.INSTANCE.getDimen(DimenType.IC5));
        thingTextView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return thingTextView;
    }

    /**
     * Takes the first pooled ThingTextView out of the pool, so one view is never handed out twice;
     * a new arrow is created only when none is pooled.
     */
    private ThingTextView getDeviceArrowView() {
        int index = -1;
        for (int i = 0; i < deviceIconViews.size(); i++) {
            View view = deviceIconViews.get(i);
            if (view instanceof ThingTextView) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            return (ThingTextView) deviceIconViews.remove(index);
        } else {
            return createDeviceArrowView();
        }
    }

    /**
     * Same lookup as getDeviceArrowView but for image icons; a reused view still shows its old
     * images until setDeviceImage overwrites them.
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
        } else {
            return new ThingStatusImageView(mContext);
        }
    }

    private void initView() {
        // Loaded first because applyTheme and the glyph setup below read mFeature or
        // iconfontStyle.
        mFeature = UIConfigUtil.getFeatureConfig(getComponentName(), SceneAutoCardViewFeatureBean.class);
        if (mFeature != null) {
            iconfontStyle = mFeature.getIconfontStyle();
        }
        ThingUiBizThemeConfig.applyTheme(this);
        // Created here so the pool exists before any setDeviceIcons call can reach it.
        deviceIconViews = new ArrayList<>(4);
        // Each of these returns quietly when its sub-view is null; setInvalidIcon also leaves the
        // invalid marker hidden.
        setRightTopArrowIcon();
        updateSwitch();
        setInvalidIcon();
    }

    @Override
    public HorizontalViewGroup obtainVgDevContainer() {
        return mVgDevContainer;
    }

    /**
     * Returns early for null arguments or arrow entries. For images, a non-empty URL wins over the
     * drawable resource, and the status badge is shown or hidden on every call, so a reused view
     * never keeps a stale badge.
     */
    private void setDeviceImage(ThingStatusImageView statusImageView, AutoCardSceneIcon sceneIcon) {
        if (statusImageView == null) {
            return;
        }

        if (sceneIcon == null) {
            return;
        }

        if (sceneIcon.isArrow()) {
            return;
        }

        String mainImageUrl = sceneIcon.getMainImageUrl();
        if (!TextUtils.isEmpty(mainImageUrl)) {
            statusImageView.setMainImage(mainImageUrl);
        } else {
            statusImageView.setMainImage(sceneIcon.getMainImageDrawableRes());
        }

        if (sceneIcon.isShowStatusIcon()) {
            statusImageView.setStatusVisible(true);
            String statusImageUrl = sceneIcon.getStatusImageUrl();
            if (!TextUtils.isEmpty(statusImageUrl)) {
                statusImageView.setStatusIcon(statusImageUrl);
            } else {
                statusImageView.setStatusIcon(sceneIcon.getStatusImageDrawableRes());
            }
        } else {
            statusImageView.setStatusVisible(false);
        }
    }

    /**
     * Applies the attention glyph using the style cached in initView; the marker then stays hidden
     * until showInvalidIcon(true).
     */
    private void setInvalidIcon() {
        if (invalidIconView == null) {
            return;
        }

        ThingIconfontTextViewUtils.setIconfont(invalidIconView, iconfontStyle, "smart_card_attention_IC4_N3");
        showInvalidIcon(false);
    }

    /**
     * Without a feature config the arrow keeps whatever glyph it already had.
     */
    private void setRightTopArrowIcon() {
        if (mFeature != null && mTvArrowIcon != null) {
            ThingIconfontTextViewUtils.setIconfont(mTvArrowIcon, mFeature.getIconfontStyle(), "smart_card_arrow_right_IC3_N4");
        }

    }

    /**
     * Redraws from switchState, with -1 marking an unset color. With no config, or a configured
     * color of -1, the text color is left as it was and only the glyph switches between the on and
     * off names.
     */
    private void updateSwitch() {
        if (mTvSwitchIcon == null) {
            return;
        }

        String iconfontStyle = null;
        int openColor = -1;
        int closeColor = -1;
        if (mFeature != null) {
            iconfontStyle = mFeature.getIconfontStyle();
            openColor = mFeature.getSwitchOpenColor();
            closeColor = mFeature.getSwitchCloseColor();
        }

        String iconName;
        if (switchState) {
            if (openColor != -1) {
                mTvSwitchIcon.setTextColor(openColor);
            }

            iconName = "smart_card_on_IC5_M3";
        } else {
            if (closeColor != -1) {
                mTvSwitchIcon.setTextColor(closeColor);
            }
            iconName = "smart_card_off_IC5_N6";
        }
        ThingIconfontTextViewUtils.setIconfont(mTvSwitchIcon, iconfontStyle, iconName);
    }

    @NonNull
    @Override
    public String getComponentName() {
        return COMPONENT_NAME;
    }

    @Override
    public SceneAutoCardViewFeatureBean getFeature() {
        return mFeature;
    }

    @Override
    public boolean getSwitchState() {
        return switchState;
    }

    @Override
    public ThingTextView obtainTvArrowIcon() {
        return mTvArrowIcon;
    }

    @Override
    public ThingTextView obtainTvSubTitle() {
        return mTvSubTitle;
    }

    @Override
    public ThingTextView obtainTvSwitchIcon() {
        return mTvSwitchIcon;
    }

    @Override
    public void setDeviceIcons(@Nullable List<AutoCardSceneIcon> sceneIcons) {
        if (mVgDevContainer == null) {
            return;
        }

        // remove and cache all icon views in the container
        for (int i = 0; i < mVgDevContainer.getChildCount(); i++) {
            View childIconView = mVgDevContainer.getChildAt(i);
            // The contains check keeps the pool free of duplicate entries.
            if (!deviceIconViews.contains(childIconView)) {
                deviceIconViews.add(childIconView);
            }
        }
        // Children are cleared before the empty check, so null or an empty list leaves the row
        // empty with all old views pooled.
        mVgDevContainer.removeAllViews();

        if (sceneIcons == null || sceneIcons.isEmpty()) {
            return;
        }

        int length = sceneIcons.size();
        // The i <= 3 bound caps the row at four entries, and arrows count toward the four: with
        // six icons only indices 0 to 3 are shown.
        for (int i = 0; i < length && i <= 3; i++) {
            AutoCardSceneIcon sceneIcon = sceneIcons.get(i);
            if (sceneIcon.isArrow()) {

                ThingTextView deviceArrowView = getDeviceArrowView();
                mVgDevContainer.addView(deviceArrowView);

            } else {
                ThingStatusImageView statusImageView = getDeviceImageView();
                setDeviceImage(statusImageView, sceneIcon);
                // Image icons are added as squares of the I5 dimension converted from dp to px;
                // arrows keep their own IC5 layout params.
                int size = ThingThemeUtil.dp2px(mContext, ThingTheme.INSTANCE.getDimen(DimenType.I5));
                mVgDevContainer.addView(statusImageView, size, size);
            }
        }
    }

    @Override
    public void setRightTopArrowClickListener(@Nullable View.OnClickListener onClickListener) {
        // A null listener is ignored, so this method cannot remove a listener that is already set.
        if (mTvArrowIcon != null && onClickListener != null) {
            mTvArrowIcon.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setSubTitle(@Nullable String subTitle) {
        // Null or empty text is ignored and the previous subtitle stays.
        if (!TextUtils.isEmpty(subTitle) && mTvSubTitle != null) {
            mTvSubTitle.setText(subTitle);
        }
    }

    @Override
    public void setSwitchIconClickListener(@Nullable View.OnClickListener onClickListener) {
        if (mTvSwitchIcon != null && onClickListener != null) {
            mTvSwitchIcon.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setSwitchState(boolean isOpen) {
        // The state is stored before redrawing because updateSwitch reads the field, not the
        // argument.
        switchState = isOpen;
        updateSwitch();
    }

    @Override
    public void setTitle(@Nullable String title) {
        // Null or empty text is ignored and the previous title stays.
        if (!TextUtils.isEmpty(title) && mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void showInvalidIcon(boolean isVisible) {
        if (invalidIconView == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden marker takes no layout space.
        invalidIconView.setVisibility(isVisible ? VISIBLE : GONE);
    }

}
