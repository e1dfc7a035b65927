package com.calverex.smart.space.container.utils

/**
 * Evaluates the space panel's value expressions (an ability's or a data point's function and status
 * strings), written from their callers in StringExtKt: a variable stands between dollar signs
 * (`$cp_value$`, `$dp_value$`) and is given in the variables map. An expression holds literals
 * (numbers, quoted strings, true, false, null), the variables, `+ - * / %`, comparisons, `&& || !`,
 * `? :` and parentheses; a JSON function is a map whose string values are such expressions, and it
 * evaluates to the same map with each value worked out.
 */
object SpaceAbilityExp {

    fun evaluateJson(json: Map<String, Any?>, variables: Map<String, Any?>): Any? =
        json.mapValues { (_, value) -> evaluateValue(value, variables) }

    @Suppress("UNCHECKED_CAST")
    private fun evaluateValue(value: Any?, variables: Map<String, Any?>): Any? = when (value) {
        is String -> evaluateExpression(value, variables)
        is Map<*, *> -> evaluateJson(value as Map<String, Any?>, variables)
        is List<*> -> value.map { evaluateValue(it, variables) }
        else -> value
    }

    fun evaluateExpression(expression: String, variables: Map<String, Any?>): Any? {
        val parser = Parser(expression, variables)
        val result = parser.ternary()
        parser.skipSpaces()
        require(parser.pos == expression.length) { "unexpected '${expression.substring(parser.pos)}' in $expression" }
        return result
    }

    private class Parser(val text: String, val variables: Map<String, Any?>) {
        var pos = 0

        fun skipSpaces() {
            while (pos < text.length && text[pos].isWhitespace()) pos++
        }

        private fun take(token: String): Boolean {
            skipSpaces()
            if (text.startsWith(token, pos)) {
                pos += token.length
                return true
            }
            return false
        }

        fun ternary(): Any? {
            val condition = or()
            if (!take("?")) return condition
            val yes = ternary()
            require(take(":")) { "':' expected in $text" }
            val no = ternary()
            return if (truthy(condition)) yes else no
        }

        private fun or(): Any? {
            var left = and()
            while (take("||")) {
                val right = and()
                left = truthy(left) || truthy(right)
            }
            return left
        }

        private fun and(): Any? {
            var left = equality()
            while (take("&&")) {
                val right = equality()
                left = truthy(left) && truthy(right)
            }
            return left
        }

        private fun equality(): Any? {
            var left = comparison()
            while (true) {
                left = when {
                    take("==") -> same(left, comparison())
                    take("!=") -> !same(left, comparison())
                    else -> return left
                }
            }
        }

        private fun comparison(): Any? {
            var left = additive()
            while (true) {
                left = when {
                    take("<=") -> number(left) <= number(additive())
                    take(">=") -> number(left) >= number(additive())
                    take("<") -> number(left) < number(additive())
                    take(">") -> number(left) > number(additive())
                    else -> return left
                }
            }
        }

        private fun additive(): Any? {
            var left = multiplicative()
            while (true) {
                left = when {
                    take("+") -> multiplicative().let { right ->
                        if (left is String || right is String) "${left ?: ""}${right ?: ""}" else plain(number(left) + number(right))
                    }
                    take("-") -> plain(number(left) - number(multiplicative()))
                    else -> return left
                }
            }
        }

        private fun multiplicative(): Any? {
            var left = unary()
            while (true) {
                left = when {
                    take("*") -> plain(number(left) * number(unary()))
                    take("/") -> plain(number(left) / number(unary()))
                    take("%") -> plain(number(left) % number(unary()))
                    else -> return left
                }
            }
        }

        private fun unary(): Any? = when {
            take("!") -> !truthy(unary())
            take("-") -> plain(-number(unary()))
            else -> primary()
        }

        private fun primary(): Any? {
            skipSpaces()
            require(pos < text.length) { "value expected at the end of $text" }
            val c = text[pos]
            return when {
                c == '(' -> {
                    pos++
                    ternary().also { require(take(")")) { "')' expected in $text" } }
                }
                c == '$' -> {
                    val end = text.indexOf('$', pos + 1)
                    require(end > pos) { "unclosed variable in $text" }
                    val name = text.substring(pos + 1, end)
                    pos = end + 1
                    variables[name]
                }
                c == '\'' || c == '"' -> {
                    val end = text.indexOf(c, pos + 1)
                    require(end > pos) { "unclosed string in $text" }
                    text.substring(pos + 1, end).also { pos = end + 1 }
                }
                c.isDigit() || c == '.' -> {
                    val start = pos
                    while (pos < text.length && (text[pos].isDigit() || text[pos] == '.')) pos++
                    val literal = text.substring(start, pos)
                    literal.toLongOrNull() ?: literal.toDouble()
                }
                c.isLetter() || c == '_' -> {
                    val start = pos
                    while (pos < text.length && (text[pos].isLetterOrDigit() || text[pos] == '_')) pos++
                    when (val word = text.substring(start, pos)) {
                        "true" -> true
                        "false" -> false
                        "null" -> null
                        else -> variables[word] ?: throw IllegalArgumentException("unknown name $word in $text")
                    }
                }
                else -> throw IllegalArgumentException("unexpected '$c' in $text")
            }
        }

        private fun truthy(value: Any?): Boolean = when (value) {
            null -> false
            is Boolean -> value
            is Number -> value.toDouble() != 0.0
            is String -> value.isNotEmpty() && value != "false"
            else -> true
        }

        private fun number(value: Any?): Double = when (value) {
            is Number -> value.toDouble()
            is Boolean -> if (value) 1.0 else 0.0
            is String -> value.toDouble()
            else -> throw IllegalArgumentException("$value is no number in $text")
        }

        /** A whole result stays a whole number (an Int where it fits), as the data points take it. */
        private fun plain(value: Double): Any =
            if (value == Math.floor(value) && !value.isInfinite()) {
                val whole = value.toLong()
                if (whole in Int.MIN_VALUE..Int.MAX_VALUE) whole.toInt() else whole
            } else value

        private fun same(left: Any?, right: Any?): Boolean = when {
            left is Number && right is Number -> left.toDouble() == right.toDouble()
            left is Boolean || right is Boolean -> truthy(left) == truthy(right)
            else -> left?.toString() == right?.toString()
        }
    }
}
