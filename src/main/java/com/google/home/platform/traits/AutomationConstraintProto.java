/*
 * Holds no members, and its private constructor blocks outside instantiation.
 */
package com.google.home.platform.traits;

public final class AutomationConstraintProto {
    private AutomationConstraintProto() {
    }
}
