package com.calverex.smart.personal

import com.calverex.smart.archer.api.bean.ArcherConfigGroupData

/**
 * A parsed group that only holds the place of a configured group (the voice service group): the
 * merger does not put it in the configured group's place.
 */
class IgnoreArcherGroup : ArcherConfigGroupData()
