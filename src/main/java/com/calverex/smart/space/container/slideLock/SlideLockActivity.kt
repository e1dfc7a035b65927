package com.calverex.smart.space.container.slideLock

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import android.content.res.ColorStateList
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.iconfont.IconFontView
import com.calverex.smart.space.container.utils.BlurBehind

/**
 * The door lock's slide-to-unlock page, opened by a tap on a room's door lock row over a blurred
 * copy of the screen behind it: the lock's icon in the row's colours (key_unicode, key_icon_color,
 * key_bg_color) on a handle that, slid to the end, unlocks; the row hears isUnLock with RESULT_OK.
 */
class SlideLockActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activitySlidelockContainer)
        BlurBehind.getInstance().applyCachedBackground(this)
        findViewById<IconFontView>(R.id.ivIcon)?.let { icon ->
            intent.getStringExtra("key_unicode")?.let {
                icon.setUnicodeAndColor(it, intent.getIntExtra("key_icon_color", 0))
            }
        }
        findViewById<android.view.View>(R.id.searchBar)?.let {
            ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(intent.getIntExtra("key_bg_color", 0)))
        }
        findViewById<TextView>(R.id.emptyView)?.setText(R.string.slideToUnlock)
        findViewById<SlideLockView>(R.id.slideLock).setCallback(object : SlideLockView.Callback {
            override fun onUnlocked() {
                setResult(RESULT_OK, Intent().putExtra("isUnLock", true))
                finish()
            }
        })
    }
}
