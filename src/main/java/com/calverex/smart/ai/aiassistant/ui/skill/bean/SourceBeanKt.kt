/*
 * Stores one message source in a SourceBean, creating a new one when the receiver is null, and
 * returns that same instance.
 */
@file:JvmName("SourceBeanKt")

package com.calverex.smart.ai.aiassistant.ui.skill.bean

fun SourceBean?.toSource(messageSource: MessageSource?): SourceBean {
    (this ?: SourceBean()).apply {
        // A null or unmatched source sets nothing, and the other two fields keep their earlier
        // values.
        when(messageSource) {
            is ReferenceSourceBean -> {
                this.referenceSource = messageSource
            }
            is KnowledgeSourceBean -> {
                this.knowledgeSource = messageSource
            }
            is LinkSourceBean -> {
                this.linkSource = messageSource
            }
        }
        return this
    }
}
