/*
 * Declares an empty marker interface for media player models, with no members.
 */
package com.tuya.smart.ipc.messagecenter.model

interface IMediaPlayerModel
