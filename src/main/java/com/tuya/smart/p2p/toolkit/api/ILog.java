package com.tuya.smart.p2p.toolkit.api;

/**
 * The log that the P2P toolkit's builder hands on to the P2P SDK's config (setLog); the SDK's
 * native side writes through it.
 */
public interface ILog {
}
