/*
 * Scene tab item view built from an icon view and a text view that ViewBinder fills from the
 * @BindView fields. The constructor binds the views and makes the text wrap its content.
 * Background changes pass through only when the component's feature config, fetched by the
 * component name "homeSceneTab" and kept in a field, has showBgColor set; otherwise they are
 * dropped.
 */
package com.tuya.smart.uibizcomponents.scenesTab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.calverex.smart.uibizcomponents.scenesTab.bean.ScenesTabItemFeatureBean;
import com.tuya.smart.widget.TYSimpleDraweeView;
import com.tuya.smart.widget.TYTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.BindView;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;
import unnamed.ViewBinder;

public class TYScenesTabItemView extends UIBizCmpBaseContainer implements IScenesTabItemView {

    @BindView(key = "A")
    public TYSimpleDraweeView iconView;
    @BindView(key = "B")
    public TYTextView contentView;

    /**
     * Filled lazily by getFeature on first use; it stays null, and the lookup repeats, while the
     * config lookup returns null.
     */
    public ScenesTabItemFeatureBean feature;

    public TYScenesTabItemView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Must run after super(), because ViewBinder.bind has to fill contentView before its layout
     * params are read.
     */
    public final void initView() {
        // binds the annotated child views
        ViewBinder.bind(this);
        // The cast needs contentView to sit inside a ConstraintLayout; with any other parent's
        // params it throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        if (layoutParams1 != null)
            layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(layoutParams1);
    }

    /**
     * The lookup is keyed by getComponentName(), so changing that string changes which config this
     * view reads.
     */
    private ScenesTabItemFeatureBean getFeature() {
        if (feature == null) {
            feature = UIConfigUtil.getFeatureConfig(getComponentName(), ScenesTabItemFeatureBean.class);
        }
        return feature;
    }

    public void setIconImageURI(Uri uri) {
        iconView.setImageURI(uri);
    }

    /**
     * Tints the icon; nothing shown here resets it, so the filter stays until set again.
     */
    public void setSceneIconColorFilter(int colorFilter) {
        iconView.setColorFilter(colorFilter);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    public String getComponentName() {
        return "homeSceneTab";
    }

    @Override
    public void setBackground(Drawable background) {
        // With no config or with showBgColor false, the call returns without changing the
        // background; setBackgroundColor below follows the same rule.
        if (getFeature() == null || !getFeature().isShowBgColor()) return;
        super.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (getFeature() == null || !getFeature().isShowBgColor()) return;
        super.setBackgroundColor(color);
    }

}
