/*
 * Groups the Kotlin DSL builders for NotificationTrait and its nested messages; only the
 * SendNotificationsCommand Dsl has fields, and the rest are empty classes with private
 * constructors. That Dsl wraps a SendNotificationsCommand.Builder and keeps no state of its own.
 * Body and title read and write the builder, optInMemberEmails wraps the builder's list in a new
 * zzsr on each access, and build() turns the builder into the command. Callers get a Dsl only
 * through the companion's create, set fields, and then call build.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzsr
import com.google.android.gms.internal.home.zzst

/** Kotlin DSL-style builder for [com.google.home.platform.traits.NotificationTrait] */
public object NotificationTraitKt {
    public class Dsl private constructor() {

        public companion object {
        }

        public class StructureMembersProxy private constructor() : zzst()
    }

    /** Kotlin DSL-style builder for [com.google.home.platform.traits.NotificationTrait.User] */
    public object UserKt {
        public class Dsl private constructor() {

            public companion object {
            }
        }
    }

    /**
     * Kotlin DSL-style builder for [com.google.home.platform.traits.NotificationTrait.SendNotificationsCommand]
     */
    public object SendNotificationsCommandKt {
        public class Dsl private constructor(
            private val builder: NotificationTrait.SendNotificationsCommand.Builder
        ) {
            /** The body of the notification. */
            public var body: String
                @JvmName("getBody")
                get() = builder.getBody()
                @JvmName("setBody")
                set(value) {
                    builder.setBody(value)
                }

            /** E-mail addresses of the opted-in members the notification targets. */
            public val optInMemberEmails:
                zzsr<String,
                        NotificationTraitKt.SendNotificationsCommandKt.Dsl.OptInMemberEmailsProxy,
                        >
                get() = zzsr(builder.getOptInMemberEmailsList())

            /**
             * Declared as an extension on the zzsr view so a call reads as
             * optInMemberEmails.addAll(...); the receiver is not used, and every value is appended
             * straight to the builder.
             */
            @JvmName("addAllOptInMemberEmails")
            fun zzsr<String, NotificationTraitKt.SendNotificationsCommandKt.Dsl.OptInMemberEmailsProxy>.addAll(values: Iterable<String>) { builder.addAllOptInMemberEmails(values) }

            /** The title of the notification. */
            public var title: String
                @JvmName("getTitle")
                get() = builder.getTitle()
                @JvmName("setTitle")
                set(value) {
                    builder.setTitle(value)
                }


            @JvmSynthetic
            @PublishedApi
            internal fun build(): NotificationTrait.SendNotificationsCommand = builder.build()

            /**
             * Its private constructor and empty body make it usable only as the type argument that
             * binds the zzsr view and addAll to this field.
             */
            public class OptInMemberEmailsProxy private constructor() : zzst()

            public companion object {
                @JvmSynthetic
                @PublishedApi
                internal fun create(
                    builder: NotificationTrait.SendNotificationsCommand.Builder
                ): Dsl {
                    return Dsl(builder)
                }
            }
        }
    }

    /**
     * Kotlin DSL-style builder for [com.google.home.platform.traits.NotificationTrait.SendNotificationsCommandResponse]
     */
    public object SendNotificationsCommandResponseKt {
        public class Dsl private constructor() {

            public companion object {
            }
        }
    }
}
