/*
 * Callbacks for a rename screen, covering family or room name updates, the room name list, saving
 * a room and showing the keyboard.
 */
package com.tuya.smart.family.view;

import com.calverex.smart.family.bean.TRoomBean;

import java.util.List;

public interface IUpdateNameView {
    void updateSuc();
    void saveOtherSuc();
    void updateFail(String errorMsg);
    void updateRoomNames(List<String> roomList);
    void updateRoomSuc();
    void showKeyBord();

    void saveSuc(TRoomBean bean);
}
