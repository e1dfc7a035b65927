/*
 * One scene item in a recommendation card, with a title, a top-right icon, a hot-count line and a
 * full-size background image. The base container builds the @SubComponent children while it is
 * constructed, and the onBeforeAddView hook adds the background image once. Only after the base
 * constructor returns does this constructor store the application context, load the
 * "sceneRecommend" feature config and set the default top-right icon. setRightTopIcon and
 * setSceneLookIconFont return early without a loaded featureBean, while setHotCount falls back to
 * a null style.
 */
package com.tuya.smart.uibizcomponents.recommendCard;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtils;
import com.calverex.smart.uibizcomponents.iconfonts.TypefaceManager;
import com.tuya.smart.uibizcomponents.recommendCard.api.IRecommendCardItemView;
import com.tuya.smart.uibizcomponents.recommendCard.bean.RecommendCardItemFeatureBean;
import com.tuya.smart.widget.TYSimpleDraweeView;
import com.tuya.smart.widget.TYTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;

/**
 * 场景推荐 Card 里每个场景 Item
 */

public class TYRecommendCardItemView extends UIBizCmpBaseContainer implements IRecommendCardItemView {

    /**
     * Application context, so the view holds no Activity through this field; it is assigned only
     * after the base constructor returns.
     */
    public final Context context;

    /**
     * 场景标题
     */
    @SubComponent(key = "A")
    public TYTextView titleView;

    /**
     * 场景卡片中右上角 Icon
     */
    @SubComponent(key = "B")
    public TYTextView rightTopIconView;

    /**
     * 场景卡片中的查看/热度 Icon
     */
    @SubComponent(key = "C")
    public TYTextView sceneLookIconView;

    /**
     * 背景图
     */
    public TYSimpleDraweeView backgroundImageView;

    /**
     * Null if no config exists under "sceneRecommend"; getIconfontStyle turns that into a null
     * style.
     */
    public RecommendCardItemFeatureBean featureBean;

    public TYRecommendCardItemView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TYRecommendCardItemView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context.getApplicationContext();
        initView();
    }

    public final void initView() {
        // Loaded before the default icon is set, because setRightTopIcon returns early while
        // featureBean is null.
        featureBean = UIConfigUtil.getFeatureConfig(getComponentName(), RecommendCardItemFeatureBean.class);
        // the base container has built and bound the @SubComponent views when it was made

        setRightTopIcon("smart_card_add_IC4_N1");
    }

    /**
     * Unlike setHotCount, the string is set as is, with no getIconText lookup. If no typeface is
     * found, the view keeps its current one.
     */
    public final void setIconFontText(TYTextView tyTextView, String iconName) {
        Typeface typeface = TypefaceManager.Companion.getInstance(context).getTypeface(featureBean.getIconfontStyle());
        if (typeface != null) {
            tyTextView.setTypeface(typeface);
        }
        tyTextView.setText(iconName);
    }

    /**
     * Used by setHotCount and setRightTopIcon; setHotCount has no featureBean check of its own.
     */
    @Nullable
    private String getIconfontStyle() {
        if (featureBean != null) {
            return featureBean.getIconfontStyle();
        }
        return null;
    }

    public RecommendCardItemFeatureBean getFeature() {
        return featureBean;
    }

    // 首次调用时添加铺满的背景图片 View
    @Override
    public void onBeforeAddView(@NotNull String key, @NotNull View view) {
        // getContext() is used because the context field is still unset if this hook runs before
        // the base constructor returns. getRadius() gives the image the card's own corner radius.
        if (backgroundImageView == null) {
            backgroundImageView = new TYSimpleDraweeView(getContext());
            backgroundImageView.setCornerRadius(getRadius());
            ViewGroup.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(backgroundImageView, layoutParams);
        }
    }

    /**
     * Ignored until onBeforeAddView has created the background view.
     */
    public void setBackgroundImageURI(String uri) {
        if (backgroundImageView != null) {
            backgroundImageView.setImageURI(uri);
        }
    }

    /**
     * Icon and count share one text: the glyph resolved for the built-in icon name, a space, then
     * hotCount, so "128" shows as the glyph followed by " 128". The typeface applies to the whole
     * string, digits included.
     */
    public void setHotCount(String hotCount) {
        String iconfontStyle = getIconfontStyle();
        String iconfontName = TypefaceManager.Companion.getInstance(getContext()).getIconText(iconfontStyle, "smart_card_fire_IC1_N3");
        Typeface typeface = TypefaceManager.Companion.getInstance(getContext()).getTypeface(iconfontStyle);
        if (typeface != null) {
            sceneLookIconView.setTypeface(typeface);
        }
        sceneLookIconView.setText(iconfontName + " " + hotCount);
    }

    public void setRightTopIcon(String iconfontName) {
        if (featureBean == null || rightTopIconView == null) {
            return;
        }

        if (TextUtils.isEmpty(iconfontName)) {
            return;
        }

        rightTopIconView.setGravity(Gravity.CENTER);
        ThingIconfontTextViewUtils.setIconfont(rightTopIconView, getIconfontStyle(), iconfontName);

    }

    /**
     * A null listener is ignored, so an existing click listener cannot be removed through this
     * method.
     */
    public void setRightTopIconClickListener(View.OnClickListener listener) {
        if (listener != null && rightTopIconView != null) {
            rightTopIconView.setOnClickListener(listener);
        }
    }

    public void setRightTopIconColor(int color) {
        if (rightTopIconView != null) {
            rightTopIconView.setTextColor(color);
        }
    }

    @Deprecated
    public void setSceneLookIconFont(String iconfontName) {
        if (featureBean == null || sceneLookIconView == null) {
            return;
        }

        if (TextUtils.isEmpty(iconfontName)) {
            return;
        }
        setIconFontText(sceneLookIconView, iconfontName);
    }

    public void setSceneLookIconFontColor(int color) {
        if (sceneLookIconView != null) {
            sceneLookIconView.setTextColor(color);
        }
    }

    /**
     * Empty titles are ignored, keeping the previous title.
     */
    public void setTitle(String title) {
        if (titleView == null || TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }

    @Override
    public String getComponentName() {
        // initView reads the config through UIConfigUtil under this key.
        return "sceneRecommend";
    }

}
