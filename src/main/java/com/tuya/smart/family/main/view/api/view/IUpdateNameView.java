/*
 * Callbacks for a rename screen: loading state, errors, name suggestions, the room being renamed,
 * and the result for a saved or an empty name.
 */
package com.tuya.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.TRoomBean;

import java.util.List;

public interface IUpdateNameView {
    void showLoading();
    void hideLoading();
    void showError(String errorCode, String error);
    void showNameSuggestions(List<String> suggestions);
    void showRoom(TRoomBean room);
    void onNameSaved();
    void onNameEmpty();

}
