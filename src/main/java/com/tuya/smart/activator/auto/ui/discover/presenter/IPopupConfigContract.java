/*
 * Groups the presenter and view interfaces for the discovered-device popup. The presenter adds
 * refresh to the start and stop pair. The view mirrors DiscoverDeviceFragment's setters and its
 * showDevices with DeviceItem rows. It also adds dismiss and showScanResults for raw
 * ThingDiscoverDeviceData results.
 */
package com.tuya.smart.activator.auto.ui.discover.presenter;

import android.view.View;

import com.tuya.smart.activator.auto.ui.discover.fragment.DiscoverDeviceFragment;
import com.tuya.smart.activator.auto.ui.discover.mvp.BaseView;
import com.tuya.smart.activator.auto.ui.discover.mvp.ParentPresenter;
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData;

import java.util.List;

public class IPopupConfigContract {
    public interface Presenter extends ParentPresenter {
        public void refresh();
    }

    public interface PopupView extends BaseView<Presenter> {
        public void setTitle(String title);
        public void showDevices(List<DiscoverDeviceFragment.DeviceItem> deviceItem);
        public void setCancelClickListener(View.OnClickListener listener);
        public void setAddClickListener(View.OnClickListener clickListener);
        public void dismiss();

        void showScanResults(List<ThingDiscoverDeviceData> results);
    }
}
