/*
 * Declares an annotation kept only in source, with an empty companion object.
 */
package com.calverex.smart.ai.aiassistant.ui.data

@Retention(AnnotationRetention.SOURCE)
annotation class AiAgreementSignStatus {
    companion object
}
