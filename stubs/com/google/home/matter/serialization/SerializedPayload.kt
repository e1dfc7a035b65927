// Stand-in for the home SDK's serialized payload type (no registry serves the SDK), written from its
// caller (matter.serialization.codec.json.JsonPayload): a payload in one of the codec's forms.
package com.google.home.matter.serialization

public interface SerializedPayload
