// Stand-in for a helper of the on-device inference library that its published build does not
// export under this name: it creates an interpreter through the library's public factory.
package org.tensorflow.lite;

import java.nio.ByteBuffer;

public final class a_2 {
    private a_2() {
    }

    public static InterpreterApi b(ByteBuffer model, InterpreterApi.Options options) {
        return InterpreterApi.create(model, options);
    }
}
