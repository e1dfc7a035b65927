/*
 * Declares two top-level integer constants, minus two and minus one.
 */
package androidx.recyclerview.widget

val MINUS_TWO = -2
val MINUS_ONE = -1
