/*
 * Template kinds by code: book is 1, news 2, custom 3.
 */
package com.calverex.smart.ai.podcast.bean

enum class EmptyTemplateType(val value: Int) {
    LISTEN_BOOK(1),
    LISTEN_NEWS(2),
    CUSTOM(3)
}
