/*
 * Builds a card whose look and child layout come from a per-component config looked up by
 * getComponentName(). During construction, the init block puts one ConstraintLayout inside the
 * card and fills the subclass's @SubComponent View fields by reflection. It adds those views in
 * level order and wires their ConstraintLayout params from the LayoutBean: sizes, side
 * constraints, centring, biases, chains and spacer helper views. It then loads the container's
 * colour, corner and border values and builds one GradientDrawable background. The public setters
 * change those background fields and rebuild the drawable. All addView overloads route content
 * into the inner ConstraintLayout.
 */
package com.calverex.smart.uibizcomponents.basecontainer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.alibaba.fastjson.JSON
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.uibizcomponents.api.IUiBizBase
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.basecontainer.bean.ContainerConfigBean
import com.calverex.smart.uibizcomponents.basecontainer.bean.LayoutBean
import com.calverex.smart.uibizcomponents.bean.AttributesBean
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.roundToInt
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.theme.config.type.DimenType

/**
 * 普通卡片容器
 *
 */
abstract class UIBizCmpBaseContainer(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    CardView(context, attrs, defStyleAttr), IUiBizBase, ViewTreeObserver.OnPreDrawListener {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object

    /**
     * Fill colour in ARGB. 0 (fully transparent) also means "not set yet", so updateBackground may
     * replace it with the colour of an existing ColorDrawable background.
     */
    private var containerBackgroundColor = 0x00000000

    /**
     * Stroke width in pixels, already converted and rounded. 0 makes setStroke draw no visible
     * border.
     */
    private var borderWidth = 0

    private var borderColor = Color.TRANSPARENT

    /**
     * Height in pixels that onAttachedToWindow writes into the card's own layout params.
     * applyLayout sets it from the config and otherwise leaves WRAP_CONTENT.
     */
    private var containerHeight = ViewGroup.LayoutParams.WRAP_CONTENT


    /**
     * Single direct child of the card. It is created on first access, which happens in the init
     * block's addView call.
     */
    private val constraintLayout by lazy { ConstraintLayout(context) }

    /**
     * Uniform radius in pixels. It is used only while cornerRadii is null, and every uniform
     * setter clears cornerRadii so this value takes effect.
     */
    private var cornerRadius: Float = 0f

    /**最多取前四个值 */
    private var cornerRadii: FloatArray? = null

    /**
     * Converts value from the given TypedValue unit to pixels using the display metrics. Example:
     * 8 dp at density 2.0 gives 16 px. It then drops any per-corner radii and rebuilds the
     * background.
     */
    @JvmOverloads
    fun setCornerRadiusWithUnit(value: Float, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        cornerRadius = TypedValue.applyDimension(unit, value, resources.displayMetrics)
        cornerRadii = null
        updateBackground()
    }

    fun setCornerRadius(value: Float) {
        setCornerRadiusWithUnit(value, TypedValue.COMPLEX_UNIT_DIP)
    }

    fun setCornerRadius(name: String) {
        setCornerRadiusWithUnit(parseDimensionSpec(name).value, TypedValue.COMPLEX_UNIT_PX)
    }

    /**
     * Goes through the string path using the DimenType's name as the spec.
     */
    fun setCornerRadius(dimenType: DimenType) {
        setCornerRadius(dimenType.name)
    }


    /**
     * Converts each entry in place inside the array passed in, and that same array becomes
     * cornerRadii. A caller that keeps and reuses the array sees pixel values, not the original
     * units. Null switches back to uniform mode with radius 0.
     */
    fun setCornerRadiiWithUnit(fs: FloatArray?, unit: Int = TypedValue.COMPLEX_UNIT_DIP) {
        cornerRadii = fs
        if (fs == null) {
            cornerRadius = 0f
        } else {
            for (i in fs.indices) {
                fs[i] = TypedValue.applyDimension(unit, fs[i], resources.displayMetrics)
            }
        }
        updateBackground()
    }

    /**最多取前四个值 */
    fun setCornerRadii(fs: FloatArray?) {
        setCornerRadiiWithUnit(fs, TypedValue.COMPLEX_UNIT_DIP)
    }

    /**
     * Each string is parsed on its own and treated as pixels. A null array clears the per-corner
     * radii exactly as setCornerRadii(null as FloatArray?) does.
     */
    fun setCornerRadii(ss: Array<String>?) {
        setCornerRadiiWithUnit(
            ss?.let { s ->
                FloatArray(s.size) { parseDimensionSpec(s[it]).value }
            }, TypedValue.COMPLEX_UNIT_PX
        )
    }

    fun setCornerRadii(ds: Array<DimenType>?) {
        setCornerRadii(ds?.map { it.name }?.toTypedArray())
    }

    /**
     * Example: 1.5 dp at density 3.0 is 4.5 px, which roundToInt turns into a 5 px stroke.
     */
    fun setBorderWidthWithUnit(value: Float, unit: Int) {
        borderWidth = TypedValue.applyDimension(unit, value, resources.displayMetrics).roundToInt()
        updateBackground()
    }

    /**
     * The parsed value is used as pixels with no unit conversion, like the string corner setters.
     */
    fun setBorderWidth(name: String) {
        setBorderWidthWithUnit(parseDimensionSpec(name).value, TypedValue.COMPLEX_UNIT_PX)
    }

    fun setBorderWidth(dimenType: DimenType) {
        setBorderWidth(dimenType.name)
    }

    fun setBorderColor(i: Int) {
        borderColor = i
        updateBackground()
    }

    /**
     * Overridden so the colour goes into the shared GradientDrawable instead of replacing it,
     * which keeps the corners and border.
     */
    override fun setBackgroundColor(color: Int) {
        containerBackgroundColor = color
        updateBackground()
    }

    /**
     * Rebuilds the single background from the current fields. An existing GradientDrawable is
     * reused. Otherwise a new one is created, and a plain ColorDrawable's colour is carried over
     * only if no fill colour has been set. The drawable is then installed with
     * super.setBackground.
     */
    private fun updateBackground() {
        val gradientDrawable: GradientDrawable
        if (background is GradientDrawable) {
            gradientDrawable = background as GradientDrawable
        } else {
            gradientDrawable = GradientDrawable()
            if (background is ColorDrawable && containerBackgroundColor == 0) {
                containerBackgroundColor = (background as ColorDrawable).color
            }
        }

        // Expands up to four per-corner values into the eight x/y pairs GradientDrawable expects,
        // in the order top-left, top-right, bottom-right, bottom-left. Example: [4, 8] becomes
        // [4,4, 8,8, 0,0, 0,0], so the top corners are rounded and the bottom corners square. An
        // empty array gives all zeros, and entries after the fourth are ignored.
        val radii = cornerRadii
        if (radii != null) {
            val xyRadii = FloatArray(8)
            if (radii.isNotEmpty()) {
                xyRadii[0] = radii[0]
                xyRadii[1] = radii[0]
            }
            if (radii.size > 1) {
                xyRadii[2] = radii[1]
                xyRadii[3] = radii[1]
            }
            if (radii.size > 2) {
                xyRadii[4] = radii[2]
                xyRadii[5] = radii[2]
            }
            if (radii.size > 3) {
                xyRadii[6] = radii[3]
                xyRadii[7] = radii[3]
            }
            gradientDrawable.cornerRadii = xyRadii
        } else {
            gradientDrawable.cornerRadius = cornerRadius
        }
        // Colour and stroke are set on every rebuild, so a reused drawable always reflects the
        // latest fields.
        gradientDrawable.setColor(containerBackgroundColor)
        gradientDrawable.setStroke(borderWidth, borderColor)
        super.setBackground(gradientDrawable)
    }


    /**
     * The inner ConstraintLayout is the only view attached to the card itself. Every other child,
     * including the helper and spacer views created during layout, goes into the ConstraintLayout.
     * This lets ConstraintLayout params resolve against sibling ids. The same routing is repeated
     * in each overload below.
     */
    override fun addView(child: View?) {
        if (child == constraintLayout) {
            super.addView(child)
        } else {
            constraintLayout.addView(child)
        }
    }

    override fun addView(child: View?, index: Int) {
        if (child == constraintLayout) {
            super.addView(child, index)
        } else {
            constraintLayout.addView(child, index)
        }
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (child == constraintLayout) {
            super.addView(child, params)
        } else {
            constraintLayout.addView(child, params)
        }
    }

    override fun addView(child: View?, width: Int, height: Int) {
        if (child == constraintLayout) {
            super.addView(child, width, height)
        } else {
            constraintLayout.addView(child, width, height)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child == constraintLayout) {
            super.addView(child, index, params)
        } else {
            constraintLayout.addView(child, index, params)
        }
    }

    /**
     * Runs on every attach and overwrites whatever height the parent gave the card with
     * containerHeight.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutParams = layoutParams.apply {
            height = containerHeight
        }
    }

    /**
     * Unregisters itself on its first call and returns true, so that frame is drawn normally.
     */
    override fun onPreDraw(): Boolean {
        viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }

    /**
     * 加入辅助View
     */
    private fun createHelperViewId(targetId: Int): Int {
        val view = View(context)
        view.setId(View.generateViewId())
        // A 1×1 view constrained to all four sides of the target, so it sits on the target's
        // centre. Anchoring to its end or start gives a constraint at the target's horizontal or
        // vertical middle. The view is added to the ConstraintLayout but not to viewsByKey.
        val lp = ConstraintLayout.LayoutParams(1, 1)
        lp.startToStart = targetId
        lp.endToEnd = targetId
        lp.topToTop = targetId
        lp.bottomToBottom = targetId
        addView(view, lp)
        return view.id
    }

    /**
     * 创建辅助View
     */
    private fun createHelperView(): View {
        // Gets only a fresh id. The spacer methods set its params and add it, and they drop it
        // unused when there is no anchor to copy.
        val view = View(context)
        view.setId(View.generateViewId())
        return view
    }

    private fun parseDimensionSpec(s: String?): DimensionSpec {
        var mode = SizeMode.EXACTLY
        var value = 0f
        var min = 0f
        var max = 0f
        if (s != null) {
            // MIN
            val matcherMin: Matcher = Pattern.compile("^@Min\\((.+)\\)$").matcher(s)
            try {
                if (matcherMin.find()) {
                    val num = matcherMin.group(1)
                    if (num.isNullOrEmpty().not()) {
                        value = DimensionParser.parse(num)
                        mode = SizeMode.MIN
                    }
                }
            } catch (e: Exception) {
            }
            // Max
            if (mode == SizeMode.EXACTLY) {
                val matcherMax: Matcher = Pattern.compile("^@Max\\((.+)\\)$").matcher(s)
                try {
                    if (matcherMax.find()) {
                        val num = matcherMax.group(1)
                        if (num.isNullOrEmpty().not()) {
                            value = DimensionParser.parse(num)
                            mode = SizeMode.MAX
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // 范围 Range(min,max)
            if (mode == SizeMode.EXACTLY) {
                // Both groups are greedy, so the first group ends at the last comma. An empty side
                // counts as absent, and "@Range(,)" stays EXACTLY.
                val matcherRange: Matcher = Pattern.compile("^@Range\\((.*),(.*)\\)$").matcher(s)
                try {
                    if (matcherRange.find()) {
                        var hasMin = false
                        val minNum = matcherRange.group(1)
                        if (minNum.isNullOrEmpty().not()) {
                            min = DimensionParser.parse(minNum)
                            hasMin = true
                        }
                        var hasMax = false
                        val maxNum = matcherRange.group(2)
                        if (maxNum.isNullOrEmpty().not()) {
                            max = DimensionParser.parse(maxNum)
                            hasMax = true
                        }
                        if (hasMin && hasMax) {
                            mode = SizeMode.RANGE
                        } else if (hasMin) {
                            mode = SizeMode.MIN
                            value = min
                        } else if (hasMax) {
                            mode = SizeMode.MAX
                            value = max
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // Reached for plain strings and for any pattern that failed or was empty. This time
            // the whole original text, including any "@..." wrapper, is parsed outside any try
            // block.
            if (mode == SizeMode.EXACTLY) {
                value = DimensionParser.parse(s)
            }
        }
        return DimensionSpec(mode, value, Pair(min, max))
    }


    /**
     * Maps config keys to the reflected subcomponent views, plus a "super" entry for the parent.
     * Constraint targets and spacer margins are looked up here.
     */
    private val viewsByKey = mutableMapOf<String, View>()

    /**
     * 根据注解创建并收集子View
     */
    private fun inflateAnnotatedViews() {
        // Only fields declared directly on the runtime class are scanned, not fields inherited
        // from intermediate classes. A field is filled only if its type is a View with a public
        // (Context) constructor. Because this runs from the base constructor, an initializer on
        // the subclass field would run later and overwrite the instance set here.
        val chipsByKey: MutableMap<String, View> = mutableMapOf()
        for (field in this.javaClass.declaredFields) {
            val fieldType = field.type
            if (View::class.java.isAssignableFrom(fieldType)
                && field.isAnnotationPresent(SubComponent::class.java)
            ) {
                val annotation = field.getAnnotation(SubComponent::class.java)
                if (annotation != null) {
                    val key = annotation.key
                    try {
                        val instance =
                            fieldType.getConstructor(Context::class.java).newInstance(context)
                        if (!field.isAccessible) {
                            field.isAccessible = true
                        }
                        // When two fields share a key, the later one in reflection order replaces
                        // the earlier one in the map. The JVM does not guarantee an order for
                        // declared fields.
                        field[this] = instance
                        chipsByKey[key] = (instance as View)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // With no subcomponents, no child is added and applyLayout is skipped, so containerHeight
        // stays WRAP_CONTENT.
        if (chipsByKey.isEmpty()) {
            return
        }
        // 将View添加到ConstraintLayout
        addSubViews(chipsByKey)
    }

    /**
     * Looked up and converted once, then shared by addSubViews and applyLayout. It is null when
     * the component has no config. getComponentName() is called here during construction, before
     * the subclass's own fields are initialized.
     */
    private val layoutBeanLazy = lazy {
        UIConfigUtil.getComponentsConfig(getComponentName())?.let {
            JSON.toJavaObject(it.layout, LayoutBean::class.java)
        }
    }

    private val layoutBean: LayoutBean? get() = layoutBeanLazy.value


    private fun addSubViews(chipsByKey: Map<String, View>) {
        // 将Views根据层级排序
        val result = layoutBean?.content?.map { Pair(it.key, it.value.level) }
            ?.sortedWith(PairSecondComparator()) ?: listOf()
        // 按排序结果添加到ConstraintLayout
        for (pair in result) {
            val key = pair.first
            // Only keys present both in the config and among the annotated fields are added.
            // Annotated views missing from the config still go into viewsByKey but are never
            // attached.
            val child = chipsByKey[key] ?: continue
            // Views without an id (View.NO_ID is -1) get a generated one so other views'
            // constraints can point at them.
            if (child.id < 0) {
                // 给View生成Id
                child.id = View.generateViewId()
            }
            // The subclass hooks run immediately before and after each child is attached, in the
            // same level order.
            onBeforeAddView(key, child)
            addView(child)
            afterSubcomponentAdd(key, child)
        }
        viewsByKey.putAll(chipsByKey)
        // "super"的解析，基于当前容器进行约束。
        val parentKey = "super"
        viewsByKey[parentKey] = View(context).apply { id = 0 }
        applyLayout()
    }

    /**
     * 设置"type"对应的View到"to"对应的View的约束和距离,数据存在"bean"中
     */
    private fun applyConstraint(
        bean: AttributesBean,
        viewsByKey: Map<String, View>,
        fromKey: String,
        fromLayoutParams: ConstraintLayout.LayoutParams,
        type: ConstraintSide,
        distance: Int
    ): Boolean {
        // Sets one side constraint of the from-view described by bean.to and bean.side and returns
        // whether it was applied. It returns false when the target key, side name or views are
        // missing, or when a CENTERX-to-CENTERX constraint with bind is deferred to chainKeys. A
        // type/side pair with no matching branch still gets its margin and returns true.
        val toKey = bean.to
        if (toKey.isNullOrEmpty()) {
            return false
        }
        val toView = viewsByKey[toKey] ?: return false
        val toLayoutParams = toView.layoutParams as ConstraintLayout.LayoutParams?
        val side = bean.side
        if (side.isNullOrEmpty()) {
            return false
        }
        // Upper-casing with Locale.US keeps names such as "centerx" matching the enum under
        // locales with special case rules. An unknown name gives null, so the constraint is
        // skipped.
        val switchType = try {
            ConstraintSide.valueOf(side.uppercase(Locale.US))
        } catch (ignore: Throwable) {
            null
        } ?: return false
        val bind: Collection<String?> = bean.bind ?: emptyList()
        // 当设置CENTERX对应CENTERX,并绑定其他View时，加入链表列表，返回不处理
        if (type == ConstraintSide.CENTERX && switchType == ConstraintSide.CENTERX && bind.isNotEmpty()) {
            // The chain list starts with the from-key followed by the bound keys in order.
            // linkChains resolves it after all views have their constraints.
            val chain = bind.toMutableList()
            chain.add(0, fromKey)
            chainKeys.add(chain)
            return false
        }
        // 取Id
        val fromView = viewsByKey[fromKey] ?: return false
        val fromId = fromView.id
        val toId = toView.id
        if (type == ConstraintSide.LEFT) {
            if (switchType == ConstraintSide.LEFT) {
                fromLayoutParams.startToStart = toId
            } else if (switchType == ConstraintSide.RIGHT) {
                fromLayoutParams.startToEnd = toId
                // If the target already points its end at this view, the two now reference each
                // other. They are recorded as a horizontal chain with the target first. The check
                // only succeeds for whichever of the pair is processed second.
                if (toLayoutParams != null && toLayoutParams.endToStart == fromId) {
                    linkChain(horizontalChains, toView, fromView, true)
                }
            } else if (switchType == ConstraintSide.CENTERX) {
                // Anchoring the start to the helper's end puts this view's left edge at the
                // target's centre line.
                fromLayoutParams.startToEnd = createHelperViewId(toId)
            }
            fromLayoutParams.setMarginStart(distance)
        } else if (type == ConstraintSide.RIGHT) {
            if (switchType == ConstraintSide.LEFT) {
                fromLayoutParams.endToStart = toId
                if (toLayoutParams != null && toLayoutParams.startToEnd == fromId) {
                    linkChain(horizontalChains, toView, fromView, false)
                }
            } else if (switchType == ConstraintSide.RIGHT) {
                fromLayoutParams.endToEnd = toId
            } else if (switchType == ConstraintSide.CENTERX) {
                fromLayoutParams.endToStart = createHelperViewId(toId)
            }
            // Right and bottom offsets are signed positions, so they are negated into margins.
            // Example: an offset of -8 gives marginEnd 8.
            fromLayoutParams.setMarginEnd(-distance)
        } else if (type == ConstraintSide.TOP) {
            if (switchType == ConstraintSide.TOP) {
                fromLayoutParams.topToTop = toId
            } else if (switchType == ConstraintSide.BOTTOM) {
                fromLayoutParams.topToBottom = toId
                if (toLayoutParams != null && toLayoutParams.bottomToTop == fromId) {
                    linkChain(verticalChains, toView, fromView, true)
                }
            } else if (switchType == ConstraintSide.CENTERY) {
                fromLayoutParams.topToBottom = createHelperViewId(toId)
            }
            fromLayoutParams.topMargin = distance
        } else if (type == ConstraintSide.BOTTOM) {
            if (switchType == ConstraintSide.TOP) {
                fromLayoutParams.bottomToTop = toId
                if (toLayoutParams != null && toLayoutParams.topToBottom == fromId) {
                    linkChain(verticalChains, toView, fromView, false)
                }
            } else if (switchType == ConstraintSide.BOTTOM) {
                fromLayoutParams.bottomToBottom = toId
            } else if (switchType == ConstraintSide.CENTERY) {
                fromLayoutParams.bottomToTop = createHelperViewId(toId)
            }
            fromLayoutParams.bottomMargin = -distance
        } else if (type == ConstraintSide.CENTERX) {
            if (switchType == ConstraintSide.LEFT) {
                fromLayoutParams.startToStart = toId
                fromLayoutParams.endToStart = toId
            } else if (switchType == ConstraintSide.RIGHT) {
                fromLayoutParams.startToEnd = toId
                fromLayoutParams.endToEnd = toId
            } else if (switchType == ConstraintSide.CENTERX) {
                fromLayoutParams.startToStart = toId
                fromLayoutParams.endToEnd = toId
            }
            // Both sides share one anchor line, so the view is centred on it. A margin of twice
            // the offset on one side shifts the centre by the offset. Example: offset 5 gives
            // marginStart 10 and moves the view 5 px right. Offset -5 gives marginEnd 10 and moves
            // it 5 px left.
            if (distance > 0) {
                fromLayoutParams.setMarginStart(distance * 2)
                fromLayoutParams.setMarginEnd(0)
            } else {
                fromLayoutParams.setMarginStart(0)
                fromLayoutParams.setMarginEnd(-distance * 2)
            }
        } else if (type == ConstraintSide.CENTERY) {
            if (switchType == ConstraintSide.TOP) {
                fromLayoutParams.topToTop = toId
                fromLayoutParams.bottomToTop = toId
            } else if (switchType == ConstraintSide.BOTTOM) {
                fromLayoutParams.topToBottom = toId
                fromLayoutParams.bottomToBottom = toId
            } else if (switchType == ConstraintSide.CENTERY) {
                fromLayoutParams.topToTop = toId
                fromLayoutParams.bottomToBottom = toId
            }
            if (distance > 0) {
                fromLayoutParams.topMargin = distance * 2
                fromLayoutParams.bottomMargin = 0
            } else {
                fromLayoutParams.topMargin = 0
                fromLayoutParams.bottomMargin = -distance * 2
            }
        }
        return true
    }

    /**
     * Orders elements by the Int in each Pair's second slot, as used for subcomponent levels.
     * compareValues places null levels first. An element that is not a Pair throws
     * ClassCastException.
     */
    class PairSecondComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            @Suppress("UNCHECKED_CAST")
            val pair1 = o1 as Pair<String, Int?>

            @Suppress("UNCHECKED_CAST")
            val pair2 = o2 as Pair<String, Int?>
            return compareValues(pair1.second, pair2.second)
        }
    }


    /**
     * Records a two-view link in the first chain that already contains either view, or starts a
     * new chain. flag true means view1 comes before view2. Example: new chain [to, from]. If view1
     * is already present, view2 goes just after it (flag true) or just before it. Otherwise view1
     * goes just before or after view2. Two existing chains are never merged.
     */
    private fun linkChain(
        chains: MutableList<ArrayList<View>>,
        view1: View,
        view2: View,
        flag: Boolean
    ) {
        var chain: ArrayList<View>? = chains.find { chain: ArrayList<View>? ->
            view1 in chain!! || view2 in chain
        }
        if (chain == null) {
            chain = ArrayList()
            if (flag) {
                chain.add(view1)
                chain.add(view2)
            } else {
                chain.add(view2)
                chain.add(view1)
            }
            chains.add(chain)
        } else {
            if (view1 in chain) {
                chain.add(if (flag) chain.indexOf(view1) + 1 else chain.indexOf(view1), view2)
            } else if (view2 in chain) {
                chain.add(if (flag) chain.indexOf(view2) else chain.indexOf(view2) + 1, view1)
            }
        }
    }

    /**
     * Moves a horizontal chain head's outer start constraint and margin onto a zero-size spacer.
     * The head is re-anchored to the spacer's end with margin 0. A head without any start
     * constraint is left unchanged.
     */
    private fun insertLeftSpacer(lp: ConstraintLayout.LayoutParams) {
        val view: View = createHelperView()
        val newLp = ConstraintLayout.LayoutParams(0, 0)
        val id = when {
            lp.startToStart != ConstraintLayout.LayoutParams.UNSET -> {
                newLp.startToStart = lp.startToStart
                lp.startToStart
            }

            lp.startToEnd != ConstraintLayout.LayoutParams.UNSET -> {
                newLp.startToEnd = lp.startToEnd
                lp.startToEnd
            }

            else -> {
                ConstraintLayout.LayoutParams.UNSET
            }
        }
        if (id != ConstraintLayout.LayoutParams.UNSET) {
            // 添加辅助View计算撑开链
            if (id > 0) {
                // For a real sibling anchor (id > 0, so not the parent), the spacer takes that
                // sibling's start margin as its margin for when the anchor is GONE.
                viewsByKey.values.find { it.id == id }?.let {
                    val clp = it.layoutParams as ConstraintLayout.LayoutParams?
                    newLp.goneStartMargin = clp?.marginStart ?: 0
                }
            }
            newLp.setMarginStart(lp.marginStart)
            addView(view, newLp)
            lp.startToEnd = view.id
            lp.startToStart = ConstraintLayout.LayoutParams.UNSET
            lp.setMarginStart(0)
        }
    }

    /**
     * Mirror of insertLeftSpacer for the chain tail's end side. It copies endToStart or endToEnd
     * and the end margin onto the spacer.
     */
    private fun insertRightSpacer(lp: ConstraintLayout.LayoutParams) {
        val view: View = createHelperView()
        val newLp = ConstraintLayout.LayoutParams(0, 0)
        val id = when {
            lp.endToStart != ConstraintLayout.LayoutParams.UNSET -> {
                newLp.endToStart = lp.endToStart
                lp.endToStart
            }

            lp.endToEnd != ConstraintLayout.LayoutParams.UNSET -> {
                newLp.endToEnd = lp.endToEnd
                lp.endToEnd
            }

            else -> {
                ConstraintLayout.LayoutParams.UNSET
            }
        }
        if (id != ConstraintLayout.LayoutParams.UNSET) {
            // 添加辅助View计算撑开链
            if (id > 0) {
                viewsByKey.values.find { it.id == id }?.let {
                    val clp = it.layoutParams as ConstraintLayout.LayoutParams?
                    newLp.goneEndMargin = clp?.marginEnd ?: 0
                }
            }
            newLp.setMarginEnd(lp.marginEnd)
            addView(view, newLp)
            lp.endToStart = view.id
            lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
            lp.setMarginEnd(0)
        }
    }

    /**
     * Vertical counterpart of insertLeftSpacer for the chain head's top side.
     */
    private fun insertTopSpacer(lp: ConstraintLayout.LayoutParams) {
        val view: View = createHelperView()
        val newLp = ConstraintLayout.LayoutParams(0, 0)
        val id = when {
            lp.topToTop != ConstraintLayout.LayoutParams.UNSET -> {
                newLp.topToTop = lp.topToTop
                lp.topToTop
            }

            lp.topToBottom != ConstraintLayout.LayoutParams.UNSET -> {
                newLp.topToBottom = lp.topToBottom
                lp.topToBottom
            }

            else -> {
                ConstraintLayout.LayoutParams.UNSET
            }
        }
        if (id != ConstraintLayout.LayoutParams.UNSET) {
            // 添加辅助View计算撑开链
            if (id > 0) {
                viewsByKey.values.find { it.id == id }?.let {
                    val clp = it.layoutParams as ConstraintLayout.LayoutParams?
                    newLp.goneTopMargin = clp?.topMargin ?: 0
                }
            }
            newLp.topMargin = lp.topMargin
            addView(view, newLp)
            lp.topToBottom = view.id
            lp.topToTop = ConstraintLayout.LayoutParams.UNSET
            lp.topMargin = 0
        }
    }

    /**
     * Vertical counterpart of insertRightSpacer for the chain tail's bottom side.
     */
    private fun insertBottomSpacer(lp: ConstraintLayout.LayoutParams) {
        val view: View = createHelperView()
        val newLp = ConstraintLayout.LayoutParams(0, 0)
        val id = when {
            lp.bottomToTop != ConstraintLayout.LayoutParams.UNSET -> {
                newLp.bottomToTop = lp.bottomToTop
                lp.bottomToTop
            }

            lp.bottomToBottom != ConstraintLayout.LayoutParams.UNSET -> {
                newLp.bottomToBottom = lp.bottomToBottom
                lp.bottomToBottom
            }

            else -> {
                ConstraintLayout.LayoutParams.UNSET
            }
        }
        if (id != ConstraintLayout.LayoutParams.UNSET) {
            // 添加辅助View计算撑开链
            if (id > 0) {
                viewsByKey.values.find { it.id == id }?.let {
                    val clp = it.layoutParams as ConstraintLayout.LayoutParams?
                    newLp.goneBottomMargin = clp?.bottomMargin ?: 0
                }
            }
            newLp.bottomMargin = lp.bottomMargin
            addView(view, newLp)
            lp.bottomToTop = view.id
            lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            lp.bottomMargin = 0
        }
    }

    /**
     * Called with the config key before the child is attached to the ConstraintLayout.
     */
    open fun onBeforeAddView(key: String, view: View) {
    }

    open fun afterSubcomponentAdd(key: String, view: View) {
    }

    /**返回组件名，用于读取配置 */
    abstract override fun getComponentName(): String

    private fun applySize(
        dimen: DimensionSpec,
        lp: ConstraintLayout.LayoutParams,
        isWidth: Boolean
    ) {
        val mode = dimen.mode
        val value = dimen.value.roundToInt()
        if (mode == SizeMode.EXACTLY) {
            if (isWidth) {
                lp.width = value
            } else {
                lp.height = value
            }
        } else {
            if (isWidth) {
                lp.width = 0
                lp.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
            } else {
                lp.height = 0
                lp.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
            }
            when (mode) {
                SizeMode.MIN -> {
                    if (isWidth) {
                        lp.matchConstraintMinWidth = value
                    } else {
                        lp.matchConstraintMinHeight = value
                    }
                }

                SizeMode.MAX -> {
                    if (isWidth) {
                        lp.matchConstraintMaxWidth = value
                    } else {
                        lp.matchConstraintMaxHeight = value
                    }
                }

                else -> {
                    // RANGE
                    val min: Int
                    val max: Int
                    val pair = dimen.range
                    min = pair.first.roundToInt()
                    max = pair.second.roundToInt()
                    if (isWidth) {
                        lp.matchConstraintMinWidth = min
                        lp.matchConstraintMaxWidth = max
                    } else {
                        lp.matchConstraintMinHeight = min
                        lp.matchConstraintMaxHeight = max
                    }
                }
            }
        }
    }

    /**
     * Ordered view lists that applyChainSpread turns into packed chains. They are rebuilt on each
     * applyLayout pass.
     */
    private val horizontalChains = mutableListOf<ArrayList<View>>()
    private val verticalChains = mutableListOf<ArrayList<View>>()

    /**
     * Views centred by a successful centerX or centerY constraint. They are excluded from the
     * stretch step so their width or height stays as set.
     */
    private val centerXViews = mutableSetOf<View>()
    private val centerYViews = mutableSetOf<View>()

    private val horizontalBiasedViews = mutableSetOf<View>()
    private val verticalBiasedViews = mutableSetOf<View>()

    /**
     * Stored per view from the config on each pass. Nothing in this class reads them back.
     */
    private val weightHByView = mutableMapOf<View, Int?>()
    private val weightVByView = mutableMapOf<View, Int?>()
    /**
     * Deferred key lists from CENTERX-to-CENTERX constraints with bind. Each list starts with the
     * view that declared the bind.
     */
    private val chainKeys = mutableListOf<MutableList<String?>>()

    /**
     * Returns the inner ConstraintLayout's maximum height, not a limit on the card itself.
     */
    fun getMaxHeight(): Int {
        return constraintLayout.maxHeight
    }

    fun getMaxWidth(): Int {
        return constraintLayout.maxWidth
    }

    /**
     * Applies the config in three phases. First, each child gets its size, side, centre and bias
     * settings. Then the bound and detected chains are linked and padded with spacers. Finally,
     * unfixed views that are constrained on both sides are stretched. This order is needed because
     * chain detection and spreading read constraints that other views set earlier in the loop.
     */
    private fun applyLayout() {
        val layout = layoutBean ?: return
        // 宽高
        val isPad = AppUtil.isPad()
        // On a pad a non-empty padHeight wins. Example: padHeight "200" on a pad, otherwise
        // height.
        val hString = if (isPad && layout.padHeight.isNullOrEmpty().not()) {
            layout.padHeight
        } else {
            layout.height
        }
        // The parsed height is stored and applied to the card's own layout params when it is
        // attached to the window. A missing height keeps wrap content.
        containerHeight = if (hString.isNullOrEmpty()) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            parseDimensionSpec(hString).value.toInt()
        }
        val childConfigs = layout.content ?: return
        // All per-pass collections are reset so a repeated pass does not keep views from an
        // earlier one.
        horizontalChains.clear()
        verticalChains.clear()
        centerXViews.clear()
        centerYViews.clear()
        horizontalBiasedViews.clear()
        verticalBiasedViews.clear()
        weightHByView.clear()
        weightVByView.clear()
        chainKeys.clear()
        // Iteration follows the config map's order, which decides which view of a mutually linked
        // pair triggers chain detection.
        for ((entryKey, entryContent) in childConfigs) {
            val child = viewsByKey[entryKey] ?: continue
            val content = entryContent ?: continue
            weightHByView[child] = content.weightH
            weightVByView[child] = content.weightV
            val widthString = if (isPad && content.padWidth.isNullOrEmpty().not()) {
                content.padWidth
            } else {
                content.width
            }
            val heightString = if (isPad && content.padHeight.isNullOrEmpty().not()) {
                content.padHeight
            } else {
                content.height
            }
            // Children attached to the ConstraintLayout already have ConstraintLayout params. Only
            // unattached views fall back to new WRAP_CONTENT params.
            val clp =
                child.layoutParams as ConstraintLayout.LayoutParams?
                    ?: ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
            if (widthString.isNullOrEmpty().not()) {
                applySize(parseDimensionSpec(widthString), clp, true)
            }
            if (heightString.isNullOrEmpty().not()) {
                applySize(parseDimensionSpec(heightString), clp, false)
            }

            // left/right 才可能有链
            var ml = SizeMode.EXACTLY
            // Only the offset's mode is kept for the bias decision below. Its value becomes the
            // margin passed to applyConstraint.
            var mr = SizeMode.EXACTLY
            // top/bottom 才可能有链
            var mt = SizeMode.EXACTLY
            var mb = SizeMode.EXACTLY

            if (content.left != null) {
                val dimen = parseDimensionSpec(content.left.offset)
                ml = dimen.mode
                applyConstraint(
                    content.left,
                    viewsByKey,
                    entryKey,
                    clp,
                    ConstraintSide.LEFT,
                    dimen.value.roundToInt()
                )
            }
            if (content.right != null) {
                val dimen = parseDimensionSpec(content.right.offset)
                mr = dimen.mode
                applyConstraint(
                    content.right,
                    viewsByKey,
                    entryKey,
                    clp,
                    ConstraintSide.RIGHT,
                    dimen.value.roundToInt()
                )
            }

            // With both sides constrained, bias 1.0 keeps the view at its end anchor and the @Min
            // start margin acts only as a minimum gap. Bias 0.0 keeps it at the start anchor with
            // the @Max end offset as the gap. @Min left together with @Max right centres it with
            // bias 0.5.
            if (ml == SizeMode.MIN && mr == SizeMode.MAX) {
                // 左右两边偏移比例为1:1
                clp.horizontalBias = 0.5f
                horizontalBiasedViews.add(child)
            } else if (ml == SizeMode.MIN) {
                clp.horizontalBias = 1.0f
                horizontalBiasedViews.add(child)
            } else if (mr == SizeMode.MAX) {
                clp.horizontalBias = 0.0f
                horizontalBiasedViews.add(child)
            }

            if (content.top != null) {
                val dimen = parseDimensionSpec(content.top.offset)
                mt = dimen.mode
                applyConstraint(
                    content.top,
                    viewsByKey,
                    entryKey,
                    clp,
                    ConstraintSide.TOP,
                    dimen.value.roundToInt()
                )
            }
            if (content.bottom != null) {
                val dimen = parseDimensionSpec(content.bottom.offset)
                mb = dimen.mode
                applyConstraint(
                    content.bottom,
                    viewsByKey,
                    entryKey,
                    clp,
                    ConstraintSide.BOTTOM,
                    dimen.value.roundToInt()
                )
            }

            if (mt == SizeMode.MIN && mb == SizeMode.MAX) {

                clp.verticalBias = 0.5f
                verticalBiasedViews.add(child)
            } else if (mt == SizeMode.MIN) {
                clp.verticalBias = 1.0f
                verticalBiasedViews.add(child)
            } else if (mb == SizeMode.MAX) {
                clp.verticalBias = 0.0f
                verticalBiasedViews.add(child)
            }

            // Only applied centre constraints mark the view as centred. A deferred bind chain
            // returns false and leaves it unmarked.
            if (content.centerX != null) {
                val dimen = parseDimensionSpec(content.centerX.offset)
                if (applyConstraint(
                        content.centerX,
                        viewsByKey,
                        entryKey,
                        clp,
                        ConstraintSide.CENTERX,
                        dimen.value.roundToInt()
                    )
                ) {
                    centerXViews.add(child)
                }
            }
            if (content.centerY != null) {
                val dimen = parseDimensionSpec(content.centerY.offset)
                if (applyConstraint(
                        content.centerY,
                        viewsByKey,
                        entryKey,
                        clp,
                        ConstraintSide.CENTERY,
                        dimen.value.roundToInt()
                    )
                ) {
                    centerYViews.add(child)
                }
            }
            // Params are reassigned so the view requests a new layout with the edited values.
            child.layoutParams = clp
        }

        // 按bind生成横向链
        linkChains()
        // 处理链
        applyChainSpread()

        for (layoutParam in viewsByKey.values) {
            val lp = layoutParam.layoutParams as ConstraintLayout.LayoutParams? ?: continue
            if (lp.width < 0 && layoutParam !in centerXViews) {
                applyHorizontalSpread(layoutParam, lp)
            }
            if (lp.height < 0 && layoutParam !in centerYViews) {
                applyVerticalSpread(layoutParam, lp)
            }
            layoutParam.layoutParams = lp
        }
    }

    /**
     * Requires both a start and an end constraint (ids ≥ 0, where 0 is the parent and UNSET is
     * -1). Example: left to super LEFT and right to super RIGHT becomes SPREAD and fills the width
     * minus margins. Left to an icon's RIGHT and right to super RIGHT becomes WRAP, capped by the
     * space between, and bias 0 keeps it flush left unless an offset bias was set.
     */
    private fun applyHorizontalSpread(
        view: View,
        lp: ConstraintLayout.LayoutParams
    ) {
        if (horizontalChains.any { view in it }) return
        val leftSet = lp.startToStart >= 0 || lp.startToEnd >= 0
        if (leftSet.not()) return
        val rightSet = lp.endToEnd >= 0 || lp.endToStart >= 0
        if (rightSet.not()) return
        lp.width = 0
        if (lp.startToStart >= 0 && lp.endToEnd >= 0) {
            // 不需要撑开的View设置权重
            lp.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
        } else {
            lp.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
            if (view !in horizontalBiasedViews) {
                lp.horizontalBias = 0.0f
            }
        }
    }

    /**
     * Vertical counterpart of applyHorizontalSpread, using top and bottom constraints and
     * verticalBias.
     */
    private fun applyVerticalSpread(
        view: View,
        lp: ConstraintLayout.LayoutParams
    ) {
        if (verticalChains.any { view in it }) return
        val topSet = lp.topToTop >= 0 || lp.topToBottom >= 0
        if (topSet.not()) return
        val bottomSet = lp.bottomToBottom >= 0 || lp.bottomToTop >= 0
        if (bottomSet.not()) return
        lp.height = 0
        if (lp.topToTop >= 0 && lp.bottomToBottom >= 0) {
            // 不需要撑开的View设置权重
            lp.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
        } else {
            lp.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
            if (view !in verticalBiasedViews) {
                lp.verticalBias = 0.0f
            }
        }
    }

    /**
     * Turns each bound key list into a horizontal chain by pointing neighbours at each other's
     * edges.
     */
    private fun linkChains() {
        if (chainKeys.isEmpty()) return
        for (chainKey in chainKeys) {
            val chain = ArrayList<View>()
            for (key in chainKey) {
                val v = viewsByKey[key]
                if (v != null) {
                    chain.add(v)
                }
            }
            val size = chain.size
            // A chain with any key that has no view is skipped entirely.
            if (size != chainKey.size) continue
            // 补全链
            for (index in chain.indices) {
                val v = chain[index]
                val next = index + 1
                val lp = (v.layoutParams as ConstraintLayout.LayoutParams?)
                    ?: ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                // Each view's end points at the next view's start and its start at the previous
                // view's end. Example: [a, b, c] gives a.end→b.start, b.start→a.end, b.end→c.start
                // and c.start→b.end.
                if (next < size) {
                    val nextView = chain[next]
                    if (lp.endToStart != nextView.id) {
                        lp.endToStart = nextView.id
                    }
                }
                val previous = index - 1
                if (previous >= 0) {
                    val nextView = chain[previous]
                    if (lp.startToEnd != nextView.id) {
                        lp.startToEnd = nextView.id
                    }
                }
                // For a chain, ConstraintLayout reads the bias from the head, so 0.5 centres the
                // packed group.
                if (index == 0) {
                    // chain head
                    lp.horizontalBias = 0.5f
                }
                v.layoutParams = lp
            }
            horizontalChains.add(chain)
        }
    }

    /**
     * Runs after linkChains so bound chains and chains detected from mutual constraints are styled
     * the same way.
     */
    private fun applyChainSpread() {
        for (chain in horizontalChains) {
            val size = chain.size
            // A single view is not a chain, so it gets no style or spacers.
            if (size < 2) continue
            for (index in chain.indices) {
                val v = chain[index]
                val lp = v.layoutParams as ConstraintLayout.LayoutParams
                if (index == 0) {
                    // chain head
                    lp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                    // The head's outer anchor and margin move onto a spacer so the packed group is
                    // positioned against that spacer.
                    insertLeftSpacer(lp)
                }
                if (index == size - 1) {
                    // chain tail
                    insertRightSpacer(lp)
                }
                // Members without a fixed width become wrap-limited MATCH_CONSTRAINT, so they
                // shrink to fit the chain instead of overflowing its anchors.
                if (lp.width < 0) {
                    lp.width = 0
                    lp.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
                }
                v.layoutParams = lp
            }
        }
        for (chain in verticalChains) {
            val size = chain.size
            if (size < 2) continue
            for (index in chain.indices) {
                val v = chain[index]
                val lp = v.layoutParams as ConstraintLayout.LayoutParams
                if (index == 0) {
                    // chain head
                    lp.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                    insertTopSpacer(lp)
                }
                if (index == size - 1) {
                    // chain tail
                    insertBottomSpacer(lp)
                }
                if (lp.height < 0) {
                    lp.height = 0
                    lp.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
                }
                v.layoutParams = lp
            }
        }
    }

    /**
     * Only writes fields and does not redraw. The init block calls updateBackground afterwards to
     * apply them. Without a container config the field defaults remain.
     */
    private fun loadContainerConfig() {
        val config =
            UIConfigUtil.getContainerConfig(getComponentName(), ContainerConfigBean::class.java) ?: return
        config.backgroundColor?.let {
            containerBackgroundColor = ThingColorUtils.parseColor(it)
        }
        config.cornerRadius?.let {
            // The radius is converted from dp with dp2px. The border width below is used as the
            // parsed pixel value without conversion.
            cornerRadius = ThingThemeUtil.dp2px(context, DimensionValueParser.parse(it)).toFloat()
        }
        config.borderWidth?.let {
            borderWidth = parseDimensionSpec(it).value.roundToInt()
        }
        config.borderColor?.let {
            borderColor = ThingColorUtils.parseColor(it)
        }
    }

    /**
     * Runs after every property initializer above because it comes last in the class body, so the
     * maps and chain lists exist when it runs. Inside it the order matters. The ConstraintLayout
     * must be attached first so children route into it. Subcomponents and layout come next. The
     * background is built last from the loaded config.
     */
    init {
        ViewCompat.setElevation(this, 0f)
        cardElevation = 0f
        // Here LayoutParams resolves to the card's own FrameLayout params, so the ConstraintLayout
        // fills the card.
        addView(constraintLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        inflateAnnotatedViews()
        loadContainerConfig()
        updateBackground()
    }
}
