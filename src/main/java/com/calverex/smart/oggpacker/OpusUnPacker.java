package com.calverex.smart.oggpacker;

import com.calverex.smart.oggpacker.api.ThingOpusUnPackerInterface;

/**
 * The unpacker that ThingOggPackerManager hands out; no caller uses a member of it.
 */
public class OpusUnPacker implements ThingOpusUnPackerInterface {
}
