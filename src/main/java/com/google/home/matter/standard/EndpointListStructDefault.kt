/*
 * File-private factory object; each invoke builds a new ActionsTrait.EndpointListStruct with no
 * arguments.
 */
package com.google.home.matter.standard

private object EndpointListStructDefault : () -> ActionsTrait.EndpointListStruct {
  operator override fun invoke(): ActionsTrait.EndpointListStruct = ActionsTrait.EndpointListStruct()
}
