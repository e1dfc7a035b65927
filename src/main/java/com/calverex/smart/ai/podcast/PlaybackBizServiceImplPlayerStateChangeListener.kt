/*
 * Turns player callbacks into notification responses sent to every listener held by the owning
 * playback service, and keeps a copy of the playback progress in preferences. Position updates
 * write the podcast id, instance id, audio id and offset under fixed keys. Pausing and completion
 * read those keys back and send them to the business layer, and clearLocalProgress removes the
 * same four keys. All ids are taken from the owner with orEmpty, so events that arrive before a
 * podcast is loaded go out with empty ids.
 */
package com.calverex.smart.ai.podcast

import com.calverex.smart.ai.podcast.playback.PlayerStateChangeListener
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L

/**
 * Player state change listener
 */
class PlaybackBizServiceImplPlayerStateChangeListener(
    private val owner: PlaybackBizServiceImpl
) : PlayerStateChangeListener {

    /**
     * Clear local progress
     */
    internal fun clearLocalProgress() {
        // Removes exactly the keys that onPositionChanged writes and updateRemoteProgress reads,
        // so later reads fall back to their defaults.
        PreferencesUtil.remove("podcastId")
        PreferencesUtil.remove("instanceId")
        PreferencesUtil.remove("audioId")
        PreferencesUtil.remove("offset")
    }

    /**
     * Update progress to remote
     */
    private fun updateRemoteProgress(resetResId: String? = null, resetOffset: Long? = null) {
        // Missing keys give empty ids and an offset of 0, so an upload with nothing stored still
        // goes out, carrying empty ids.
        val podcastIdInLocal = PreferencesUtil.getString("podcastId", "")
        val audioIdInLocal = PreferencesUtil.getString("audioId", "")
        val offsetInLocal = PreferencesUtil.getLong("offset", 0L)
        // A negative stored offset discards the whole local copy and skips the upload. This check
        // runs before any reset values are applied, so even a completion reset is dropped in that
        // case.
        if (offsetInLocal < 0L) {
            L.w(
                owner.tag,
                "updateRemoteProgress: Invalid offsetInLocal=$offsetInLocal, skip updating progress"
            )
            clearLocalProgress()
            return
        }
        // Reset values take priority over stored ones. After a pause with 42000 stored, no
        // arguments are passed and 42000 is sent. Completion passes 0 and the first audio id, so 0
        // is sent whatever offset is stored. The podcast id always comes from preferences.
        owner.business.updatePlayProgress(
            podcastIdInLocal,
            resetOffset ?: offsetInLocal,
            resetResId ?: audioIdInLocal,
            RemoteProgressResultListener(owner, this@PlaybackBizServiceImplPlayerStateChangeListener)
        )
    }

    /**
     * Called when play state changes
     */
    override fun onPlayingChanged(isPlaying: Boolean) {
        // Inside with(owner), the local vals below shadow the owner's properties. On each
        // right-hand side the name still refers to the owner's nullable value, which orEmpty turns
        // into an empty string.
        with(owner) {
            L.i(tag, "PlayerStateChangeListener: isPlaying=$isPlaying, listeners count=${listeners.size}")
            // Cache basic information
            val podcastId = podcastId.orEmpty()
            val instanceId = instanceId.orEmpty()
            // getOrNull returns null when currentAudioIndex is outside the audio list, so the
            // audio id becomes empty instead of throwing.
            val audioId = resourceListData?.audioFiles?.getOrNull(currentAudioIndex)?.audioId.orEmpty()
            val offset = getCurrentPosition()
            val duration = getDuration()
            // Build notification responses
            if (isPlaying) {
                val response = startedNotification(
                    podcastId = podcastId,
                    audioId = audioId,
                    startOffset = offset,
                    totalDuration = duration
                )
                notifyAllListenersWith(response)
            } else {
                val response = pausedNotification(
                    podcastId = podcastId,
                    audioId = audioId,
                    pauseOffset = offset,
                    totalDuration = duration
                )
                // Listeners hear about the pause before progress is uploaded. Only pausing uploads
                // progress; starting does not.
                notifyAllListenersWith(response)
                // Synchronous progress
                updateRemoteProgress()
            }
        }
    }

    /**
     * Called when closed
     */
    override fun onClosed() {
        with(owner) {
            L.i(tag, "PlayerStateChangeListener: onClosed, listeners count=${listeners.size}")
            // Notify all listeners
            val response = closedNotification(
                instanceId = podcastId.orEmpty()
            )
            notifyAllListenersWith(response)
        }
    }

    /**
     * Called when playback position changes
     * Side effects:
     * 1. Update local playback status cache
     */
    override fun onPositionChanged(index: Int, offset: Long, duration: Long) {
        with(owner) {
            L.i(
                tag,
                "PlayerStateChangeListener: index=$index, offset=$offset, duration=$duration, " +
                        "listeners count=${listeners.size}"
            )
            // Update audio index to keep local index consistent with playback index
            setAudioIndex(index)
            // Cache basic information
            val podcastId = podcastId.orEmpty()
            val instanceId = instanceId.orEmpty()
            // Unlike the other callbacks, the audio id here comes from the index the player
            // reports rather than from currentAudioIndex; setAudioIndex has just synced the owner
            // to that index.
            val audioId = resourceListData?.audioFiles?.getOrNull(index)?.audioId.orEmpty()
            // Build notification response
            val response = playbackPosNotification(
                podcastId = podcastId,
                audioId = audioId,
                startOffset = offset,
                totalDuration = duration
            )
            // Notify all listeners
            notifyAllListenersWith(response)
            // Only non-negative offsets are saved, so a negative position report leaves the
            // previous local progress in place, although listeners are still notified of it.
            if (offset >= 0L) {
                // Sync local progress
                PreferencesUtil.set("podcastId", podcastId)
                PreferencesUtil.set("instanceId", instanceId)
                PreferencesUtil.set("audioId", audioId)
                PreferencesUtil.set("offset", offset)
            }
        }
    }

    /**
     * Called when buffering progress updates
     */
    override fun onBufferingUpdate(percent: Int) {
        with(owner) {
            L.i(tag, "PlayerStateChangeListener: onBufferingUpdate=$percent, listeners count=${listeners.size}")
            // Cache basic information
            val podcastId = podcastId.orEmpty()
            val instanceId = instanceId.orEmpty()
            val audioId = resourceListData?.audioFiles?.getOrNull(currentAudioIndex)?.audioId.orEmpty()
            // Build notification response
            val response = bufferingNotification(
                podcastId = podcastId,
                audioId = audioId,
                percent = percent
            )
            // Notify all listeners
            notifyAllListenersWith(response)
        }
    }

    /**
     * Called when playback completes
     * Side effects:
     * 1. Notify all listeners
     * 2. Reset progress to zero
     * 3. Update remote progress
     */
    override fun onCompletion() {
        // Completion rewinds to the start. Listeners get the first audio id with offset 0, and the
        // remote progress is reset to the same pair. An empty audio list gives an empty id.
        with(owner) {
            L.i(
                tag,
                "PlayerStateChangeListener: onCompletion, index: $currentAudioIndex, offset: ${getCurrentPosition()}, " +
                        "reset; listeners count=${listeners.size}"
            )
            // Cache basic information
            val podcastId = podcastId.orEmpty()
            val instanceId = instanceId.orEmpty()
            // Reset audioId to first one
            val audioId = resourceListData?.audioFiles?.getOrNull(0)?.audioId.orEmpty()
            // Build notification response
            val response = completionNotification(
                podcastId = podcastId,
                audioId = audioId,
                startOffset = 0L
            )
            // Notify all listeners
            notifyAllListenersWith(response)
            // Reset progress to zero and sync to remote
            updateRemoteProgress(resetResId = audioId, resetOffset = 0L)
        }
    }

    /**
     * Called when player error occurs
     */
    override fun onError(error: String) {
        with(owner) {
            L.e(tag, "PlayerStateChangeListener: onError=$error, listeners count=${listeners.size}")
            // Cache basic information
            val podcastId = podcastId.orEmpty()
            val instanceId = instanceId.orEmpty()
            // Errors only notify listeners; local and remote progress are left unchanged.
            val audioId = resourceListData?.audioFiles?.getOrNull(currentAudioIndex)?.audioId.orEmpty()
            // Build notification response
            val response = errorNotification(
                podcastId = podcastId,
                audioId = audioId,
                error = error
            )
            // Notify all listeners
            notifyAllListenersWith(response)
        }
    }

    /**
     * Called when playback is prepared
     */
    override fun onPrepared() {
        with(owner) {
            L.i(tag, "PlayerStateChangeListener: onPrepared, listeners count=${listeners.size}")
            // Cache basic information
            val podcastId = podcastId.orEmpty()
            val instanceId = instanceId.orEmpty()
            // The prepared progress comes from the loaded resource data, not from the player or
            // preferences, and defaults to offset 0 and an empty audio id. It is reported through
            // a different result listener than the one pause and completion use.
            val seekOffset = resourceListData?.offset ?: 0L
            val nextAudioId = resourceListData?.playAudioId.orEmpty()
            // Report the prepared progress to remote
            business.updatePlayProgress(podcastId, seekOffset, nextAudioId, PodcastProgressResultListener(owner))
            // Build notification response
            val audioId = resourceListData?.audioFiles?.getOrNull(currentAudioIndex)?.audioId.orEmpty()
            // This audio id is read at currentAudioIndex, which need not match the playAudioId
            // just reported.
            val response = preparedNotification(
                instanceId = podcastId,
                audioId = audioId
            )
            // Notify all listeners
            notifyAllListenersWith(response)
        }
    }
}
