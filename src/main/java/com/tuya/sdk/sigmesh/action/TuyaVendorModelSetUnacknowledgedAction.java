/*
 * Reuses the parent's DP encoding but sends under opcode 0xCA, whose static field hides the
 * parent's 0xC9; replies stay 0xCD.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.bean.DpCommandBean;

import java.util.List;

public class TuyaVendorModelSetUnacknowledgedAction extends TuyaVendorModelSetAction {

    protected static int OP_CODE = 0xCA;

    public TuyaVendorModelSetUnacknowledgedAction(List<DpCommandBean> commandBeans) {
        super(commandBeans, OP_CODE);
    }

    @Override
    protected int getOPCode() {
        return OP_CODE;
    }
}
