/*
 * Declares what a profile header component offers callers: its nickname and phone text views,
 * setters for the avatar, medal data and medal listener, name and phone, and toggles for the arrow
 * and an avatar red badge.
 */
package com.calverex.smart.uibizcomponents.profilePicture.api;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean;

/**
 * 我的页头像组件
 */

public interface IProfilePictureView {

    TextView getTvNickname();

    TextView getTvTel();

    void setCircleHeadPicture();

    void setHeadPictureIcon(String iconUrl);

    void setMedalInfo(MedalInfoBean medalInfoBean);

    void setMedalListener(View.OnClickListener listener);

    void setNickName(String name);

    void setPhoneNo(String phoneNo);

    void setShowArrowIcon(boolean show);

    void shouldShowHeadPictureRedBadge(boolean show);
}
