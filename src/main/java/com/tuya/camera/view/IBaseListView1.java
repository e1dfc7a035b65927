package com.tuya.camera.view;

import java.util.List;

/**
 * The older cloud-order screens' list view: their presenters hand it lists of different row types
 * (cloud videos, commodity options, order rows), so the list is untyped.
 */
public interface IBaseListView1 {
    void updateSettingList(List data);
}
