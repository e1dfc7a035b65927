/*
 * Contract for a view that shows and hides a guide, loading states, a titled dialog and an error
 * code.
 */
package com.calverex.smart.login.base.view;

public interface IGuideView {

    void showGuide();

    void hideGuide();

    void onGuideFinished();

    void showLoading();

    void showLoading3();

    void showDialog(String title, String description);

    void showError(String code);
}
