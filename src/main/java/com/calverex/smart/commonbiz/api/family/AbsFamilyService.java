/*
 * Abstract micro-service that holds the family (home) state, namely the current home and its id,
 * the home list, rooms and roles, and that registers the observers and getters told of changes.
 * The concrete home and member operations build nothing themselves. Each one gets its target from
 * getHomeProxy() on every call and forwards to the home, home manager or member instance that the
 * proxy returns. The final methods near the end forward straight to abstract members, so a
 * subclass implements each behaviour once and every name shares it.
 */
package com.calverex.smart.commonbiz.api.family;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;

public abstract class AbsFamilyService extends MicroService implements CacheUpdatedOnNetChangedObserverMaintainer, IFamilyManagerInitialization {

    public abstract IRoleManager getRoleManager();

    @Nullable
    public abstract RoomBean getRoomByName(String name);

    @Nullable
    public abstract RoomBean getRoomById(long roomId);

    public abstract IThingHome getThingHome();

    public abstract boolean isFamilyLoaded();

    public abstract void updateFamilyName(String name, IResultCallback callback);

    public abstract void moveRoom(long homeId, long roomId, IResultCallback callback);

    public abstract void registerAsyncDetailObserver(OnAsyncFamilyDetailObserver observer);

    /**
     * Deprecated, like its unregisterDetailObserver counterpart; registerAsyncDetailObserver is
     * the detail registration kept without deprecation.
     */
    @Deprecated
    public abstract void registerDetailObserver(OnFamilyDetailObserver observer);

    /**
     * 注册家庭切换监听监听者,所有的方法均在主线程，无需切换线程。
     */
    @UiThread
    public abstract void registerFamilyChangeObserver(OnFamilyChangeObserver observer);

    public abstract void registerToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    public abstract void registerFirstDetailObserver(GetHomeDetailFirstResultObserver observer);

    public abstract void registerCurrentFamilyGetter(OnCurrentFamilyGetter getter);

    public abstract void setCurrentFamilyGetter(OnCurrentFamilyGetter getter, boolean isMustGetter);

    public abstract void createFamily(IResultCallback callback);

    /**
     * 业务需要完全定制权限请求UI的目前UI方面的参数由宿主决定
     *
     * @param RoleDialogMaker 宿主实现的弹窗
     */
    public abstract void setRoleDialogMaker(@NonNull IRoleDialogMaker RoleDialogMaker);

    public abstract void renameFamily(long homeId, String name);

    /**
     * Also marked for the UI thread, like registerFamilyChangeObserver, so adding and removing a
     * change observer happen on the same thread.
     */
    @UiThread
    public abstract void unregisterFamilyChangeObserver(OnFamilyChangeObserver observer);

    public abstract void unregisterToolBarObserver(OnFamilyUpdateToolBarObserver observer);
    public abstract void unregisterAsyncDetailObserver(OnAsyncFamilyDetailObserver observer);

    @Deprecated
    public abstract void unregisterDetailObserver(OnFamilyDetailObserver observer);

    public abstract void unregisterFirstDetailObserver(GetHomeDetailFirstResultObserver observer);

    public abstract void setFamilyAutoLoad(boolean autoLoad);

    public abstract void initFamilyData();

    public abstract void releaseFamilyData();

    public abstract void unregisterCurrentFamilyGetter(OnCurrentFamilyGetter getter);

    public abstract int getFamilyCount();

    public abstract HomeBean getCurrentHome();

    public abstract List<HomeBean> getHomeList();

    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    public abstract List<RoomBean> getRoomList();

    public abstract Integer getRoleType(long homeId);

    /**
     * isForce is passed through unchanged by the two-argument v2 alias, whereas requestHomeDetail
     * takes no such flag at all.
     */
    public abstract void loadHomeDetail(IThingHomeResultCallback IThingHomeResultCallback,boolean isForce);

    public abstract void requestHomeDetail(IThingHomeResultCallback IThingHomeResultCallback);

    public abstract Map<Long, FamilyExtraInfoBean> getFamilyExtraInfoMap();

    public abstract void refreshFamilyCache();

    /**
     * Every concrete home and member operation below reaches its target through this proxy on each
     * call. A subclass must therefore return a non-null proxy before any of them runs, or the
     * chained call throws a NullPointerException.
     */
    public abstract IHomeProxy getHomeProxy();

    /** Takes a member out of the home (the member use cases' call). */
    public void removeMember(long homeId, long memberId, IResultCallback callback) {
        getHomeProxy().getMemberInstance().removeMember(memberId, callback);
    }

    /** Dismisses the home (the family use case's call). */
    public void deleteFamily(long homeId, IResultCallback callback) {
        // getHome(homeId) selects which home is dismissed, and the callback is handed on
        // unchanged.
        getHomeProxy().getHome(homeId).dismissHome(callback);
    }

    /** Joins the home that an invitation code invites to (the family use case's call). */
    public void joinFamily(String inviteCode, IResultCallback callback) {
        getHomeProxy().getHomeManager().joinHomeByInviteCode(inviteCode, callback);
    }

    /** Accepts or declines the invitation to a home. */
    public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
        // homeId and the accept flag go to the member instance as given; false declines.
        getHomeProxy().getMemberInstance().processInvitation(homeId, accept, callback);
    }

    // The older tree's names for the members above, which some callers still use.

    public final long getCurrentFamilyId() {
        // Gives the same value as getCurrentHomeId and r2, because all three read the one abstract
        // getter.
        return getCurrentHomeId();
    }

    /** Registers the getter, without a forced load, for the current family. */
    public final void requestCurrentFamily(OnCurrentFamilyGetter getter) {
        registerCurrentFamilyGetter(getter);
    }

    /** Called from the getter's own result: hands the getter back, so that it can be requested again. */
    public final void getCurrentFamilyAsync(OnCurrentFamilyGetter getter) {
        unregisterCurrentFamilyGetter(getter);
    }

    // The short names under which minified callers reach the members above.

    public final HomeBean p2() {
        // Returns getCurrentHome() as is, so whether it can be null depends on the subclass.
        return getCurrentHome();
    }

    public final long r2() {
        return getCurrentHomeId();
    }

    /**
     * The one-argument v2 goes to requestHomeDetail and the two-argument form goes to
     * loadHomeDetail, so choosing the overload chooses the method, not just a flag.
     */
    public final void v2(IThingHomeResultCallback callback) {
        requestHomeDetail(callback);
    }

    public final void v2(IThingHomeResultCallback callback, boolean isForce) {
        loadHomeDetail(callback, isForce);
    }
}
