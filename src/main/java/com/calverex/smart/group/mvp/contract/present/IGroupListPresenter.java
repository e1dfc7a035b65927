package com.calverex.smart.group.mvp.contract.present;

/**
 * The group list screen's presenter: the screen saves the group through it and lets it go when it closes.
 */
public interface IGroupListPresenter {
    void saveGroup();

    void onDestroy();
}
