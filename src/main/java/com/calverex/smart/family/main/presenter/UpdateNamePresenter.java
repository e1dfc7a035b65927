/*
 * Backs a room's name page with three entry points. loadRecommendRooms fetches the room check list
 * from the family room use case with source 2 and hands the view only the names. addRoom creates a
 * room with the given name in the home through FamilyRoomBusiness and gives the view a TRoomBean
 * built from the reply. addOtherRoom calls the view's onNameEmpty whatever name it is passed.
 * Every callback checks the view, which onDestroy sets to null, so replies that arrive after the
 * page is gone are dropped.
 */
package com.calverex.smart.family.main.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.FamilyRoomBusiness;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.view.api.view.IUpdateNameView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The name page of a room: the suggested room names (source 2, adding a room), a room added to a
 * family in the cloud, or a name handed back to the page that opens it (another room).
 */
public class UpdateNamePresenter extends BasePresenter {

    private IUpdateNameView view;

    public UpdateNamePresenter(Context context, IUpdateNameView view) {
        super(context);
        this.view = view;
    }

    public void loadRecommendRooms() {
        FamilyManagerCoreKit.getFamilyRoomUseCase().getRoomCheckList(2,
                new IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>>() {
                    @Override
                    public void onSuccess(BizResponseData<List<RoomCheckBean>> result) {
                        // The list is built even when the response or its data is null, so in that
                        // case the view gets an empty list rather than no call.
                        List<String> names = new ArrayList<>();
                        if (result != null && result.data != null) {
                            for (RoomCheckBean room : result.data) {
                                names.add(room.name);
                            }
                        }
                        // The check comes after the list is built, so a reply that arrives after
                        // onDestroy still runs the loop but reaches no view.
                        if (view != null) {
                            view.showSuggestions(names);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                    }
                });
    }

    public void addRoom(long homeId, final String name) {
        // The room is created with an empty list as its third argument.
        new FamilyRoomBusiness().addRoom(homeId, name, Collections.<String>emptyList(),
                new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse response, String result, String apiName) {
                        if (view != null) {
                            // A null response still reaches the view, with both the code and the
                            // message null.
                            view.showNameError(response == null ? null : response.getErrorCode(),
                                    response == null ? null : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, String roomId, String apiName) {
                        // The room handed to the view is built here from the requested name and
                        // the id in the reply, not read back from the cloud.
                        TRoomBean room = new TRoomBean();
                        room.setName(name);
                        try {
                            // The id arrives as text: for example, "42" becomes 42, while null or
                            // non-numeric text falls to the catch and becomes 0.
                            room.setRoomId(Long.parseLong(roomId));
                        } catch (NumberFormatException e) {
                            room.setRoomId(0);
                        }
                        if (view != null) {
                            view.showRoomInfo(room);
                        }
                    }
                });
    }

    public void addOtherRoom(String name) {
        // The name argument is never read, and the view is only told onNameEmpty.
        if (view != null) {
            view.onNameEmpty();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }
}
