/*
 * Device-information entry that passes its message code to DevFunc and supplies only its title
 * string.
 */
package com.tuya.smart.camera.func;

import com.tuya.smart.camera.R;

/**
 * Loading Device info setting UI
 *
 */
public class FuncDevInfo extends DevFunc {

    public FuncDevInfo(int msg) {
        super(msg);
    }

    @Override
    public int getNameResId() {
        return R.string.ty_equipment_information;
    }
}
