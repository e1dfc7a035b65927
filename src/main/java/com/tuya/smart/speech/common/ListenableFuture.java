/*
 * A Future subtype carrying the GwtCompatible marker and declaring no members beyond those of
 * Future.
 */
package com.tuya.smart.speech.common;

import java.util.concurrent.Future;

@GwtCompatible
public interface ListenableFuture<V> extends Future<V> {

}
