/*
 * Holds no members, and its private constructor means no code outside the class can create one.
 */
package com.google.home.platform.traits;

public final class AssistantBroadcastTraitProto {
    private AssistantBroadcastTraitProto() {
    }
}
