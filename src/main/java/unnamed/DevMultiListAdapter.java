/*
 * Shows one page per room through PanelRoomAdapter and fills each page's device list in
 * bindDevices. setRooms and setDevices pass straight to the parent's update methods.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.control.adapter.PanelDeviceListAdapter;
import com.calverex.smart.control.adapter.PanelRoomAdapter;
import com.calverex.smart.control.bean.PanelDeviceBean;
import com.calverex.smart.device.list.api.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The older device picker's pages: a page a room (PanelRoomAdapter), each listing the room's devices.
 */
public class DevMultiListAdapter extends PanelRoomAdapter {

    public DevMultiListAdapter(Activity activity) {
        super(activity);
    }

    public void setRooms(List<RoomUIBean> rooms) {
        updateRooms(rooms);
    }

    public void setDevices(List<PanelDeviceBean> devices) {
        updateDevices(devices);
    }

    /**
     * Each room's adapter gets its own copy of the room's devices, so later changes to the list
     * passed in do not reach the adapter.
     */
    @Override
    protected void bindDevices(RecyclerView.Adapter adapter, List<PanelDeviceBean> roomDevices) {
        ((PanelDeviceListAdapter) adapter).replaceDevices(new ArrayList<>(roomDevices));
    }

    /**
     * Here release only clears the room adapters.
     */
    @Override
    public void release() {
        clearRoomAdapters();
    }
}
