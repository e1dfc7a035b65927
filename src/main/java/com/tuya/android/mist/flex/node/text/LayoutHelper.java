/*
 * Builds a StaticLayout for the given text, paint and width, choosing the construction path by API
 * level. Callers get the same line breaking either way, except that break strategy and hyphenation
 * only take effect on API 23 and newer.
 */
package com.tuya.android.mist.flex.node.text;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class LayoutHelper {

    public static Layout createStatic(CharSequence source, TextPaint textPaint, int widthPx,
                                      Layout.Alignment align, float spacingMult, float spacingAdd,
                                      boolean includePad, int breakStrategy) {
        AppMethodBeat.i(91741);
        StaticLayout staticLayout;
        // Below API 23 the legacy constructor is used; it has no break-strategy or hyphenation
        // options, so breakStrategy is ignored here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            staticLayout = new StaticLayout(source, 0, source.length(),
                    textPaint, widthPx, align, spacingMult, spacingAdd,
                    includePad);
        } else {
            staticLayout = StaticLayout.Builder.obtain(source, 0, source.length(), textPaint, widthPx)
                    .setAlignment(align)
                    .setLineSpacing(spacingAdd, spacingMult)
                    .setIncludePad(includePad)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(StaticLayout.HYPHENATION_FREQUENCY_NORMAL)
                    .build();

        }
        AppMethodBeat.o(91741);
        return staticLayout;
    }
}
