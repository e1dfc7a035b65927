/*
 * Forwards create and complete requests to an AddFamilyModel built on this presenter's handler.
 * Its answers come back through handleMessage as codes 1 to 6, each carrying a Result. Room-list
 * answers fill the room checks, and both a failure and a null list show an empty list. Create and
 * complete answers each go to their own view calls for success and for failure. The view is
 * dropped in onDestroy, after which both answers and screen results are ignored.
 */
package com.calverex.smart.family.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.main.model.impl.AddFamilyModel;
import com.calverex.smart.family.main.view.api.view.IAddFamilyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a family, or completes one (name, place, rooms), through AddFamilyModel. The suggested
 * rooms are loaded at start; a room typed on the add-room screen (result 1004, "roomName") is
 * added checked, and a place picked on the map (result 10001: "address", "lat", "lng") is shown.
 */
public class AddFamilyPresenter extends BasePresenter {

    /**
     * These values must equal the codes AddFamilyModel puts in Message.what: a success and an
     * error code each for the room list, creation and completion.
     */
    private static final int ON_GET_ROOM_DATA = 1;
    private static final int ON_GET_ROOM_ERROR = 2;
    private static final int ON_CREATE_HOME_DATA = 3;
    private static final int ON_CREATE_HOME_ERROR = 4;
    private static final int ON_CREATE_HOME_COMPLETE_SUCCESS = 5;
    private static final int ON_CREATE_HOME_COMPLETE_ERROR = 6;

    /**
     * These are compared against the resultCode, not the requestCode, so any screen that returns
     * one of them is handled the same way.
     */
    private static final int RESULT_ADD_ROOM = 1004;
    private static final int RESULT_MAP = 10001;

    private IAddFamilyView view;
    private final AddFamilyModel model;

    public AddFamilyPresenter(Context context, IAddFamilyView view, boolean completeFamily) {
        super(context);
        this.view = view;
        model = new AddFamilyModel(context, mHandler);
        // The suggested rooms are requested before the view can ask, so the room checks fill as
        // soon as the answer arrives.
        model.getRoomList();
    }

    public void createFamily(String name, double lon, double lat, String address, List<String> roomNames) {
        model.createFamily(name, lon, lat, address, roomNames);
    }

    public void updateFamily(long homeId, String name, double lon, double lat, String address,
                             List<String> roomNames, boolean isForComplete) {
        // isForComplete is passed through unchanged; this presenter does not decide between its
        // cases.
        model.completeFamilyCreation(homeId, name, lon, lat, address, roomNames, isForComplete);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After onDestroy, or when the screen returned no intent, the result is dropped.
        if (view == null || data == null) {
            return;
        }
        if (resultCode == RESULT_ADD_ROOM) {
            String roomName = data.getStringExtra("roomName");
            // A missing or empty room name adds nothing.
            if (roomName == null || roomName.isEmpty()) {
                return;
            }
            // The view's current list is copied before the new room is appended, and a null list
            // counts as empty. For example, if the view holds Living room and Kitchen and the user
            // types Study, the view gets three rooms, with Study checked.
            List<RoomCheckBean> rooms = view.getData() == null ? new ArrayList<>() : new ArrayList<>(view.getData());
            RoomCheckBean room = new RoomCheckBean();
            room.name = roomName;
            room.sel = true;
            rooms.add(room);
            view.showRoomChecks(rooms);
        } else if (resultCode == RESULT_MAP) {
            // A missing lat or lng reads as 0, so the view gets 0 in place of that coordinate.
            view.showLocation(data.getStringExtra("address"), data.getDoubleExtra("lat", 0),
                    data.getDoubleExtra("lng", 0));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (view == null) {
            return super.handleMessage(msg);
        }
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case ON_GET_ROOM_DATA:
                List<RoomCheckBean> rooms = (List<RoomCheckBean>) result.obj;
                // A null room list is shown as an empty list rather than passed to the view.
                view.showRoomChecks(rooms == null ? new ArrayList<>() : rooms);
                return true;
            case ON_GET_ROOM_ERROR:
                // A failed room load shows an empty list and no error message.
                view.showRoomChecks(new ArrayList<>());
                return true;
            case ON_CREATE_HOME_DATA:
                view.showCreatedFamily((FamilyBean) result.obj);
                return true;
            case ON_CREATE_HOME_ERROR:
                view.showCreateFailure(result.errorCode, result.error);
                return true;
            case ON_CREATE_HOME_COMPLETE_SUCCESS:
                view.showFamilyUpdated((FamilyBean) result.obj);
                return true;
            case ON_CREATE_HOME_COMPLETE_ERROR:
                view.showSaveResult(result.errorCode, result.error);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the model, and the view is cleared last so that
        // late messages find it null.
        super.onDestroy();
        model.onDestroy();
        view = null;
    }
}
