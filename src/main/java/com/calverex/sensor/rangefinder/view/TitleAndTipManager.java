/*
 * Builds a dialog header with a title and an optional tip line, on a themed background with a
 * tinted divider. All constructors chain to the six-argument one, which stores the options before
 * setupViews applies them. An empty title or tip hides its view, and the tip's alignment is passed
 * on when it is an AlignTextVIew. The bold flag picks 16 or 14 dip text and fake-bold painting.
 */
package com.calverex.sensor.rangefinder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;
import com.calverex.smart.uispecs.component.edittext.AlignTextVIew;

public class TitleAndTipManager extends ITitleManager {
    private String title;
    private String tip;
    private TextView tipView;
    private TextView titleView;
    private View divider;

    private boolean boldTitle;

    private boolean leftAlign;

    private boolean showDivider;
    private Context context;

    /**
     * Defaults leftAlign to true and, through the next constructor, showDivider to false.
     */
    public TitleAndTipManager(Context context, String title, String tip, boolean boldTitle) {
        this(context, title, tip, boldTitle, true);
    }

    private void setupViews() {
        this.titleView = (TextView) this.a.findViewById(R.id.Z1);
        this.tipView = (TextView) this.a.findViewById(R.id.Y1);
        this.divider = this.a.findViewById(R.id.j2);
        this.a.setBackgroundResource(com.calverex.sensor.rangefinder.R.drawable.o);
        this.divider.setBackgroundColor(ContextCompat.getColor(this.context, com.calverex.sensor.rangefinder.R.color.b));
        // The divider is shown only on request. When the flag is false, it keeps the layout's own
        // visibility.
        if (this.showDivider) {
            this.divider.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.title);
        } else {
            this.titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.tip)) {
            this.tipView.setVisibility(View.VISIBLE);
            if (this.tipView instanceof AlignTextVIew) {
                ((AlignTextVIew) this.tipView).setIsOnLeft(this.leftAlign);
            }

            this.tipView.setText(this.tip);
        } else {
            this.tipView.setVisibility(View.GONE);
        }

        // Boldness is set on the view's own Paint as fake bold, not through a Typeface.
        Paint paint = this.titleView.getPaint();
        if (this.boldTitle) {
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            this.titleView.setTextColor(b.get().getResources().getColor(R.color.C));
            paint.setFakeBoldText(true);
        } else {
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
            this.titleView.setTextColor(b.get().getResources().getColor(R.color.D));
            paint.setFakeBoldText(false);
        }
        // This runs after the bold branch, so both views end up white whatever color that branch
        // chose.
        this.tipView.setTextColor(Color.WHITE);
        this.titleView.setTextColor(Color.WHITE);
    }

    public TitleAndTipManager(Context context, String title, String tip, boolean boldTitle, boolean leftAlign) {
        this(context, title, tip, boldTitle, leftAlign, false);
    }

    public TitleAndTipManager(Context context, String title, String tip, boolean boldTitle, boolean leftAlign, boolean showDivider) {
        super(context, R.layout.K);
        this.title = title;
        this.tip = tip;
        this.boldTitle = boldTitle;
        this.leftAlign = leftAlign;
        this.showDivider = showDivider;
        this.context = context;
        this.setupViews();
    }
}
