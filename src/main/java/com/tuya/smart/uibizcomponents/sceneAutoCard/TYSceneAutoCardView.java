/*
 * Builds a scene automation card: a title, a subtitle, a switch icon, a top-right arrow, an
 * attention icon and a row of up to four device icons or arrows. The constructor loads the
 * "sceneAuto" feature config, binds the @BindView fields through ViewBinder, and then styles the
 * arrow, switch and attention icons. The feature bean's iconfont style and switch colours feed
 * these icon updates. setDeviceIcons moves the current row children into a pool and refills the
 * HorizontalViewGroup. It reuses pooled views by type before creating new ones. setSwitchState
 * stores the flag and redraws the switch icon.
 */
package com.tuya.smart.uibizcomponents.sceneAutoCard;

import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.tuya.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.SceneAutoCardViewFeatureBean;
import com.tuya.smart.widget.TYTextView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.BindView;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;
import com.calverex.smart.theme.config.type.DimenType;
import unnamed.IconFont;
import unnamed.ViewBinder;

public class TYSceneAutoCardView extends UIBizCmpBaseContainer implements ISceneAutoCardView {
    public final Context appContext;

    /**
     * Null when no config exists for "sceneAuto", and every reader checks for that.
     */
    public SceneAutoCardViewFeatureBean featureBean;

    public boolean switchOn = false;

    @BindView(key = "B")
    public TYTextView subTitleView;

    @BindView(key = "A")
    public TYTextView titleView;

    @BindView(key = "E")
    public TYTextView switchIconView;

    @BindView(key = "C")
    public TYTextView rightTopArrowView;

    @BindView(key = "C-invalid")
    public TYTextView invalidView;

    @BindView(key = "D")
    public HorizontalViewGroup deviceIconsContainer;

    /**
     * Pool of views taken out of the device row, reused by type in getDeviceArrowView and
     * getDeviceImageView. It is created in initView4, so the row methods must not run before the
     * constructor finishes.
     */
    public List<View> recycledViews;

    /**
     * Set only when featureBean is non-null and stays null otherwise. updateAttentionView reads
     * this field, while the arrow and switch updates read the style from featureBean directly.
     */
    public String iconfontStyle;

