package unnamed;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.model.line.LinePushedDeviceModel;
import com.calverex.smart.message.base.view.ILinePushedDeviceListView;
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The LINE notify device management screen's presenter: lists the devices whose messages go to LINE,
 * drops a device from the list being edited, and saves the devices left (the screen then leaves its
 * edit mode and the list is read again).
 */
public class LineDeviceManagerPresenter extends BasePresenter {
    private final ILinePushedDeviceListView mView;
    private final LinePushedDeviceModel mModel;

    public LineDeviceManagerPresenter(Context context, ILinePushedDeviceListView view) {
        super(context);
        mView = view;
        mModel = new LinePushedDeviceModel(context, mHandler);
    }

    public void loadDevices() {
        mModel.queryPushedDevices();
    }

    public void removeDevice(LinePushDeviceBean bean) {
        mView.showDeviceDetail(bean);
    }

    public void removeDevices(List<String> devIds) {
        mModel.cancelPushedDevices(devIds);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        Result<?> result = (Result<?>) msg.obj;
        switch (msg.what) {
            case 32768:
                List<LinePushDeviceBean> devices = (List<LinePushDeviceBean>) result.getObj();
                mView.showPushedDevices(devices == null ? new ArrayList<LinePushDeviceBean>() : devices);
                return true;
            case 32769:
                mView.showPushedDevices(new ArrayList<LinePushDeviceBean>());
                return true;
            case 32770:
                mView.showEmptyList();
                mModel.queryPushedDevices();
                return true;
            case 32771:
                mModel.queryPushedDevices();
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
