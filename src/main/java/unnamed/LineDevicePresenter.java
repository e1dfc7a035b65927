package unnamed;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.model.line.LineDeviceListModel;
import com.calverex.smart.message.base.view.ILineDeviceListView;
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean;

import java.util.ArrayList;
import java.util.List;

/** One home's devices that can send their messages to LINE (a tab of the LINE device picker). */
public class LineDevicePresenter extends BasePresenter {
    private final ILineDeviceListView mView;
    private final LineDeviceListModel mModel;

    public LineDevicePresenter(Context context, ILineDeviceListView view) {
        super(context);
        mView = view;
        mModel = new LineDeviceListModel(context, mHandler);
    }

    public void loadDeviceList(long homeId) {
        mModel.queryPushDeviceList(homeId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (msg.what == 36864 || msg.what == 36865) {
            Object devices = ((Result<?>) msg.obj).getObj();
            mView.showDevices(devices instanceof List ? (List<LinePushDeviceBean>) devices : new ArrayList<LinePushDeviceBean>());
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
