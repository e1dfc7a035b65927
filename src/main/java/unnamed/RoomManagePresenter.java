package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.model.impl.RoomManageModel;
import com.calverex.smart.family.main.view.api.view.IRoomManageView;
import com.calverex.smart.api.router.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The room manage screen's presenter (written from the screen's calls): the family, its rooms and
 * devices, a new order and a removal go through the room manage model, whose messages reach the
 * view (1 rooms, 2 order kept, 3 rooms failed, 4 removed, 5 removal failed, 6 order failed,
 * 7 the home's devices, 8 the current family). A room opens its
 * settings screen.
 */
public class RoomManagePresenter extends BasePresenter {

    /** The request code the room settings screen is opened with. */
    public static final int REQUEST_ROOM_SETTING = 2;

    private final Context context;

    private IRoomManageView view;

    private final RoomManageModel model;

    private final long homeId;

    public RoomManagePresenter(Context context, IRoomManageView view, long homeId) {
        super(context);
        this.context = context;
        this.view = view;
        this.homeId = homeId;
        model = new RoomManageModel(context, mHandler);
    }

    /** The detail of the screen's family (the one it was opened for, else the current one). */
    public void loadCurrentFamily() {
        model.loadFamily(homeId);
    }

    /** The home's rooms and its devices (the model's setRoomEnabled). */
    public void loadRooms(long homeId) {
        model.setRoomEnabled(homeId, true);
    }

    /** Keeps the rooms in their order (the model's saveRooms). */
    public void saveRoomOrder(long homeId, List<TRoomBean> rooms) {
        model.saveRooms(homeId, new ArrayList<>(rooms));
    }

    /** Removes the room (the model's updateRoom). */
    public void removeRoom(long homeId, TRoomBean room) {
        model.updateRoom(homeId, room);
    }

    /** The room's settings (route room_setting, with the home and the room, as the rooms page opens it). */
    public void openRoomDetail(TRoomBean room, FamilyBean family, ArrayList<DeviceInRoomBean> devices) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", family == null ? homeId : family.getHomeId());
        bundle.putLong("roomId", room.getRoomId());
        UrlRouter.execute(UrlRouter.makeBuilder(context, "room_setting").putExtras(bundle).setRequestCode(REQUEST_ROOM_SETTING));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (view == null) {
            return super.handleMessage(msg);
        }
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case 1:
                view.updateRooms((List<TRoomBean>) result.obj);
                break;
            case 2:
                view.onRoomsUpdated();
                break;
            case 3:
                view.showRoomsLoadError(result.errorCode, result.error);
                break;
            case 4:
                view.onSaveSuccess();
                break;
            case 5:
                view.showRoomRemoveError(result.errorCode, result.error);
                break;
            case 6:
                view.showRoomSaveError(result.errorCode, result.error);
                break;
            case 7:
                view.onDevicesLoaded((List<DeviceInRoomBean>) result.obj);
                break;
            case 8:
                view.onFamilyLoaded((FamilyBean) result.obj);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        view = null;
        model.onDestroy();
        super.onDestroy();
    }
}
