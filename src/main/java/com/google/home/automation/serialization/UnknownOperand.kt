package com.google.home.automation.serialization

/**
 * Unknown expression operand.
 *
 * @property rawBytes the raw bytes of the unknown operand
 */
class UnknownOperand(val rawBytes: ByteArray) : OperandWithType()
