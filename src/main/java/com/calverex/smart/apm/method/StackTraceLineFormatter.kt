/*
 * Formats a stack frame as a tab, "at " and the element's own string form, e.g. "\tat
 * Foo.bar(Foo.kt:3)".
 */
package com.calverex.smart.apm.method

/**
 * 将 StackTraceElement(代码位置) 转成简单格式
 */
object StackTraceLineFormatter : (StackTraceElement) -> String {
    override fun invoke(element: StackTraceElement): String {
        return "\tat $element"
    }
}
