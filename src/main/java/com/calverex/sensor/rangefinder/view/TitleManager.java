/*
 * Builds a single-line dialog title on a themed background. The bold flag picks 16 or 14 dip text
 * and fake-bold painting, and the text ends up white.
 */
package com.calverex.sensor.rangefinder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;

public class TitleManager extends ITitleManager {
    private String title;
    private TextView titleView;

    private boolean boldTitle;

    private Context context;
    public TitleManager(Context context, String title, boolean boldTitle) {
        super(context, R.layout.J);
        this.title = title;
        this.boldTitle = boldTitle;
        this.context = context;
        this.setupViews();
    }

    private void setupViews() {
        this.titleView = (TextView)this.a.findViewById(R.id.Z1);

        // An empty or null title leaves the text the layout already provides.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
        }

        this.a.setBackgroundResource(com.calverex.sensor.rangefinder.R.drawable.o);
        Paint paint = this.titleView.getPaint();
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.boldTitle ? 16.0F : 14.0F);
        // The next line overwrites this color, so the title is always white.
        this.titleView.setTextColor(b.get().getResources().getColor(this.boldTitle ? R.color.C : R.color.D));
        this.titleView.setTextColor(Color.WHITE);
        paint.setFakeBoldText(this.boldTitle);
    }
}
