/*
 * Keeps the flex layout properties of one node in Java fields and a matching node in the native
 * flexlayout library, reached through the nativeFlexNode handle. Each setter writes its field and
 * then sends that single value with nativeApply, tagged by the FieldType ordinal. updateNativeNode
 * instead passes the whole object to the native side in one call, while copy and fillMultiValue
 * change only Java fields and make no native call. A tree is built with addChild, laid out
 * natively with layout and read back with getLayoutResult. Content size and baseline come from an
 * optional IMeasure delegate that is held weakly.
 */
package com.tuya.android.mist.flex.node;

import com.tuya.android.mist.util.FlexParseUtil;
import com.tuya.android.mist.util.KbdLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** js => java
 * align-content => alignContent
 * align-items => alignItems
 * align-self => alignSelf
 * flex-basis => flexBasis 字符串类型，auto | <Dimension>
 * flex-grow =>  flexGrow
 * flex-shrink => flexShrink
 * flex-wrap => wrap
 * flex-direction => direction
 * justify-content => justifyContent
 * min/max-width/height => minSize[], maxSize[]
 */
public class DisplayFlexNode implements Cloneable {

    static {
        // Loads the native flexlayout library when the class is first initialized; if it cannot be
        // found, the class fails to load and no node can be created.
        System.loadLibrary("flexlayout");
    }

    /**
     * The ordinal of each constant is the fieldType number sent to nativeApply, so inserting,
     * removing or reordering constants changes which native field a setter updates.
     */
    enum FieldType { // ordinal
        FIXED,
        WRAP,
        DIRECTION,
        ALIGN_ITEMS,
        ALIGN_SELF,
        ALIGN_CONTENT,
        JUSTIFY_CONTENT,
        FLEX_BASIS,
        FLEX_GROW,
        FLEX_SHRINK,
        SIZE,
        MIN_SIZE,
        MAX_SIZE,
        MARGIN,
        PADDING,
        BORDER,
        SPACING,
        LINE_SPACING,
        ITEMS_PER_LINE,
        LINES
    }

    /**
     * Values shared by alignItems, alignSelf, alignContent and justifyContent.
     */
    public static final int FLEX_INHERIT = 0; // auto
    public static final int FLEX_STRETCH = 1;
    public static final int FLEX_START = 2;
    public static final int FLEX_CENTER = 3;
    public static final int FLEX_END = 4;
    public static final int FLEX_SPACE_BETWEEN = 5;
    public static final int FLEX_SPACE_AROUND = 6;
    public static final int FLEX_BASELINE = 7;

    public static final int FLEX_NO_WRAP = 0; // false
    public static final int FLEX_WRAP = 1;
    public static final int FLEX_WRAP_REVERSE = 2;

    public static final int DIRECTION_HORIZONTAL = 0;
    public static final int DIRECTION_VERTICAL = 1;
    public static final int DIRECTION_HORIZONTAL_REVERSE = 2;
    public static final int DIRECTION_VERTICAL_REVERSE = 3;

    public boolean fixed = false;
    public int wrap = FLEX_NO_WRAP;
    public int direction = DIRECTION_HORIZONTAL;
    public int alignItems = FLEX_STRETCH;
    public int alignSelf = FLEX_INHERIT;
    public int alignContent = FLEX_STRETCH;
    public int justifyContent = FLEX_START;
    public FlexDimension flexBasis = FlexDimension.AUTO();
    public float flexGrow = 0.0f;
    public float flexShrink = 1.0f;
    /**
     * These are two-entry arrays. The setters replace a whole array by reference, while copy and
     * clone assign the result of FlexDimension.cloneArray.
     */
    public FlexDimension[] size = new FlexDimension[]{FlexDimension.AUTO(), FlexDimension.AUTO()};
    public FlexDimension[] minSize = new FlexDimension[]{FlexDimension.ZERO(), FlexDimension.ZERO()};
    public FlexDimension[] maxSize = new FlexDimension[]{FlexDimension.UNDEFINED(), FlexDimension.UNDEFINED()};

