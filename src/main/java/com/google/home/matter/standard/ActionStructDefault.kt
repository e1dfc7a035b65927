/*
 * File-private factory object; each invoke builds a new ActionsTrait.ActionStruct with no
 * arguments.
 */
package com.google.home.matter.standard

private object ActionStructDefault : () -> ActionsTrait.ActionStruct {
  operator override fun invoke(): ActionsTrait.ActionStruct = ActionsTrait.ActionStruct()
}
