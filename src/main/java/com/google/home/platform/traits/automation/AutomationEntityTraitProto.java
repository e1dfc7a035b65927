/*
 * Final class with no members; its private constructor blocks any instantiation.
 */
package com.google.home.platform.traits.automation;

public final class AutomationEntityTraitProto {
    private AutomationEntityTraitProto() {
    }
}
