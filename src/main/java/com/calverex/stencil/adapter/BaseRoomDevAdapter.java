package com.calverex.stencil.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.calverex.smart.device.list.api.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One page a room, each a list made by the subclass (createRoomAdapter) and kept by room id in
 * roomAdapters; updateRooms takes the rooms, updateDevices the devices, clearRoomAdapters lets the pages go. Each page's list is handed
 * the room's devices (filterByRoom) through bindDevices, when it is made and when the devices change.
 */
public abstract class BaseRoomDevAdapter<T> extends PagerAdapter {
    protected final Activity activity;
    protected final Map<Long, RecyclerView.Adapter> roomAdapters = new LinkedHashMap<>();
    private List<RoomUIBean> rooms = new ArrayList<>();
    private List<T> devices = new ArrayList<>();

    public BaseRoomDevAdapter(Activity activity) {
        this.activity = activity;
    }

    /** A room's devices; a subclass gives them here or under filterDevicesByRoom. */
    public List<T> filterByRoom(List<T> devs, long roomId) {
        return filterDevicesByRoom(devs, roomId);
    }

    /** The name the device link's room pages give filterByRoom. */
    public List<T> filterDevicesByRoom(List<T> devs, long roomId) {
        return devs;
    }

    /** A room's list; a subclass makes it here or under createAdapter. */
    public RecyclerView.Adapter createRoomAdapter(int index, long roomId) {
        return createAdapter(index, roomId);
    }

    /** The name the device link's room pages give createRoomAdapter. */
    public RecyclerView.Adapter createAdapter(int index, long roomId) {
        throw new UnsupportedOperationException("createRoomAdapter");
    }

    /** Takes the rooms; true when they differ from those shown, so the pages are to be rebuilt. */
    public boolean updateRooms(List<RoomUIBean> newRooms) {
        List<RoomUIBean> list = newRooms == null ? new ArrayList<>() : new ArrayList<>(newRooms);
        if (list.equals(rooms)) {
            return false;
        }
        rooms = list;
        roomAdapters.clear();
        return true;
    }

    /** Takes the devices and redraws the pages made so far. */
    public void updateDevices(List<T> newDevices) {
        devices = newDevices == null ? new ArrayList<>() : newDevices;
        for (Map.Entry<Long, RecyclerView.Adapter> entry : roomAdapters.entrySet()) {
            bindDevices(entry.getValue(), filterByRoom(devices, entry.getKey()));
            entry.getValue().notifyDataSetChanged();
        }
    }

    /** Hands a room's page its devices; a subclass whose lists hold their devices fills them here. */
    protected void bindDevices(RecyclerView.Adapter adapter, List<T> roomDevices) {
    }

    public void clearRoomAdapters() {
        roomAdapters.clear();
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rooms.get(position).getName();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        long roomId = rooms.get(position).getId();
        RecyclerView.Adapter adapter = roomAdapters.get(roomId);
        if (adapter == null) {
            adapter = createRoomAdapter(position, roomId);
            bindDevices(adapter, filterByRoom(devices, roomId));
            roomAdapters.put(roomId, adapter);
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        container.addView(list);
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
        return POSITION_NONE;
    }
}
