/*
 * Card view for one one-click item. It loads its feature settings under the key sceneOneClick and
 * fills four keyed sub-views: an icon image, a top-right iconfont glyph, a title and an action
 * count. Before each draw it widens itself to the feature's minimum width and applies the
 * feature's margins. Each setter does nothing when its view or input is missing. Once feature
 * margins have been applied, getMarginAt reads them from the feature instead of the layout params,
 * so the pre-draw pass decides where margins are read from.
 */
package com.tuya.smart.uibizcomponents.oneClickGo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtils;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView;
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.tuya.smart.widget.TYTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;

/**
 * Description:一键执行视图
 */
public class TYOneClickGoItemView extends UIBizCmpBaseContainer implements IOneClickGoItemView {

    /**
     * The base container binds these to layout keys A to D; any of them may be null, which is why
     * every setter checks first.
     */
    @SubComponent(key = "A")
    public ThingSimpleDraweeView sdvIcon;
    @SubComponent(key = "B")
    public TYTextView rightTopIconView;
    @SubComponent(key = "C")
    public TYTextView titleView;
    @SubComponent(key = "D")
    public TYTextView actionNumView;

    /**
     * Null when UIConfigUtil returns no config; onPreDraw and setRightTopIcon then do nothing, and
     * getMarginAt falls back to 0.
     */
    public OneClickGoItemViewFeatureBean feature;
    public final Context context;
    /**
     * 设置完margin后，就不走get方法从layoutparmas里取了。
     **/
    public static boolean mMarginsApplied = false;
    /**
     * Set once onPreDraw has written the feature margins into the layout params; from then on
     * getMarginAt answers from the feature.
     */
    private boolean marginsApplied = false;

