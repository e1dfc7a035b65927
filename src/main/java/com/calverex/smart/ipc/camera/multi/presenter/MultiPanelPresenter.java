/*
 * Drives the multi-camera panel. onCreate reads device ids, a preferred camera id and a home id
 * from the view's Intent, builds the camera list on an IO thread, and tells the view on the main
 * thread which camera to select first. The full result is kept in allCameras, and displayCameras
 * is a copy that setCurrentRoom rebuilds from a room's devices and pushes to the view. homeBean is
 * fetched only on the home-based path and supplies the room list. onDestroy cancels the pending
 * load and drops both lists, so the list getters return null afterwards.
 */
package com.calverex.smart.ipc.camera.multi.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.base.HomeDataManagerUtil;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.contract.IMultiModel;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.contract.IMultiView;
import com.calverex.smart.ipc.camera.multi.model.MultiPanelModel;
import com.calverex.smart.ipc.camera.multi.presenter.task.MultiDataTask;
import com.calverex.smart.ipc.camera.multi.utils.ListUtil;
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.sdk.bean.DeviceBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MultiPanelPresenter extends BasePresenter<IMultiModel, IMultiView> implements IMultiPresenter {

    /**
     * Recomputed at the start of each load: true when the Intent gave a non-empty id list, which
     * switches collection from the whole home to those ids.
     */
    private boolean hasSubDevices;

    private boolean initialized = true;

    /**
     * Taken from the Intent's homeId extra, or from the current home when that extra is missing.
     */
    private long homeId;

    /**
     * Device id of the camera to preselect; empty or unmatched means nothing is preselected.
     */
    private String cameraUuid;

    private ArrayList<String> subDeviceIds;

    /**
     * Every collected camera, assigned on the IO thread; setCurrentRoom always filters from this
     * list, never from displayCameras.
     */
    private List<MultiCameraBean> allCameras;

    /**
     * The list the view currently shows; it starts as a copy of allCameras and is replaced on each
     * room change.
     */
    private List<MultiCameraBean> displayCameras;

    /**
     * A null room means all cameras are shown.
     */
    private RoomBean currentRoom;

    private HomeBean homeBean;

    /**
     * Holds the background load so onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 根据设备 ID 从已有摄像头列表中查找对应摄像头
     *
     * @param device 要查找的设备
     * @param cameras 已有的摄像头列表
     * @return 找到的摄像头，未找到返回 null
     */
    private MultiCameraBean findCameraForDevice(DeviceBean device, List<MultiCameraBean> cameras) {
        if (cameras != null) {
            for (MultiCameraBean c : cameras) {
                // Matches by device id only, and the first match wins, so duplicate ids resolve to
                // the earliest camera in the list.
                if (TextUtils.equals(c.getDeviceBean().getDevId(), device.getDevId())) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * 从设备数据源加载摄像头列表。后台线程收集数据并计算初选摄像头的下标，
     * 主线程回调中通知视图
     */
    private void loadCameras() {
        // Set before the background work starts, so hasSubDevicesFlag and the branch below agree
        // with the current subDeviceIds.
        hasSubDevices = subDeviceIds != null && subDeviceIds.size() > 0;
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Integer> emitter) {
                    List<MultiCameraBean> cameras;
                    if (hasSubDevices) {
                        cameras = MultiDataTask.collectCamerasByIds(subDeviceIds);
                    } else {
                        // If no data manager instance is available, homeBean keeps its earlier
                        // value, and with null collectCamerasFromHome returns an empty list.
                        IThingHomeDataManager instance = HomeDataManagerUtil.getDataInstance();
                        if (instance != null) {
                            homeBean = instance.getHomeBean(homeId);
                        }
                        cameras = MultiDataTask.collectCamerasFromHome(homeBean);
                    }
                    allCameras = cameras;
                    // A separate copy, so replacing displayCameras during room filtering never
                    // alters allCameras.
                    displayCameras = new ArrayList<>(cameras);
                    // Stays -1 when nothing matches; for example, ids [a, b, c] with cameraUuid b
                    // give 1.
                    int selectIndex = -1;
                    if (!TextUtils.isEmpty(cameraUuid)) {
                        for (int i = 0; i < cameras.size(); i++) {
                            if (TextUtils.equals(cameras.get(i).getDeviceBean().getDevId(), cameraUuid)) {
                                selectIndex = i;
                                break;
                            }
                        }
                    }
                    emitter.onNext(selectIndex);
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) {
                    // getItemAt turns -1 or an out-of-range index into null, so the view receives
                    // a null selection when no camera matched.
                    mIView.selectCamera(displayCameras, ListUtil.getItemAt(displayCameras, integer));
                }
            });
        disposables.add(disposable);
    }

    @Override
    public IMultiModel getModel() {
        return new MultiPanelModel();
    }

    @Override
    public void onCreate() {
        readIntentAndLoad();
    }

    @Override
    public void onObserverChanged(String key, Object o, LiveDataObserver observer) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once disposed, the main-thread callback no longer reaches a view that is being torn
        // down.
        disposables.dispose();
        allCameras = null;
        displayCameras = null;
    }

    /**
     * The load runs even when the Intent is null; the fields then keep whatever values they
     * already had.
     */
    private void readIntentAndLoad() {
        Intent intent = mIView.getIntent();
        if (intent != null) {
            subDeviceIds = intent.getStringArrayListExtra("subDeviceIds");
            cameraUuid = intent.getStringExtra("extra_camera_uuid");
            // -1 marks a missing extra and triggers the fallback to the current home id.
            homeId = intent.getLongExtra("homeId", -1L);
            if (homeId == -1L) {
                homeId = FamilyManagerUtils.getCurrentHomeId();
            }
        }
        loadCameras();
    }

    @Override
    public List<MultiCameraBean> getDisplayCameras() {
        return displayCameras;
    }

    @Override
    public RoomBean getCurrentRoom() {
        return currentRoom;
    }

    @Override
    public void setCurrentRoom(RoomBean roomBean) {
        // The room is stored even before the first load finishes, but the list and the view change
        // only once allCameras is set. A null room restores a copy of every camera. Any other room
        // lists cameras in the room's device order and keeps only devices that match a collected
        // camera. For example, room devices [x, y] with only y collected yield [y].
        this.currentRoom = roomBean;
        List<MultiCameraBean> allList = allCameras;
        if (allList != null) {
            List<MultiCameraBean> result;
            if (roomBean == null) {
                result = new ArrayList<>(allList);
            } else {
                result = new ArrayList<>();
                List<DeviceBean> devices = roomBean.getDeviceList();
                if (devices != null) {
                    for (DeviceBean device : devices) {
                        MultiCameraBean found = findCameraForDevice(device, allList);
                        if (found != null) {
                            result.add(found);
                        }
                    }
                }
            }
            this.displayCameras = result;
            mIView.showCameras(result);
        }
    }

    @Override
    public boolean hasSubDevicesFlag() {
        return hasSubDevices;
    }

    @Override
    public List<MultiCameraBean> getAllCameras() {
        return allCameras;
    }

    @Override
    public List<RoomBean> getRoomList() {
        // Null until a home-based load has fetched homeBean.
        return homeBean != null ? homeBean.getRooms() : null;
    }
}
