/*
 * A RecyclerView whose measured height is capped at two-thirds of the screen height. The cap is
 * computed once in the constructor from the default display's size and stored in a float field.
 * onMeasure applies it as an AT_MOST height spec, so the list may be shorter than the cap but
 * never taller. The parent's height spec is not used.
 */
package com.tuya.smart.familylist.widget;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class PHRecyclerView extends RecyclerView {
    private float measureWidth = 0;

    public PHRecyclerView(Context context) {
        this(context, null);
    }

    public PHRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PHRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(54681);
        int screenHeight = getScreenHeight(getContext());

        // Example: a 1920-pixel-tall screen gives a cap of 1280; a screen of 0 gives 0.
        measureWidth = screenHeight * 0.6666667f;
        AppMethodBeat.o(54681);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        AppMethodBeat.i(54682);
        // The width spec passes through unchanged, and the stored value replaces the height spec.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec((int) measureWidth, MeasureSpec.AT_MOST));
        AppMethodBeat.o(54682);
    }


    private int getScreenHeight(Context context) {
        AppMethodBeat.i(54683);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            Display display = manager.getDefaultDisplay();
            final Point point = new Point();
            display.getSize(point);
            AppMethodBeat.o(54683);
            return point.y;
        }
        AppMethodBeat.o(54683);
        // Without a window manager the height is 0, so the list is capped at zero height.
        return 0;
    }


}
