/*
 * Blends a colour-coded heatmap over an image on the GPU. l() turns the row-major value grid into
 * an ARGB bitmap through mapValueToColor and uploads it as a texture, k() looks up the two extra
 * uniforms, and i() binds that texture to unit 1 and sets them after the base call. The fragment
 * shader mixes each pixel toward the heatmap colour by heatmap alpha times overlayAlpha,
 * stretching the grid over the whole image.
 */
package com.calverex.smart.ai.image.classify

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import com.calverex.smart.ai.image.gpu.filter.GPUImageFilter
import com.calverex.smart.ai.image.gpu.util.OpenGlUtils
import java.nio.FloatBuffer

class HeatmapBlendFilter(
    private val heatmapData: FloatArray,
    private val heatmapWidth: Int,
    private val heatmapHeight: Int,
    private val overlayAlpha: Float,
    private val colors: List<Int>
) : GPUImageFilter(
    "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
    fragmentShader
) {

    /**
     * -1 means no texture is held, so h() and l() only delete a real id.
     */
    private var heatmapTextureId = -1
    private var heatmapTextureLocation = 0
    private var overlayAlphaLocation = 0

    private fun createHeatmapBitmap(): Bitmap {
        val heatmapBitmap = Bitmap.createBitmap(
            heatmapWidth,
            heatmapHeight,
            Bitmap.Config.ARGB_8888
        )
        val pixels = IntArray(heatmapWidth * heatmapHeight)
        // heatmapData must hold exactly heatmapWidth * heatmapHeight values in row-major order,
        // one per pixel.
        for (i in heatmapData.indices) {
            pixels[i] = mapValueToColor(heatmapData[i])
        }
        heatmapBitmap.setPixels(pixels, 0, heatmapWidth, 0, 0, heatmapWidth, heatmapHeight)
        return heatmapBitmap
    }

    private fun mapValueToColor(value: Float): Int {
        if (colors.isEmpty()) return Color.TRANSPARENT
        if (colors.size == 1) {
            return colors[0]
        }

        // 线性插值计算颜色
        val position = value * (colors.size - 1)
        // Clamping to size - 2 keeps index + 1 in range: with a blue-to-red ramp, value 1.0 gives
        // position 1, index 0, fraction 1, pure red; value 0.25 gives fraction 0.25, so red 63 and
        // blue 191.
        val index = position.toInt().coerceIn(0, colors.size - 2)
        val fraction = position - index

        val color1 = colors[index]
        val color2 = colors[index + 1]

        val r = (Color.red(color1) * (1 - fraction) + Color.red(color2) * fraction).toInt()
        val g = (Color.green(color1) * (1 - fraction) + Color.green(color2) * fraction).toInt()
        val b = (Color.blue(color1) * (1 - fraction) + Color.blue(color2) * fraction).toInt()

        // 基于数值设置透明度
        val alpha = (200 + value * 55).toInt().coerceIn(0, 255) // 调整透明度范围

        return Color.argb(alpha, r, g, b)
    }

    companion object {
        /**
         * With overlayAlpha 0.7 and a heatmap alpha of 213/255, the mix weight is about 0.58; the
         * output is then forced opaque.
         */
        private const val fragmentShader = "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D heatmapTexture;\n" +
                "uniform highp float overlayAlpha;\n" +
                "\n" +
                "void main() {\n" +
                "    // 从原始图像纹理中获取颜色\n" +
                "    lowp vec4 originalColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "\n" +
                "    // 从热力图纹理中获取颜色和 alpha 值（蓝色到红色）\n" +
                "    lowp vec4 heatmapColor = texture2D(heatmapTexture, textureCoordinate);\n" +
                "\n" +
                "    // heatmapColor 的 alpha 通道控制混合强度。\n" +
                "    // 我们可以使用全局 overlayAlpha 对其进行缩放。\n" +
                "    lowp float blendAlpha = heatmapColor.a * overlayAlpha;\n" +
                "\n" +
                "    // 将原始颜色与热力图颜色混合。\n" +
                "    lowp vec4 finalColor = mix(originalColor, heatmapColor, blendAlpha);\n" +
                "\n" +
                "    // 将最终的 alpha 设置为 1.0（不透明），以确保背景不透明。\n" +
                "    gl_FragColor = vec4(finalColor.rgb, 1.0);\n" +
                "}"
    }

    override fun h() {
        super.h()
        if (heatmapTextureId != -1) {
            GLES20.glDeleteTextures(1, intArrayOf(heatmapTextureId), 0)
            heatmapTextureId = -1
        }
    }

    override fun i(
        textureId: Int,
        cubeBuffer: FloatBuffer,
        textureBuffer: FloatBuffer
    ) {
        super.i(textureId, cubeBuffer, textureBuffer)

        // 传递热力图纹理和透明度
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        // The sampler uniform is set to 1 to match the texture unit activated above.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, heatmapTextureId)
        GLES20.glUniform1i(heatmapTextureLocation, 1)
        GLES20.glUniform1f(overlayAlphaLocation, overlayAlpha)
    }

    override fun k() {
        super.k()
        heatmapTextureLocation = GLES20.glGetUniformLocation(d(), "heatmapTexture")
        overlayAlphaLocation = GLES20.glGetUniformLocation(d(), "overlayAlpha")
    }

    override fun l() {
        super.l()
        if (heatmapTextureId != -1) {
            // The old texture is deleted before a new one is uploaded, so repeated calls do not
            // leave textures behind.
            GLES20.glDeleteTextures(1, intArrayOf(heatmapTextureId), 0)
        }
        val bitmap = createHeatmapBitmap()
        heatmapTextureId = OpenGlUtils.c(bitmap, -1, false)
    }
}
