/*
 * Function object that only checks that its argument is a Boolean.
 */
package com.google.android.gms.home.internal

private object IgnoreBooleanLambda : (Any) -> Unit {
  override fun invoke(p1: Any) {
    // The cast throws ClassCastException for any argument that is not a Boolean.
    p1 as Boolean
  }
}
