/*
 * Declares an empty singleton object with no members or state.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

object Introspector
