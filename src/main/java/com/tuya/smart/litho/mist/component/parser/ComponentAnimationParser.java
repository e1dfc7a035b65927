/*
 * Turns JSON-like animation descriptions from templates into Litho transitions. parse hands a node
 * object to parseSingleTransition, which creates one transition builder for the given key. It
 * feeds each entry of the node's animations value to parseSingleAnimation. That method calls the
 * static parsers in sAttributeParserMap in a fixed order: the animate properties first, then the
 * appear and disappear values, then a duration with an optional interpolator name. A delay wraps
 * the finished builder. parseSetTransition combines several such transitions into a parallel,
 * stagger or sequence group, and getInterpolator maps interpolator names to Android interpolator
 * instances.
 */
package com.tuya.smart.litho.mist.component.parser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.alibaba.fastjson.JSONArray;
import com.facebook.litho.Transition;
import com.facebook.litho.animation.AnimatedProperties;
import com.facebook.litho.animation.AnimatedProperty;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.litho.mist.template.TemplateObjectArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动画解析（根据json的动画描述解析）
 */
public class ComponentAnimationParser {

    private static final String ANIMATE = "animate";
    private static final String APPEAR = "appear";
    private static final String DISAPPEAR = "disappear";
    //动画开始前延时
    private static final String DELAY = "delay";
    private static final String DURATION = "duration";
    private static final String STAGGER = "staggerMs";
    private static final String INTERPOLATOR = "interpolator";
    //动画列表
    private static final String ANIMATIONS = "animations";
    private static final String ALL_LAYOUT_ANIMATOR = "all_layout_animator";
    private static final String SET = "set";
    private static final String GROUP = "group";
    private static final String ANIMATOR = "animator";
    private static final String EXTRA = "extra";

    /**
     * Shared by every instance and only read in the shown code. The map is raw-typed, so each
     * parser is called without a generic check. The animate, appear, disappear and animator
     * parsers need a Transition.TransitionUnitsBuilder; any other Transition type would fail at
     * the call with a ClassCastException.
     */
    private static final Map<String, ComponentAbsAnimationParser> sAttributeParserMap =
            new HashMap<String, ComponentAbsAnimationParser>() {
                {
                    put(ANIMATE, new AnimateParser());
                    put(APPEAR, new AppearParser());
                    put(DISAPPEAR, new DisappearParser());
                    put(ANIMATOR, new AnimatorParser());
                    put(ALL_LAYOUT_ANIMATOR, new AllLayoutAnimatorParser());
                }
            };

    /**
     * 获取单个Transition动画，可能是Transition.TransitionUnitsBuilder，
     * 配置了delay时为延时动画；无法解析时返回null
     *
     * @return Transition
     */
    @Nullable
    public Transition parse(@NonNull TemplateObject param, @NonNull String key) {
        // Returns null when the object has no animations key, when the animations array is empty,
        // or when no entry has a usable animate value.
        return parseSingleTransition(param, key);
    }

    @Nullable
    private Transition parseSetTransition(@NonNull TemplateObject param) {
        Transition transition = null;
        // Only a JSONArray counts as a set. Each element that is a TemplateObject is parsed as its
        // own transition with an empty key, and elements that fail to parse are dropped.
        if (param.containsKey(SET) && param.getValueAt(SET) instanceof JSONArray) {
            JSONArray setArray = (JSONArray) param.getValueAt(SET);

            List<Transition> subTransitions = new ArrayList<>();
            for (Object obj : setArray) {
                if (obj instanceof TemplateObject) {
                    Transition t = parseSingleTransition((TemplateObject) obj, "");
                    if (t != null) {
                        subTransitions.add(t);
                    }
                }
            }

            if (!subTransitions.isEmpty()) {
                // Sized to the list, so toArray fills and returns this same array.
                Transition[] childArray = new Transition[subTransitions.size()];

                // The group string decides how the children run together. A missing or unknown
                // group leaves the result null even when children parsed.
                if (param.containsKey(GROUP) && param.getValueAt(GROUP) instanceof String) {
                    String group = (String) param.getValueAt(GROUP);
                    if ("parallel".equals(group)) { // 并行
                        transition = Transition.parallel(subTransitions.toArray(childArray));
                    } else if ("stagger".equals(group)) { // 延时分组
                        // staggerMs must be an Integer; a value such as 50.5 or a string leaves
                        // the result null.
                        if (param.containsKey(STAGGER) && param.getValueAt(STAGGER) instanceof Integer) {
                            transition = Transition.stagger((Integer) param.getValueAt(STAGGER),
                                    subTransitions.toArray(childArray));
                        }
                    } else if ("sequence".equals(group)) { // 顺序
                        transition = Transition.sequence(subTransitions.toArray(childArray));
                    }
                }
            }
        }

        return transition;
    }

