/*
 * Gives the family service its access to the home plug-in and keeps two pieces of state: the last
 * home list given to setHomeList, and the current home id with its lazily built instance. The
 * plug-in is looked up on every call, and each plug-in-backed getter returns null or an empty list
 * when there is no plug-in. Reads of the current home are lock-free through volatile fields;
 * changes to it are synchronized. Home lookups prefer the data manager's detail and fall back to
 * the held list.
 */
package com.calverex.smart.commonbiz.family.proxy;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.commonbiz.api.family.IHomeProxy;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The family service's way into the home plug-in. It keeps the user's home list as last fetched
 * and the current home, whose instance it hands out until another home becomes current.
 */
public class HomeProxyImpl implements IHomeProxy {

    /**
     * Copy-on-write, so findHome can iterate while refreshCache replaces the contents on another
     * thread without a ConcurrentModificationException.
     */
    private final List<HomeBean> homes = new CopyOnWriteArrayList<>();
    private volatile long currentHomeId;
    /**
     * Null until getCurrentHomeInstance builds it, and reset whenever the current id changes.
     */
    private volatile IThingHome currentHome;

    /**
     * Looked up on each call rather than held, so the result follows whatever the PluginManager
     * has registered at that moment.
     */
    private static IThingHomePlugin plugin() {
        return PluginManager.service(IThingHomePlugin.class);
    }

    /** Makes homeId the current home; 0 or less means there is none. */
    public synchronized void setCurrentHomeId(long homeId) {
        // Setting the same id keeps the cached instance; a new id drops it, so the next
        // getCurrentHomeInstance builds one for the new home.
        if (homeId != currentHomeId) {
            currentHomeId = homeId;
            currentHome = null;
        }
    }

    public long getCurrentHomeId() {
        return currentHomeId;
    }

    /** The current home's instance, or null when there is no current home or no home plug-in. */
    public IThingHome getCurrentHomeInstance() {
        // Both volatiles are read once. The instance is built outside the lock because
        // newHomeInstance calls into the plug-in.
        IThingHome home = currentHome;
        long homeId = currentHomeId;
        if (home == null && homeId > 0) {
            home = newHomeInstance(homeId);
            synchronized (this) {
                // The instance is stored only if the id is unchanged and no other thread stored
                // one first. Example: a thread reads id 5, then setCurrentHomeId(7) runs; the
                // store is skipped and the caller still gets its home-5 instance, so the cache
                // never holds home 5 under id 7.
                if (homeId == currentHomeId && currentHome == null) {
                    currentHome = home;
                }
            }
        }
        return home;
    }

    public IThingHome newHomeInstance(long homeId) {
        IThingHomePlugin plugin = plugin();
        return plugin == null ? null : plugin.newHomeInstance(homeId);
    }

    /** Whether the home's detail has been loaded and is held. */
    public boolean isHomeDataReady(long homeId) {
        IThingHomeDataManager data = getHomeDataManager();
        // A zero or negative id is never ready, and neither is any id when the plug-in is absent.
        return homeId > 0 && data != null && data.hasHomeCacheData(homeId);
    }

    /** Takes the home list that the cloud gave. */
    public void setHomeList(List<HomeBean> list) {
        // The list is cleared first, so a null list leaves it empty.
        homes.clear();
        if (list != null) {
            homes.addAll(list);
        }
    }

    /** Forgets the home list and the current home (on logout). */
    public synchronized void clearCache() {
        homes.clear();
        // With the id at 0, getCurrentHomeInstance returns null until a new current home is set.
        currentHomeId = 0;
        currentHome = null;
    }

    /** Fetches the home list again. */
    public void refreshCache() {
        IThingHomeManager manager = getHomeManager();
        if (manager != null) {
            // Success replaces the list; an error leaves the previous list in place. Without a
            // manager, nothing is requested.
            manager.queryHomeList(new com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    setHomeList(homeBeans);
                }

                @Override
                public void onError(String errorCode, String error) {
                }
            });
        }
    }

    @Override
    public IThingHomeDataManager getHomeDataManager() {
        IThingHomePlugin plugin = plugin();
        return plugin == null ? null : plugin.getDataInstance();
    }

    @Override
    public IThingHomeManager getHomeManager() {
        IThingHomePlugin plugin = plugin();
        return plugin == null ? null : plugin.getHomeManagerInstance();
    }

    @Override
    public IThingHome getHome(long homeId) {
        // Only a positive current id reuses the cached instance. Any other id gets a fresh
        // instance from the plug-in on each call.
        return homeId == currentHomeId && currentHomeId > 0 ? getCurrentHomeInstance() : newHomeInstance(homeId);
    }

    @Override
    public IThingRoom getRoom(long roomId) {
        IThingHomePlugin plugin = plugin();
        return plugin == null ? null : plugin.newRoomInstance(roomId);
    }

    @Override
    public IThingHomeMember getMemberInstance() {
        IThingHomePlugin plugin = plugin();
        return plugin == null ? null : plugin.getMemberInstance();
    }

    @Override
    public boolean isHomeExist(long homeId) {
        return findHome(homeId) != null;
    }

    @Override
    public List<HomeBean> getHomeList() {
        // Returns the held list itself, so the caller sees later setHomeList changes.
        return homes;
    }

    /** The home's detail when it is held, else the home as the list names it. */
    @Override
    public HomeBean getHomeBean(long homeId) {
        IThingHomeDataManager data = getHomeDataManager();
        HomeBean home = data == null ? null : data.getHomeBean(homeId);
        // The data manager's detail wins; otherwise the list's entry is used, and the result is
        // null when neither has the home.
        return home != null ? home : findHome(homeId);
    }

    @Override
    public List<DeviceBean> getHomeDeviceList(long homeId) {
        IThingHomeDataManager data = getHomeDataManager();
        List<DeviceBean> list = data == null ? null : data.getHomeDeviceList(homeId);
        // Never null: a new empty list is returned when there is no plug-in or no data.
        return list == null ? new ArrayList<DeviceBean>() : list;
    }

    @Override
    public List<DeviceBean> getGroupDeviceList(long groupId) {
        IThingHomeDataManager data = getHomeDataManager();
        List<DeviceBean> list = data == null ? null : data.getGroupDeviceList(groupId);
        return list == null ? new ArrayList<DeviceBean>() : list;
    }

    @Override
    public int getHomeRole(long homeId) {
        HomeBean home = getHomeBean(homeId);
        // Returns -999 when the home is neither held by the data manager nor listed.
        return home == null ? -999 : home.getRole();
    }

    @Override
    public boolean isHomeAdmin(long homeId) {
        HomeBean home = getHomeBean(homeId);
        return home != null && home.isAdmin();
    }

    private HomeBean findHome(long homeId) {
        // Linear scan returning the first match; null entries are skipped.
        for (HomeBean home : homes) {
            if (home != null && home.getHomeId() == homeId) {
                return home;
            }
        }
        return null;
    }
}
