/*
 * Receiver that returns the stored encrypted auth key only for secret type 1; any other type, or
 * no key set, gives null.
 */
package com.tuya.sdk.ble.core.packet;

public class UnbindReceiver extends BaseReceiver{

    private byte[] encryptedAuthKey;
    public void setEncryptedAuthKey(byte[] encryptedAuthKey){
        this.encryptedAuthKey=encryptedAuthKey;
    }

    @Override
    byte[] getSecretKey(int secretType) {
        if(secretType==1){
            if(encryptedAuthKey!=null){
                return encryptedAuthKey;
            }
        }
        return null;
    }


}
