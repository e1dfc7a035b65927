/*
 * A measured line item with two end points and an optional length with its own unit. It draws with
 * the canvas's shared paint: a stroke scaled by the pen size, the theme colour when selected,
 * optional end circles, and the length label at the midpoint. The label converts the length into
 * the canvas's unit. Hit-testing uses the distance from the touch to the segment.
 */
package com.calverex.sensor.rangefinder.view.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sensor.rangefinder.base.ThingDrawItemBase;
import com.calverex.sensor.rangefinder.util.ThingUnitConversionUtils;

/** A measured line: its two ends in canvas coordinates and the length given to it, in its unit. */
public class ThingDrawLine extends ThingDrawItemBase {
    /**
     * Touch tolerance in pixels around the segment.
     */
    private static final float HIT = 30f;
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    private Float value;
    private String unit;

    public ThingDrawLine(ThingCanvasView canvasView, float x1, float y1, float x2, float y2) {
        super(canvasView);
        setPoints(x1, y1, x2, y2);
    }

    public void setPoints(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        refresh();
    }

    /** The length of the line, in the unit given; null when it has none. */
    public void setValue(Float value, String unit) {
        this.value = value;
        this.unit = unit;
        refresh();
    }

    public Float getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    /** The line's length as the canvas shows it (in the canvas's unit), or null. */
    public String getLabel() {
        if (value == null) {
            return null;
        }
        String shown = canvasView.getValueUnit();
        // The stored length is converted from the line's unit into the canvas's unit, and the
        // canvas's unit text is appended.
        return ThingUnitConversionUtils.convert(unit, shown, value) + shown;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = canvasView.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(isSelected() ? canvasView.getThemeColor() : color);
        // With pathSize 1, the stroke is 4 px, or 6 px when selected.
        paint.setStrokeWidth(canvasView.getPathSize() * (isSelected() ? 6f : 4f));
        canvas.drawLine(x1, y1, x2, y2, paint);
        if (canvasView.isNodeCircle()) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x1, y1, 8f, paint);
            canvas.drawCircle(x2, y2, 8f, paint);
        }
        String label = getLabel();
        if (label != null && canvasView.isShowTextMark()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.YELLOW);
            paint.setTextSize(36f);
            // The label starts at the midpoint, with default left alignment, and its baseline is
            // 12 px above the line.
            canvas.drawText(label, (x1 + x2) / 2, (y1 + y2) / 2 - 12f, paint);
        }
    }

    @Override
    public boolean contains(float x, float y) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float length2 = dx * dx + dy * dy;
        // t is the touch point's projection onto the line, clamped to 0..1 so the nearest point
        // lies on the segment; a zero-length line uses its first end. For (0,0)–(100,0), touch
        // (50,20) gives t = 0.5 and distance 20, a hit; (150,0) clamps to t = 1 and distance 50, a
        // miss.
        float t = length2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - x1) * dx + (y - y1) * dy) / length2));
        float px = x1 + t * dx - x;
        float py = y1 + t * dy - y;
        return px * px + py * py <= HIT * HIT;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("type", "line");
        json.put("x1", x1);
        json.put("y1", y1);
        json.put("x2", x2);
        json.put("y2", y2);
        json.put("color", color);
        // Value and unit are written only when the line has a length, so a reader finds both or
        // neither.
        if (value != null) {
            json.put("value", value);
            json.put("unit", unit);
        }
        return json;
    }
}
