/*
 * Parses a vendor message whose parameters start with a command-type byte and a length byte,
 * followed by the data. The fields are filled only by parseStatusParameters; this class's own
 * constructor just passes the message and source to the superclass. The parcel holds only the
 * message.
 */
package com.tuya.sdk.sigmesh.provisioner;

import android.os.Parcel;
import android.os.Parcelable;

import com.tuya.sdk.bluetooth.bppbqqq;
import com.tuya.sdk.bluetooth.qdddbdb;
import com.tuya.sdk.sigmesh.bean.AccessMessage;

public class VendorTimeRequestStatus extends VendorModelMessageStatus implements Parcelable {

    public final static String TAG = "TuyaVendorModelStatus";
    public static final int OP_CODE = 0xCD;

    public int commandType ;
    public byte[] data ;

    public VendorTimeRequestStatus(AccessMessage message, int src) {
        super(message, src);
        
    }

    public int getCommandType() {
        return commandType;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public void parseStatusParameters() {
        try{
            super.parseStatusParameters();
            // Byte 0 gives the command type. Byte 1 gives the length that is passed, with offset
            // 2, to build data. For example, {0x05, 0x02, 0xAA, 0xBB} gives type 5 and length 2.
            commandType = mParameters[0] & 0xff ;
            int dataLength = mParameters[1] & 0xff ;
            data = qdddbdb.pdqppqb(mParameters, 2 , dataLength) ;

            bppbqqq.bdpdqbp(TAG
                    , String.format("parameters length: %d , commandType: %d , dataLength: %d , "
                            , mParameters.length, commandType, data.length));

        }catch (Exception e){
            e.printStackTrace();
            bppbqqq.pdqppqb(TAG, "parse vendor data exception !!") ;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mMessage);
    }
}
