package unnamed;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The agreement line of the older sign-in screens: pieces of text, each in its size (sp) and colour,
 * the links among them calling their listener when tapped.
 */
public class AgreementSpanBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public AgreementSpanBuilder appendText(String piece, int sizeSp, int color) {
        int start = text.length();
        text.append(piece);
        text.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public AgreementSpanBuilder appendClickableText(String piece, int sizeSp, final int color, final View.OnClickListener listener) {
        int start = text.length();
        appendText(piece, sizeSp, color);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** The third sign-up style's name for {@link #appendText}. */
    public AgreementSpanBuilder append(String piece, int sizeSp, int color) {
        return appendText(piece, sizeSp, color);
    }

    /** The third sign-up style's name for {@link #appendClickableText}. */
    public AgreementSpanBuilder appendClickable(String piece, int sizeSp, int color, View.OnClickListener listener) {
        return appendClickableText(piece, sizeSp, color, listener);
    }

    /** Shows the line in the view, its links tappable. */
    public void applyTo(TextView view) {
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
    }
}
