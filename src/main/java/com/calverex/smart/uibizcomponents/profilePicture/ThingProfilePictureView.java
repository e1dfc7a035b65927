/*
 * Builds a profile header with a head picture, nickname, phone number, arrow icon and red badge,
 * and exposes them through IProfilePictureView. Every constructor funnels into the three-argument
 * one, which applies the theme, loads the feature config under the component name and sets the
 * arrow, background and badge from it. Later setters each update one part, and most skip a missing
 * view or empty input, leaving earlier content in place. The loaded feature is shared state:
 * setArrowIcon does nothing if no config was found.
 */
package com.calverex.smart.uibizcomponents.profilePicture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Px;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig;
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtilsKt;
import com.calverex.smart.uibizcomponents.iconfonts.TypefaceManager;
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView;
import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean;
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @Description: Component of personal information
 */
public class ThingProfilePictureView extends UIBizCmpBaseContainer implements IProfilePictureView {
    /**
     * Returned by getComponentName, which initView also uses as the key for looking up this view's
     * feature config.
     */
    public static final String COMPONENT_NAME = "profilePicture";

    @SubComponent(key = "A")
    public ThingSimpleDraweeView mIvHeadPicture;

    @SubComponent(key = "B")
    public ThingTextView mTvName;

    @SubComponent(key = "C")
    public ThingTextView mTvTel;

    @SubComponent(key = "D")
    public ThingTextView mTvArrowIcon;

    @SubComponent(key = "E")
    public ThingBadge mHeadPictureRedBadge;


    private ProfilePictureFeatureBean mFeature;
    /**
     * Kept so that setArrowIcon can fetch a typeface from TypefaceManager later.
     */
    private final Context mContext;

    public ThingProfilePictureView(@NotNull Context context) {
        this(context, null);
    }

    public ThingProfilePictureView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingProfilePictureView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Applies the theme before the feature config is read and its values are applied to the
        // views.
        ThingUiBizThemeConfig.applyTheme(this);
        mFeature = UIConfigUtil.getFeatureConfig(getComponentName(), ProfilePictureFeatureBean.class);
        if (mFeature != null) {
            // Starts the arrow with a fixed default glyph name drawn in the configured iconfont
            // style.
            ThingIconfontTextViewUtilsKt.setIconfont(mTvArrowIcon, mFeature.getIconfontStyle(), "mine_cell_arrow_right_IC3_N4");
            mTvArrowIcon.setGravity(Gravity.CENTER);
        }

        if (mFeature != null) {
            // A transparent colour is treated as unset, so the container keeps its existing
            // background instead.
            if (mFeature.getNavBackgroundColor() != Color.TRANSPARENT) {
                setBackgroundColor(mFeature.getNavBackgroundColor());
            }
            // With a feature but no iconfont style, the arrow's visibility is left as it was.
            if (!TextUtils.isEmpty(mFeature.getIconfontStyle())) {
                mTvArrowIcon.setVisibility(VISIBLE);
            }
        } else {
            // Without any feature config, the arrow is hidden outright.
            mTvArrowIcon.setVisibility(GONE);
        }

        // The badge starts hidden and empty; shouldShowHeadPictureRedBadge toggles it later.
        if (mHeadPictureRedBadge != null) {
            mHeadPictureRedBadge.setVisibility(GONE);
            mHeadPictureRedBadge.setText("");
            mHeadPictureRedBadge.setFullDisplay(true);
        }
    }

    @NonNull
    @Override
    public String getComponentName() {
        return COMPONENT_NAME;
    }

    public ProfilePictureFeatureBean getFeature() {
        return mFeature;
    }

    @Override
    public TextView getTvNickname() {
        return mTvName;
    }

    @Override
    public TextView getTvTel() {
        return mTvTel;
    }

    public void setArrowIcon(String iconfontName) {
        // Without a feature, no iconfont style is available, so the call is ignored.
        if (mFeature == null || mTvArrowIcon == null) {
            return;
        }

        // Both the glyph name and the style must be non-empty. If the typeface lookup returns
        // null, the old typeface stays but the text is still replaced.
        if (!TextUtils.isEmpty(iconfontName) && !TextUtils.isEmpty(mFeature.getIconfontStyle())){

            Typeface typeface = TypefaceManager.Companion.getInstance(mContext).getTypeface(mFeature.getIconfontStyle());
            if (typeface != null) {
                mTvArrowIcon.setTypeface(typeface);
            }

            mTvArrowIcon.setText(iconfontName);
            mTvArrowIcon.setGravity(Gravity.CENTER);
        }
    }

    public void setArrowIconClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so passing null does not clear a listener set earlier.
        if (listener != null &&
                mTvArrowIcon != null) {
            mTvArrowIcon.setOnClickListener(listener);
        }
    }

    /**
     * Circular Profile
     */
    @Override
    public void setCircleHeadPicture() {
        if (mIvHeadPicture == null) {
            return;
        }
        mIvHeadPicture.setRoundAsCircle();
    }

    public void setCircleHeadPicture(@ColorInt int borderColor, @Px int borderWidth) {

        if (mIvHeadPicture == null) {
            return;
        }
        // Sets the border first, then rounds the image into a circle.
        mIvHeadPicture.setBorder(borderColor, borderWidth);
        mIvHeadPicture.setRoundAsCircle();
    }

    public void setHeadPictureIcon(int iconRes) {
        mIvHeadPicture.setActualImageResource(iconRes);
    }

    @Override
    public void setHeadPictureIcon(String iconUrl) {
        // An empty URL leaves the current image in place.
        if (mIvHeadPicture == null || TextUtils.isEmpty(iconUrl)) {
            return;
        }
        mIvHeadPicture.setImageURI(iconUrl);
    }

    public void setHeadPictureIcon(String iconUrl, @DrawableRes int placeholderResId) {
        if (mIvHeadPicture == null || TextUtils.isEmpty(iconUrl)) {
            return;
        }
        // Set placeholder image
        GenericDraweeHierarchy hierarchy = mIvHeadPicture.getHierarchy();
        // The placeholder is set before the URI, so it is already in place while the image loads.
        if (hierarchy != null) {
            hierarchy.setPlaceholderImage(placeholderResId);
        }
        mIvHeadPicture.setImageURI(iconUrl);
    }

    @Override
    public void setMedalInfo(MedalInfoBean medalInfoBean) {

    }

    @Override
    public void setMedalListener(View.OnClickListener listener) {

    }

    @Override
    public void setNickName(String name) {
        // An empty name keeps the current text, so this cannot clear the nickname.
        if (mTvName != null && !TextUtils.isEmpty(name)) {
            mTvName.setText(name);
        }
    }

    @Override
    public void setPhoneNo(String phoneNo) {
        // Same rule as setNickName: empty input leaves the shown number unchanged.
        if (mTvTel != null && !TextUtils.isEmpty(phoneNo)) {
            mTvTel.setText(phoneNo);
        }
    }

    @Override
    public void setShowArrowIcon(boolean show) {
        if (mTvArrowIcon == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden arrow also gives up its layout space.
        if (show) {
            mTvArrowIcon.setVisibility(VISIBLE);
        } else {
            mTvArrowIcon.setVisibility(GONE);
        }
    }

    @Override
    public void shouldShowHeadPictureRedBadge(boolean show) {
        if (mHeadPictureRedBadge == null) {
            return;
        }
        // As with the arrow, hiding uses GONE, so the badge takes no space while it is hidden.
        if (show) {
            mHeadPictureRedBadge.setVisibility(VISIBLE);
        } else {
            mHeadPictureRedBadge.setVisibility(GONE);
        }
    }
}
