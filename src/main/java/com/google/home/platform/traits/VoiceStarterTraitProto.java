/*
 * Class with no members; its private constructor stops code outside the class from creating
 * instances.
 */
package com.google.home.platform.traits;

public final class VoiceStarterTraitProto {

    private VoiceStarterTraitProto() {
    }
}
