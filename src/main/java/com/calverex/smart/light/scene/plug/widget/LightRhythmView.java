/*
 * Draws a square 24-hour dial as an Android view: a thick ring coloured by a sweep gradient built
 * from each node's brightness and temperature, the caller's nodes as circles with icons placed by
 * time of day, two-hour tick labels and a thin horizontal bar through the centre. setNodes stores
 * the caller's nodes, links them into a circle in list order, adds nodes derived from NodeRules,
 * sorts everything by minutes and builds the shader; onDraw draws nothing until that shader
 * exists. Angle 0 is 0:00 at the bottom and angles grow clockwise on screen, so 90° is 6:00 on the
 * left. Dragging a caller node moves it to the touched angle, shifts its rule-derived nodes by the
 * same number of minutes and reports press, move and release to the update listener.
 */
package com.calverex.smart.light.scene.plug.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calverex.smart.light.scene.plug.utils.LightColorTempUtils;
import com.calverex.smart.theme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightRhythmView extends View {

  /**
   * Slot 0 is never loaded, so a node with iconIndex 0 draws no icon.
   */
  private final Bitmap[] nodeIcons = new Bitmap[5];
  /**
   * The caller's nodes plus the rule-derived nodes, sorted by minutes; used only for the ring
   * gradient and its rotation.
   */
  private final List<Node> sortedNodes = new ArrayList<>();
  /**
   * The caller's own node objects, in the order given; only these are drawn as circles and can be
   * touched.
   */
  private final List<Node> nodes = new ArrayList<>();
  /**
   * Caller nodes by id, so rules can look up their anchor and reference nodes; rule-derived nodes
   * are never added here.
   */
  private final Map<Integer, Node> nodeById = new HashMap<>();
  private final List<NodeRule> rules = new ArrayList<>();
  private Paint ringPaint;
  private Paint tickPaint;
  private Paint nodePaint;
  private Paint iconPaint;
  private Shader sweepShader;
  float tickOffset;
  float textOffset;
  float tickLength;
  float iconGap;
  float indicatorHeight;
  float density;
  private Bitmap topIcon;
  private Bitmap bottomIcon;
  private int indicatorColor;
  private boolean updateEnabled = true;
  /**
   * The node being dragged between ACTION_DOWN and ACTION_UP or ACTION_CANCEL, or null.
   */
  private Node activeNode;
  private OnNodeUpdateListener updateListener;
  private OnNodeInterceptTouchEventListener touchInterceptListener;
  float ringInset;
  /**
   * Returns the clockwise angle in [0, 360) from the ray centre→(sx, sy) to the ray centre→(x, y),
   * in screen coordinates where y grows downward. Example: start at the bottom (90°) and touch
   * left of centre (180°) gives 90, which is 6:00.
   */
  private float computeAngle(double cx, double cy, double sx, double sy, double x, double y) {
    double startAngle = Math.toDegrees(Math.atan2((sy - cy), (sx - cx)));
    double endAngle = Math.toDegrees(Math.atan2((y - cy), (x - cx)));
    double angle = endAngle - startAngle;
    // Folds the difference into (-180, 180] before shifting negatives up by 360; e.g. start 90°
    // and touch straight above (-90°) gives -180, which becomes 180.
    if (angle > 180) {
      angle -= 360;
    } else if (angle < -180) {
      angle += 360.0;
    }
    float finalAngle = (float) (angle < 0 ? angle + 360.0 : angle);
    return finalAngle;
  }

  /**
   * Takes hue and saturation from the temperature via LightColorTempUtils and replaces the value
   * with brightness / 100, e.g. brightness 70 gives 0.7.
   */
  private int buildNodeColor(int brightness, int temperature) {
    float[] hsv = LightColorTempUtils.ratioToHsv(temperature, 100);
    hsv[2] = brightness / 100f;
    return LightColorTempUtils.hsvToColor(hsv);
  }

  private void drawIndicator(Canvas canvas) {
    // Borrows tickPaint for a horizontal bar 2 × width / 5 wide and restores its colour so the
    // ticks drawn afterwards keep theirs.
    int oldColor = tickPaint.getColor();
    tickPaint.setColor(indicatorColor);
    int d = getWidth() / 5;
    canvas.drawRect(-d, -indicatorHeight / 2, +d, indicatorHeight / 2, tickPaint);
    tickPaint.setColor(oldColor);
  }

  private void drawNodes(Canvas canvas, int radius) {
    if (sortedNodes.size() == 0) {
      return;
    }
    canvas.save();
    // SweepGradient starts at the positive x axis, while nodes sit at angle + 90; rotating by the
    // first sorted node's angle + 90 places gradient position 0 on that node, matching the offset
    // subtracted in updateSweepGradient.
    canvas.rotate(sortedNodes.get(0).angle + 90);
    // Centre line of the stroke, so the ring's outer edge touches the view edge.
    float r = radius - ringPaint.getStrokeWidth() / 2;
    ringPaint.setShader(sweepShader);
    canvas.drawCircle(0, 0, r, ringPaint);
    canvas.restore();

    for (int i = 0; i < nodes.size(); i++) {
      Node node = nodes.get(i);
      //极化坐标转换
      float x = (float) Math.cos(Math.toRadians(node.angle + 90)) * r;
      float y = (float) Math.sin(Math.toRadians(node.angle + 90)) * r;
      //绘制节点
      canvas.drawCircle(x, y, ringPaint.getStrokeWidth() / 2 - ringInset, nodePaint);
      //绘制节点Icon
      int index = node.iconIndex;
      Bitmap icon = null;
      if (index >= 0 && index < nodeIcons.length) {
        icon = nodeIcons[index];
      }
      if (icon != null) {
        // Halving the bitmap size centres the icon on the node.
        int bx = icon.getWidth() >> 1;
        int by = icon.getHeight() >> 1;
        canvas.drawBitmap(icon, x - bx, y - by, iconPaint);
      }
    }
  }

  private void drawTicks(Canvas canvas, float cx, float cy, float radius) {
    // Ticks start from the ring's inner edge and move inward.
    float r = radius - ringPaint.getStrokeWidth();
    // Twelve ticks 30° apart, one every two hours; i == 0 sits at the bottom and is labelled 24
    // rather than 0, and i == 6 sits at the top.
    for (int i = 0; i < 12; i++) {
      double ang = i * 30f + 90;
      // tick line
      canvas.drawLine(cx + (float) Math.cos(Math.toRadians(ang)) * (r - tickOffset - tickLength),
          cy + (float) Math.sin(Math.toRadians(ang)) * (r - tickOffset - tickLength),
          cx + (float) Math.cos(Math.toRadians(ang)) * (r - tickOffset),
          cy + (float) Math.sin(Math.toRadians(ang)) * (r - tickOffset), tickPaint);
      // text
      String text = String.valueOf((i == 0 ? 24 : i * 2));
      // drawText places the baseline at the left x, so the label is shifted left by half its width
      // and down by half the text size to sit roughly centred on its point.
      float tw = tickPaint.measureText(text);
      float th = tickPaint.getTextSize();
      canvas.drawText(text,
          cx + (float) Math.cos(Math.toRadians(ang)) * (r - th / 2 - tickOffset - tickLength - textOffset) - tw / 2,
          cy + (float) Math.sin(Math.toRadians(ang)) * (r - th / 2 - tickOffset - tickLength - textOffset) + th / 2,
          tickPaint);
      //icon
      if (i == 6) {
        float w = bottomIcon.getWidth();
        float h = bottomIcon.getHeight();
        canvas.drawBitmap(bottomIcon,
            cx + (float) Math.cos(Math.toRadians(ang)) * (r - h / 2 - tickOffset - tickLength - textOffset - th - iconGap) - w / 2,
            cy + (float) Math.sin(Math.toRadians(ang)) * (r - tickOffset - tickLength - textOffset - th - iconGap - h / 2) - h / 2,
            tickPaint);
      } else if (i == 0) {
        float w = topIcon.getWidth();
        float h = topIcon.getHeight();
        canvas.drawBitmap(topIcon,
            cx + (float) Math.cos(Math.toRadians(ang)) * (r - h / 2 - tickOffset - tickLength - textOffset - th - iconGap) - w / 2,
            cy + (float) Math.sin(Math.toRadians(ang)) * (r - tickOffset - tickLength - textOffset - th - iconGap - h / 2) - h / 2,
            tickPaint);
      }
    }

  }

  public LightRhythmView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LightRhythmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public LightRhythmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initPaints();
    // In the layout editor, sample nodes are loaded because onDraw skips drawing until a gradient
    // exists.
    if (isInEditMode()) {
      loadPreviewNodes();
    }
  }

  private void initPaints() {
    // All sizes below are given in dp and scaled to pixels by the display density.
    float density = getResources().getDisplayMetrics().density;
    ringPaint = new Paint();
    ringPaint.setAntiAlias(true);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(40 * density);

    tickPaint = new Paint();
    tickPaint.setAntiAlias(true);
    tickPaint.setColor(ContextCompat.getColor(getContext(), R.color.w));
    tickPaint.setTextSize(10 * density);

    nodePaint = new Paint();
    nodePaint.setAntiAlias(true);

    iconPaint = new Paint();
    iconPaint.setAntiAlias(true);

    indicatorColor = ContextCompat.getColor(getContext(), R.color.E);
    bottomIcon = BitmapFactory.decodeResource(getResources(), com.calverex.smart.light.scene.plug.R.drawable.v);
    topIcon = BitmapFactory.decodeResource(getResources(), com.calverex.smart.light.scene.plug.R.drawable.w);
    nodeIcons[1] = BitmapFactory.decodeResource(getResources(), com.calverex.smart.light.scene.plug.R.drawable.z);
    nodeIcons[2] = BitmapFactory.decodeResource(getResources(), com.calverex.smart.light.scene.plug.R.drawable.y);
    nodeIcons[3] = BitmapFactory.decodeResource(getResources(), com.calverex.smart.light.scene.plug.R.drawable.A);
    nodeIcons[4] = BitmapFactory.decodeResource(getResources(), com.calverex.smart.light.scene.plug.R.drawable.x);

    tickOffset = 7 * density;
    // Both the label gap and the tick length are 4 dp.
    textOffset = tickLength = 4 * density;
    iconGap = 8 * density;
    indicatorHeight = 1 * density;
    this.density = density;
    ringInset = 1 * density;

    // Applies the enabled node colour and icon tint, which otherwise would not be set.
    setNodeUpdateEnable(true);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Only the width is used and the height is forced to match it; e.g. 301 px becomes 300 × 300,
    // so the centre lands on a whole pixel.
    int w = MeasureSpec.getSize(widthMeasureSpec);
    w = w / 2 * 2;
    setMeasuredDimension(w, w);
  }

  private boolean isPointInCircle(float x, float y, float cx, float cy, float radius) {
    float dx = x - cx;
    float dy = y - cy;
    return (float) Math.sqrt(dx * dx + dy * dy) <= radius;
  }

  /**
   * Links the nodes into a circle by list position, not by time, so the neighbour limits in
   * trySetAngle assume the caller passes nodes in time order; a lone node is its own previous and
   * next.
   */
  private void linkNodes(List<Node> nodes) {
    for (int i = 0; i < nodes.size(); i++) {
      Node node = nodes.get(i);
      if (i == 0) {
        node.previousNode = nodes.get(nodes.size() - 1);
      } else {
        node.previousNode = nodes.get(i - 1);
      }
      if (i == nodes.size() - 1) {
        node.nextNode = nodes.get(0);
      } else {
        node.nextNode = nodes.get(i + 1);
      }
    }
  }

  private void clearActiveNode() {
    activeNode = null;
  }

  /**
   * Builds one colour stop per sorted node plus a closing stop; e.g. minutes 390, 720, 1020 and
   * 1290 give positions 0.271, 0.5, 0.708 and 0.896, shifted to 0, 0.229, 0.438 and 0.625, and
   * then 1.0 with the first colour.
   */
  private void updateSweepGradient() {
    if (sortedNodes.isEmpty()) {
      return;
    }
    int total = sortedNodes.size() + 1;
    int[] colors = new int[total];
    float[] positions = new float[total];

    int index = 0;
    for (int i = 0; i < sortedNodes.size(); i++) {
      Node node = sortedNodes.get(i);
      colors[index] = buildNodeColor(node.brightness, node.temperature);
      //position 0~1之间浮点数
      positions[index] = node.minutes * 1f / (24 * 60);
      index++;
    }

    // 必须保证positions内的数字，需要是一个递递增的数列，且范围是0~1
    // 因而需要在这里做一次校准
    // 对所有点增加一个偏移量，这样就能保证最小数为0，也就满足递增的要求了
    float offset = positions[0];
    for (int i = 0; i < index; i++) {
      positions[i] -= offset;
      if (positions[i] < 0) {
        positions[i] += 1f;
      }
    }
    // 增加终止点
    colors[index] = colors[0];
    // The closing stop repeats the first colour at 1.0, so the ring blends from the last node back
    // to the first.
    positions[index] = 1f;

    sweepShader = new SweepGradient(0, 0, colors, positions);
  }

  private void rebuildSortedNodes() {
    List<Node> nodes = new ArrayList<>(this.nodes);
    for (NodeRule rule : rules) {
      // Each offset is absolute when its reference id matches no caller node, and added to that
      // node's value when it does.
      int minute = NodeRule.getMinuteOffset(rule);
      Node anchor = nodeById.get(NodeRule.getAnchorId(rule));
      if (anchor != null) {
        minute += anchor.minutes;
      }

      int brightness = NodeRule.getBrightnessOffset(rule);
      Node brightnessRef = nodeById.get(NodeRule.getBrightnessRefId(rule));
      if (brightnessRef != null) {
        brightness += brightnessRef.brightness;
      }

      int temperature = NodeRule.getTemperatureOffset(rule);
      Node temperatureRef = nodeById.get(NodeRule.getTemperatureRefId(rule));
      if (temperatureRef != null) {
        temperature += temperatureRef.temperature;
      }

      // Derived nodes get iconIndex 0 and are never stored in nodes, so they colour the ring but
      // are neither drawn nor touchable.
      Node node = new Node(NodeRule.getId(rule), 0, minute, brightness, temperature);
      nodes.add(node);

      // Registering the derived node with its anchor makes it follow that anchor when it is
      // dragged.
      if (anchor != null) {
        if (anchor.linkedNodes == null) {
          anchor.linkedNodes = new ArrayList<>();
        }
        anchor.linkedNodes.add(node);
      }
    }
    Collections.sort(nodes);
    sortedNodes.clear();
    sortedNodes.addAll(nodes);
  }

  public void setNodes(@NonNull List<Node> nodes, List<NodeRule> rules) {
    // Node.equals ignores iconIndex and angle, so changing only those is skipped; a null rules
    // list never equals the stored list, so it always rebuilds.
    if (this.nodes.equals(nodes) && this.rules.equals(rules)) {
      return;
    }
    this.nodes.clear();
    // The caller's Node objects are kept by reference, so dragging changes the caller's instances.
    this.nodes.addAll(nodes);

    nodeById.clear();
    for (Node node : nodes) {
      // Clearing old links first stops repeated calls from adding the same derived node to an
      // anchor twice.
      node.linkedNodes = null;
      nodeById.put(node.id, node);
    }

    this.rules.clear();
    if (rules != null) {
      this.rules.addAll(rules);
    }

    linkNodes(nodes);
    rebuildSortedNodes();

    updateSweepGradient();
    // A node being dragged may no longer be in the new list, so the drag is dropped.
    clearActiveNode();
    invalidate();
  }

  public void loadPreviewNodes() {
    List<Node> nodes = new ArrayList<>();
    //早晨 6:30
    nodes.add(new Node(1, 1,  6 * 60 + 30, 70, 50));
    //中午 12:00
    nodes.add(new Node(2,2, 12 * 60, 100, 100));
    //晚上 17:00
    nodes.add(new Node(3, 3,17 * 60, 70, 70));
    //睡眠 21:30
    nodes.add(new Node(4, 4,21 * 60 + 30, 5, 0));
    setNodes(nodes, null);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (sweepShader == null) {
      return;
    }
    canvas.save();
    int r = Math.min(getWidth(), getHeight()) / 2;
    // Moving the origin to the centre lets every draw helper work in centre-relative coordinates.
    canvas.translate(r, r);

    drawNodes(canvas, r);
    drawIndicator(canvas);
    drawTicks(canvas, 0, 0, r);

    canvas.restore();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Hit-tests each caller node with a circle of half the ring width around its centre, using
        // the same ring radius as drawNodes since the view is square; the first match in list
        // order wins.
        for (int i = 0; i < nodes.size(); i++) {
          Node node = nodes.get(i);
          float cx = (float) (getWidth() >> 1);
          float cy = (float) (getHeight() >> 1);
          float r = (getWidth() - ringPaint.getStrokeWidth()) / 2;
          float nx = cx + (float) Math.cos(Math.toRadians(node.angle + 90)) * r;
          float nxy = cy + (float) Math.sin(Math.toRadians(node.angle + 90)) * r;
          boolean isVisitor = isPointInCircle(event.getX(), event.getY(), nx, nxy,
              ringPaint.getStrokeWidth() / 2);
          if (isVisitor) {
            // Once a node is hit, the parent is asked not to steal the gesture, even if the touch
            // is then intercepted or updates are off.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (touchInterceptListener != null) {
              boolean intercept = touchInterceptListener.shouldIntercept(node);
              if (intercept) {
                // A listener that returns true consumes the touch without starting a drag.
                return true;
              }
            }
            // Returning false on ACTION_DOWN means this view gets no further events for this
            // gesture.
            if (!updateEnabled)
              return false;
            activeNode = node;
            if (updateListener != null) {
              updateListener.onNodePressed(node);
            }
            return true;
          }
        }
        return super.onTouchEvent(event);
      case MotionEvent.ACTION_MOVE:
        Node node = activeNode;
        if (node == null) {
          return true;
        }
        double cx = (double) (getWidth() >> 1);
        double cy = (double) (getHeight() >> 1);
        // The reference ray points from the centre to the bottom middle, where 0:00 is drawn.
        double sx = cx;
        double sy = (double) getHeight();
        double x = event.getX();
        double y = event.getY();
        float angle = computeAngle(cx, cy, sx, sy, x, y);
        // The old minutes are saved so linked nodes can be shifted by the same delta after the
        // move.
        int minute = node.minutes;

        boolean success = node.trySetAngle(angle);
        if (success) {
          if (updateListener != null){
            updateListener.onNodeMoved(node);
          }
          List<Node> linkedNodes = node.linkedNodes;
          if (linkedNodes != null) {
            for (Node linkNode : linkedNodes) {
              // setMinutes has no range check, so a linked node can go below 0 or past 1439
              // minutes; sortedNodes keeps the order from the last setNodes.
              linkNode.setMinutes(linkNode.minutes + (node.minutes -minute));
              if (updateListener != null) {
                updateListener.onNodeMoved(linkNode);
              }
            }
          }
          // The gradient is rebuilt from the new minutes so the ring colours follow the dragged
          // node.
          updateSweepGradient();
          invalidate();
        }

        return true;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // Hands touch handling back to the parent on release or cancel, whether or not a node was
        // dragged.
        getParent().requestDisallowInterceptTouchEvent(false);
        Node node2 = activeNode;
        if (node2 != null && updateListener != null) {
          updateListener.onNodeReleased(node2);
        }
        activeNode = null;
        return true;
    }
    return super.onTouchEvent(event);
  }

  public void setNodeUpdateEnable(boolean enable) {
    updateEnabled = enable;
    if (enable) {
      nodePaint.setColor(ContextCompat.getColor(getContext(), R.color.t));
      // SRC_IN repaints every opaque pixel of the icon bitmaps in one colour and keeps their
      // alpha; the disabled branch uses a different node colour and tint.
      PorterDuffColorFilter filter =
          new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.w),
              PorterDuff.Mode.SRC_IN);
      iconPaint.setColorFilter(filter);
    } else {
      nodePaint.setColor(ContextCompat.getColor(getContext(), R.color.u));
      PorterDuffColorFilter filter =
          new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.y),
              PorterDuff.Mode.SRC_IN);
      iconPaint.setColorFilter(filter);
    }
    invalidate();
  }

  public void setOnNodeTouchListener(OnNodeInterceptTouchEventListener listener) {
    touchInterceptListener = listener;
  }

  public void setOnNodeUpdateListener(OnNodeUpdateListener listener) {
    updateListener = listener;
  }

  public interface OnNodeInterceptTouchEventListener {

    boolean shouldIntercept(Node node);
  }

  public interface OnNodeUpdateListener {

    void onNodePressed(@NonNull Node node);

    void onNodeMoved(@NonNull Node node);

    void onNodeReleased(@NonNull Node node);
  }

  public static class Node implements Comparable<Node> {

    int id;
    int iconIndex;
    /**
     * Minutes since midnight; the constructor derives angle as minutes × 360 / 1440, e.g. 390
     * becomes 97.5°.
     */
    int minutes; // 24H
    @IntRange
    int brightness;
    @IntRange
    int temperature;
    float angle;
    Node previousNode; //前一个
    Node nextNode;   //后一个
    /**
     * Rule-derived nodes anchored on this one; set by rebuildSortedNodes and moved along with it
     * during a drag.
     */
    List<Node> linkedNodes;

    public Node(int id, int icon, int minutes, @IntRange int brightness,
        @IntRange int temperature) {
      this.id = id;
      this.iconIndex = icon;
      this.minutes = minutes;
      this.temperature = temperature;
      this.brightness = brightness;
      this.angle = 360f * minutes / (24f * 60);
    }

    /**
     * Rejects a target more than 180° from the current angle, so a drag that passes the far side
     * of the dial cannot flip the node across it.
     */
    private boolean isWithinSpan(float angle) {
      Node nextNode = this.nextNode;
      Node previousNode = this.previousNode;
      float a = this.angle;
      boolean ret;
      // With a single node, previous and next are the node itself and there is no neighbour to
      // cross, so any angle is within span.
      if (previousNode == this) {
        return true;
      }
      if (previousNode.angle < nextNode.angle) {
        if (Math.abs(angle - a) <= 180f) {
          ret = true;
        } else {
          ret = false;
        }
      } else {
        // previous is 359度，next is 1度
        if (angle < previousNode.angle) {
          angle += 360f;
        }
        if (a < previousNode.angle) {
          a += 360f;
        }
        if (Math.abs(angle - a) <= 180f) {
          ret = true;
        } else {
          ret = false;
        }
      }
      return ret;
    }

    /**
     * Keeps the node at least 11.25° (45 minutes) from both neighbours; e.g. previous 90° and next
     * 180° allow 101.25° to 168.75°.
     */
    private boolean isAngleValid(float angle) {
      Node nextNode = this.nextNode;
      Node previousNode = this.previousNode;
      if (previousNode.angle < nextNode.angle) {
        if (angle < previousNode.angle + 11.25f || angle > nextNode.angle - 11.25f) {
          return false;
        }
      } else {
        //隔零度
        if (angle < previousNode.angle) {
          angle += 360;
        }
        if (angle < previousNode.angle + 11.25f || angle > nextNode.angle + 360 - 11.25f) {
          return false;
        }
      }
      return true;
    }

    @Override
    public int compareTo(@NonNull Node o) {
      // Orders by minutes only; the values stay small, so subtraction does not overflow.
      return this.minutes - o.minutes;
    }

    public int getHour() {
      // For 390 minutes this gives hour 6 and getMinute 30.
      return minutes / 60;
    }

    public int getMinute() {
      return minutes % 60;
    }

    public int getId() {
      return id;
    }

    /**
     * Compares id, minutes, brightness and temperature only; setNodes relies on this to skip
     * unchanged lists.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      Node node = (Node) o;

      if (id != node.id) return false;
      if (minutes != node.minutes) return false;
      if (brightness != node.brightness) return false;
      return temperature == node.temperature;

    }

    /**
     * Recomputes angle so drawing and hit-testing follow the new time.
     */
    public void setMinutes(int minutes) {
      this.minutes = minutes;
      this.angle = 360f * minutes / (24f * 60);
    }

    @Override
    public int hashCode() {
      int result = id;
      result = 31 * result + minutes;
      result = 31 * result + brightness;
      result = 31 * result + temperature;
      return result;
    }

    /**
     * Both the neighbour gap and the 180° span must pass; minutes are truncated from the angle,
     * e.g. 97.6° gives 390.4, stored as 390, while the unrounded angle is kept.
     */
    public boolean trySetAngle(float angle) {
      if (isAngleValid(angle) && isWithinSpan(angle)) {
        this.angle = angle;
        this.minutes = (int) (angle * 1440 / 360);
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * Describes a derived node: its time is an offset from the anchor node and its brightness and
   * temperature are offsets from their reference nodes, each absolute when the referenced id is
   * not found.
   */
  public static class NodeRule {

    private int id;
    private int anchorId;
    private int minuteOffset;
    private int brightnessRefId;
    private int brightnessOffset;
    private int temperatureRefId;
    private int temperatureOffset;

    public NodeRule(int id, int anchorId, int minuteOffset,
        int brightnessRefId, int brightnessOffset,
        int temperatureRefId, int temperatureOffset) {
      this.id = id;
      this.anchorId = anchorId;
      this.minuteOffset = minuteOffset;
      this.brightnessRefId = brightnessRefId;
      this.brightnessOffset = brightnessOffset;
      this.temperatureRefId = temperatureRefId;
      this.temperatureOffset = temperatureOffset;
    }

    /**
     * The static accessors take the rule as their argument and are read by rebuildSortedNodes.
     */
    static int getBrightnessRefId(NodeRule rule) {
      return rule.brightnessRefId;
    }

    static int getBrightnessOffset(NodeRule rule) {
      return rule.brightnessOffset;
    }

    static int getAnchorId(NodeRule rule) {
      return rule.anchorId;
    }

    static int getMinuteOffset(NodeRule rule) {
      return rule.minuteOffset;
    }

    static int getId(NodeRule rule) {
      return rule.id;
    }

    static int getTemperatureRefId(NodeRule rule) {
      return rule.temperatureRefId;
    }

    static int getTemperatureOffset(NodeRule rule) {
      return rule.temperatureOffset;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      NodeRule rule = (NodeRule) o;

      if (id != rule.id) return false;
      if (anchorId != rule.anchorId) return false;
      if (minuteOffset != rule.minuteOffset) return false;
      if (temperatureRefId != rule.temperatureRefId) return false;
      if (temperatureOffset != rule.temperatureOffset) return false;
      if (brightnessRefId != rule.brightnessRefId) return false;
      return brightnessOffset == rule.brightnessOffset;

    }

    @Override
    public int hashCode() {
      // Combines all seven fields with the usual multiplier of 31, so rules that are equal get the
      // same hash.
      return (((((((id * 31) + anchorId) * 31 + minuteOffset) * 31 + temperatureRefId) * 31 + temperatureOffset) * 31
          + brightnessRefId) * 31 + brightnessOffset);
    }
  }
}
