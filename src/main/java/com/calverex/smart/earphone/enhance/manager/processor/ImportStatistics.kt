package com.calverex.smart.earphone.enhance.manager.processor

/**
 * Counts for one import pass over stored recordings; the fields are not cross-checked against each
 * other.
 */
data class ImportStatistics(
    val totalCount: Int,      // Total recordings
    val successCount: Int,    // Successfully imported
    val failedCount: Int,     // Failed imports
    val remainingCount: Int   // Remaining recordings
)
