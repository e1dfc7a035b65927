/*
 * Each request clears the view's state and hands the work to RoomPickModel. The model was given
 * the presenter's mHandler, so its answers come back through handleMessage on that handler. There
 * each what code stops the refresh and passes either the Result's obj or its errorCode and error
 * to one view method. After onDestroy the view is null, so a message that arrives late falls
 * through to the base handling.
 */
package com.calverex.smart.familymember.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.familymember.model.impl.RoomPickModel;
import com.calverex.smart.familymember.view.IRoomPickView;

import java.util.List;

/**
 * The room pick screen's presenter: loads the rooms with the member's grants and saves the picked
 * ones through RoomPickModel, handing its result codes to the view (1 rooms, 2 their failure, 3 the
 * saved rooms, 4 the save's failure).
 */
public class RoomPickPresenter extends BasePresenter {

    /**
     * Matched against msg.what in handleMessage, so these have to agree with the codes
     * RoomPickModel posts.
     */
    private static final int ON_ROOMS = 1;
    private static final int ON_ROOMS_ERROR = 2;
    private static final int ON_SAVED = 3;
    private static final int ON_SAVE_ERROR = 4;

    private IRoomPickView view;
    private final RoomPickModel model;

    public RoomPickPresenter(Context context, IRoomPickView view) {
        super(context);
        this.view = view;
        model = new RoomPickModel(context, mHandler);
    }

    public void requestRooms(long homeId, long memberId) {
        view.clearState();
        model.loadPickedRooms(homeId, memberId);
    }

    public void saveRoomAuth(long homeId, long memberId, List<RoomAuthBean> rooms) {
        view.clearState();
        model.saveRoomAuths(homeId, memberId, rooms);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (view == null) {
            return super.handleMessage(msg);
        }
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case ON_ROOMS:
                view.stopRefreshing();
                // Rooms from a load go to showSelectedRooms, while the rooms a save answers with
                // go to showRoomList.
                view.showSelectedRooms((List<RoomAuthBean>) result.obj);
                return true;
            case ON_SAVED:
                view.stopRefreshing();
                view.showRoomList((List<RoomAuthBean>) result.obj);
                return true;
            case ON_ROOMS_ERROR:
                view.stopRefreshing();
                // A load failure becomes the screen's error state, while a save failure below only
                // shows a toast.
                view.showRoomError(result.errorCode, result.error);
                return true;
            case ON_SAVE_ERROR:
                view.stopRefreshing();
                view.showRoomToast(result.errorCode, result.error);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        // The base presenter ends first, then the model ends its work, and last the view is
        // dropped so handleMessage stops calling it.
        super.onDestroy();
        model.onDestroy();
        view = null;
    }
}
