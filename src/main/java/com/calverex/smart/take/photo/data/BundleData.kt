/*
 * Holds the launch options for the photo-taking screen, which fromIntent builds from an Intent's
 * extras. Each field is read from a fixed extra key. Some keys differ from their field names, such
 * as isShowGuideImg for isShowGuide, isLocalModel for modelCheck and forward_page for forwardPage.
 */
package com.calverex.smart.take.photo.data

import android.content.Intent

data class BundleData(
    val isShowGuide: Boolean,
    val guideInfo: String,
    val modelCheck: Boolean,
    val forwardPage: String,
    val showScan: Boolean,
    val customFilePath: String,
    val bizSource: String,
    val crop: Boolean
) {
    companion object{
        fun fromIntent(intent: Intent): BundleData {
            // A missing boolean extra defaults to false and a missing string extra to an empty
            // string, so every field is non-null.
            return BundleData(
                isShowGuide = intent.getBooleanExtra("isShowGuideImg",false),
                guideInfo = intent.getStringExtra("guideInfo") ?: "",
                modelCheck = intent.getBooleanExtra("isLocalModel",false),
                forwardPage = intent.getStringExtra("forward_page") ?: "",
                showScan = intent.getBooleanExtra("isShowScan",false),
                customFilePath = intent.getStringExtra("custom_file_path") ?: "",
                bizSource = intent.getStringExtra("bizSource") ?: "",
                crop = intent.getBooleanExtra("crop",false)
            )
        }
    }
}
