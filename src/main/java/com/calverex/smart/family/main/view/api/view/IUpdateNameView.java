package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.TRoomBean;

import java.util.List;

public interface IUpdateNameView {

    void showRoomInfo(TRoomBean tRoomBean);

    /**
     * Gives suggested room names the user can pick from.
     */
    void showSuggestions(List<String> list);

    void showNameError(String errorCode, String errorMsg);

    void showSaveSuccess();

    void dismissDialog();

    void clearInput();

    void showLoading();

    /**
     * Hands the typed name back to the caller without saving it anywhere (adding another room).
     */
    void onNameEmpty();

    void onNameUpdated();

    void hideIMM();

}
