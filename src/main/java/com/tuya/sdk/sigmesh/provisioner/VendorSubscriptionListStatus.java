/*
 * Decodes a vendor subscription list status: a one-byte state, then, when the state is zero, a
 * list of two-byte local addresses that are collected as strings. The constructor stores the
 * message and its parameters and parses right away, so state and localIdList are filled before any
 * getter is called. Parcelling writes the message and model identifier, and unparcelling re-parses
 * through the constructor.
 */
package com.tuya.sdk.sigmesh.provisioner;

import android.os.Parcel;
import android.os.Parcelable;

import com.tuya.sdk.bluetooth.bppbqqq;
import com.tuya.sdk.bluetooth.pbpqbdq;
import com.tuya.sdk.bluetooth.qbpdpdp;
import com.tuya.sdk.bluetooth.qdddbdb;
import com.tuya.sdk.sigmesh.bean.AccessMessage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class VendorSubscriptionListStatus extends pbpqbdq implements Parcelable {
    public static final String TAG = VendorSubscriptionListStatus.class.getSimpleName();

    public final int mModelIdentifier;

    /**
     * Stays empty when the parameters are null, shorter than seven bytes, or carry a nonzero
     * state.
     */
    public List<String> localIdList = new ArrayList<>() ;
    /**
     * Remains 0 if the parameters are null or shorter than seven bytes.
     */
    public int state ;


    public VendorSubscriptionListStatus(AccessMessage message, int modelIdentifier) {
        super(message);
        this.mMessage = message;
        // Set before parseStatusParameters runs, because parsing reads this field.
        this.mParameters = message.getParameters();
        this.mModelIdentifier = modelIdentifier;
        parseStatusParameters();
    }

    /**
     * Returns the access PDU.
     */
    public final byte[] getAccessPayload() {
        return ((AccessMessage) mMessage).getAccessPdu();
    }

    /**
     * Returns the subscribed local ids.
     */
    public List<String> getLocalIdList() {
        return localIdList;
    }

    public int getModelIdentifier() {
        return mModelIdentifier;
    }

    @Override
    public int getOpCode() {
        return mMessage.getOpCode();
    }

    public int getState(){
        return state ;
    }

    @Override
    public void parseStatusParameters() {
        bppbqqq.qddqppb(TAG, "Received Vendor model status: " + qbpdpdp.bdpdqbp(mParameters, false));
        try{

            // status  1
            // company   2
            // opcode   4
            //list  localAddress 2*n
            if (mParameters == null || mParameters.length < 7){
                return ;
            }

            ByteBuffer buffer = ByteBuffer.wrap(mParameters);

            state = buffer.get() & 0xff ;

            // Only a zero state has the rest decoded. The company and opcode bytes are read just
            // to move the buffer past them.
            if (state == 0 ){
                byte[] companyBytes = new byte[2] ;
                buffer.get(companyBytes) ;

                byte[] opcode = new byte[4] ;
                buffer.get(opcode) ;

                // An odd trailing byte is ignored: with 10 parameter bytes, bytes 7 and 8 form one
                // address and byte 9 is never read.
                while (buffer.remaining() >=2){
                    byte[] data = new byte[2] ;
                    buffer.get(data) ;
                    // The two bytes are swapped before conversion, so a pair 0x01 0x02 is passed
                    // on as {0x02, 0x01}.
                    byte[] temp = {data[1], data[0]} ;
                    String localIdHex = qdddbdb.pbbppqb(temp) ;
                    localIdList.add(localIdHex) ;
                }
            }

            int result = mParameters[0] ;

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mMessage);
        dest.writeInt(mModelIdentifier);
    }

    public static final Parcelable.Creator<VendorSubscriptionListStatus> CREATOR = new Creator<VendorSubscriptionListStatus>() {
        @Override
        public VendorSubscriptionListStatus createFromParcel(Parcel source) {
            final AccessMessage message = (AccessMessage) source.readValue(AccessMessage.class.getClassLoader());
            final int modelIdentifier = source.readInt();
            return new VendorSubscriptionListStatus(message, modelIdentifier);
        }

        @Override
        public VendorSubscriptionListStatus[] newArray(int size) {
            return new VendorSubscriptionListStatus[size];
        }
    };
}
