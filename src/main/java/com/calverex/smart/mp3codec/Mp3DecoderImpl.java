/*
 * Wraps a native MP3 decoder handle, created in the constructor, behind one lock so that
 * initialize, decodeData and destroy never overlap on one instance. A handle of zero means create
 * failed or destroy succeeded. Any thrown exception is printed and mapped to -1 or null.
 */
package com.calverex.smart.mp3codec;

import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface;
import com.calverex.smart.mp3codec.entity.AudioParameter;
import com.calverex.smart.mp3codec.jni.ThingDecodeMp3Jni;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Mp3DecoderImpl implements ThingMP3DecoderInterface {
    public long nativeHandle = 0;
    public Lock lock = new ReentrantLock();
    public int initStatus = -1;
    public Mp3DecoderImpl(){
        nativeHandle = ThingDecodeMp3Jni.create();
    }
    @Override
    public int initialize() {
        try(AutoCloseableLock closeLock = new AutoCloseableLock(lock)){
            if(nativeHandle == 0){
                return -1;
            }
            initStatus = ThingDecodeMp3Jni.initialize(nativeHandle);
            return initStatus;
        }catch (Exception excep){
            excep.printStackTrace();
        }
        return -1;
    }

    @Override
    public int destroy() {
        try(AutoCloseableLock closeLock = new AutoCloseableLock(lock)){
            if(nativeHandle == 0){
                return -1;
            }
            int result = ThingDecodeMp3Jni.deInitialize(nativeHandle);
            // Only a zero result clears the handle, so a failed deInitialize leaves it in place
            // and destroy can be called again.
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
    public AudioParameter decodeData(byte[] data, int length) {
        try(AutoCloseableLock closeLock = new AutoCloseableLock(lock)){
            // initStatus starts at -1, so calling decodeData before a successful initialize yields
            // null.
            if(nativeHandle == 0 || initStatus != 0){
                return null;
            }
            return ThingDecodeMp3Jni.decodeFrame(nativeHandle,data,length);
        }catch (Exception excep){
            excep.printStackTrace();
        }
        return null;
    }
}
