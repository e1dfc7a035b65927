/*
 * A scene tab item made of an icon and a title. The base container binds the two child views
 * through the @SubComponent keys "A" and "B". Every constructor calls super first and then
 * initView, which forces the title to wrap its content. This order matters because the title must
 * already be bound when initView runs. The feature config is looked up under the component name
 * and decides whether background changes take effect. Text and icon updates go straight to the
 * child views.
 */
package com.calverex.smart.uibizcomponents.scenesTab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.scenesTab.bean.ScenesTabItemFeatureBean;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThingScenesTabItemView extends UIBizCmpBaseContainer implements IScenesTabItemView{
    /**
     * This is the key under which UIConfigUtil looks up this view's feature config.
     */
    public static final String COMPONENT_NAME = "homeSceneTab";

    @SubComponent(key = "A")
    private ThingSimpleDraweeView mIvSceneIcon;
    @SubComponent(key = "B")
    private ThingTextView mSceneTitle;
    //--------------------------------ThingScenesTabItemView 专属--------------------------------
    private ScenesTabItemFeatureBean mFeatureBean;
    //---------------------------------------End---------------------------------------------

    public ThingScenesTabItemView(@NotNull Context context) {
        super(context);
        initView();
    }

    public ThingScenesTabItemView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThingScenesTabItemView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Dereferences mSceneTitle, so the super constructor must already have bound it. The cast
        // assumes the parent is a ConstraintLayout, and null params are skipped.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSceneTitle.getLayoutParams();
        if (layoutParams!=null){
            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            mSceneTitle.setLayoutParams(layoutParams);
        }
    }

    @Override
    public String getComponentName() {
        return COMPONENT_NAME;
    }

    @Override
    public ScenesTabItemFeatureBean getFeature() {
        // Loaded lazily once; getFeatureConfig may return null when no config exists, in which case
        // the background setters below drop the change.
        if (mFeatureBean == null){
            mFeatureBean = UIConfigUtil.getFeatureConfig(getComponentName(),ScenesTabItemFeatureBean.class);
        }
        return mFeatureBean;
    }

    @Override
    public ThingSimpleDraweeView getSceneIcon() {
        return mIvSceneIcon;
    }

    @Override
    public ThingTextView getSceneTextView() {
        return mSceneTitle;
    }

    @Override
    public void setBackground(Drawable background) {
        // With no config, or with showBgColor at its default of false, the call is dropped and the
        // current background stays. After the first lookup the cached bean answers both getFeature
        // calls.
        if (getFeature() == null || !getFeature().isShowBgColor()){
            return;
        }
        super.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Applies the same gate as setBackground, so a color cannot bypass it.
        if (getFeature() == null || !getFeature().isShowBgColor()){
            return;
        }
        super.setBackgroundColor(color);
    }

    @Override
    public void setContent(String content) {
        mSceneTitle.setText(content);
    }

    @Override
    public void setIconImageURI(Uri iconUri) {
        mIvSceneIcon.setImageURI(iconUri);
    }

    /**
     * Tints the icon with the given color. The image itself is not changed.
     */
    public void setSceneIconColorFilter(int color){
        mIvSceneIcon.setColorFilter(color);
    }
}
