package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.model.line.LineModel;
import com.calverex.smart.message.base.view.ILineNotifyView;

/**
 * The LINE notify screen's presenter: its rows (the notify switch and the count of devices whose
 * messages go to LINE), the switch's state and the count from the cloud, the identity state that a
 * binding's authorisation page carries (the view completes the page's address with it), turning the
 * notify off, and the device management screen.
 */
public class LineNotifyPresenter extends BasePresenter {
    private final Context mContext;
    private final ILineNotifyView mView;
    private final LineModel mModel;

    public LineNotifyPresenter(Context context, ILineNotifyView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new LineModel(context, mHandler);
    }

    /** Shows the rows; their state and count come with refreshStatus and refreshMenus. */
    public void load() {
        mView.showMenus(mModel.buildMenuList());
    }

    public void refreshStatus() {
        mModel.queryPushSwitch();
    }

    public void refreshMenus() {
        mModel.queryPushDeviceCount();
    }

    /** Asks the cloud for a binding's identity state; the view gets it (showUuid). */
    public void unbindLine(String nativeUrl, int appId) {
        mModel.queryNativeRoute(nativeUrl, appId);
    }

    public void onManageClick() {
        mView.showLoading();
    }

    /** With requestAuth, opens the authorisation page at bindUrl; without, turns the notify off. */
    public void requestBinding(boolean requestAuth, String bindUrl) {
        if (requestAuth) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bindUrl)));
        } else {
            mModel.setPushSwitch();
        }
    }

    public String getRegion() {
        return mModel.getRegionCode3();
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result<?> result = (Result<?>) msg.obj;
        switch (msg.what) {
            case 24576:
                mView.setSwitchState(Boolean.TRUE.equals(result.getObj()));
                return true;
            case 24577:
            case 24581:
                mView.setSwitchState(false);
                return true;
            case 24578:
            case 24579:
                // the switch was set (or not): show the state the cloud now holds
                mModel.queryPushSwitch();
                return true;
            case 24580:
                mView.showUuid(String.valueOf(result.getObj()));
                return true;
            case 24582:
                mView.showCount((Integer) result.getObj());
                return true;
            case 24583:
                mView.showCount(0);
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