    /** left,top,right,bottom first, then two more entries */
    public FlexDimension[] margin = new FlexDimension[]
            {FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.UNDEFINED(), FlexDimension.UNDEFINED()};

    /** left,top,right,bottom first, then two more entries */
    public FlexDimension[] padding = new FlexDimension[]
            {FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.UNDEFINED(), FlexDimension.UNDEFINED()};

    /** left,top,right,bottom first, then two more entries */
    public FlexDimension[] border = new FlexDimension[]
            {FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.ZERO(), FlexDimension.UNDEFINED(), FlexDimension.UNDEFINED()};
    /**
     * spacing and lineSpacing are single dimensions, and copy and clone clone them rather than
     * share them.
     */
    public FlexDimension spacing = FlexDimension.ZERO();
    public FlexDimension lineSpacing = FlexDimension.ZERO();
    public int lines = 0;
    public int itemsPerLine = 0;

    /**
     * Set only by setRootNode; when it is true, getRootNode returns this node itself instead of
     * rootNode.
     */
    boolean isRoot = false;
    /**
     * Kept so that clone can create the copy's native node with the same measure flag as this one.
     */
    private boolean shouldMeasure = false;


    /**
     * Handle of the native node. nativeChildAt uses 0 to mean there is no child, and destroy does
     * not reset this field.
     */
    long nativeFlexNode; // jni long

    // 设置测量委托方法
    WeakReference<IMeasure> mMeasureImpl;

    // 子节点
    private List<DisplayFlexNode> children;
    // 子节点都具有parent
    DisplayFlexNode parentNode;
    // 根节点引用, 可以安全的转为rootNode
    DisplayFlexNode rootNode;

    /**
     * The native node is created first and receives this node and the flag directly; the flag is
     * stored afterwards for later clones.
     */
    public DisplayFlexNode(boolean shouldMeasure) {
        nativeFlexNode = nativeCreateFlexNode(this, shouldMeasure);
        this.shouldMeasure = shouldMeasure;
    }

    /**
     * Each call replaces the previous delegate; passing null makes get() return null, which
     * measure and baseline treat as having no delegate.
     */
    public void setMeasureImpl(IMeasure measureImpl) {
        this.mMeasureImpl = new WeakReference<>(measureImpl);
    }

    /**
     * Only this node's native node is freed, not its children's. The handle stays in
     * nativeFlexNode, so no setter, layout or result call should follow on this node.
     */
    public void destroy() {
        nativeFreeFlexNode(nativeFlexNode);
    }

    /**
     * Unlike the setters, which each send one field, this hands the whole Java object to the
     * native side in one call.
     */
    public void updateNativeNode() {
        nativeSetupFlexNode(nativeFlexNode, this);
    }

    /**
     * Runs native layout on this node's handle with the given width, height and dpi; read the
     * outcome afterwards with getLayoutResult.
     */
    public void layout(float width, float height, float dpi) {
        nativeLayoutFlexNode(nativeFlexNode, width, height, dpi);
    }

    /**
     * Fetches a float array from native on each call and wraps it in a new LayoutResult.
     */
    public LayoutResult getLayoutResult() {
        float[] result = nativeGetLayoutResult(nativeFlexNode);
        return new LayoutResult(result);
    }

    /**
     * Returns null when there are no children or the index is past the end, for example index 2
     * with two children.
     */
    public DisplayFlexNode childAt(int index) {
        return children != null && children.size() > index ? children.get(index) : null;
    }

    /**
     * Without a live delegate, the given size is returned unchanged: measure(100, 50) gives {100,
     * 50}.
     */
    public float[] measure(float width, float height) {
        return mMeasureImpl != null && mMeasureImpl.get() != null ? mMeasureImpl.get().onMeasure(width, height) : new float[]{width, height};
    }

    /**
     * Without a live delegate, the baseline is 0.
     */
    public float baseline(float width, float height) {
        return mMeasureImpl != null && mMeasureImpl.get() != null ? mMeasureImpl.get().onBaseline(width, height) : 0;
    }

