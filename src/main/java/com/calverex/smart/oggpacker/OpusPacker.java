/*
 * Wraps one native Opus packer handle, created in the constructor, and forwards each call to the
 * JNI layer under a shared lock. Every method first checks that the handle is non-zero. If it is
 * zero, the method returns -1 or an empty array instead of calling native code. After destroy
 * clears the handle, every later call takes that fallback.
 */
package com.calverex.smart.oggpacker;

import com.calverex.smart.oggpacker.api.ThingOpusPackerInterface;
import com.calverex.smart.oggpacker.jni.ThingOpusPackerJni;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OpusPacker implements ThingOpusPackerInterface {
  /**
   * Every method holds this lock around both the handle check and the native call, so no call can
   * run while destroy is clearing the handle.
   */
  public Lock lock;

  // Handle of the native packer; 0 when not created or already destroyed.
  public long nativeHandle = 0L;

  public OpusPacker() {
    this.lock = new ReentrantLock();
    // If native creation yields 0, the object stays usable, but every method returns its failure
    // value.
    this.nativeHandle = ThingOpusPackerJni.create();
  }

  @Override
  public int initialize(int iChannelCount, int iSampleRate, int iApplication) {
    try {
      this.lock.lock();
      try {
        if (this.nativeHandle != 0L)
            return ThingOpusPackerJni.initialize(this.nativeHandle, iChannelCount, iSampleRate, iApplication);
        return -1;
      } finally {
        this.lock.unlock();
      }
    } catch (Exception e) {
      // A native exception is reported here and mapped to the same -1 as a missing handle, so
      // callers cannot tell the two apart.
      e.printStackTrace();
      return -1;
    }
  }

  @Override
  public int destroy() {
    this.lock.lock();
    try {
      if (this.nativeHandle != 0L) {
        int result = ThingOpusPackerJni.deInitialize(this.nativeHandle);
        // Clearing the handle after deInitialize makes a second destroy return -1 rather than
        // passing the released handle back to native code.
        this.nativeHandle = 0L;
        return result;
      }
      return -1;
    } finally {
      this.lock.unlock();
    }
  }

  @Override
  public byte[] getStartPage() {
    try {
      this.lock.lock();
      try {
        if (this.nativeHandle != 0L)
            return ThingOpusPackerJni.getStartPage(this.nativeHandle);
        return new byte[0];
      } finally {
        this.lock.unlock();
      }
    } catch (Exception e) {
      e.printStackTrace();
      return new byte[0];
    }
  }

  @Override
  public byte[] getEndPage() {
    try {
      this.lock.lock();
      try {
        if (this.nativeHandle != 0L)
            return ThingOpusPackerJni.getEndPage(this.nativeHandle);
        return new byte[0];
      } finally {
        this.lock.unlock();
      }
    } catch (Exception e) {
      e.printStackTrace();
      return new byte[0];
    }
  }

  @Override
  public byte[] packageFrame(byte[] inData, int iEncodeFrameSize) {
    try {
      this.lock.lock();
      try {
        if (this.nativeHandle != 0L)
            return ThingOpusPackerJni.packageFrame(this.nativeHandle, inData, iEncodeFrameSize);
        return new byte[0];
      } finally {
        this.lock.unlock();
      }
    } catch (Exception e) {
      e.printStackTrace();
      return new byte[0];
    }
  }
}
