package unnamed;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen settings page's presenter. Its rows are the newest ScreenSettingFun's, which no file
 * holds, so no data point of the page is named and the page has no rows; a switched or slid row
 * (its id the data point's code) is written to the camera.
 */
public class ScreenSettingPresenter extends DpListPresenter {

    public ScreenSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    @Override
    protected List<IDisplayableItem> rows() {
        return new ArrayList<>();
    }

    public void setSwitchValue(String dpCode, boolean isChecked) {
        publish(dpCode, isChecked);
    }

    public void setProgressValue(String dpCode, int value) {
        publish(dpCode, value);
    }
}
