/*
 * attached pairs each relation change listener with the adapter registered for it, and subscribed
 * pairs each device status listener with the home it was registered on. This lets detach and
 * unsubscribe remove exactly what attach and subscribe added. setHomeChangeListener must come
 * before attach for the family service's listener to be registered alongside the adapters.
 * onDestroy undoes every attachment and subscription still held.
 */
package com.calverex.smart.commonbiz.family.inject;

import com.calverex.smart.commonbiz.family.proxy.HomeProxyImpl;
import com.calverex.smart.commonbiz.relation.api.IRelationInjector;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.tuya.smart.commonbiz.relation.api.listener.IRelationChangeListener;
import com.tuya.smart.commonbiz.relation.api.listener.IRelationDeviceStatusChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the family service hands the relation service: the homes as relations, from the home
 * plug-in. The relation service's listeners hear of the home manager's home events and of the
 * devices and groups of the home it subscribed; the family service's own home listener hears of
 * the home events while a relation listener is attached.
 */
public class RelationServiceInjectImpl implements IRelationInjector {

    /**
     * Source of the home manager, the homes and the current home id for every method here.
     */
    private final HomeProxyImpl homeProxy;
    /**
     * Null means only the adapters are registered with the home manager.
     */
    private IThingHomeChangeListener homeChangeListener;
    /**
     * ConcurrentHashMap takes no null keys, which the null checks in attach and detach respect.
     */
    private final Map<IRelationChangeListener, IThingHomeChangeListener> attached = new ConcurrentHashMap<>();
    private final Map<IRelationDeviceStatusChangeListener, Subscription> subscribed = new ConcurrentHashMap<>();

    public RelationServiceInjectImpl(HomeProxyImpl homeProxy) {
        this.homeProxy = homeProxy;
    }

    public void setHomeChangeListener(IThingHomeChangeListener homeChangeListener) {
        this.homeChangeListener = homeChangeListener;
    }

    public List<HomeBean> getHomeList() {
        return homeProxy.getHomeList();
    }

    /** Makes relationId the current home; -1 (or 0) leaves none. */
    public void updateRelationId(long relationId) {
        homeProxy.setCurrentHomeId(relationId);
    }

