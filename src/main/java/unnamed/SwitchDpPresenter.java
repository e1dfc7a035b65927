package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel-more pages of one switch data point (message push, privacy zone): the switch's row when the
 * camera has the data point; a switched row is written to the camera.
 */
public class SwitchDpPresenter extends DpListPresenter {
    private final String dpCode;
    private final int titleRes;

    protected SwitchDpPresenter(Context context, IBaseListView view, String devId, String dpCode, int titleRes) {
        super(context, view, devId);
        this.dpCode = dpCode;
        this.titleRes = titleRes;
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (isSupport(dpCode)) {
            rows.add(DelegateUtil.generateSwitchItem(dpCode, context.getString(titleRes), NormaItem.LOCATE.SINGLE,
                    Boolean.parseBoolean(String.valueOf(value(dpCode)))));
        }
        return rows;
    }

    public void onItemSwitched(String id, boolean isOpen) {
        if (dpCode.equals(id)) {
            publish(id, isOpen);
        }
    }

    /** The page has no click rows. */
    public void onItemClick(String id) {
    }

    /** The page has no check rows. */
    public void onItemChecked(String id, boolean isChecked) {
    }
}
