/*
 * A text item fixed at one point; its text can change, with an undo step pushed through the
 * canvas. It is drawn only while the canvas shows text marks, in white or in the theme colour when
 * selected. Its hit area is the text's measured bounds at size 40 plus a 20 px margin.
 */
package com.calverex.sensor.rangefinder.view.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sensor.rangefinder.base.ThingDrawItemBase;

/** A text on the canvas, written from (x, y), its baseline's start. */
public class ThingDrawText extends ThingDrawItemBase {
    private static final float SIZE = 40f;
    private String text;
    private final float x;
    private final float y;

    public ThingDrawText(ThingCanvasView canvasView, String text, float x, float y) {
        super(canvasView);
        this.text = text;
        this.x = x;
        this.y = y;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        String old = this.text;
        this.text = text;
        // The old text is captured for undo; itemChanged also redraws and sends the new JSON.
        canvasView.itemChanged(() -> this.text = old);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!canvasView.isShowTextMark()) {
            return;
        }
        Paint paint = canvasView.getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(SIZE);
        paint.setColor(isSelected() ? canvasView.getThemeColor() : Color.WHITE);
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public boolean contains(float px, float py) {
        Paint paint = canvasView.getPaint();
        // The size is set before measuring because the bounds depend on it; it stays at 40 on the
        // shared paint afterwards.
        paint.setTextSize(SIZE);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The bounds are relative to the baseline start, with the top negative. Bounds
        // (0,-30,100,8) at (200,300) become (200,270,300,308), and the -20 inset widens them to
        // (180,250,320,328).
        bounds.offset((int) x, (int) y);
        bounds.inset(-20, -20);
        return bounds.contains((int) px, (int) py);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("type", "text");
        json.put("text", text);
        json.put("x", x);
        json.put("y", y);
        return json;
    }
}
