/*
 * Shows one icon-font glyph as a tinted bitmap inside a single child ImageView. Construction reads
 * styled attributes for font name, size, colour and glyph text, gets the typeface from
 * IconFontManager, renders the text into a bitmap and hands a mutable copy to the ImageView.
 * Rendered bitmaps are shared across views through the top-level cache keyed by font name and
 * text. setUnicodeAndColor and setUnicode re-render only when the text differs from the current
 * one.
 */
package com.calverex.smart.space.container.iconfont

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.graphics.drawable.DrawableCompat

import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.theme.ThingTheme

import kotlin.properties.Delegates

@SuppressLint("CustomViewStyleable")
class IconFontView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Delegates.notNull throws if read before assignment; init sets it from the attribute or the
     * theme default.
     */
    private var iconColor:Int by Delegates.notNull<Int>()
    private var iconFontSize: Float by Delegates.notNull<Float>()
    private var unicode:String = ""

    private var fontName: String? = null

    private var typeface:Typeface? = null
    private var iconDrawable: BitmapDrawable? = null
    private lateinit var imageView: ImageView

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.attrIds)
        fontName = array.getString(R.styleable.attrIndexThree) ?: "space_icon_font"
        iconFontSize = array.getDimension(R.styleable.attrIndexOne, resources.getDimension(com.calverex.smart.base.R.dimen.x0))
        // Without the attribute, the default colour comes from the theme, chosen by dark mode.
        iconColor = array.getColor(R.styleable.attrStart, if (isDarkMode()) {
            ThingTheme.B3().n1
        }else{
            ThingTheme.B1().n3
        })
        unicode = array.getString(R.styleable.attrIndexTwo) ?: ""

        typeface = IconFontManager.loadTypeface(context,fontName!!)
        imageView = ImageView(context)
        // The copy, not the cached drawable, is tinted and shown; null when rendering produced
        // nothing.
        iconDrawable = makeMutableDrawable(context,createIconDrawable(context,typeface,unicode,iconFontSize)).also {
            it?.let { drawable -> DrawableCompat.wrap(drawable).setTint(iconColor) }
        }
        imageView.imageTintList = ColorStateList.valueOf(iconColor)
        imageView.setImageDrawable(iconDrawable)
        addView(imageView)
        array.recycle()
    }

    /**
     * Returns a new drawable over an ARGB_8888 mutable copy of the bitmap, so changes to it stay
     * off the cached instance; null stays null.
     */
    private fun makeMutableDrawable(
        context: Context,
        bitmapDrawable: BitmapDrawable?
    ): BitmapDrawable? {
        if (bitmapDrawable == null) return null
        val mutableBitmap = bitmapDrawable.bitmap.copy(Bitmap.Config.ARGB_8888, true) // Make a mutable copy
        return BitmapDrawable(context.resources, mutableBitmap)
    }

    private fun createIconDrawable(context: Context, typeface : Typeface?, iconUnicode:String, textSize:Float):BitmapDrawable?{
        // Key is "<fontName>-<text>"; a hit skips measuring and drawing.
        val keyword = "$fontName-$iconUnicode"
        return cache[keyword] ?: let {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this@apply.textSize = textSize
                textAlign = Paint.Align.CENTER
                this@apply.typeface = typeface
            }

            // Width is the measured text width truncated; height is descent plus flipped ascent,
            // e.g. ascent -37.1 and descent 9.8 give 46 pixels.
            val descent = paint.descent()
            val ascent = -paint.ascent()
            val measureText = paint.measureText(iconUnicode).toInt()
            val measureHeight = (descent + ascent).toInt()
            // Empty text measures 0 wide, so nothing is drawn or cached and callers get null.
            if (measureText==0 || measureHeight==0){
                null
            }else{
                Bitmap.createBitmap(measureText,measureHeight,Bitmap.Config.ARGB_8888).let {
                    val canvas = Canvas(it)
                    // Centre alignment puts x at half width; baseline at the ascent puts the
                    // glyph's top at the bitmap's top.
                    canvas.drawText(iconUnicode, measureText/2.0f, ascent, paint)
                    BitmapDrawable(context.resources,it).also {
                        cache.put(keyword,it)
                    }
                }
            }
        }
    }

    /**
     * Using for icon unicode and color updates
     */
    fun setUnicodeAndColor(unicode:String, color:Int){
        SpaceLogUtil.log("setUnicodeAndColor>>>unicode:$unicode color:$color")


        // If the new text renders to null, the final setImageDrawable clears the image.
        if (unicode != this.unicode) {
            this.unicode = unicode
            //Update the icon unicode means to update the icon bitmap at the same time
            iconDrawable = makeMutableDrawable(context,createIconDrawable(context,typeface,unicode, iconFontSize))
        }

        // A text change alone does not re-tint the new drawable; the ImageView tint list set
        // earlier still applies.
        if (iconColor!=color){
            SpaceLogUtil.log("setColor>>>color:$color")
            iconColor = color
            iconDrawable?.let { drawable -> DrawableCompat.wrap(drawable).setTint(color) }
            imageView.imageTintList = ColorStateList.valueOf(color)
        }
        imageView.setImageDrawable(iconDrawable)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores spec mode and reports the spec sizes, so wrap_content takes the parent's offered
        // size; super runs first to measure the ImageView.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    /**
     * Only update the icon unicode
     */
    fun setUnicode(unicode: String) {
        if (unicode != this.unicode) {
            this.unicode = unicode
            iconDrawable = makeMutableDrawable(context,createIconDrawable(context,typeface,unicode, iconFontSize))
            imageView.imageTintList = ColorStateList.valueOf(iconColor)
            // Unlike setUnicodeAndColor, a null render keeps the previous image on screen.
            iconDrawable?.also(imageView::setImageDrawable)
        }
    }
}
