/*
 * Declares nested Dsl scopes for the voice starter trait and its OkGoogleEvent; each has a private
 * constructor and an empty companion.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzst

public object VoiceStarterTraitKt {
    public class Dsl private constructor() {
        public companion object {
        }

        // Type marker the DSL uses for a repeated field.
        public class ReservedQueriesProxy private constructor() : zzst()
    }

    public object OkGoogleEventKt {
        public class Dsl private constructor() {
            public companion object {
            }
        }
    }
}
