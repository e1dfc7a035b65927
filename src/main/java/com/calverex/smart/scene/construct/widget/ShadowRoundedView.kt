/*
 * Draws a rectangle with one rounded side inside the view's padding box, then an optional inset
 * outline. Each property setter stores its value and calls invalidate. The three shadow setters
 * also recompute padding, which shrinks the drawing area. onDraw builds the shape with buildPath
 * and paints it with shadowPaint, then backgroundPaint, then strokePaint, so each layer covers the
 * ones before it.
 */
package com.calverex.smart.scene.construct.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import kotlin.math.abs

class ShadowRoundedView @JvmOverloads constructor(context: Context) : View(context){

    /**
     * Chooses which side buildPath rounds. setStyle assigns through this setter, so it also
     * triggers a redraw.
     */
    var roundedStyle: RoundedStyle = RoundedStyle.LEFT_STRAIGHT_RIGHT_ROUNDED
        set(value) {
            field = value
            invalidate()
        }

    var cornerRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The radius and both offsets feed updatePadding. The offsets count by absolute value, so a
     * negative offset reserves as much room as a positive one.
     */
    var shadowRadius = 0f
        set(value) {
            field = value
            updatePadding()
            invalidate()
        }

    var shadowDx = 0f
        set(value) {
            field = value
            updatePadding()
            invalidate()
        }

    var shadowDy = 0f
        set(value) {
            field = value
            updatePadding()
            invalidate()
        }

    var shadowColor = Color.TRANSPARENT
        set(value) {
            field = value
            invalidate()
        }

    var bgColor = Color.TRANSPARENT
        set(value) {
            field = value
            invalidate()
        }

    var strokeWidth = 0f
        set(value) {
            field = value
            invalidate()
        }

    var strokeColor = Color.TRANSPARENT
        set(value) {
            field = value
            invalidate()
        }

    private var shadowPaint = Paint()
    private var backgroundPaint = Paint()
    private var strokePaint = Paint()

    /**
     * Builds a fresh Path on each call. addRoundRect reads the eight radii as x,y pairs for
     * top-left, top-right, bottom-right and bottom-left. Any style not matched here yields an
     * empty path, so nothing is drawn.
     */
    private fun buildPath(rect: RectF): Path {
        return Path().apply {
            when (roundedStyle) {
                RoundedStyle.LEFT_STRAIGHT_RIGHT_ROUNDED -> addRoundRect(
                    rect, floatArrayOf(
                        0f,
                        0f,
                        cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        0f,
                        0f
                    ), Path.Direction.CW
                )

                RoundedStyle.LEFT_ROUNDED_RIGHT_STRAIGHT -> addRoundRect(
                    rect, floatArrayOf(
                        cornerRadius,
                        cornerRadius,
                        0f,
                        0f,
                        0f,
                        0f,
                        cornerRadius,
                        cornerRadius
                    ), Path.Direction.CW
                )

                else -> {}
            }
        }
    }

    fun setStyle(style: RoundedStyle) {
        this.roundedStyle = style
    }

    /**
     * Reserves equal space on opposite sides so the shape stays centred. For example, shadowRadius
     * 6, shadowDx -2 and shadowDy 3 give 8 on the left and right and 9 on the top and bottom;
     * toInt truncates fractions.
     */
    private fun updatePadding() {
        setPadding(
            (shadowRadius + abs(shadowDx)).toInt(),
            (shadowRadius + abs(shadowDy)).toInt(),
            (shadowRadius + abs(shadowDx)).toInt(),
            (shadowRadius + abs(shadowDy)).toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The shape's bounds are the view size minus the padding reserved for the shadow.
        val rect = RectF(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (width - paddingRight).toFloat(),
            (height - paddingBottom).toFloat()
        )

        val path = buildPath(rect)

        canvas.drawPath(path, shadowPaint)

        canvas.drawPath(path, backgroundPaint)

        // The outline is inset by half its width because a stroke is centred on its path. With
        // strokeWidth 4, each edge moves in 2, so the whole stroke stays inside rect. The corner
        // radius is not reduced for the smaller rect.
        if (strokeWidth > 0) {
            val strokeRect = RectF(
                rect.left + strokeWidth / 2,
                rect.top + strokeWidth / 2,
                rect.right - strokeWidth / 2,
                rect.bottom - strokeWidth / 2
            )
            canvas.drawPath(buildPath(strokeRect), strokePaint)
        }
    }
}
