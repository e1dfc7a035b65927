/*
 * Non-instantiable holder class: its only constructor is private and no members exist.
 */
package com.google.home.platform.traits;

public final class AutomationCandidateNodeProto {
    private AutomationCandidateNodeProto() {
    }
}
