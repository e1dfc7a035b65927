/*
 * Draws String text fully justified: when its layout has more than five lines and isOnLeft is
 * true, onDraw walks the lines and passes each one's baseline and measured width to
 * drawAlignedText, which spreads the characters across the view by adding equal gaps between them.
 * The last line is drawn plainly from the left padding. Text that is not a String is drawn by the
 * superclass. With five or fewer lines, or isOnLeft false, the text is drawn through a new
 * centered StaticLayout.
 */
package com.calverex.smart.uispecs.component.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextVIew extends AppCompatTextView {

    public Paint paint;
    public boolean isOnLeft = true;

    public AlignTextVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void drawAlignedText(Canvas canvas, String string, float y, float width) {
        if (string.length() < 1) {
            return;
        }
        float x = getPaddingLeft();

        // 去除换行影响
        boolean isMatchNewLine = string.charAt(string.length() - 1) == '\n';
        int length = string.length() - 1;
        // A line ending in a newline is the end of a paragraph and stays unstretched; a single
        // character has no gap to fill, and length 0 here would divide by zero below.
        if (isMatchNewLine || length == 0) {
            canvas.drawText(string, x, y, getPaint());
            return;
        }
        float d = ((getMeasuredWidth() - width) - getPaddingLeft() - getPaddingRight())
                / (string.length() - 1);
        for (int i = 0; i < string.length(); i++) {
            String s = String.valueOf(string.charAt(i));
            float cw = StaticLayout.getDesiredWidth(s, getPaint());
            canvas.drawText(s, x, y, getPaint());
            // Each step advances by the character's own measured width plus the shared gap, so the
            // last character ends flush with the right padding.
            x += cw + d;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextSize(getTextSize());
        CharSequence text = getText();
        String value;
        if (text instanceof String) {
            value = (String) text;
        } else {
            super.onDraw(canvas);
            return;
        }

        Layout layout = getLayout();
        if (layout != null) {
            // Justification runs only above five lines and only when isOnLeft is set; every other
            // case takes the centered StaticLayout branch.
            if (layout.getLineCount() > 5 && isOnLeft) {
                for (int i = 0; i < layout.getLineCount(); i++) {
                    // Layout baselines exclude the view's top padding, so it is added to place
                    // text inside the padded area.
                    int y = layout.getLineBaseline(i) + getPaddingTop();
                    int start = layout.getLineStart(i);
                    int end = layout.getLineEnd(i);
                    if (layout.getLineCount() == 1) {
                        String line = value.substring(start, end);
                        // 单行时宽度需要获取文字的长度 保证第一行的空格计入宽度
                        float width = StaticLayout.getDesiredWidth(value, start, end, getPaint());
                        drawAlignedText(canvas, line, y, width);
                    } else if (i == layout.getLineCount() - 1) {
                        // 绘制最后一行
                        String line = value.substring(start);
                        canvas.drawText(line, getPaddingLeft(), y, getPaint());
                    } else {
                        String line = value.substring(start, end);
                        float width = StaticLayout.getDesiredWidth(value, start, end, getPaint());
                        drawAlignedText(canvas, line, y, width);
                    }
                }
            } else {
                // The text is laid out again at the view's full width, centered, with the view's
                // line spacing multiplier and no extra spacing.
                StaticLayout staticLayout = new StaticLayout(getText(), getPaint(), getWidth(),
                        Layout.Alignment.ALIGN_CENTER, getLineSpacingMultiplier(), 0.0f, false);
                staticLayout.draw(canvas);
            }
        }
    }

    public void setIsOnLeft(boolean isOnLeft) {
        this.isOnLeft = isOnLeft;
    }
}