    /**
     * Turns a child index into that child's native handle, with 0 standing for a missing child.
     */
    public long nativeChildAt(int index) {
        DisplayFlexNode child = childAt(index);
        return child != null ? child.nativeFlexNode : 0;
    }

    /**
     * Sets the child's parent before appending; because -1 is below zero, the indexed overload
     * always appends here.
     */
    public void addChild(DisplayFlexNode child) {
        child.parentNode = this;
        addChild(-1, child);
    }

    /**
     * Any location outside 0..size-1 appends, so both -1 and size add at the end. The list is
     * created on the first add. This overload does not set parentNode; the one-argument form and
     * clone set it.
     */
    public void addChild(int location, DisplayFlexNode child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        if (location < 0 || location >= children.size()) {
            children.add(child);
        } else {
            children.add(location, child);
        }
    }

    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    /**
     * Out-of-range locations are ignored, and the removed child keeps its parentNode.
     */
    public void removeChild(int location) {
        if (children != null && location >= 0 && location <= children.size() - 1) {
            children.remove(location);
        }
    }

    /**
     * Every native method except this one takes the handle that this call returns.
     */
    public static native long nativeCreateFlexNode(DisplayFlexNode node, boolean shouldMeasure);

    public static native void nativeSetupFlexNode(long flexNode, DisplayFlexNode node);

    public static native void nativeFreeFlexNode(long flexNode);

    public static native void nativeLayoutFlexNode(long flexNode, float width, float height, float dpi);

    /**
     * Receives one value per call, tagged by a FieldType ordinal: a boxed Boolean, Integer or
     * Float from the primitive setters, or a FlexDimension or FlexDimension array.
     */
    public static native void nativeApply(long flexNode, int fieldType, Object value);

    public static native float[] nativeGetLayoutResult(long flexNode);

    public interface IMeasure {
        float[] onMeasure(float width, float height);

        float onBaseline(float width, float height);
    }

    /**
     * Expands a shorthand value into the four leading entries of target (left, top, right,
     * bottom). Entries 4 and 5 are never touched, and no native call is made here.
     */
    void fillMultiValue(Object object, FlexDimension[] target) {
        // A number sets all four sides to that value with type 0.
        if (object instanceof Number) {
            // 单个数字，四边相同
            for (int i = 0; i < 4; i++) {
                target[i].type = 0;
                target[i].value = ((Number) object).floatValue();
            }
        } else if (object instanceof String) {
            String padding = ((String) object);
            // Splitting on a single space means doubled spaces produce empty tokens and change the
            // count; strings with three tokens or with more than four leave target unchanged.
            String[] val = padding.split(" ");
            if (val.length == 1) { // 值为padding: 10;
                // 一个值
                FlexDimension dimen = FlexParseUtil.parseDimension(((String) object), null);
                for (int i = 0; i < 4; i++) {
                    target[i].type = dimen.type;
                    target[i].value = dimen.value;
                }
            } else if (val.length == 2) { // 值为padding: 10 5;
                // 二个值以空格分隔
                FlexDimension[] dimen = {FlexParseUtil.parseDimension(val[1], null),
                        FlexParseUtil.parseDimension(val[0], null)};
                // Two tokens are read vertical first, then horizontal: "10 5" puts 5 into left and
                // right (target[0], target[2]) and 10 into top and bottom (target[1], target[3]).
                for (int i = 0; i < 2; i++) {
                    target[i].type = dimen[i].type;
                    target[i].value = dimen[i].value;
                    target[2 + i].type = dimen[i].type;
                    target[2 + i].value = dimen[i].value;
                }
            } else if (val.length == 4) {
                // Four tokens are read in the order top, right, bottom, left and stored as left,
                // top, right, bottom: "1 2 3 4" gives left 4, top 1, right 2 and bottom 3. Each
                // slot is replaced by what parseDimension returns when handed the current entry.
                target[0] = FlexParseUtil.parseDimension(val[3], target[0]);
                target[1] = FlexParseUtil.parseDimension(val[0], target[1]);
                target[2] = FlexParseUtil.parseDimension(val[1], target[2]);
                target[3] = FlexParseUtil.parseDimension(val[2], target[3]);
            }
        }
    }

