/*
 * Loggable whose tag2 is fixed at construction by resolveTag, so "X#{id}" becomes X followed by
 * the instance hash.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

class Tag(tagExpr: String)
    : ParsableTag(), Loggable {
    override val tag2: String = resolveTag(tagExpr)
}
