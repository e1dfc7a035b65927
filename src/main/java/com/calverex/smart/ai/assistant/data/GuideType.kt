/*
 * Source-retained annotation with no allowed-value list, kept only at compile time.
 */
package com.calverex.smart.ai.assistant.data

@Retention(AnnotationRetention.SOURCE)
annotation class GuideType{
    companion object{}
}
