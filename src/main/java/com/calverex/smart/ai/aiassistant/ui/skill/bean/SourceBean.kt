package com.calverex.smart.ai.aiassistant.ui.skill.bean

/**
 * Any combination of the three sources may be set at once; each stays null until assigned.
 */
class SourceBean {
    /**
     * The file from the knowledge base is referenced
     */
    var knowledgeSource: KnowledgeSourceBean? = null

    /**
     * References from the message body
     */
    var referenceSource: ReferenceSourceBean? = null

    /**
     * Source of web links
     */
    var linkSource: LinkSourceBean? = null
}
