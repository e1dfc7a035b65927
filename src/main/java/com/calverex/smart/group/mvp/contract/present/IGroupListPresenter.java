package com.calverex.smart.group.mvp.contract.present;

/**
 * The group list screen's presenter: the screen confirms the chosen devices through it (save) and lets it go when
 * it closes.
 */
public interface IGroupListPresenter {
    void onConfirm();

    void onDestroy();
}