    @Nullable
    private Transition parseSingleTransition(@NonNull TemplateObject param, @NonNull String key) {
        if (!param.containsKey(ANIMATIONS)) {
            return null;
        }

        // Every animation entry of this object is applied to this one builder, so all entries
        // animate the same key.
        Transition.TransitionUnitsBuilder ret = Transition.create(key);

        // Becomes true once any entry has a usable animate value. An animations value that is
        // neither a TemplateObject nor a TemplateObjectArray leaves it false, and the method then
        // returns null.
        boolean isParsed = false;
        Object animations = param.getValueAt(ANIMATIONS);
        if (animations instanceof TemplateObject) {
            isParsed = parseSingleAnimation((TemplateObject) animations, ret);
        } else if (animations instanceof TemplateObjectArray) {
            TemplateObjectArray jsonArray = (TemplateObjectArray) animations;
            if (jsonArray.isEmpty()) {
                return null;
            }

            // Items that are not objects are skipped, and a failing item does not stop the others.
            // For example [{animate:"foo"},{animate:"alpha"}] still yields a transition.
            for (Object obj : jsonArray) {
                if (obj instanceof TemplateObject) {
                    if (parseSingleAnimation((TemplateObject) obj, ret)) {
                        isParsed = true;
                    }
                }
            }
        }

        if (!isParsed) {
            return null;
        }

        // Example: {animations:{animate:"alpha",duration:300},delay:100} gives a delayed
        // transition of 100 wrapping a builder that animates alpha over 300 ms. A delay that is
        // not an Integer is ignored, and the undelayed builder is returned.
        if (param.containsKey(DELAY)) {
            Object delay = param.getValueAt(DELAY);
            if (delay instanceof Integer) {
                // Delay Animation
                return Transition.delay(((Integer) param.getValueAt(DELAY)), ret);
            }
        }

        return ret;
    }

    /**
     * Returns true only when the animate value yielded at least one known property. The results of
     * the appear, disappear and duration parsers do not change the return value.
     */
    private boolean parseSingleAnimation(@NonNull TemplateObject params, @NonNull Transition ret) {
        boolean isAnimate = false;
        // Animate
        if (params.containsKey(ANIMATE)) {
            isAnimate = sAttributeParserMap.get(ANIMATE).parse(ANIMATE, params.getValueAt(ANIMATE), ret);
        }

        // Without a parsed animate value, appear, disappear, duration and interpolator are all
        // ignored for this entry.
        if (isAnimate) {// 有ANIMATE属性才会解析其他动画
            // Appear
            if (params.containsKey(APPEAR)) {
                sAttributeParserMap.get(APPEAR).parse(APPEAR, params.getValueAt(APPEAR), ret);
            }

            // Disappear
            if (params.containsKey(DISAPPEAR)) {
                sAttributeParserMap.get(DISAPPEAR).parse(DISAPPEAR, params.getValueAt(DISAPPEAR), ret);
            }

            // Duration
            if (params.containsKey(DURATION)) {
                // The interpolator name travels through the key argument of the animator parser,
                // which reads the name from key and the duration from value. A missing or
                // non-string interpolator gives null and plain timing.
                String interpolator = null;
                Object interObj = params.getValueAt(INTERPOLATOR);
                if (interObj instanceof String) {
                    interpolator = (String) interObj;
                }
                sAttributeParserMap.get(ANIMATOR).parse(interpolator, params.getValueAt(DURATION), ret);
            }
        }

        return isAnimate;
    }

