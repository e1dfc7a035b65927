/*
 * Memberless class kept uninstantiable from outside by its private constructor.
 */
package com.google.home.platform.traits;

public final class AutomationEntityProto {
    private AutomationEntityProto() {
    }
}
