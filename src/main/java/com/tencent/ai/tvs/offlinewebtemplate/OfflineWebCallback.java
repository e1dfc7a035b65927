/*
 * An empty interface with no methods, so implementing it requires nothing.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

public interface OfflineWebCallback {
}