    @Nullable
    private Transition.TransitionUnitsBuilder getTransitionUnitsBuilder(@NonNull Object obj) {
        // Accepts a single key string or an array of keys. Array entries that are not strings, or
        // that repeat an earlier key, are dropped and first-seen order is kept, e.g. ["a", 1, "b",
        // "a"] gives Transition.create("a", "b"). Returns null for other types or for an array
        // with no strings.
        Transition.TransitionUnitsBuilder ret = null;

        if (obj instanceof String) {
            ret = Transition.create((String) obj);
        } else if (obj instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) obj;

            List<String> keyList = new ArrayList<>();
            for (Object itemObj : jsonArray) {
                if (itemObj instanceof String && !keyList.contains(itemObj)) {
                    keyList.add((String) itemObj);
                }
            }

            if (!keyList.isEmpty()) {
                String[] keys = new String[keyList.size()];
                ret = Transition.create(keyList.toArray(keys));
            }
        }

        return ret;
    }

    @Nullable
    private static Interpolator getInterpolator(@Nullable String interpolator) {
        // Names are matched exactly and case-sensitively. Null or any other name returns null,
        // which the duration parsers treat as plain timing. Each call builds a new interpolator
        // with default arguments.
        Interpolator ret = null;

        if ("AccelerateDecelerate".equals(interpolator)) {// custom
            ret = new AccelerateDecelerateInterpolator();
        } else if ("Accelerate".equals(interpolator)) {// x*x
            ret = new AccelerateInterpolator();
        } else if ("Anticipate".equals(interpolator)) {// tension * t * t * ((tension + 1) * t - tension)
            ret = new AnticipateInterpolator();
        } else if ("AnticipateOvershoot".equals(interpolator)) {// custom
            ret = new AnticipateOvershootInterpolator();
        } else if ("Bounce".equals(interpolator)) {// bounce(float t)
            ret = new BounceInterpolator();
        } else if ("Decelerate".equals(interpolator)) {// 1.0f - (1.0f - x) * (1.0f - x)
            ret = new DecelerateInterpolator();
        } else if ("Linear".equals(interpolator)) {// The default Math.Linear
            ret = new LinearInterpolator();
        } else if ("Overshoot".equals(interpolator)) {// custom
            ret = new OvershootInterpolator();
        }

        return ret;
    }

    /**
     * Accepts one property name or an array of names and maps them through sAnimatedPropertyMap.
     * Unknown names are skipped and duplicates are kept once, e.g. ["alpha","foo","alpha","x"]
     * animates ALPHA and X. Returns false when nothing maps, which makes parseSingleAnimation
     * ignore the whole entry.
     */
    static class AnimateParser implements ComponentAbsAnimationParser<Transition.TransitionUnitsBuilder> {
        /**
         * Not a key of sAnimatedPropertyMap, so the string auto maps to no property in this
         * parser.
         */
        private static final String ANIMATED_PROPERTY_AUTO_LAYOUT_PROPERTIES = "auto";
        private static final Map<String, AnimatedProperty> sAnimatedPropertyMap =
                new HashMap<String, AnimatedProperty>() {
                    {
                        put("x", AnimatedProperties.X);
                        put("y", AnimatedProperties.Y);
                        put("width", AnimatedProperties.WIDTH);
                        put("height", AnimatedProperties.HEIGHT);
                        put("alpha", AnimatedProperties.ALPHA);
                        put("scale", AnimatedProperties.SCALE);
                        put("scale_x", AnimatedProperties.SCALE_X);
                        put("scale_y", AnimatedProperties.SCALE_Y);
                        put("rotation", AnimatedProperties.ROTATION);
                    }
                };

        @Override
        public boolean parse(@NonNull String key, @NonNull Object obj, @NonNull Transition.TransitionUnitsBuilder ret) {
            boolean isParsed = false;

            if (obj instanceof String) {
                AnimatedProperty property = getAnimatedPropertyFromString((String) obj);
                if (property != null) {
                    isParsed = true;
                    ret.animate(property);
                }
            } else if (obj instanceof JSONArray) {
                JSONArray animateArray = (JSONArray) obj;

                List<AnimatedProperty> propertyList = new ArrayList<>();
                for (Object item : animateArray) {
                    if (item instanceof String) {
                        AnimatedProperty ap = getAnimatedPropertyFromString((String) item);
                        if (ap != null && !propertyList.contains(ap)) {
                            propertyList.add(ap);
                        }
                    }
                }

                if (!propertyList.isEmpty()) {
                    isParsed = true;
                    AnimatedProperty[] animated = new AnimatedProperty[propertyList.size()];
                    ret.animate(propertyList.toArray(animated));
                }
            }
            return isParsed;
        }

        /**
         * containsKey guards the lookup, so an unknown name gives null, which parse then skips.
         */
        private AnimatedProperty getAnimatedPropertyFromString(@NonNull String attr) {
            return sAnimatedPropertyMap.containsKey(attr) ? sAnimatedPropertyMap.get(attr) : null;
        }
    }

    /**
     * Accepts any Number and narrows it to float, e.g. 0 gives appearFrom(0f). Other types return
     * false, and parseSingleAnimation ignores that result.
     */
    static class AppearParser implements ComponentAbsAnimationParser<Transition.TransitionUnitsBuilder> {
        @Override
        public boolean parse(@NonNull String key, @NonNull Object obj, @NonNull Transition.TransitionUnitsBuilder ret) {
            if (obj instanceof Number) {
                ret.appearFrom(((Number) obj).floatValue());
                return true;
            }

            return false;
        }
    }

    /**
     * Follows the same rules as AppearParser but sets the value the property animates to when
     * disappearing.
     */
    static class DisappearParser implements ComponentAbsAnimationParser<Transition.TransitionUnitsBuilder> {
        @Override
        public boolean parse(@NonNull String key, @NonNull Object obj, @NonNull Transition.TransitionUnitsBuilder ret) {
            if (obj instanceof Number) {
                ret.disappearTo(((Number) obj).floatValue());
                return true;
            }

            return false;
        }
    }

    /**
     * Here key carries the interpolator name, not an attribute name. Only an Integer of zero or
     * more is accepted: 300 works, while 300L, 300.0 or -1 return false and leave the builder
     * without an animator.
     */
    static class AnimatorParser implements ComponentAbsAnimationParser<Transition.TransitionUnitsBuilder> {
        @Override
        public boolean parse(@NonNull String key, @NonNull Object obj, @NonNull Transition.TransitionUnitsBuilder ret) {
            if (obj instanceof Integer) {
                int duration = (int) obj;
                if (duration >= 0) {
                    // 时长，以毫秒为单位
                    Interpolator inter = getInterpolator(key);
                    if (inter == null) {
                        ret.animator(Transition.timing(duration));
                    } else {
                        ret.animator(Transition.timing(duration, inter));
                    }

                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Uses the same duration and interpolator handling as AnimatorParser but targets an
     * auto-bounds transition builder.
     */
    static class AllLayoutAnimatorParser implements ComponentAbsAnimationParser<Transition.AutoBoundsTransitionBuilder> {

        @Override
        public boolean parse(@NonNull String key, @NonNull Object obj, @NonNull Transition.AutoBoundsTransitionBuilder ret) {
            if (obj instanceof Integer) {
                int duration = (int) obj;
                if (duration >= 0) {
                    // 时长，以毫秒为单位
                    Interpolator inter = getInterpolator(key);
                    if (inter == null) {
                        ret.animator(Transition.timing(duration));
                    } else {
                        ret.animator(Transition.timing(duration, inter));
                    }

                    return true;
                }
            }

            return false;
        }
    }
}
