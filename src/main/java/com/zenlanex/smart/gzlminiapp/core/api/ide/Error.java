package com.zenlanex.smart.gzlminiapp.core.api.ide;

/**
 * The error of a response to the IDE (JsonRPC2.sendErrorResponse, the engines' reportError). The
 * code only passes it on; no member of it is read.
 */
public class Error {
}
