package com.google.home.platform.traits

/** Kotlin DSL-style builder for [com.google.home.platform.traits.Operand] */
public object OperandKt {
    /**
     * Each property forwards straight to the builder; constant, reference, field ID, expression
     * and reference declaration are all stored separately.
     */
    public class Dsl private constructor(
        private val builder: Operand.Builder
    ) {
        /** The constant value of this operand. */
        public var constant: Value
            @JvmName("getConstant")
            get() = builder.getConstant()
            @JvmName("setConstant")
            set(value) {
                builder.setConstant(value)
            }

        /** A reference to the value of this operand. */
        public var reference: String
            @JvmName("getReference")
            get() = builder.getReference()
            @JvmName("setReference")
            set(value) {
                builder.setReference(value)
            }

        /** The field ID of this operand. */
        public var fieldId: Int
            @JvmName("getFieldId")
            get() = builder.getFieldId()
            @JvmName("setFieldId")
            set(value) {
                builder.setFieldId(value)
            }

        /** An expression to evaluate the value of this operand. */
        public var expression: Expression
            @JvmName("getExpression")
            get() = builder.getExpression()
            @JvmName("setExpression")
            set(value) {
                builder.setExpression(value)
            }

        /** The reference declaration of this operand. */
        public var referenceDeclaration: String
            @JvmName("getReferenceDeclaration")
            get() = builder.getReferenceDeclaration()
            @JvmName("setReferenceDeclaration")
            set(value) {
                builder.setReferenceDeclaration(value)
            }


        /**
         * Returns the builder's current contents, so the last value assigned to each property
         * wins.
         */
        @JvmSynthetic
        @PublishedApi
        internal fun build(): Operand = builder.build()

        public companion object {
            // Hidden from Java and published so inline builder functions can reach the private
            // constructor.
            @JvmSynthetic
            @PublishedApi
            internal fun create(builder: Operand.Builder): Dsl {
                return Dsl(builder)
            }
        }
    }
}
