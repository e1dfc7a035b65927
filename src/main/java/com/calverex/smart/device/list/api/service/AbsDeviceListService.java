/*
 * Abstract micro-service behind the device list screen. init receives the context, the lifecycle
 * owner, the listeners holder and a preload count, and release is its counterpart. Rooms are
 * handed in from outside as IRoomUIBean lists. Data-apply, room-list, view-change and
 * container-visibility listeners each have an add and remove pair. RecyclerView scroll events
 * reach the service through onScrolled and onScrollStateChanged, beside separately added scroll
 * listeners.
 */
package com.calverex.smart.device.list.api.service;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.bean.IRoomUIBean;
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder;
import com.calverex.smart.device.list.api.ui.IContainerVisibilityListener;
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener;
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener;
import com.calverex.smart.device.list.api.ui.IRoomListChangeListener;
import com.calverex.smart.device.list.api.ui.IUIUpdater;
import com.calverex.smart.device.list.api.ui.ListenersHolder;

import java.util.List;

/**
 * Contract for the device list screen: config, rooms, listeners, scroll forwarding and release.
 * Kept in Java so that its callers may read the config both as getDeviceListConfig() and as the
 * property deviceListConfig.
 */
public abstract class AbsDeviceListService extends MicroService {

    public abstract boolean hasRooms();

    public abstract DeviceListConfig getDeviceListConfig();

    public abstract DeviceListConfig getCurrentConfig();

    public abstract void setRooms(List<IRoomUIBean> rooms);

    public abstract IRoomUIBean getCurrentRoom();

    /**
     * Takes a DeviceListConfig.Builder rather than a built config, so the service holds the
     * builder and not a finished config.
     */
    public abstract void setConfigBuilder(DeviceListConfig.Builder builder);

    public abstract void addDeviceDataApplyListener(IDeviceDataApplyListener listener);

    public abstract void addRoomListChangeListener(IRoomListChangeListener listener);

    public abstract void addDevListViewChangeListener(IDevListViewChangeListener listener);

    public abstract void removeDeviceDataApplyListener(IDeviceDataApplyListener listener);

    public abstract void removeRoomListChangeListener(IRoomListChangeListener listener);

    public abstract void removeDevListViewChangeListener(IDevListViewChangeListener listener);

    public abstract void addContainerVisibilityListener(IContainerVisibilityListener listener);

    public abstract void removeContainerVisibilityListener(IContainerVisibilityListener listener);

    /**
     * preLoadItemCount is a plain item count; the ListenersHolder brings the screen's listeners in
     * one object.
     */
    public abstract void init(Context context, LifecycleOwner lifecycleOwner, ListenersHolder listenersHolder, int preLoadItemCount);

    public abstract void refreshDeviceList();

    public abstract void release();

    public abstract void setUIUpdater(IUIUpdater uiUpdater);

    public abstract void setDeviceInfoHolder(DeviceInfoHolder btDeviceInfoHolder);

    public abstract void setContainerVisible(boolean isVisible);

    /**
     * Same parameters as RecyclerView.OnScrollListener.onScrolled, so a screen can forward its
     * list's scroll callbacks here; dx and dy are the scroll deltas in pixels.
     */
    public abstract void onScrolled(RecyclerView view, int dx, int dy);

    /**
     * newState is one of RecyclerView's SCROLL_STATE values: idle, dragging or settling.
     */
    public abstract void onScrollStateChanged(RecyclerView view, int newState);

    public abstract void addOnScrollListener(RecyclerView.OnScrollListener listener);

    public abstract void removeOnScrollListener(RecyclerView.OnScrollListener listener);
}
