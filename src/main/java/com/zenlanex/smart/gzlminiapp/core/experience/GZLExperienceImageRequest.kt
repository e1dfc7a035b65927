/*
 * Value holder for one image load on a page: whether its domain passed a check, when it was
 * requested, the image string and its size; the manager turns each one into an image_requests
 * entry keyed by page.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

class GZLExperienceImageRequest(
    val isLegalDomain: Boolean,
    val requestTimeStamp: Long,
    val image: String,
    val size: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GZLExperienceImageRequest) return false

        if (isLegalDomain != other.isLegalDomain) return false
        if (requestTimeStamp != other.requestTimeStamp) return false
        if (image != other.image) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts at 1 or 0 from the flag and then folds in each field with multiplier 31,
        // in the same order that equals compares them.
        var result = if (isLegalDomain) 1 else 0
        result = 31 * result + requestTimeStamp.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "GZLExperienceImageRequest(isLegalDomain=$isLegalDomain, requestTimeStamp=$requestTimeStamp, image=$image, size=$size)"
    }
}
