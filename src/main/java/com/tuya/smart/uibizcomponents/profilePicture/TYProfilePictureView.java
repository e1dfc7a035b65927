/*
 * Profile header view that binds its avatar, nickname, phone, arrow and badge children by key,
 * loads its styling from feature config, and offers null-guarded setters for each child. The
 * constructor runs initView once. ViewBinder fills the @BindView fields first. Then the config
 * stored under the getComponentName key is read into featureBean, which decides the arrow
 * iconfont, the background colour and whether the arrow shows. Each setter checks that its child
 * was bound, and the text and image setters also ignore empty input, so the previous content
 * stays.
 */
package com.tuya.smart.uibizcomponents.profilePicture;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView;
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean;
import com.tuya.smart.widget.TYBadge;
import com.tuya.smart.widget.TYSimpleDraweeView;
import com.tuya.smart.widget.TYTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.BindView;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;
import com.calverex.smart.uibizcomponents.iconfonts.IconfontKt;
import unnamed.IconFontManager;
import unnamed.ViewBinder;

/**
 * 个人头像组件
 */

public class TYProfilePictureView extends UIBizCmpBaseContainer implements IProfilePictureView {

    /**
     * Kept as passed in, not as the application context; setArrowIcon uses it to reach
     * IconFontManager.
     */
    public final Context context;

    /**
     * 头像
     */
    @BindView(key = "A")
    public TYSimpleDraweeView headPictureView;

    /**
     * 名称
     */
    @BindView(key = "B")
    public TYTextView nickNameView;

    /**
     * 手机号码
     */
    @BindView(key = "C")
    public TYTextView phoneNoView;

    /**
     * 右侧箭头
     */
    @BindView(key = "D")
    public TYTextView arrowIconView;

    /**
     * 通知图标
     */
    @BindView(key = "E")
    public TYBadge badgeView;

    /**
     * Null when no config exists under "profilePicture"; initView and setArrowIcon branch on this.
     */
    public ProfilePictureFeatureBean featureBean;

    public TYProfilePictureView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TYProfilePictureView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        // Must run first, because every later step reads the bound child fields, which stay null
        // until this call fills them.
        ViewBinder.bind(this);

        featureBean = UIConfigUtil.getFeatureConfig(getComponentName(), ProfilePictureFeatureBean.class);

        if (featureBean != null) {
            IconfontKt.setIconfont(arrowIconView, featureBean.getIconfontStyle(), "mine_cell_arrow_right_IC3_N4");
            arrowIconView.setGravity(Gravity.CENTER);
        }

        if (featureBean != null) {
            // A parsed colour of 0 is read as not configured, so the view keeps the background it
            // already has.
            if (featureBean.getNavBackgroundColor() != 0) {
                setBackgroundColor(featureBean.getNavBackgroundColor());
            }
            // When config exists but its iconfont style is empty, the arrow keeps the visibility
            // the layout gave it; only missing config hides it.
            if (!TextUtils.isEmpty(featureBean.getIconfontStyle())) {
                arrowIconView.setVisibility(VISIBLE);
            }
        } else {
            arrowIconView.setVisibility(GONE);
        }

        // The badge starts hidden with empty text until setBadgeVisible(true) is called.
        if (badgeView != null) {
            badgeView.setVisibility(GONE);
            badgeView.setText("");
            badgeView.setFullDisplay(true);
        }
    }

    public void clearHeadPictureIcon() {
        if (headPictureView == null) {
            return;
        }
        headPictureView.clearImage();
    }

    public void setBadgeVisible(boolean visible) {
        if (badgeView == null) {
            return;
        }
        if (visible) {
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }
    }

    public ProfilePictureFeatureBean getFeature() {
        return featureBean;
    }

    /**
     * Does nothing unless both the glyph name and the configured iconfont style are non-empty. If
     * IconFontManager has no typeface for that style, the text is still set and the arrow keeps
     * whatever typeface it already had, such as the one applied in initView.
     */
    public void setArrowIcon(String iconfontName) {
        if (featureBean == null || arrowIconView == null) {
            return;
        }

        if (TextUtils.isEmpty(iconfontName) || TextUtils.isEmpty(featureBean.getIconfontStyle())) {
            return;
        }

        Typeface typeface = IconFontManager.Companion.getInstance(context).getTypeface(featureBean.getIconfontStyle());
        if (typeface != null) {
            arrowIconView.setTypeface(typeface);
        }
        arrowIconView.setText(iconfontName);
        arrowIconView.setGravity(Gravity.CENTER);
    }

    public void setArrowIconClickListener(View.OnClickListener listener) {
        if (listener != null && arrowIconView != null) {
            arrowIconView.setOnClickListener(listener);
        }
    }

    /**
     * A null or empty uri is ignored, so the old avatar stays; clearHeadPictureIcon is the way to
     * remove it.
     */
    public void setHeadPictureIcon(String uri) {
        if (headPictureView == null || TextUtils.isEmpty(uri)) {
            return;
        }
        headPictureView.setImageURI(uri);
    }

    /**
     * Empty names are ignored rather than clearing the text, so the last non-empty name stays
     * shown.
     */
    public void setNickName(String nickName) {
        if (nickNameView == null || TextUtils.isEmpty(nickName)) {
            return;
        }
        nickNameView.setText(nickName);
    }

    /**
     * Same rule as setNickName: an empty number leaves the previous one in place.
     */
    public void setPhoneNo(String phoneNo) {
        if (phoneNoView == null || TextUtils.isEmpty(phoneNo)) {
            return;
        }
        phoneNoView.setText(phoneNo);
    }

    public void setShowArrowIcon(boolean isShow) {
        if (arrowIconView == null) {
            return;
        }
        if (isShow) {
            arrowIconView.setVisibility(VISIBLE);
        } else {
            arrowIconView.setVisibility(GONE);
        }
    }

    @Override
    public String getComponentName() {
        // UIConfigUtil uses this key in initView to look up the ProfilePictureFeatureBean;
        // changing it points the view at a different config entry.
        return "profilePicture";
    }


}
