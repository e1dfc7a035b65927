/*
 * Contract for an invitation screen that shows a loading state and then the short-link result.
 */
package com.tuya.smart.sharedevice.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;

public interface ISharedDeviceInvitationView extends IView {

    void showShortLink(ShareShortLinkResult result);

    void showInvitationLoading();

}
