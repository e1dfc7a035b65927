/*
 * A ParsableTag whose tag2 must be assigned before any logging call.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

class NestedTag : ParsableTag(), Loggable {
    override lateinit var tag2: String
}
