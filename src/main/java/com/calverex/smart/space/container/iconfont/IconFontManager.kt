/*
 * Resolves icon-font assets in the assets iconfont folder: a JSON descriptor of glyph names and
 * codes, and the matching .ttf typeface. getGlyphUnicode finds a name in the descriptor from
 * loadGlyphs and decodes its code; loadTypeface builds the Typeface the same view needs for that
 * text to render as an icon. Both are kept in memory after loading.
 */
package com.calverex.smart.space.container.iconfont

import android.content.Context
import android.graphics.Typeface

import com.alibaba.fastjson.JSONReader
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.space.container.ext.hexToString

import java.io.File
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap

object IconFontManager {
    private var glyphsCache:IconFontGlyphsBean?= null
    private val typefaceCache = ConcurrentHashMap<String,Typeface>()

    fun getGlyphUnicode(context:Context, key:String?, ttfName:String="space_icon_font"):String?{
        return loadGlyphs(context,ttfName)?.glyphs?.find {
            // A null key falls back to the "space_cold" glyph; no match, or no descriptor, yields
            // null.
            it.name== (key ?: "space_cold")
        }?.let {
            it.unicode?.hexToString()
        }
    }

    /**
     * The method to get the iconfont font's descriptor
     * @param context The android context object
     * @param ttfName The iconfont font name
     */
    fun loadGlyphs(context: Context, ttfName:String="space_icon_font"):IconFontGlyphsBean?{
        // Only the first call reads the asset; later calls return the stored descriptor, and open
        // or parse exceptions reach the caller.
        if (glyphsCache==null){
            context.assets.open("iconfont${File.separator}$ttfName.json").use { inputStream ->
                JSONReader(InputStreamReader(inputStream, StandardCharsets.UTF_8)).use { reader ->
                    glyphsCache = reader.readObject(object : TypeReference<IconFontGlyphsBean>() {})
                }
            }
        }
        return glyphsCache
    }

    fun loadTypeface(context: Context,ttfName:String="space_icon_font"):Typeface?{
       return if (typefaceCache.containsKey(ttfName)){
            typefaceCache[ttfName]
        }else{
           // A failed load is logged and returns null without caching, so the next call tries
           // again.
           try {
               Typeface.createFromAsset(context.assets,"iconfont${File.separator}$ttfName.ttf")
                   .also {
                       typefaceCache[ttfName] = it
                   }
           }catch (e:Exception){
               e.printStackTrace()
               null
           }
        }
    }
}
