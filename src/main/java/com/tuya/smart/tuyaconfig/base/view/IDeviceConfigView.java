/*
 * View contract extending IView for the screen that hosts the configuration flow. It sets tip and
 * scroll texts, and shows or hides a MessageTipRequestEventModel. It shows background views with
 * or without animation and an image guide from a URL, and adds BaseFragment pages. It also starts
 * activities for a result with an extra action code and finish flag, and can exit, cancel or
 * change mode.
 */
package com.tuya.smart.tuyaconfig.base.view;

import android.content.Intent;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;

public interface IDeviceConfigView extends IView {

    void setTvTip(String title, String body);

    void setScrollBottomTip(String text);

    void showMessageTip(MessageTipRequestEventModel mt);

    void showBackgroundView();

    void showImageGuide(String URL);

    void exit();

    void startActivityForResult(Intent intent, int requestCode, int action, boolean isFinish);

    void changeToOtherMode();

    void hideMessageTip();

    void cancelConfigFlow();

    public void showBgViewWithoutAnimation();

    public void addFragmentWithDefaultAnimation(BaseFragment baseFragment);
}