    public TYOneClickGoItemView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TYOneClickGoItemView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initFeature();
    }


    /**
     * Called from the constructor. The feature must be loaded before applyDefaultIcon runs,
     * because setRightTopIcon does nothing while feature is null.
     */
    public final void initFeature() {
        feature = UIConfigUtil.getFeatureConfig(getComponentName(), OneClickGoItemViewFeatureBean.class);
        // the base container has built and bound the @SubComponent views when it was made
        // Needed for onPreDraw to run; it enforces minWidth and margins just before each draw.
        getViewTreeObserver().addOnPreDrawListener(this);
        applyDefaultIcon();
    }

    /**
     * Shows the edit glyph, the same one setRightTopIcon(false) shows.
     */
    public void applyDefaultIcon() {
        setRightTopIcon("card_edit_IC3_N3");
    }

    public void setSdvIcon(String iconUrl) {
        // A null or empty URL leaves the current image in place.
        if ((sdvIcon != null) && !TextUtils.isEmpty(iconUrl)){
            sdvIcon.setImageURI(iconUrl);
        }
    }

    /**
     * 返回布局参数中设定的宽度
     */
    public int getComponentViewWidth() {
        // Casts to LinearLayout params; the width returned can be a MATCH_PARENT or WRAP_CONTENT
        // constant rather than pixels.
        LinearLayout.LayoutParams lpt = (LinearLayout.LayoutParams) getLayoutParams();
        return lpt.width;
    }

    public void setRightTopIconOnClickListener(View.OnClickListener l) {
        // A null listener is ignored, so this cannot clear a listener that is already set.
        if (null != l && rightTopIconView != null){
            rightTopIconView.setOnClickListener(l);
        }
    }

    public void setTitle(String text) {
        // Empty text is skipped, unlike setTitle(int), which sets any resource id.
        if ((titleView != null) && !TextUtils.isEmpty(text)){
            titleView.setText(text);
        }
    }

    public void setTitle(int resid) {
        TextView titleView = this.titleView;
        if (titleView == null) {
            return;
        }
        titleView.setText(resid);
    }

    public void setActionNum(String num) {
        // Empty strings are ignored, so the previous count stays on screen.
        if ((actionNumView != null) && !TextUtils.isEmpty(num)){
            actionNumView.setText(num);
        }
    }

    public void setActionNum(int resid) {
        TextView actionNumView = this.actionNumView;
        if (actionNumView == null) {
            return;
        }
        actionNumView.setText(resid);
    }

    public void setRightTopIcon(boolean isAdd) {
        // true picks the add glyph; false picks the edit glyph.
        if (isAdd) {
            setRightTopIcon("smart_card_add_IC3_N1");
        } else {
            setRightTopIcon("card_edit_IC3_N3");
        }
    }

    public void setRightTopIcon(String code) {
        FeatureBaseBean feature = this.feature;
        // Needs both the feature's iconfont style and the view; centering is applied again on
        // every call.
        if (feature != null && rightTopIconView != null){
            ThingIconfontTextViewUtils.setIconfont(rightTopIconView, feature.getIconfontStyle(), code);
            rightTopIconView.setGravity(Gravity.CENTER);

        }
    }

    @Override
    public ThingSimpleDraweeView obtainSdvIcon() {
        return sdvIcon;
    }

    @Override
    public String getComponentName() {
        // The configuration key used by UIConfigUtil; renaming it loses the loaded feature.
        return "sceneOneClick";
    }


    @Override
    public boolean onPreDraw() {
        // Example: with a measured width of 80 and a minWidth of 120, the width becomes 120 and
        // needSetLayout is true. The float margins are truncated, so 12.7 becomes 12.
        if (feature != null) {
            int minWidth = feature.getMinWidth(context);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();


            int width = getMeasuredWidth();
            boolean needSetLayout = false;
            if (minWidth > width){
                layoutParams.width = minWidth;
                needSetLayout = true;
            }

            int leftMargin = (int) feature.getMarginLeft();
            int topMargin = (int) feature.getMarginTop();
            int rightMargin = (int) feature.getMarginRight();
            int bottomMargin = (int) feature.getMarginBottom();

            // Margins are changed only when at least one is positive and the params support
            // margins; otherwise the existing margins stay.
            if (leftMargin > 0 || topMargin > 0 || rightMargin > 0 || bottomMargin > 0) {
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    // The static flag is shared by every instance; only the instance flag switches
                    // getMarginAt to the feature values.
                    mMarginsApplied = true;
                    marginsApplied = true;
                    needSetLayout = true;
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                }

            }

            // setLayoutParams triggers a new layout pass, so it is called only when the width or
            // margins were changed.
            if (needSetLayout) {
                setLayoutParams(layoutParams);
            }
        }
        // The base class's return value decides whether this draw goes ahead.
        return super.onPreDraw();
    }

    /**
     *
     * @param index 0 leftMargin, 1 topMargin, 2 rightMargin, 3 bottomMargin
     * @return margin 值，没有就为0
     */
    public final int getMarginAt(int index) {
        int margin = 0;
        // Any index outside 0 to 3 gives 0 in both branches. Example: after margins with a
        // marginTop of 8.5 were applied, index 1 returns 8.
        if (marginsApplied) {
            if (feature != null) {
                switch (index){
                    case 0:
                        margin = (int) feature.getMarginLeft();
                        break;
                    case 1:
                        margin = (int) feature.getMarginTop();
                        break;
                    case 2:
                        margin = (int) feature.getMarginRight();
                        break;
                    case 3:
                        margin = (int) feature.getMarginBottom();
                        break;
                }
            }
        } else {
            // Before feature margins are applied, the values come from whatever the parent's
            // layout params hold.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            switch (index){
                case 0:
                    margin = layoutParams.leftMargin;
                    break;
                case 1:
                    margin = layoutParams.topMargin;
                    break;
                case 2:
                    margin = layoutParams.rightMargin;
                    break;
                case 3:
                    margin = layoutParams.bottomMargin;
                    break;
            }
        }
        return margin;
    }

    public int getMarginLeft() {
        return getMarginAt(0);
    }

    public int getMarginTop() {
        return getMarginAt(1);
    }

    public int getMarginRight() {
        return getMarginAt(2);
    }

    public int getMarginBottom() {
        return getMarginAt(3);
    }

    public OneClickGoItemViewFeatureBean getFeature() {
        return feature;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps the listener from being registered twice when the constructor's
        // registration is still in place.
        getViewTreeObserver().removeOnPreDrawListener(this);
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before the base detach, so a detached view gets no pre-draw callbacks.
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

}
