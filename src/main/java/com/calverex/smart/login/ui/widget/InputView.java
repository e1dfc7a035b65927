/*
 * Code-entry widget: characters typed into a CustomEditText are moved one at a time by
 * MyTextWatcher into the first empty box among etNumber PwdTextView boxes, and the edit text is
 * then emptied again. The delete key is caught by an OnKeyListener and clears the rightmost filled
 * box, and both paths move the selected background to the next box to fill. One ValueAnimator, run
 * while the edit text has focus, blinks a thin bar in the first empty box. onMeasure shrinks boxes
 * to fit an exact width, and setEtNumber tears down listeners and views before rebuilding them.
 */
package com.calverex.smart.login.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.security.vas.setting.password.widget.CustomEditText;
import com.calverex.security.vas.setting.password.widget.PwdTextView;
import com.calverex.smart.theme.R;
import com.calverex.smart.theme.dynamic.resource.ThingThemeViewHelper;

public class InputView extends RelativeLayout {

    /**
     * edittext
     */
    private CustomEditText editText;
    /**
     * 验证块的个数
     */
    private int etNumber;
    /**
     * 验证块选中时的背景色
     */
    private Drawable selectedBackground;
    /**
     * 验证块正常时的背景色
     */
    private Drawable normalBackground;
    /**
     * 每个验证块的宽度(Pixel)
     */
    private int itemSize;
    /**
     * 文字的尺寸
     */
    private float textSize;
    /**
     * 文字的颜色
     */
    private int textColor;
    /**
     * 分割线宽度
     */
    private int dividerSize;
    /**
     * 分割线模式, 0:固定宽度分割线 1:动态计算宽度分割线
     */
    private int dividerMode = 0;
    /**
     * 是否开启密码模式
     */
    private boolean pwdMode;
    /**
     * 设置密码小圆点大小
     */
    private float pwdDotSize;
    /**
     * 控制是否采用View的最大高度尺寸，即是否采用正方形View, 默认采用View的最大宽度尺寸。
     */
    private boolean useMaxHeight = false;
    /**
     * 输入完接口
     */
    private InputCompleteListener inputCompleteListener;
    /**
     * Index i in pwdViews, cursorViews and itemViews always refers to the same box; createItems
     * sizes all three to etNumber.
     */
    private PwdTextView[] pwdViews;
    /**
     * Cursor bars, one per box, whose alpha the animator drives.
     */
    private View[] cursorViews;
    /**
     * FrameLayout wrappers, each holding a box and its cursor, added to container in index order.
     */
    private View[] itemViews;
    private LinearLayout container;
    /**
     * A single instance, so setEtNumber can remove it before bindListeners adds it again; without
     * that, each rebuild would stack another watcher.
     */
    private final MyTextWatcher textWatcher = new MyTextWatcher();
    /**
     * Shared across rebuilds; its 0 to 1 value becomes the cursor alpha, and setupViews adds
     * listeners to it, so a rebuild must clear them first.
     */
    private final ValueAnimator cursorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);

    /**
     * 根据父布局宽度计算分配Item大小
     */
    private int calcItemSize(int parentSize, int itemNumber) {
        // 48dp in pixels, e.g. 144px at density 3.
        int defaultItemSize = (int) dpToPx(48, getContext());
        // Zero or negative widths fall back to the default size.
        if (parentSize <= 0) {
            return defaultItemSize;
        }
        //1.获取分割线宽度
        int dividerWidth = getResources().getDimensionPixelSize(R.dimen.o);
        //2.计算itemSize
        boolean canAllotBySpace = itemNumber * defaultItemSize + (itemNumber -1) * dividerWidth > parentSize;
        int itemSize = defaultItemSize; // 默认宽度
        // Boxes only shrink, never grow: e.g. 6 boxes at 144px with 30px dividers need 1014px; in
        // a 900px parent they become (900+30)/6-30 = 125px, and 6*125+5*30 = 900 fits exactly.
        // Integer division may leave a few pixels unused.
        if (canAllotBySpace) {
            //分割线默认宽度计算所有Item宽度
            itemSize = ((parentSize + dividerWidth) / itemNumber) - dividerWidth;
        }
        return itemSize;
    }

    public InputView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so only attrs and the theme supply values.
        this(context, attrs , 0);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs after super, so the layout can be inflated into this view.
        init(context, attrs, defStyleAttr);


    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(com.calverex.smart.login.R.layout.m0, this);
        // These lookups must follow inflation, otherwise they return null.
        container = (LinearLayout) findViewById(com.calverex.smart.login.R.id.q);
        editText = (CustomEditText) findViewById(com.calverex.smart.login.R.id.t);
        editText.setContentDescription(context.getString(com.calverex.smart.base.R.string.U2));
        // Starts the blink on focus and cancels it on focus loss; the cancel listener in
        // setupViews then hides every cursor.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only starts the animator when it is not already running.
                    if (!cursorAnimator.isStarted()) {
                        cursorAnimator.start();
                    }
                } else {
                    cursorAnimator.cancel();
                }
            }
        });

        //attrs
        TypedArray a = context.obtainStyledAttributes(attrs, com.calverex.smart.login.R.styleable.a, defStyle, 0);
        // Defaults to a single box when the attribute is absent.
        etNumber = a.getInteger(com.calverex.smart.login.R.styleable.f, 1);
        // The default 48 is passed unchanged, while textSize's default goes through dpToPx.
        itemSize = ThingThemeViewHelper.getDimensionPixelSize(a, com.calverex.smart.login.R.styleable.k, 48);
        textSize = ThingThemeViewHelper.getDimensionPixelSize(a, com.calverex.smart.login.R.styleable.j, (int) dpToPx(16,context));
        textColor = ThingThemeViewHelper.getColor(a, com.calverex.smart.login.R.styleable.i, Color.BLACK);
        selectedBackground = ThingThemeViewHelper.getDrawable(a, com.calverex.smart.login.R.styleable.b);
        normalBackground = ThingThemeViewHelper.getDrawable(a, com.calverex.smart.login.R.styleable.c);
        pwdMode = a.getBoolean(com.calverex.smart.login.R.styleable.g, false);
        pwdDotSize = a.getDimensionPixelSize(com.calverex.smart.login.R.styleable.h, 0);
        dividerSize = a.getDimensionPixelSize(com.calverex.smart.login.R.styleable.d, 0);
        // 0 keeps the fixed dividerSize; 1 lets onMeasure spread the leftover width across the
        // gaps.
        dividerMode = a.getInteger(com.calverex.smart.login.R.styleable.e, 0);
        useMaxHeight = a.getBoolean(com.calverex.smart.login.R.styleable.l, false);
        // Recycled only after every attribute has been read.
        a.recycle();

        //use default backgrounds when none are set
        if (null == selectedBackground) {
            selectedBackground = context.getResources().getDrawable(com.calverex.smart.login.R.drawable.v);
        }
        if (null == normalBackground) {
            normalBackground = context.getResources().getDrawable(com.calverex.smart.login.R.drawable.w);
        }
        // Must come after the attributes and backgrounds are set, because createItems and
        // setupDividers read them.
        setupViews();
    }

    private void setupDividers(View[] itemViews) {
        // A square drawable of dividerSize pixels serves as the gap between boxes.
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setSize(dividerSize, dividerSize);
        container.setDividerDrawable(dividerDrawable);
        for (View itemView : itemViews) {
            container.addView(itemView);
        }
    }

    /**
     * 构建每个item View.
     */
    private void createItems(Context context, int etNumber, int itemSize, float textSize, int textColor) {
        // The real cursor stays hidden; the animated bar stands in for it.
        editText.setCursorVisible(false);
        // The watcher empties the field after each change, so the limit mainly caps a paste:
        // pasting 10 characters into 6 boxes keeps the first 6.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
        pwdViews = new PwdTextView[etNumber];
        cursorViews = new View[etNumber];
        itemViews = new View[etNumber];
        for (int i = 0; i < pwdViews.length; i++) {
            PwdTextView pwdView = new PwdTextView(context);
            pwdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            pwdView.setTextColor(textColor);
            pwdView.setWidth(itemSize);
            pwdView.setHeight(itemSize);
            // The first box starts selected because input always fills from the left.
            if (i == 0) {
                pwdView.setBackgroundDrawable(selectedBackground);
            } else {
                pwdView.setBackgroundDrawable(normalBackground);
            }
            pwdView.setGravity(Gravity.CENTER);
            // Boxes cannot take focus, so focus stays on editText.
            pwdView.setFocusable(false);
            pwdViews[i] = pwdView;

            View cursorView = new View(context);
            // Opaque fixed color; alpha 0 keeps it invisible until the animator raises it.
            cursorView.setBackgroundColor(0xFF1989FA);
            cursorView.setAlpha(0.0f);
            cursorViews[i] = cursorView;

            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.addView(pwdView);

            // Bar is 2dp wide and centred, spanning the box height minus 10dp at the top and
            // bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) dpToPx(2, context), LayoutParams.MATCH_PARENT, Gravity.CENTER);
            params.topMargin = (int) dpToPx(10, context);
            params.bottomMargin = (int) dpToPx(10, context);
            frameLayout.addView(cursorView, params);

            itemViews[i] = frameLayout;
        }
    }

    /**
     * Rebuilds the boxes and listeners; setEtNumber removes the earlier cursorAnimator listeners
     * before calling it again.
     */
    private void setupViews() {
        // createItemViews
        createItems(getContext(), etNumber, itemSize, textSize, textColor);
        setupDividers(itemViews);
        // bind etListeners
        bindListeners();

        // Reverse mode with infinite repeats fades alpha 0 to 1 over 600ms and back, a 1.2s blink
        // cycle.
        cursorAnimator.setDuration(600);
        cursorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cursorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        cursorAnimator.setInterpolator(new AccelerateInterpolator());
        cursorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                boolean isCursor = false;
                // Only the first empty box shows the cursor: with boxes "1","2","","" the bar
                // blinks in index 2, and once all boxes are full no bar shows.
                for (int i = 0; i < itemViews.length; i++) {
                    TextView pwdView = pwdViews[i];
                    View cursorView = cursorViews[i];
                    // A box holding only whitespace counts as empty here, just as in setText.
                    if (!isCursor && "".equals(pwdView.getText().toString().trim())) {
                        isCursor = true;
                        cursorView.setAlpha(value);
                    } else {
                        cursorView.setAlpha(0);
                    }
                }
            }
        });

        // After a cancel from focus loss or detach, every bar goes to alpha 0, so none is left
        // half visible.
        cursorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                for (int i = 0; i < itemViews.length; i++) {
                    View cursorView = cursorViews[i];
                    cursorView.setAlpha(0);
                }
            }
        });
    }

    /**
     * 删除虚拟键盘上一次输入
     */
    private void deleteLast() {
        // Scans right to left to find the last filled box; if all boxes are empty, nothing changes
        // and no callback fires.
        for (int i = pwdViews.length -1; i >= 0; i--) { // 从右到左遍历
            PwdTextView pwdView = pwdViews[i];
            if (!pwdView.getText().toString().trim().equals("")) {
                if (pwdMode) {
                    pwdView.hideDots();
                }
                pwdView.setText("");
                if (null != inputCompleteListener) {
                    inputCompleteListener.onInputDeleted();
                }
                // The cleared box becomes the next to fill: with boxes "1","2","","" index 1 is
                // cleared and selected, and index 2 returns to normal.
                pwdView.setBackgroundDrawable(selectedBackground);
                //下一个恢复为正常背景
                if (i < etNumber - 1) {
                    pwdViews[i + 1].setBackgroundDrawable(normalBackground);
                }
                // Clears one box per key press.
                break;
            }
        }
    }

    /**
     * 输入控制类
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final String content = s.toString();
            // Clearing editText below re-enters this method with empty text, and this check stops
            // that from recursing.
            if (!TextUtils.isEmpty(content)) {
                // Several characters at once, such as a paste, are placed left to right; any
                // beyond the last empty box are dropped by setText.
                if (content.length() > 1) {//一次性输入多个字符
                    char[] chars = content.toCharArray();
                    for (int i=0;i<chars.length;i++) {
                        //一次性输入赋值
                        setText(String.valueOf(chars[i]));
                        editText.setText("");
                    }
                } else {
                    setText(content);
                    editText.setText("");
                }
            }
        }
    }

    /**
     * 绑定相关的几个事件
     */
    private void bindListeners() {
        editText.addTextChangedListener(textWatcher);
        // editText is emptied after every character, so its own backspace would have nothing to
        // delete; the DEL down event is consumed and handled by deleteLast instead.
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //删除最后一个输入
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    deleteLast();
                    return true;
                }
                // Other keys are passed on to editText.
                return false;
            }
        });
    }

    /**
     * 将字符填入第一个空的验证块
     */
    private void setText(String text) {
        // Fills the first empty box from the left; when all boxes are full the character is
        // dropped and no callback fires.
        for (int i = 0; i < pwdViews.length; i++) {
            PwdTextView pwdView = pwdViews[i];
            if (pwdView.getText().toString().trim().equals("")) {
                if (pwdMode) {
                    pwdView.showDots(pwdDotSize);
                }
                pwdView.setText(text);
                // Called once per placed character, including each character of a paste.
                if (null != inputCompleteListener) {
                    inputCompleteListener.onInputAdded();
                }
                // The filled box returns to normal and the next one becomes selected; after the
                // last box, none is selected.
                pwdView.setBackgroundDrawable(normalBackground);
                //设置下一个背景为选中状态
                if (i < etNumber - 1) {
                    pwdViews[i + 1].setBackgroundDrawable(selectedBackground);
                }
                break;
            }
        }
    }

    /**
     * 获取输入用的edittext
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * 获取输入验证块的数量
     */
    public int getEtNumber() {
        return etNumber;
    }

    /**
     * Joins the trimmed box texts in order, so empty boxes add nothing: "1","2","","" gives "12".
     */
    public String getInputContent() {
        StringBuilder content = new StringBuilder();
        for (TextView text : pwdViews) {
            content.append(text.getText().toString().trim());
        }
        return content.toString();
    }

    /**
     * Restores the starting state: first box selected, others normal, dots hidden, all text empty.
     * It calls no listener and leaves editText alone.
     */
    public void clearAll() {
        for (int i = 0; i < pwdViews.length; i++) {
            if (i == 0) {
                pwdViews[i].setBackgroundDrawable(selectedBackground);
            } else {
                pwdViews[i].setBackgroundDrawable(normalBackground);
            }

            if (pwdMode) {
                pwdViews[i].hideDots();
            }
            pwdViews[i].setText("");
        }
    }

    /**
     * E.g. 48dp at density 2.0 gives 96.0px.
     */
    public float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator repeats forever, so it is stopped here, and its cancel listener hides the
        // bars.
        cursorAnimator.cancel();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Boxes are resized only for an exact width; otherwise the height is fixed to the itemSize
        // attribute.
        if (widthMode == MeasureSpec.EXACTLY) {
            //step1: calculate item size
            int size = calcItemSize(widthSize, etNumber);
            //step2: processing Item View Size
            for (TextView pwdView : pwdViews) {
                // TextView.setHeight and setWidth fix both the min and max size, so comparing
                // against the max skips repeat calls with an unchanged size. In useMaxHeight mode
                // only the height changes, and the width stays as created.
                if (useMaxHeight) {
                    if (size != pwdView.getMaxHeight()) {
                        pwdView.setHeight(size);
                    }
                } else {
                    if (size != pwdView.getMaxWidth()) {
                        pwdView.setWidth(size);
                    }
                }
            }
            //step3: processing Divider Size
            if (dividerMode == 1 && etNumber > 1) {
                // Spreads the leftover width over the gaps: 900px wide with six 144px boxes gives
                // (900-864)/5 = 7px.
                int dividerSize = (widthSize - size * etNumber) / (etNumber - 1);
                Drawable dividerDrawable = container.getDividerDrawable();
                // A new drawable is set only when the width differs, so repeated measures with the
                // same width reuse the current one.
                if (dividerDrawable == null || dividerDrawable.getIntrinsicWidth() != dividerSize) {
                    dividerDrawable = new GradientDrawable();
                    ((GradientDrawable) dividerDrawable).setSize(dividerSize, dividerSize);
                    container.setDividerDrawable(dividerDrawable);
                }
            }
            // The row height is forced to the computed box size.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY));
        }
    }

    /**
     * 设置验证块的数量。
     * @param etNumber number items
     */
    public void setEtNumber(int etNumber) {
        // Order matters: the count changes first, then the old watcher, animator listeners and box
        // views are removed, because setupViews adds fresh ones. Typed content is lost, and a
        // running animator keeps going, now driving the new bars.
        this.etNumber = etNumber;
        editText.removeTextChangedListener(textWatcher);
        cursorAnimator.removeAllUpdateListeners();
        cursorAnimator.removeAllListeners();
        container.removeAllViews();
        setupViews();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public void setPwdMode(boolean pwdMode) {
        // Affects only later setText, deleteLast and clearAll calls; boxes already filled keep
        // their current dot state.
        this.pwdMode = pwdMode;
    }

    /**
     * onInputAdded fires once per character placed in a box, and onInputDeleted once per box
     * cleared by the delete key.
     */
    public interface InputCompleteListener {
        void onInputAdded();

        void onInputDeleted();
    }
}