    public TYSceneAutoCardView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TYSceneAutoCardView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The application context is used to create every row view that the pool cannot supply.
        appContext = context.getApplicationContext();
        initView4();
    }

    @Override
    public String getComponentName() {
        return "sceneAuto";
    }

    /**
     * Removes the first TYTextView from the pool, so one view is never handed out twice. Only row
     * children enter the pool, and the row only holds arrows as TYTextViews. When the pool has
     * none, a new arrow is built.
     */
    private TYTextView getDeviceArrowView() {
        int index = -1;
        for (int i = 0; i < recycledViews.size(); i++) {
            View view = recycledViews.get(i);
            if (view instanceof TYTextView) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            return (TYTextView) recycledViews.remove(index);
        }
        return createArrowView();
    }

    /**
     * Same lookup as getDeviceArrowView, for image views. A reused view keeps its old images until
     * bindDeviceIcon overwrites them.
     */
    private TYStatusImageView getDeviceImageView() {
        int index = -1;
        for (int i = 0; i < recycledViews.size(); i++) {
            View view = recycledViews.get(i);
            if (view instanceof TYStatusImageView) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            return (TYStatusImageView) recycledViews.remove(index);
        }
        return new TYStatusImageView(appContext);
    }

    /**
     * The text size uses IC5 in dip, and the layout box uses the same dimension converted to
     * pixels, so the glyph fills a square of matching size. The local iconfontStyle is null when
     * there is no config.
     */
    public final TYTextView createArrowView() {
        TYTextView arrowView = new TYTextView(appContext);
        arrowView.setTextColor(ThingTheme.INSTANCE.B3().getN6());
        String iconfontStyle = featureBean != null ? featureBean.getIconfontStyle() : null;
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.INSTANCE.getDimen(DimenType.IC5));
        arrowView.setGravity(Gravity.CENTER);
        IconFont.applyIconFont(arrowView, iconfontStyle, "smart_card_arrow_IC5_N6");
        int size = ThingThemeUtil.dp2px(appContext, ThingTheme.INSTANCE.getDimen(DimenType.IC5));
        arrowView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return arrowView;
    }

    public final void initView4() {

        // The config is loaded first because the three update calls below read featureBean.
        featureBean = UIConfigUtil.getFeatureConfig(getComponentName(), SceneAutoCardViewFeatureBean.class);
        if (featureBean != null) {
            this.iconfontStyle = featureBean.getIconfontStyle();
        }
        ViewBinder.bind(this);
        // Created after binding and before any call to setDeviceIcons, which needs it.
        recycledViews = new ArrayList<>(4);
        updateArrowView();
        updateSwitchView();
        updateAttentionView();
    }

    /**
     * Arrow entries are skipped because they are shown as text views, not images. For both the
     * main image and the status badge, a non-empty URL wins over the drawable resource. Status
     * visibility is set on every call, so a reused view does not keep a stale badge showing.
     */
    public final void bindDeviceIcon(TYStatusImageView imageView, AutoCardSceneIcon deviceIcon) {
        if (imageView == null) {
            return;
        }
        if (deviceIcon == null) {
            return;
        }
        if (deviceIcon.isArrow()) {
            return;
        }
        //main image
        String mainImageUrl = deviceIcon.getMainImageUrl();
        if (!TextUtils.isEmpty(mainImageUrl)) {
            imageView.setMainImage(mainImageUrl);
        } else {
            imageView.setMainImage(deviceIcon.getMainImageDrawableRes());
        }
        //status
        if (deviceIcon.isShowStatusIcon()) {
            imageView.setStatusVisible(true);
            String statusIconUrl = deviceIcon.getStatusImageUrl();
            if (!TextUtils.isEmpty(statusIconUrl)) {
                imageView.setStatusIcon(statusIconUrl);
            } else {
                imageView.setStatusIcon(deviceIcon.getStatusImageDrawableRes());
            }
        } else {
            imageView.setStatusVisible(false);
        }
    }

    public final void updateAttentionView() {
        if (invalidView == null) {
            return;
        }
        IconFont.applyIconFont(invalidView, iconfontStyle, "smart_card_attention_IC4_N3");
        // The attention icon starts hidden until setAttentionVisible(true) is called.
        setAttentionVisible(false);
    }

    public final void updateArrowView() {
        if(featureBean == null) return;
        if(rightTopArrowView == null) return;
        IconFont.applyIconFont(rightTopArrowView, featureBean.getIconfontStyle(), "smart_card_arrow_right_IC3_N4");
    }

    public void setAttentionVisible(boolean visible) {
        if (invalidView == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
        invalidView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void updateSwitchView() {
        if (this.switchIconView == null) {
            return;
        }
        String iconfontStyle = null;
        // -1 means no colour is configured, and the text colour is then left as it is.
        int openColor = -1;
        int closeColor = -1;
        if (this.featureBean != null) {
            iconfontStyle = this.featureBean.getIconfontStyle();
            openColor = this.featureBean.getSwitchOpenColor();
            closeColor = this.featureBean.getSwitchCloseColor();
        }
        String switchIconFont = null;
        // On uses the open colour and the "smart_card_on" glyph, and off uses the close colour and
        // the "smart_card_off" glyph. The colour is applied before the glyph.
        if (switchOn) {
            if (openColor != -1) {
                this.switchIconView.setTextColor(openColor);
            }
            switchIconFont = "smart_card_on_IC5_M3";
        } else {
            if (closeColor != -1) {
                this.switchIconView.setTextColor(closeColor);
            }
            switchIconFont = "smart_card_off_IC5_N6";
        }

        IconFont.applyIconFont(switchIconView, iconfontStyle, switchIconFont);
    }

    public SceneAutoCardViewFeatureBean getFeature() {
        return this.featureBean;
    }

    public boolean getSwitchState() {
        return switchOn;
    }

    public void setDeviceIcons(List<AutoCardSceneIcon> deviceIcons) {
        if (deviceIconsContainer == null) {
            return;
        }
        //回收视图
        for (int i = 0; i < deviceIconsContainer.getChildCount(); i++) {
            View child = deviceIconsContainer.getChildAt(i);
            if (!recycledViews.contains(child)) {
                recycledViews.add(child);
            }
        }

        // The views are detached only after pooling, so pooled views have no parent and can be
        // added again; adding a view that still has a parent would throw IllegalStateException.
        deviceIconsContainer.removeAllViews();

        if (deviceIcons != null && !deviceIcons.isEmpty()) {
            // i <= 3 caps the row at four entries: a list of six fills indices 0 to 3 and drops
            // the rest.
            for (int i = 0; i < deviceIcons.size() && i <= 3; i++) {
                AutoCardSceneIcon icon = deviceIcons.get(i);

                if (icon.isArrow()) {
                    //箭头
                    TYTextView arrowView = getDeviceArrowView();
                    // Added without a size, so the arrow keeps the IC5-square layout params that
                    // createArrowView gave it.
                    deviceIconsContainer.addView(arrowView);
                } else {
                    //设备icon
                    TYStatusImageView imageView = getDeviceImageView();
                    bindDeviceIcon(imageView, icon);

                    // Image views get an I5-by-I5 pixel box, however they were sized before.
                    int size = ThingThemeUtil.dp2px(appContext, ThingTheme.INSTANCE.getDimen(DimenType.I5));

                    deviceIconsContainer.addView(imageView, size, size);
                }
            }

        }
    }

    public void setRightTopArrowClickListener(OnClickListener listener) {
        // A null listener is ignored, so these setters cannot clear an existing listener.
        if (rightTopArrowView != null && listener != null) {
            rightTopArrowView.setOnClickListener(listener);
        }
    }

    public void setSubTitle(String subTitle) {
        // A null or empty subtitle leaves the previous text in place.
        if (!TextUtils.isEmpty(subTitle) && subTitleView != null) {
            subTitleView.setText(subTitle);
        }
    }

    public void setSwitchIconClickListener(OnClickListener listener) {
        if (this.switchIconView != null && listener != null) {
            this.switchIconView.setOnClickListener(listener);
        }
    }

    public void setSwitchState(boolean switchOn) {
        this.switchOn = switchOn;
        updateSwitchView();
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
    }


}
