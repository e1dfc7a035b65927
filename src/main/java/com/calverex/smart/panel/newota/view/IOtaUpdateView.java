package com.calverex.smart.panel.newota.view;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * The firmware upgrade page as its presenter drives it: the titles and texts (device, status,
 * current and new version, notes), the confirm button and the bottom panel, the progress (overall
 * and by step), the dialogs and the automatic-upgrade switch, the upgrade's state, and a reload.
 */
public interface IOtaUpdateView {
    void setSubTitle(String title);

    void setStatusText(String versionStr);

    void setCurrentVersion(String versionStr);

    void hideConfirmButton();

    void showConfirmButton();

    void disableConfirmButton();

    void showBottomLayout();

    void showTipDialog(String title, String content, BooleanConfirmAndCancelListener confirm);

    void setSecondaryText(boolean isShow, String msg);

    void setMessageText(boolean isShow, String msg);

    void showDescription(String txt);

    void hideDescription();

    void showPanel();

    void hidePanel();

    void updateProgress(int progress);

    void setStepProgress(int progress);

    void finishStepProgress();

    void stopProgressAnim();

    void hideProgress();

    void showProgress();

    void hideIconAnimation();

    void showOptionDialog(String title, String content, String leftString, String rightString,
                          BooleanConfirmAndCancelListener listener);

    void setUpgradeState(int upgradeState);

    void showToastMessage(String msg);

    void setButtonText(String buttonTxt);

    void initAutoUpgradeSwitch(boolean isCheck);

    void setNoteText(String txt);

    void setDetailText(String newVersion);

    void reloadPage();
}
