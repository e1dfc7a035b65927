/*
 * Sealed base for album list entries such as Camera and MediaBean.
 */
package com.calverex.smart.light.album.entity

internal sealed class MediaItem
