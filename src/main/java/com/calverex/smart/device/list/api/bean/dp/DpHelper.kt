package com.calverex.smart.device.list.api.bean.dp

import kotlin.math.pow

/**
 * Applies [formula]'s rules in order to a raw numeric dp value: the value is first scaled
 * (divided by 10^[scale]), then each rule adds ("add", "+"), subtracts ("sub", "minus", "-"),
 * multiplies ("mul", "multiply", "*") or divides ("div", "divide", "/") by its value. A rule with
 * another action, or a division by zero, leaves the value as it is; no rules give the scaled value.
 */
fun calculate(value: Int, scale: Int, formula: DpTempFormula): Double {
    var result = value / 10.0.pow(scale.coerceAtLeast(0))
    formula.rules?.forEach { rule ->
        result = when (rule.action?.lowercase()) {
            "add", "+" -> result + rule.value
            "sub", "minus", "-" -> result - rule.value
            "mul", "multiply", "*" -> result * rule.value
            "div", "divide", "/" -> if (rule.value == 0.0) result else result / rule.value
            else -> result
        }
    }
    return result
}
