/*
 * Generic vendor-model status that reports whatever opcode the received access message carries,
 * not a fixed one.
 */
package com.tuya.sdk.sigmesh.provisioner;

import android.os.Parcelable;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.DpCommandBean;

import java.util.ArrayList;

public class VendorModelStatus extends VendorModelMessageStatus implements Parcelable {

    public static final String TAG = "VendorModelStatus";
    /**
     * Copied from the message in the constructor. This class never assigns the other fields.
     */
    public int opCode ;
    public ArrayList<DpCommandBean> dpList ;
    public int commandType ;
    public byte[] data ;

    public VendorModelStatus(AccessMessage message, int src) {
        super(message, src);
        opCode = message.getOpCode() ;
        
    }

    @Override
    public int getOpCode() {
        return opCode;
    }

}
