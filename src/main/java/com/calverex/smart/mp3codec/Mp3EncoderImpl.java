/*
 * Wraps a native MP3 encoder handle, created in the constructor, with one lock shared by every
 * method so calls on one instance never overlap. initialize must return 0 before encode or
 * encodeFrame do any work, and a zero handle means create failed or destroy succeeded. Thrown
 * exceptions are printed and mapped to -1, 0 or an empty array.
 */
package com.calverex.smart.mp3codec;

import com.calverex.smart.mp3codec.api.ThingMP3EncoderInterface;
import com.calverex.smart.mp3codec.jni.ThingEncodeMp3Jni;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Mp3EncoderImpl implements ThingMP3EncoderInterface {
    public long nativeHandle = 0;
    public int initStatus = -1;
    public Lock lock = new ReentrantLock();
    public Mp3EncoderImpl(){
        nativeHandle = ThingEncodeMp3Jni.create();
    }

    @Override
    public int destroy() {
        try(AutoCloseableLock closeLock = new AutoCloseableLock(lock)){
            if(nativeHandle == 0){
                return -1;
            }
            int result = ThingEncodeMp3Jni.deInitialize(nativeHandle);
            // Only a zero result clears the handle, so a failed deInitialize can be retried.
            if(result == 0){
                nativeHandle = 0;
            }
            return result;
        }catch (Exception excep){
            excep.printStackTrace();
        }
        return -1;
    }

    @Override
    public int encode(byte[] inputBuf, byte[] outBuf) {
        try(AutoCloseableLock closeLock = new AutoCloseableLock(lock)){
            // Before a successful initialize, or after destroy, this returns 0 and outBuf is never
            // passed to native code.
            if(nativeHandle == 0 || initStatus != 0){
                return 0;
            }
            return ThingEncodeMp3Jni.encode(nativeHandle,inputBuf,outBuf);
        }catch(Exception excep){
            excep.printStackTrace();
        }
        return 0;
    }

    @Override
    public int initialize(int sample, int channel, int bitRate) {
        try(AutoCloseableLock closeLock = new AutoCloseableLock(lock)){
            if(nativeHandle == 0){
                return -1;
            }
            // Stored so the encode paths can check it, and any later initialize call overwrites
            // it.
            initStatus = ThingEncodeMp3Jni.initialize(nativeHandle,sample,channel,bitRate);
            return initStatus;
        }catch(Exception excep){
            excep.printStackTrace();
        }
        return -1;
    }

    @Override
    public byte[] encodeFrame(byte[] inData, int inLength) {
        try(AutoCloseableLock closeLock = new AutoCloseableLock(lock)){
            if(nativeHandle == 0 || initStatus != 0){
                // The not-ready case yields an empty array rather than null, the same as the
                // exception path below.
                return new byte[0];
            }
            return ThingEncodeMp3Jni.encodeFrame(nativeHandle,inData,inLength);
        }catch(Exception excep){
            excep.printStackTrace();
        }
        return new byte[0];
    }
}
