package com.zenlanex.smart.gzlminiapp.core.loading

/** What a mini app's custom loading view shows: a plain picture or a Lottie animation. */
internal enum class CustomLoadingType {
    NORMAL, LOTTIE
}

/** Where a mini app's custom loading view stands: at the top (start) or in the centre. */
internal enum class CustomLoadingPosition {
    TOP, CENTER
}
