/*
 * Declares an empty interface with no constants or methods.
 */
package com.zenlanex.smart.gzlminiapp.core.api.prefetch;

public interface EventDefineOfGZLPreFetchEvent {
}
