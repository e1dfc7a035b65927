package dp.util

import android.graphics.Color

/**
 * The colour data point's text forms. The older form is 14 hex digits, "rrggbbhhhhssvv": the
 * colour as RGB, then its hue (0-360), saturation and value (0-255). The newer form is 12 hex
 * digits, "hhhhssssvvvv": hue (0-360), saturation and value (0-1000).
 */
object ColorHsvUtil {

    /** The newer form's hue, saturation and value. */
    @JvmStatic
    fun parseHsvV2(value: String): FloatArray = floatArrayOf(
        value.substring(0, 4).toInt(16).toFloat(),
        value.substring(4, 8).toInt(16).toFloat(),
        value.substring(8, 12).toInt(16).toFloat()
    )

    /** The older form's hue, saturation and value; its RGB part is left out. */
    @JvmStatic
    fun parseHsv(value: String): FloatArray = floatArrayOf(
        value.substring(6, 10).toInt(16).toFloat(),
        value.substring(10, 12).toInt(16).toFloat(),
        value.substring(12, 14).toInt(16).toFloat()
    )

    /** The newer form of hue, saturation and value. */
    @JvmStatic
    fun toHsvStringV2(hsvValue: IntArray): String =
        String.format("%04x%04x%04x", hsvValue[0], hsvValue[1], hsvValue[2])

    /**
     * The older form: the RGB of [hsvPoint] (hue 0-360, saturation and value 0-1), then the hue,
     * saturation and value of [hsvValue].
     */
    @JvmStatic
    fun toHsvString(hsvPoint: FloatArray, hsvValue: IntArray): String {
        val color = Color.HSVToColor(hsvPoint)
        return String.format(
            "%02x%02x%02x%04x%02x%02x",
            Color.red(color), Color.green(color), Color.blue(color),
            hsvValue[0], hsvValue[1], hsvValue[2]
        )
    }
}
