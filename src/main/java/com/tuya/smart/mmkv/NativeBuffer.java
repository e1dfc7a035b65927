package com.tuya.smart.mmkv;

/**
 * A class containing the raw buffer from JNI.
 */
public final class NativeBuffer {

    /**
     * The pointer to the raw buffer.
     */
    public long pointer;

    /**
     * The size of the raw buffer.
     */
    public int size;

    /**
     * Constructor of the NativeBuffer class.
     */
    public NativeBuffer(long ptr, int size) {
        // Holds a native address and its byte size; this class itself never frees it.
        this.pointer = ptr;
        this.size = size;
    }
}
