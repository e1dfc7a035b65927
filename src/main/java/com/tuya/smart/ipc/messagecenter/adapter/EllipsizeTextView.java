/*
 * Rewrites its own text when drawn, so that long content ends with "..." followed by a suffix
 * label that can carry a clickable span. onDraw reads the current layout and passes the character
 * offset where the last shown line ends to buildEllipsized. If that returns text, onDraw attaches
 * the span to the suffix and calls setText before the normal draw. buildEllipsized returns null
 * once the text already ends with the suffix, which stops the redraw caused by setText from
 * appending it again.
 */
package com.tuya.smart.ipc.messagecenter.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EllipsizeTextView extends AppCompatTextView {
    /**
     * Used both as a minimum end offset and as a character count: three characters are dropped to
     * make room for "...", and three are kept when nothing else fits.
     */
    private static final int DEFAULT_MAX_LINES = 3;

    private volatile boolean ellipsizeEnabled = true;
    private SpannableStringBuilder ellipsizedText;
    private ClickableSpan clickSpan;

    private String suffix = null;

    /**
     * Only stored, and used from the next draw. A null or empty suffix turns the rewrite off, and
     * a null span leaves the suffix as plain text.
     */
    public void setEllipsisSuffix(ClickableSpan clickSpan, String suffix) {
        this.clickSpan = clickSpan;
        this.suffix = suffix;
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * totalTxtLength is the character offset where the last shown line ends. Take lines ending at
     * 20, 40 and 60, three max lines and a 7-character suffix: onDraw passes 53 and 60. A
     * 100-character text gives 107 > 53, so with no line break in the first 60 characters it keeps
     * 50, then adds "..." and the suffix, 60 characters in all.
     */
    private SpannableStringBuilder buildEllipsized(CharSequence text, int selectionEnd,
                                                   int totalTxtLength, boolean isLineCountEnough) {
        int suffixLength = suffix == null ? 0 : suffix.length();
        if (suffixLength == 0 || text.toString().endsWith(suffix)) {
            return null;
        }
        if (ellipsizedText == null) {
            ellipsizedText = new SpannableStringBuilder();
        } else {
            ellipsizedText.clear();
        }
        if (totalTxtLength >= DEFAULT_MAX_LINES && text.length() + suffixLength > selectionEnd) {
            if(text instanceof String){
                String textContainsCN=((String)text).substring(0,totalTxtLength);
                // If the shown part holds a line break, it is kept whole and the suffix follows
                // without "...".
                if(textContainsCN.contains("\n")){
                    ellipsizedText.append(text.subSequence(0, totalTxtLength));
                } else {
                    if (isLineCountEnough) {
                        int realEnd = totalTxtLength - DEFAULT_MAX_LINES - suffixLength;
                        if (realEnd > 0) {
                            ellipsizedText
                                    .append(text.subSequence(0, realEnd))
                                    .append("...");
                        } else {
                            ellipsizedText
                                    .append(text.subSequence(0, DEFAULT_MAX_LINES))
                                    .append("...");
                        }
                    } else {
                        // Fewer lines than the maximum: nothing is cut, and the shown text just
                        // gets the suffix.
                        ellipsizedText
                                .append(text.subSequence(0, totalTxtLength));
                    }
                }
                ellipsizedText.append(suffix);
            }else{
                String textContainsCN=text.toString().substring(0,totalTxtLength);
                if(textContainsCN.contains("\n")){
                    ellipsizedText.append(text.subSequence(0, totalTxtLength));
                } else {
                    if (isLineCountEnough) {
                        int realEnd = totalTxtLength - DEFAULT_MAX_LINES - suffixLength;
                        if (realEnd > 0) {
                            ellipsizedText
                                    .append(text.subSequence(0, realEnd))
                                    .append("...");
                        } else {
                            ellipsizedText
                                    .append(text.subSequence(0, DEFAULT_MAX_LINES))
                                    .append("...");
                        }
                    } else {
                        ellipsizedText
                                .append(text);
                    }
                }
                ellipsizedText.append(suffix);
            }

        } else {
            ellipsizedText.append(text).append(suffix);
        }
        return ellipsizedText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ellipsizeEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final Layout layout = getLayout();
            int suffixLength = suffix == null ? 0 : suffix.length();
            // With more than one max line, the cut point is the first line's end times the line
            // count, less the suffix length. With one line, it is that line's end.
            if (layout.getLineCount() >= getMaxLines()) {
                ellipsizedText = buildEllipsized(getText(),
                        getMaxLines() - 1 > 0 ? layout.getLineVisibleEnd(0) * getMaxLines() - suffixLength : layout.getLineVisibleEnd(getMaxLines() - 1),
                        layout.getLineVisibleEnd(getMaxLines() - 1),
                        true);
            } else {
                ellipsizedText = buildEllipsized(getText(),
                        layout.getLineCount() - 1 > 0 ? layout.getLineVisibleEnd(0) * getMaxLines() - suffixLength : layout.getLineVisibleEnd(layout.getLineCount() - 1),
                        layout.getLineVisibleEnd(layout.getLineCount() - 1),
                        false);
            }

            if (ellipsizedText != null) {
                if (clickSpan != null) {
                    // The span covers exactly the suffix, which always ends the result. The suffix
                    // is non-null here because a non-null result needs a non-empty suffix.
                    ellipsizedText.setSpan(clickSpan, ellipsizedText.length() - suffix.length(), ellipsizedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                setText(ellipsizedText);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Turning this off stops onDraw from changing the text, so the text set earlier stays.
     */
    public void setEnableEllipsizeWorkaround(boolean enable) {
        ellipsizeEnabled = enable;
    }
}