    /**
     * Every setter below stores the value in its Java field and then sends only that field to
     * native under its FieldType ordinal, so both sides stay in step; primitives are boxed for
     * nativeApply.
     */
    public void setFixed(boolean value) {
        fixed = value;
        nativeApply(nativeFlexNode, FieldType.FIXED.ordinal(), value);
    }

    public void setWrap(int value) {
        wrap = value;
        nativeApply(nativeFlexNode, FieldType.WRAP.ordinal(), value);
    }

    public void setDirection(int value) {
        direction = value;
        nativeApply(nativeFlexNode, FieldType.DIRECTION.ordinal(), value);
    }

    public void setAlignItems(int value) {
        alignItems = value;
        nativeApply(nativeFlexNode, FieldType.ALIGN_ITEMS.ordinal(), value);
    }

    public void setAlignSelf(int value) {
        alignSelf = value;
        nativeApply(nativeFlexNode, FieldType.ALIGN_SELF.ordinal(), value);
    }

    public void setAlignContent(int value) {
        alignContent = value;
        nativeApply(nativeFlexNode, FieldType.ALIGN_CONTENT.ordinal(), value);
    }

    public void setJustifyContent(int value) {
        justifyContent = value;
        nativeApply(nativeFlexNode, FieldType.JUSTIFY_CONTENT.ordinal(), value);
    }

    public void setFlexBasis(FlexDimension value) {
        flexBasis = value;
        nativeApply(nativeFlexNode, FieldType.FLEX_BASIS.ordinal(), value);
    }

    public void setFlexGrow(float value) {
        flexGrow = value;
        nativeApply(nativeFlexNode, FieldType.FLEX_GROW.ordinal(), value);
    }

    public void setFlexShrink(float value) {
        flexShrink = value;
        nativeApply(nativeFlexNode, FieldType.FLEX_SHRINK.ordinal(), value);
    }

    /**
     * The caller's array is stored by reference, so later edits to it change this node's field but
     * reach native only when the field is sent again.
     */
    public void setSize(FlexDimension [] value) {
        size = value;
        nativeApply(nativeFlexNode, FieldType.SIZE.ordinal(), value);
    }

    public void setMinSize(FlexDimension [] value) {
        minSize = value;
        nativeApply(nativeFlexNode, FieldType.MIN_SIZE.ordinal(), value);
    }

    public void setMaxSize(FlexDimension [] value) {
        maxSize = value;
        nativeApply(nativeFlexNode, FieldType.MAX_SIZE.ordinal(), value);
    }

    public void setMargin(FlexDimension [] value) {
        margin = value;
        nativeApply(nativeFlexNode, FieldType.MARGIN.ordinal(), value);
    }

    public void setPadding(FlexDimension [] value) {
        padding = value;
        nativeApply(nativeFlexNode, FieldType.PADDING.ordinal(), value);
    }

    /**
     * Unlike the other setters, this copies the given dimension into the first four existing
     * border entries instead of replacing the array, so all four sides match and entries 4 and 5
     * keep their values; the whole array is then sent.
     */
    public void setBorder(FlexDimension value) {
        for (int i = 0; i < 4; i++) {
            border[i].type = value.type;
            border[i].value = value.value;
        }
        nativeApply(nativeFlexNode, FieldType.BORDER.ordinal(), border);
    }

    public void setSpacing(FlexDimension value) {
        spacing = value;
        nativeApply(nativeFlexNode, FieldType.SPACING.ordinal(), value);
    }

    public void setLineSpacing(FlexDimension value) {
        lineSpacing = value;
        nativeApply(nativeFlexNode, FieldType.LINE_SPACING.ordinal(), value);
    }
    public void setLines(int value) {
        lines = value;
        nativeApply(nativeFlexNode, FieldType.LINES.ordinal(), value);
    }

    public void setItemsPerLine(int value) {
        itemsPerLine = value;
        nativeApply(nativeFlexNode, FieldType.ITEMS_PER_LINE.ordinal(), value);
    }

