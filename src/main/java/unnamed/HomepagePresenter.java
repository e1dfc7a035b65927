/*
 * Keeps the home page in step with the family service's current home. onResume reports the network
 * state and either asks the service for a home (when it has none) or switches to a home that
 * differs from the one shown. onFamilyChanged records the home, passes its id to the menu api and
 * redraws the name. updateRoomsAndItems then starts device discovery once for that home. onDestroy
 * unregisters both family callbacks and drops the view, after which every view-guarded call does
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.homepage.api.VisibleContainer;
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.homepage.menu.api.HomePageMenuApi;
import com.tuya.smart.homepage.view.api.IHomeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's presenter: follows the current home of the family service (its name and its
 * switches reach the view), the network state, and hands permission results to the home page's
 * trigger service. Once a home's rooms are shown it starts the device discovery.
 */
public class HomepagePresenter implements OnFamilyChangeObserver {
    private Fragment fragment;
    private IHomeView view;
    private VisibleContainer container;
    private HomePageMenuApi menuApi;
    private final AbsFamilyService familyService;
    /**
     * This is the home the page currently shows, and 0 before any is known. onResume compares it
     * with the service's current home to decide whether to switch.
     */
    private long homeId;
    private boolean homeLoaded;
    /**
     * This flag limits device discovery to once per home. onFamilyChanged clears it so the next
     * home's rooms start discovery again.
     */
    private boolean discoveryStarted;
    private final List<RoomUIBean> rooms = new ArrayList<>();
    private final List<HomeItemUIBean> items = new ArrayList<>();

    public HomepagePresenter(Fragment fragment, IHomeView view, VisibleContainer container) {
        this.fragment = fragment;
        this.view = view;
        this.container = container;
        familyService = MicroContext.findService(AbsFamilyService.class.getName());
        if (familyService != null) {
            // The observer added here is removed in onDestroy. A presenter that is never destroyed
            // stays registered with the family service.
            familyService.registerFamilyChangeObserver(this);
        }
    }

    public void setMenuApi(HomePageMenuApi menuApi) {
        this.menuApi = menuApi;
        // A menu api set after a home is known gets its id at once. One set earlier gets the id
        // later, from onFamilyChanged.
        if (menuApi != null && homeId != 0) {
            menuApi.setHomeId(homeId);
        }
    }

    public boolean isHomeLoaded() {
        return homeLoaded;
    }

    public void onResume() {
        if (view == null) {
            return;
        }
        Context context = fragment.getContext();
        if (context != null) {
            view.onNetworkStatusChange(NetworkUtil.isNetworkAvailable(context));
        }
        if (familyService == null) {
            return;
        }
        // A current id that is neither 0 nor the shown one triggers a switch here. For example,
        // when the page shows 0 and the service reports 5, onFamilyChanged(5, name) runs.
        if (familyService.getCurrentFamilyId() == 0) {
            // no current home known yet (a fresh sign-in): the family service finds it (the
            // cloud's home list) and the page follows it once found
            familyService.requestCurrentFamily(currentFamilyGetter);
        } else if (familyService.getCurrentFamilyId() != homeId) {
            onFamilyChanged(familyService.getCurrentFamilyId(), familyService.getCurrentHomeName());
        }
    }

    private final OnCurrentFamilyGetter currentFamilyGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(long familyId, String familyName) {
            // The getter removes itself on its first answer, so it reports once for each request.
            familyService.unregisterCurrentFamilyGetter(this);
            if (familyId != homeId) {
                onFamilyChanged(familyId, familyName);
            }
        }
    };

    @Override
    public void onFamilyChanged(long familyId, String familyName) {
        if (view == null) {
            return;
        }
        homeId = familyId;
        // When a family change reports 0, the page is marked not loaded, which also blocks device
        // discovery.
        homeLoaded = familyId != 0;
        discoveryStarted = false;
        if (menuApi != null) {
            menuApi.setHomeId(familyId);
        }
        view.updateFamilyName(familyName);
        view.onFamilyUpdated();
    }

    /** Pull to refresh: the current home's name again (the list reloads itself). */
    public void refresh() {
        if (view != null && familyService != null) {
            view.updateFamilyName(familyService.getCurrentHomeName());
        }
    }

    public void updateRoomsAndItems(List<RoomUIBean> roomList, List<HomeItemUIBean> itemList) {
        rooms.clear();
        items.clear();
        // Both lists are replaced on each call, and a null argument leaves that list empty.
        if (roomList != null) {
            rooms.addAll(roomList);
        }
        if (itemList != null) {
            items.addAll(itemList);
        }
        // Discovery starts only when the home is loaded, it has not started for this home yet, and
        // the container is visible. If the container is hidden, a later call may start it instead.
        if (view != null && homeLoaded && !discoveryStarted && container.isContainerVisible()) {
            discoveryStarted = true;
            view.startDeviceDiscovery();
        }
    }

    /** The network tip opens the phone's network settings. */
    public void onNetworkTipClicked() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result refreshes the name, and the request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        AbsHomepageTriggerService triggerService = MicroContext.findService(AbsHomepageTriggerService.class.getName());
        FragmentActivity activity = fragment.getActivity();
        // Without the trigger service or an attached activity, the permission result is dropped.
        if (triggerService != null && activity != null) {
            triggerService.fireRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void onDestroy() {
        if (familyService != null) {
            // The getter is unregistered here as well, in case a requestCurrentFamily call is
            // still waiting for its answer.
            familyService.unregisterCurrentFamilyGetter(currentFamilyGetter);
            familyService.unregisterFamilyChangeObserver(this);
        }
        view = null;
        menuApi = null;
    }
}
