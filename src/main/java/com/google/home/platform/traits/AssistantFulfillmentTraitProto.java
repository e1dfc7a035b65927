/*
 * Holds no members, and its private constructor stops instantiation from outside the class.
 */
package com.google.home.platform.traits;

public final class AssistantFulfillmentTraitProto {
    private AssistantFulfillmentTraitProto() {
    }
}
