/*
 * Uninstantiable class whose sole member is a private no-argument constructor.
 */
package com.google.home.platform.traits;

public final class AutomationDiscoveryTraitProto {
    private AutomationDiscoveryTraitProto() {
    }
}
