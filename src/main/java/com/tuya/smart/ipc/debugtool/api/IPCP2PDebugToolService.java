/*
 * Declares an abstract generic service type over AbstractP2PService, adding no members.
 */
package com.tuya.smart.ipc.debugtool.api;

import unnamed.AbstractP2PService;

public abstract class IPCP2PDebugToolService<T> extends AbstractP2PService {
}