    /**
     * null marks this node as root and leaves any earlier rootNode in place; a non-null root
     * clears the root flag and is stored.
     */
    public void setRootNode(DisplayFlexNode root) {
        if (root == null) {
            isRoot = true;
        } else {
            isRoot = false;
            rootNode = root;
        }
    }

    /**
     * For a non-root node, this returns null until setRootNode has been given a root.
     */
    public DisplayFlexNode getRootNode() {
        return isRoot ? this : rootNode;
    }

    public boolean isRoot() {
        return  isRoot;
    }

    /**
     * Copies only layout properties; children, parent and root links, the measure delegate,
     * shouldMeasure and the native handle stay as they were. No native call is made, so native
     * keeps the old values until updateNativeNode or the setters run. flexBasis is shared by
     * reference, while arrays go through cloneArray and spacing values are cloned.
     */
    public void copy(DisplayFlexNode src) {
        this.fixed = src.fixed;
        this.wrap = src.wrap;
        this.direction = src.direction;
        this.alignItems = src.alignItems;
        this.alignSelf = src.alignSelf;
        this.alignContent = src.alignContent;
        this.justifyContent = src.justifyContent;
        this.flexBasis = src.flexBasis;
        this.flexGrow = src.flexGrow;
        this.flexShrink = src.flexShrink;

        this.size = FlexDimension.cloneArray(src.size);
        this.minSize = FlexDimension.cloneArray(src.minSize);

        this.maxSize = FlexDimension.cloneArray(src.maxSize);;

        this.margin = FlexDimension.cloneArray(src.margin);
        this.padding = FlexDimension.cloneArray(src.padding);
        this.border = FlexDimension.cloneArray(src.border);
        this.lines = src.lines;
        this.itemsPerLine = src.itemsPerLine;

        // If cloning spacing throws, the error is logged and lineSpacing keeps its previous value.
        try {
            this.spacing = ((FlexDimension) src.spacing.clone());
            this.lineSpacing = ((FlexDimension) src.lineSpacing.clone());
        } catch (CloneNotSupportedException e) {
            KbdLog.e("error occur while copy FlexNode", e);
        }
    }

    @Override
    public DisplayFlexNode clone() {
        DisplayFlexNode node;
        try {
            // super.clone copies every field as it is, including the native handle, the children
            // list, parentNode, rootNode and the delegate reference; the lines below replace the
            // ones that must not be shared.
            node = (DisplayFlexNode) super.clone();
            // A new native node replaces the copied handle; sharing it would let destroy on one
            // node free the native node that the other still uses.
            node.nativeFlexNode = DisplayFlexNode.nativeCreateFlexNode(node, shouldMeasure);

            node.flexBasis = this.flexBasis.clone();

            node.size = FlexDimension.cloneArray(this.size);

            node.minSize = FlexDimension.cloneArray(this.minSize);;

            node.maxSize = FlexDimension.cloneArray(this.maxSize);

            node.margin = FlexDimension.cloneArray(this.margin);
            node.padding = FlexDimension.cloneArray(this.padding);
            node.border = FlexDimension.cloneArray(this.border);

            node.spacing = ((FlexDimension) this.spacing.clone());
            node.lines = this.lines;
            node.itemsPerLine = this.itemsPerLine;
            node.lineSpacing = ((FlexDimension) this.lineSpacing.clone());

            if (this.children != null) {
                // A new list is needed because super.clone left node.children pointing at this
                // node's list, and addChild would otherwise append the clones into the source.
                node.children = new ArrayList<>();

                for (DisplayFlexNode child: this.children) {
                    // Each child is cloned recursively and its parentNode is pointed at the copy,
                    // while its rootNode still refers to whatever the source child held, as copied
                    // by super.clone.
                    DisplayFlexNode cloneChild = child.clone();
                    cloneChild.parentNode = node;
                    node.addChild(cloneChild);
                }
            }
        } catch (CloneNotSupportedException e) {
            KbdLog.e("error occur while clone DisplayFlexNode.", e);
            // On failure the result is a fresh default node with shouldMeasure false, so the
            // source's properties, children and delegate are all lost.
            node = new DisplayFlexNode(false);
        }
        return node;
    }
}
