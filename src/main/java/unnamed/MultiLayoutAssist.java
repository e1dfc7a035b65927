package unnamed;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;

/**
 * The newest multi-camera panel's bars in each orientation: in portrait the title, the channel choice, the tabs
 * and the full-screen button; in landscape the full-screen bars over the grid. The title names the room shown.
 */
public class MultiLayoutAssist {

    private final CameraMultiActivity activity;
    private final IMultiPresenter presenter;
    private final TextView titleView;
    private final View[] portraitViews;
    private final View[] landscapeViews;

    public MultiLayoutAssist(CameraMultiActivity activity, IMultiPresenter presenter, TextView titleView, View pager,
                             View channelSelect, View tabLayout, View fullScreenButton, View fullScreenOperate,
                             View fullScreenToolBar, View toolbar, View platformControl) {
        this.activity = activity;
        this.presenter = presenter;
        this.titleView = titleView;
        portraitViews = new View[]{toolbar, channelSelect, tabLayout, fullScreenButton, platformControl};
        landscapeViews = new View[]{fullScreenOperate, fullScreenToolBar};
    }

    public void refreshLayout() {
        boolean portrait = activity.isPortrait();
        for (View v : portraitViews) {
            v.setVisibility(portrait ? View.VISIBLE : View.GONE);
        }
        for (View v : landscapeViews) {
            v.setVisibility(portrait ? View.GONE : View.VISIBLE);
        }
        RoomBean room = presenter.getCurrentRoom();
        if (room != null) {
            titleView.setText(room.getName());
        }
    }
}
