package com.tiktok.open.sdk.share

/**
 * Feature: content image format
 */
enum class Format(val format: Int) {
    /** Default image */
    DEFAULT(0),
    /** Green screen image */
    GREEN_SCREEN(1)
}
