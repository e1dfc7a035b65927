/*
 * Declares three result type parameters but no methods of its own.
 */
package com.tencent.ai.tvs.core.common;

public interface TVSCallback3<R1, R2, R3> {
}
