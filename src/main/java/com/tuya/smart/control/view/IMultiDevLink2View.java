/*
 * View contract that refreshes itself and both sets and reports its current position.
 */
package com.tuya.smart.control.view;

import com.calverex.smart.android.mvp.view.IView;

public interface IMultiDevLink2View extends IView {
    void refreshView();

    void setCurrentPosition(int currentPosition);

    int getCurrentPosition();
}
