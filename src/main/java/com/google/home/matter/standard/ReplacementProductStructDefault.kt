/*
 * File-private factory object; each invoke builds a new
 * ActivatedCarbonFilterMonitoringTrait.ReplacementProductStruct with no arguments, so callers
 * never share an instance.
 */
package com.google.home.matter.standard

private object ReplacementProductStructDefault : () -> ActivatedCarbonFilterMonitoringTrait.ReplacementProductStruct {
  operator override fun invoke(): ActivatedCarbonFilterMonitoringTrait.ReplacementProductStruct =
    ActivatedCarbonFilterMonitoringTrait.ReplacementProductStruct()
}
