/*
 * Carries podcast, instance and task ids with a timeout value.
 */
package com.calverex.smart.ai.podcast.bean

data class RegenerateData (val podcastId : String, val instanceId : String, val taskId : String, val timeout : Long)
