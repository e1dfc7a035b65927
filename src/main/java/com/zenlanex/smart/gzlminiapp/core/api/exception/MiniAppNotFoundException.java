package com.zenlanex.smart.gzlminiapp.core.api.exception;

/**
 * The container holds no mini app under the given id.
 */
public class MiniAppNotFoundException extends Exception {
}
