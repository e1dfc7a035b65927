package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * The console that a mini app's service script writes to (log, info, warn, error, debug, group).
 */
public interface IServiceJSBridgeConsole {
}
