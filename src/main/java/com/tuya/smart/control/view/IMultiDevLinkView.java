/*
 * View contract that refreshes itself and accepts a current position without reporting it.
 */
package com.tuya.smart.control.view;

import com.calverex.smart.android.mvp.view.IView;

public interface IMultiDevLinkView extends IView {
    void refreshView();

    void setCurrentPosition(int currentPosition);
}
