package com.calverex.sensor.rangefinder.base;

import com.calverex.sensor.rangefinder.core.IThingDrawInfoItem;
import com.calverex.sensor.rangefinder.view.draw.ThingCanvasView;

/** An item on the rangefinder's canvas: it knows its canvas, its colour and whether it is selected. */
public abstract class ThingDrawItemBase implements IThingDrawInfoItem {
    protected final ThingCanvasView canvasView;
    protected int color;
    private boolean selected;

    protected ThingDrawItemBase(ThingCanvasView canvasView) {
        this.canvasView = canvasView;
        this.color = canvasView.getPathColor();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    protected void refresh() {
        canvasView.invalidate();
    }
}
