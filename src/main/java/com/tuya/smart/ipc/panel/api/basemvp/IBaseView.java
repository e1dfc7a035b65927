/*
 * A view's one duty here is handing out its presenter.
 */
package com.tuya.smart.ipc.panel.api.basemvp;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

public interface IBaseView {
    /**
     * 获取对应的Presenter
     */
    public abstract IBasePresenter getPresenter();
}
