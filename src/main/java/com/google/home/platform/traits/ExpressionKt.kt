/*
 * Builds an Expression message through a builder block. expression creates a builder, wraps it in
 * Dsl, runs the block, and builds the result. The expressionId and op properties map onto single
 * builder fields. The operands list is read through a wrapper and grows only through the add and
 * addAll extensions, which append to the builder in call order.
 */
package com.google.home.platform.traits

/**
 * Operands can be built inside the block and appended, so the returned Expression holds them in
 * the order they were added.
 */
@kotlin.jvm.JvmName("-initializeexpression")
public inline fun expression(block: com.google.home.platform.traits.ExpressionKt.Dsl.() -> kotlin.Unit): com.google.home.platform.traits.Expression =
  com.google.home.platform.traits.ExpressionKt.Dsl._create(com.google.home.platform.traits.Expression.newBuilder()).apply { block() }._build()
public object ExpressionKt {
  public class Dsl private constructor(
    private val _builder: com.google.home.platform.traits.Expression.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.home.platform.traits.Expression.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.home.platform.traits.Expression = _builder.build()

     public var expressionId: kotlin.String
      @JvmName("getExpressionId")
      get() = _builder.getExpressionId()
      @JvmName("setExpressionId")
      set(value) {
        _builder.setExpressionId(value)
      }

     /**
      * op holds an Expression.Operator enum constant, and reading it returns the builder's current
      * operator.
      */
     public var op: com.google.home.platform.traits.Expression.Operator
      @JvmName("getOp")
      get() = _builder.getOp()
      @JvmName("setOp")
      set(value) {
        _builder.setOp(value)
      }

     /**
      * Each read wraps the builder's current operands list. The OperandsProxy type argument makes
      * add and addAll below apply only to this list.
      */
     public val `operands`: com.google.android.gms.internal.home.zzsr<com.google.home.platform.traits.Operand, com.google.home.platform.traits.ExpressionKt.Dsl.OperandsProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.android.gms.internal.home.zzsr(_builder.getOperandsList())

    /**
     * Appends every element of values, in iteration order, after the operands already present.
     */
    @JvmName("addAllOperands")
    public fun com.google.android.gms.internal.home.zzsr<com.google.home.platform.traits.Operand, com.google.home.platform.traits.ExpressionKt.Dsl.OperandsProxy>.addAll(`values`: kotlin.collections.Iterable<com.google.home.platform.traits.Operand>) {
      _builder.addAllOperands(values)
    }

    /**
     * Appends one operand at the end. For example, add(a) followed by addAll(listOf(b, c)) leaves
     * the operands as a, b, c.
     */
    @JvmName("addOperands")
    public fun com.google.android.gms.internal.home.zzsr<com.google.home.platform.traits.Operand, com.google.home.platform.traits.ExpressionKt.Dsl.OperandsProxy>.add(`value`: com.google.home.platform.traits.Operand) {
      _builder.addOperands(value)
    }
    /**
     * This class has no instances, because its constructor is private, and serves only as the type
     * marker for operands.
     */
    public class OperandsProxy private constructor() : com.google.android.gms.internal.home.zzst()
  }
}
