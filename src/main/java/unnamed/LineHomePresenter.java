package unnamed;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.message.base.model.line.LineFamilyDeviceModel;
import com.calverex.smart.message.base.view.ILineFamilyDeviceView;

import java.util.List;

/**
 * The LINE notify device picker's presenter: the account's homes (one tab each) and saving the
 * picked devices, after which the picker closes (the view's showEmpty).
 */
public class LineHomePresenter extends BasePresenter {
    private final ILineFamilyDeviceView mView;
    private final LineFamilyDeviceModel mModel;

    public LineHomePresenter(Context context, ILineFamilyDeviceView view) {
        super(context);
        mView = view;
        mModel = new LineFamilyDeviceModel(context, mHandler);
    }

    public void loadHomes() {
        mModel.queryFamilyHomes();
    }

    public void saveSelectedDevices(List<String> devIds) {
        mModel.registerDevices(devIds);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        Result<?> result = (Result<?>) msg.obj;
        switch (msg.what) {
            case 300:
                mView.showHomes((List<HomeBean>) result.getObj());
                return true;
            case 302:
                mView.showEmpty();
                return true;
            case 301:
            case 303:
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
