/*
 * Share menu entry that passes its click message to DevFunc and supplies only its title resource.
 */
package com.tuya.smart.camera.func;

import com.tuya.smart.camera.R;

public class FuncShare extends DevFunc {
    /**
     * constructer
     *
     * @param msgClick operate msg
     */
    public FuncShare(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.menu_title_share;
    }
}
