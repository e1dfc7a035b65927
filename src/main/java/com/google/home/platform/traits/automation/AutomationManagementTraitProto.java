/*
 * Empty final class whose private constructor keeps other classes from instantiating it.
 */
package com.google.home.platform.traits.automation;

public final class AutomationManagementTraitProto {
    private AutomationManagementTraitProto() {
    }
}
