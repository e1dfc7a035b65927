/*
 * Holds a major.minor[.build] version of the JS framework. It orders versions field by field and
 * parses text into a version, returning null on any malformed input.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

class JsFrameworkVersion(
    val major: Int,
    val minor: Int,
    private val build: Int
                        ) : Comparable<JsFrameworkVersion> {

    /**
     * The sign of the result gives the order, for example 1.2.0 against 1.10.0 gives 2 - 10 = -8,
     * so 1.2 comes before 1.10.
     */
    override fun compareTo(other: JsFrameworkVersion): Int {
        if (major != other.major) {
            return major - other.major
        }

        return if (minor != other.minor) {
            minor - other.minor
        } else build - other.build
    }

    companion object {

        private val VERSION_PATTERN = Regex("""^(\d{1,3})\.(\d{1,3})(\.(\d{1,3}))?$""")

        fun parse(textVersion: String): JsFrameworkVersion? {
            if (textVersion.isEmpty()) {
                return null
            }
            return try {
                val result = VERSION_PATTERN.find(textVersion) ?: return null
                val major = result.groups[1]?.value?.toInt() ?: return null
                val minor = result.groups[2]?.value?.toInt() ?: return null
                // A missing third part defaults to zero, so "2.10" parses as 2.10.0.
                val build = result.groups[4]?.value?.toInt() ?: 0
                JsFrameworkVersion(major, minor, build)
            } catch (e: Exception) {
                null
            }
        }
    }
}
