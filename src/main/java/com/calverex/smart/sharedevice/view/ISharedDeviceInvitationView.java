package com.calverex.smart.sharedevice.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;

/**
 * The invitation opened from a share link (SharedDeviceInvitationDialog). Its presenter calls two
 * members under other names: showShortLinkResult is showShareInfo, onAcceptSuccess the hint toast.
 */
public interface ISharedDeviceInvitationView extends IView {

    void showShareInfo(ShareShortLinkResult data);

    void finishActivity();

    void showHintToast();

    void showToast(String msg);

    void showToast(int resid);

    void showLoading();

    void showLoading(int resid);

    void hideLoading();

    default void showShortLinkResult(ShareShortLinkResult data) {
        showShareInfo(data);
    }

    default void onAcceptSuccess() {
        showHintToast();
    }
}
