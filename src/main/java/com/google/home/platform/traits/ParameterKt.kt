/*
 * Wraps a Parameter.Builder so a Parameter can be filled in property style: id and constant read
 * and write the builder directly, and build() returns builder.build(). The Dsl holds no state but
 * the builder and is created only through the companion's create.
 */
package com.google.home.platform.traits

/** Kotlin DSL-style builder for [com.google.home.platform.traits.Parameter] */
public object ParameterKt {
    public class Dsl private constructor(
        private val builder: Parameter.Builder
    ) {
        /** The ID of the parameter. */
        public var id: Int
            @JvmName("getId")
            get() = builder.getId()
            @JvmName("setId")
            set(value) {
                builder.setId(value)
            }

        /** A constant value for the parameter. */
        public var constant: Value
            @JvmName("getConstant")
            get() = builder.getConstant()
            @JvmName("setConstant")
            set(value) {
                builder.setConstant(value)
            }


        /**
         * PublishedApi lets public inline functions call this internal method, and JvmSynthetic
         * hides it from Java.
         */
        @JvmSynthetic
        @PublishedApi
        internal fun build(): Parameter = builder.build()

        public companion object {
            @JvmSynthetic
            @PublishedApi
            internal fun create(builder: Parameter.Builder): Dsl {
                return Dsl(builder)
            }
        }
    }
}
