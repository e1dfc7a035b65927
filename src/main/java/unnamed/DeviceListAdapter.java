package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.tuya.smart.scene.action.adapter.SceneDeviceListAdapter;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the scene's device picker: one page a room tab (the first lists every device), each
 * page a list of the room's devices and groups. A tap on a device goes to the item listener.
 */
public class DeviceListAdapter extends PagerAdapter {

    private final Context context;
    private final List<RoomUIBean> rooms = new ArrayList<>();
    private final List<SceneDeviceBean> devices = new ArrayList<>();
    private SceneDeviceListAdapter.OnItemClickListener itemListener;

    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(SceneDeviceListAdapter.OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /** The rooms become the tabs after the first (every device); a room's page lists its devices. */
    public void setData(List<RoomUIBean> rooms, List<SceneDeviceBean> devices) {
        this.rooms.clear();
        if (rooms != null) {
            this.rooms.addAll(rooms);
        }
        this.devices.clear();
        if (devices != null) {
            this.devices.addAll(devices);
        }
    }

    /** The devices of page [position]: all of them on the first page, else those of its room. */
    public List<SceneDeviceBean> getDevices(int position) {
        if (position == 0) {
            return new ArrayList<>(devices);
        }
        String roomName = rooms.get(position - 1).getName();
        List<SceneDeviceBean> result = new ArrayList<>();
        for (SceneDeviceBean device : devices) {
            if (TextUtils.equals(roomName, device.getRoomName())) {
                result.add(device);
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return rooms.size() + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? context.getString(R.string.scene_device_choose_all) : rooms.get(position - 1).getName();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        SceneDeviceListAdapter adapter = new SceneDeviceListAdapter(context);
        adapter.setOnItemClickListener(itemListener);
        adapter.replaceDevices(getDevices(position));
        list.setAdapter(adapter);
        container.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The pages are made again after each change of the rooms or devices.
        return POSITION_NONE;
    }
}
