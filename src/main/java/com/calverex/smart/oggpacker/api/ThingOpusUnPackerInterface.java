package com.calverex.smart.oggpacker.api;

/**
 * Unpacks an Ogg stream into Opus frames. Its callers hold one as a marker of an open unpacker and
 * call no members on it.
 */
public interface ThingOpusUnPackerInterface {
}
