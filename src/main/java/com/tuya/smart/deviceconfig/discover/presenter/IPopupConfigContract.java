/*
 * Pairs the two halves of a popup configuration screen. PopupView renders devices, item rows and
 * messages, takes cancel and confirm click listeners and can dismiss itself. Presenter adds
 * scanDevices to the start and stop lifecycle. Because PopupView is a BaseView of Presenter, its
 * show call receives the presenter.
 */
package com.tuya.smart.deviceconfig.discover.presenter;

import android.view.View;

import com.tuya.smart.deviceconfig.discover.bean.DiscoverDataBean;
import com.tuya.smart.deviceconfig.discover.mvp.BaseView;
import com.tuya.smart.deviceconfig.discover.mvp.ParentPresenter;

import java.util.List;

import unnamed.PopupConfigModel;

public class IPopupConfigContract {
    public interface PopupView extends BaseView<Presenter> {
        void showDevices(List<DiscoverDataBean> devices);
        void showItems(List<PopupConfigModel.Item> items);
        void showMessage(String message);
        void setCancelListener(View.OnClickListener listener);
        void setConfirmListener(View.OnClickListener listener);

        void dismiss();
    }

    public interface Presenter extends ParentPresenter {
        void scanDevices();
    }
}
