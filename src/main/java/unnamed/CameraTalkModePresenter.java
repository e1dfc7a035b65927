package unnamed;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.TalkModemode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The talk mode page's presenter: two-way or one-way talk, the app's own choice for its cameras (the
 * "duplex" value of the "camera_config" preferences, as the older talk mode page keeps it, "0" one-way
 * by default); a checked row is kept as the choice.
 */
public class CameraTalkModePresenter extends BasePresenter {
    private static final String PREFERENCES = "camera_config";
    private static final String DUPLEX = "duplex";

    private final Context context;
    private final IBaseListView view;

    public CameraTalkModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.context = context;
        this.view = view;
        refresh();
    }

    private void refresh() {
        String value = new SharedPreferencesUtil(context, PREFERENCES).getStringValue(DUPLEX, TalkModemode.SINGLE.getTalkValue());
        List<IDisplayableItem> rows = new ArrayList<>();
        rows.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_basic_talkmode_txt)));
        rows.add(DelegateUtil.generateCheckItem(TalkModemode.DOUBLE.getTalkValue(), context.getString(R.string.ipc_basic_talkmode_two),
                NormaItem.LOCATE.START, TalkModemode.DOUBLE.getTalkValue().equals(value)));
        rows.add(DelegateUtil.generateCheckItem(TalkModemode.SINGLE.getTalkValue(), context.getString(R.string.ipc_basic_talkmode_one),
                NormaItem.LOCATE.END, TalkModemode.SINGLE.getTalkValue().equals(value)));
        view.updateSettingList(rows);
    }

    public void onItemChecked(String key, boolean isChecked) {
        if (isChecked) {
            new SharedPreferencesUtil(context, PREFERENCES).putStringValue(DUPLEX, key);
            refresh();
        }
    }
}