    @Override
    public void attach(final IRelationChangeListener listener) {
        IThingHomeManager manager = homeProxy.getHomeManager();
        // A missing home manager, a null listener or one already attached ends here, so a listener
        // gets at most one adapter.
        if (manager == null || listener == null || attached.containsKey(listener)) {
            return;
        }
        // Maps the home manager's events onto the relation listener's; invitations are dropped.
        IThingHomeChangeListener adapter = new IThingHomeChangeListener() {
            @Override
            public void onHomeAdded(long homeId) {
                listener.onHomeAdded(homeId);
            }

            @Override
            public void onHomeInvite(long homeId, String homeName) {
            }

            @Override
            public void onHomeRemoved(long homeId) {
                // the relation service's removal handler: a removed current home is cleared, and
                // no home left is told as after a removal
                listener.onHomeOnlineChanged(homeId, false);
            }

            @Override
            public void onHomeInfoChanged(long homeId) {
                // The name is read from the held home bean after the change; a home not held gives
                // a null name.
                HomeBean home = homeProxy.getHomeBean(homeId);
                listener.onHomeNameChanged(homeId, home == null ? null : home.getName());
            }

            @Override
            public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
                listener.onSharedDeviceList(sharedDeviceList);
            }

            @Override
            public void onSharedGroupList(List<GroupBean> sharedGroupList) {
                listener.onSharedGroupList(sharedGroupList);
            }

            @Override
            public void onServerConnectSuccess() {
                listener.onServerConnectSuccess();
            }
        };
        // Stored before registering so that detach can find the adapter by its listener.
        attached.put(listener, adapter);
        manager.registerThingHomeChangeListener(adapter);
        // The family service's listener goes in with each attach and comes out in detach only once
        // no adapter is left.
        if (homeChangeListener != null) {
            manager.registerThingHomeChangeListener(homeChangeListener);
        }
    }

    @Override
    public void detach(IRelationChangeListener listener) {
        // Removing first means a null listener, which the map can't take, or one never attached
        // returns with nothing to unregister.
        IThingHomeChangeListener adapter = listener == null ? null : attached.remove(listener);
        IThingHomeManager manager = homeProxy.getHomeManager();
        // When the manager is gone the adapter has already left attached, so a later detach won't
        // find it.
        if (adapter == null || manager == null) {
            return;
        }
        manager.unRegisterThingHomeChangeListener(adapter);
        if (attached.isEmpty() && homeChangeListener != null) {
            manager.unRegisterThingHomeChangeListener(homeChangeListener);
        }
    }

    /** The home gid becomes current, and listener hears of its devices and groups. */
    @Override
    public void subscribe(long gid, final IRelationDeviceStatusChangeListener listener) {
        // The current home changes before the listener check, so subscribe(gid, null) only
        // switches the home.
        updateRelationId(gid);
        if (listener == null) {
            return;
        }
        // Dropping the listener's earlier subscription keeps it on one home at a time: subscribing
        // to home 2 after home 1 unregisters it from home 1 first.
        unsubscribe(listener);
        IThingHome home = homeProxy.getHome(gid);
        // If the home can't be had, the listener stays unsubscribed while the current home id has
        // still changed.
        if (home == null) {
            return;
        }
        IThingHomeStatusListener status = new IThingHomeStatusListener() {
            @Override
            public void onDeviceAdded(String devId) {
                listener.onDeviceAdded(devId);
            }

            @Override
            public void onDeviceRemoved(String devId) {
                listener.onDeviceRemoved(devId);
            }

            @Override
            public void onGroupAdded(long groupId) {
                listener.onGroupAdded(groupId);
            }

            @Override
            public void onGroupRemoved(long groupId) {
                listener.onGroupRemoved(groupId);
            }

            @Override
            public void onMeshAdded(String meshId) {
                listener.onMeshAdded(meshId);
            }
        };
        home.registerHomeStatusListener(status);
        // Kept with the home instance it was registered on, since unsubscribe must unregister from
        // that same instance.
        subscribed.put(listener, new Subscription(home, status));
    }

    @Override
    public void unsubscribe(IRelationDeviceStatusChangeListener listener) {
        Subscription subscription = listener == null ? null : subscribed.remove(listener);
        if (subscription != null) {
            subscription.home.unRegisterHomeStatusListener(subscription.status);
        }
    }

    /** The user's homes from the cloud, kept as the home list, given as relations. */
    @Override
    public void fetchRelationList(final IThingResultCallback<List<RelationBean>> callback) {
        IThingHomeManager manager = homeProxy.getHomeManager();
        if (manager == null) {
            if (callback != null) {
                callback.onError(null, "no home plug-in");
            }
            return;
        }
        manager.queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // The fetched list replaces the held home list before the callback runs, so
                // getHomeList already returns it by then.
                homeProxy.setHomeList(homeBeans);
                List<RelationBean> relations = new ArrayList<>();
                // A null list gives an empty relation list, not an error.
                if (homeBeans != null) {
                    for (HomeBean home : homeBeans) {
                        RelationBean relation = new RelationBean();
                        // Each relation carries only the home id as gid and the home name.
                        relation.setGid(home.getHomeId());
                        relation.setName(home.getName());
                        relations.add(relation);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(relations);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (callback != null) {
                    callback.onError(errorCode, error);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Walks a copy of the keys, so the set visited stays fixed while detach and unsubscribe
        // remove from the maps.
        for (IRelationChangeListener listener : new ArrayList<>(attached.keySet())) {
            detach(listener);
        }
        for (IRelationDeviceStatusChangeListener listener : new ArrayList<>(subscribed.keySet())) {
            unsubscribe(listener);
        }
    }

    /**
     * Pairs a home with the status listener registered on it.
     */
    private static final class Subscription {
        final IThingHome home;
        final IThingHomeStatusListener status;

        Subscription(IThingHome home, IThingHomeStatusListener status) {
            this.home = home;
            this.status = status;
        }
    }
}
