/*
 * Builds a fixed two-level table of UI style settings for business components, held in one static
 * map. The outer key is a component name such as "personalInfo". The inner key is that name plus
 * "-" and a style number, and each inner key maps to a ComponentsConfigBean whose container,
 * feature, layout and themeIds fields hold fastjson objects parsed from inline JSON; its bind
 * field holds links to style keys of other components. The lazily created singleton's constructor
 * fills the table through initJsonMap, and callers read it through getAllUiBizCmpConfigMap, which
 * returns the live mutable map. Nothing here evaluates the stored strings: tokens such as
 * "@Color(B6)", "P4" or "56+IC3+P1+T4.h+56" stay plain strings.
 */
package com.calverex.smart.uibizcomponents;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean;

import java.util.HashMap;
import java.util.Map;

@Keep
public class UiStyleConfigJsonContentTool {

    /**
     * Initialization-on-demand holder: the JVM initializes InstanceHolder only when getInstance
     * first reads INSTANCE, and it serializes class initialization. The constructor, and with it
     * the whole table build, therefore runs once, on the first calling thread, while any other
     * thread that calls getInstance at the same moment waits until the build has finished.
     */
    private static final class InstanceHolder {
        /**
         * Every JSON.parseObject call in initJsonMap runs inside this static initializer. If one
         * literal fails to parse, the exception leaves as ExceptionInInitializerError and later
         * getInstance calls fail with NoClassDefFoundError. One malformed string anywhere in the
         * table therefore disables the whole tool, not just one style.
         */
        private static final UiStyleConfigJsonContentTool INSTANCE = new UiStyleConfigJsonContentTool();
    }

    /**
     * The only way to get an instance, since the constructor is private. The first call pays for
     * parsing every JSON literal in initJsonMap on the calling thread; later calls just return the
     * stored object.
     */
    public static UiStyleConfigJsonContentTool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * By the time this runs, the outer class is already initialized, because getInstance is one of
     * its static methods. The static map declared below therefore exists before initJsonMap writes
     * into it, even though its declaration comes after this constructor.
     */
    private UiStyleConfigJsonContentTool() {
        initJsonMap();
    }

    /**
     * Outer table: component name to a map of "name-style" keys to beans. Worked sizing: HashMap
     * rounds the requested 24 up to 32 buckets with a threshold of 32 × 0.75 = 24. initJsonMap
     * inserts 26 components, so the 25th put pushes the size past 24 and the table grows once, to
     * 64 buckets. The map is static but only the constructor fills it, and it can be reached only
     * through an instance.
     */
    private static Map<String, Map<String, ComponentsConfigBean>> allUiBizCmpConfigMap = new HashMap<>(24);

    /**
     * Returns the map itself, not a copy or an unmodifiable view. A caller's put or remove on the
     * outer map, on an inner map or on a bean's fields changes what every other caller sees, and
     * HashMap has no synchronization of its own. A lookup is two get calls: get("personalInfo")
     * then get("personalInfo-3"). Either one returns null for an unregistered key, for example
     * "personalInfo-5" or "personalInfo" followed by get("3").
     */
    public Map<String, Map<String, ComponentsConfigBean>> getAllUiBizCmpConfigMap() {
        return allUiBizCmpConfigMap;
    }

    /**
     * Public, with no guard against a second call. A repeat call builds fresh inner maps and beans
     * and replaces each outer entry under the same key, so the outer size stays at 26. References
     * that callers already took still point at the old inner maps and beans. Each component block
     * follows the same order: set name, create the inner map, put each style bean, then put the
     * inner map into the outer table. A component name used twice would replace the earlier inner
     * map wholesale rather than merge with it.
     */
    public void initJsonMap() {
        // 这里放 不同组件不同样式 的配置
        String name ;

        // One name variable serves every block, and both the inner keys and the outer put at the
        // end of the block read it. It must be reassigned at the top of each block, before any key
        // is built; otherwise styles would be filed under the previous component's prefix.
        // personalInfo registers five styles: -3, -4, -6, -1 and -2.
        name = "personalInfo";
        // Worked sizing for every inner map created with capacity 2: the first put allocates 2
        // buckets with a threshold of (int)(2 × 0.75) = 1. The second put grows the table to 4
        // buckets (threshold 3), and the fourth grows it to 8 (threshold 6). This five-entry map
        // ends at 8 buckets.
        Map<String, ComponentsConfigBean> personalInfoMap = new HashMap<>(2);
        // One bean variable is reused across the whole method. Each bean is put into its map
        // before the variable is pointed at a new ComponentsConfigBean, so every key holds its own
        // object. Setting fields after a put without first creating a new bean would change the
        // entry already stored.
        ComponentsConfigBean uiStyleConfigModel = new ComponentsConfigBean();
        // fastjson turns the literal into a JSONObject. Values such as "@Color(B6)" and
        // "@Corner(C3_2)" are stored as ordinary String values; any resolution of them happens in
        // whatever code reads this bean.
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B6)\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        // Feature values mix JSON types: NoColorFilter false becomes a Boolean, minWidth 160 an
        // Integer, and padding "P4" a String. A reader must use the getter matching each type.
        // Several keys come as a plain and "pad"-prefixed pair, here minWidth 160 with padMinWidth
        // 176 and itemSpace with padItemSpace, both "P3".
        uiStyleConfigModel.feature = JSON.parseObject("{\"NoColorFilter\":false,\"backgroundColor\":\"@Color(B6)\",\"cornerRadius\":\"@Corner(C3_2)\",\"iconfontStyle\":\"style_3_iconfont\",\"itemSpace\":\"P3\",\"minWidth\":160,\"padItemSpace\":\"P3\",\"padMinWidth\":176,\"padding\":\"P4\",\"sectionSpace\":\"P3\"}");
        // Layout shape used throughout: "content" maps element ids (here A, B, D) to constraint
        // objects. Each anchor, such as "top", names a "side" and a "to" target, which is either
        // "super" or another id in the same content, plus an optional "offset". An offset can be a
        // number (56) or a token string ("P1", "-P4"). The top-level "height" is a "+"-joined
        // expression string, here "56+IC3+P1+T4.h+56", stored without being evaluated.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerX\":{\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"IC4\",\"top\":{\"offset\":56,\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC4\"},\"B\":{\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P1\",\"side\":\"bottom\",\"to\":\"A\"}},\"D\":{\"height\":8,\"right\":{\"side\":\"right\",\"to\":\"A\"},\"top\":{\"side\":\"top\",\"to\":\"A\"},\"width\":8}},\"height\":\"56+IC3+P1+T4.h+56\"}");
        // themeIds is keyed by the same element ids as layout content (A, B, D), so adding an
        // element means adding it to both objects. numberOfLines 2 and textAlign 1 parse as
        // Integers. Colors appear either as token strings like "@Color(B6.N1)" or as literal hex
        // strings like "#F04C4C".
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B6.N2)\",\"font\":\"IC4\"},\"B\":{\"color\":\"@Color(B6.N1)\",\"font\":\"T4-R\",\"numberOfLines\":2,\"textAlign\":1},\"D\":{\"textBgColor\":\"#F04C4C\"}}");
        // The inner key repeats the component name, so lookups need the full "personalInfo-3", not
        // just the suffix.
        personalInfoMap.put(name + "-3", uiStyleConfigModel);

        // Style -4 has the same keys and element ids as -3 and differs only in values:
        // cornerRadius C3_1 instead of C3_2, NoColorFilter true, A's top offset 36 instead of 56,
        // B's top offset P3 instead of P1, D sized 6 instead of 8, and height "36+IC3+P3+T4.h+36".
        // Its themeIds string is identical to that of -3.
        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B6)\",\"cornerRadius\":\"@Corner(C3_1)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"NoColorFilter\":true,\"backgroundColor\":\"@Color(B6)\",\"cornerRadius\":\"@Corner(C3_1)\",\"iconfontStyle\":\"style_3_iconfont\",\"itemSpace\":\"P3\",\"minWidth\":160,\"padItemSpace\":\"P3\",\"padMinWidth\":176,\"padding\":\"P4\",\"sectionSpace\":\"P3\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerX\":{\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"IC4\",\"top\":{\"offset\":36,\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC4\"},\"B\":{\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P3\",\"side\":\"bottom\",\"to\":\"A\"}},\"D\":{\"height\":6,\"right\":{\"side\":\"right\",\"to\":\"A\"},\"top\":{\"side\":\"top\",\"to\":\"A\"},\"width\":6}},\"height\":\"36+IC3+P3+T4.h+36\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B6.N2)\",\"font\":\"IC4\"},\"B\":{\"color\":\"@Color(B6.N1)\",\"font\":\"T4-R\",\"numberOfLines\":2,\"textAlign\":1},\"D\":{\"textBgColor\":\"#F04C4C\"}}");
        personalInfoMap.put(name + "-4", uiStyleConfigModel);

        // Styles -6 and -1 get beans with no field assigned, so they keep ComponentsConfigBean's
        // defaults. The keys still exist: containsKey("personalInfo-6") is true and get returns a
        // bean, unlike an unregistered suffix, which returns null.
        uiStyleConfigModel = new ComponentsConfigBean();
        personalInfoMap.put(name + "-6", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        personalInfoMap.put(name + "-1", uiStyleConfigModel);

        // Style -2 lays its elements out in a row, all centred vertically on super: A is pinned at
        // the left, C at the right, B stretches between A's right and C's left, and D sits against
        // C's left side. Here the plain minWidth (1024) is larger than padMinWidth (800), the
        // reverse of styles -3 and -4.
        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B6)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"NoColorFilter\":false,\"backgroundColor\":\"@Color(B6)\",\"iconfontStyle\":\"style_2_iconfont\",\"itemSpace\":\"P0\",\"minWidth\":1024,\"padItemSpace\":\"P0\",\"padMinWidth\":800,\"padding\":\"P0\",\"sectionSpace\":\"P4\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC4\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"width\":\"IC4\"},\"B\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T4.h\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"A\"},\"right\":{\"side\":\"left\",\"to\":\"C\"}},\"C\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC3\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"IC3\"},\"D\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":8,\"right\":{\"side\":\"left\",\"to\":\"C\"},\"width\":8}},\"height\":\"P6+IC3+P6\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B6.N2)\",\"font\":\"IC4\"},\"B\":{\"color\":\"@Color(B6.N1)\",\"font\":\"T4-R\"},\"C\":{\"color\":\"@Color(B6.N6)\",\"font\":\"IC3\"},\"D\":{\"textBgColor\":\"#F04C4C\"}}");
        personalInfoMap.put(name + "-2", uiStyleConfigModel);

        // Registers the five personalInfo styles under the outer key. From here on, changes to
        // personalInfoMap are visible through the outer table, because the map is stored by
        // reference.
        allUiBizCmpConfigMap.put(name, personalInfoMap);

        // weatherEmpty has a single style, "weatherEmpty-1", with an empty bean; a lookup of any
        // other weatherEmpty style returns null.
        name = "weatherEmpty";
        Map<String, ComponentsConfigBean> weatherEmptyMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        weatherEmptyMap.put(name + "-1", uiStyleConfigModel);
        allUiBizCmpConfigMap.put(name, weatherEmptyMap);

        // lightSceneNav registers -1, -3 and -2. None of them assigns container, so that field
        // keeps the bean default while feature, layout and themeIds are set. The -1 and -2 layouts
        // differ only in A's height (T7.h versus T5.h). In -3 the order is reversed: B is pinned
        // at the left and A starts at B's right side.
        name = "lightSceneNav";
        Map<String, ComponentsConfigBean> lightSceneNavMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.feature = JSON.parseObject("{\"backgroundColor\":\"@Color(B1)\",\"iconfontStyle\":\"default_iconfont\"}");
        // In B's right anchor the offset is the wrapped string "@Max(P0)" rather than a bare
        // token; the parser keeps it as a String like any other offset. The top-level height
        // "P1+P1+I4" is likewise stored as a String.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T7.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"side\":\"left\",\"to\":\"B\"}},\"B\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC2\",\"left\":{\"offset\":\"P0\",\"side\":\"right\",\"to\":\"A\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"IC2\"}},\"height\":\"P1+P1+I4\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T7-R\",\"numberOfLines\":1,\"textOverflow\":0},\"B\":{\"color\":\"@Color(B1.N4)\",\"font\":\"IC2-R\"}}");
        lightSceneNavMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.feature = JSON.parseObject("{\"backgroundColor\":\"@Color(B1)\",\"iconfontStyle\":\"style_3_iconfont\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T9.h\",\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"B\"},\"right\":{\"side\":\"right\",\"to\":\"super\"}},\"B\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC3\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"width\":\"IC3\"}},\"height\":\"I4+P1+P1\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B1.N1)\",\"font\":\"T9-S\",\"numberOfLines\":1,\"textOverflow\":0},\"B\":{\"color\":\"@Color(B1.N1)\",\"font\":\"IC3-R\"}}");
        lightSceneNavMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.feature = JSON.parseObject("{\"backgroundColor\":\"@Color(B2)\",\"iconfontStyle\":\"style_2_iconfont\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T5.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"side\":\"left\",\"to\":\"B\"}},\"B\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC2\",\"left\":{\"offset\":\"P0\",\"side\":\"right\",\"to\":\"A\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"IC2\"}},\"height\":\"P1+P1+I4\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B2.N1)\",\"font\":\"T5-S\",\"numberOfLines\":1,\"textOverflow\":0},\"B\":{\"color\":\"@Color(B2.N1)\",\"font\":\"IC2-R\"}}");
        lightSceneNavMap.put(name + "-2", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, lightSceneNavMap);

        // miniContent sets only feature. miniWidgetStyle is 0 in -1 but 0.37 in -2, so fastjson
        // yields an integer for one and a decimal type for the other; a reader should take it as a
        // Number rather than cast it to one concrete class.
        name = "miniContent";
        Map<String, ComponentsConfigBean> miniContentMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.feature = JSON.parseObject("{\"contentStyle\":1,\"miniWidgetStyle\":0}");
        miniContentMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.feature = JSON.parseObject("{\"contentStyle\":2,\"miniWidgetStyle\":0.37}");
        miniContentMap.put(name + "-2", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, miniContentMap);

        // sceneAuto registers -1, -3, -2 and -6; only -3 and -2 carry settings, and the other two
        // are empty beans. Alongside B and C, both full styles define "B-invalid" and "C-invalid"
        // as separate element ids, and each has its own entry in layout content and in themeIds.
        // Style -3 keeps "hideC":1 in container, while style -2 keeps "hideC":1 in feature.
        name = "sceneAuto";
        Map<String, ComponentsConfigBean> sceneAutoMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        sceneAutoMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_2)\",\"hideC\":1}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"autoArrowColor\":\"@Color(B3.N6)\",\"iconfontStyle\":\"style_3_iconfont\",\"minWidth\":160,\"padMinWidth\":230,\"switchCloseColor\":\"@Color(B3.N6)\",\"switchOpenColor\":\"@Color(M3)\"}");
        // This layout's height "166" and padHeight "230" are numeric text stored as Strings,
        // unlike the Integer height 92 in shoppingMall. Offsets here also use subtraction and
        // coefficients, such as "-P4-T1.h" and "0.5P1", again as unevaluated strings. C is centred
        // on E's vertical centre, so C's position depends on E's anchors.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"bottom\":{\"offset\":\"-P4-T1.h\",\"side\":\"bottom\",\"to\":\"super\"},\"height\":\"T6.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"}},\"B\":{\"bottom\":{\"offset\":\"-P4\",\"side\":\"bottom\",\"to\":\"super\"},\"height\":\"T1.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"}},\"B-invalid\":{\"height\":\"T3.h\",\"left\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"A\"},\"right\":{\"offset\":\"P0\",\"side\":\"right\",\"to\":\"A\"},\"top\":{\"offset\":\"0.5P1\",\"side\":\"bottom\",\"to\":\"A\"}},\"C\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"E\"},\"height\":\"IC3\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"width\":\"IC3\"},\"C-invalid\":{\"height\":\"IC3\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P4\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC3\"},\"E\":{\"height\":\"IC5\",\"right\":{\"offset\":\"-P3\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P1\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC5\"}},\"height\":\"166\",\"padHeight\":\"230\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T6-S\",\"numberOfLines\":1,\"textOverflow\":0},\"B\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T1-R\"},\"B-invalid\":{\"color\":\"#FFA000\",\"font\":\"T3-R\"},\"C\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC3\",\"textAlign\":1},\"C-invalid\":{\"color\":\"#FFA000\",\"font\":\"IC3\",\"textAlign\":1},\"E\":{\"font\":\"IC5\",\"textAlign\":1}}");
        sceneAutoMap.put(name + "-3", uiStyleConfigModel);

         uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"autoArrowColor\":\"@Color(B3.N6)\",\"hideC\":1,\"iconfontStyle\":\"style_2_iconfont\",\"minWidth\":300,\"padMinWidth\":320,\"switchCloseColor\":\"@Color(B3.N6)\",\"switchOpenColor\":\"@Color(M3)\"}");
        // Style -2 sets padHeight to an empty string, so the key exists but holds no expression,
        // while height holds "P8+P8+T9.h+P1+T3.h". A's right anchor targets E's left side, and B's
        // right anchor targets E's right side.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"height\":\"T9.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"@Max(-P0)\",\"side\":\"left\",\"to\":\"E\"},\"top\":{\"offset\":\"P8\",\"side\":\"top\",\"to\":\"super\"}},\"B\":{\"height\":\"T3.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"P0\",\"side\":\"right\",\"to\":\"E\"},\"top\":{\"offset\":\"P1\",\"side\":\"bottom\",\"to\":\"A\"}},\"B-invalid\":{\"height\":\"T3.h\",\"left\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"A\"},\"right\":{\"offset\":\"P0\",\"side\":\"right\",\"to\":\"A\"},\"top\":{\"offset\":\"0.5P1\",\"side\":\"bottom\",\"to\":\"A\"}},\"C-invalid\":{\"height\":\"IC3\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P4\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC3\"},\"E\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC5\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"IC5\"}},\"height\":\"P8+P8+T9.h+P1+T3.h\",\"padHeight\":\"\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T9-S\",\"numberOfLines\":1,\"textOverflow\":0},\"B\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T3-R\"},\"B-invalid\":{\"color\":\"#FFA000\",\"font\":\"T3-R\"},\"C-invalid\":{\"color\":\"#FFA000\",\"font\":\"IC3\",\"textAlign\":1},\"E\":{\"font\":\"IC5\"}}");
        sceneAutoMap.put(name + "-2", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        sceneAutoMap.put(name + "-6", uiStyleConfigModel);
        allUiBizCmpConfigMap.put(name, sceneAutoMap);

        // sceneOneClick registers -1, -2, -6 and -3, with -1 and -6 empty. The two full styles
        // share the container string but differ in feature: iconColorStyle 0 and minWidth 300/320
        // in -2, versus iconColorStyle 1 and minWidth 160/230 in -3. Both keep four margin keys
        // with empty-string values.
        name = "sceneOneClick";
        Map<String, ComponentsConfigBean> sceneOneClickMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        sceneOneClickMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconColorStyle\":0,\"iconfontStyle\":\"style_2_iconfont\",\"marginBottom\":\"\",\"marginLeft\":\"\",\"marginRight\":\"\",\"marginTop\":\"\",\"minWidth\":300,\"padMinWidth\":320}");
        // A sits at the top left and B at the top right; C is placed below A and D below C, so the
        // height expression "P4+P4+IC4+P6+T9.h+T3.h" sums the same tokens used for A's size, C's
        // offset and the two text heights.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"height\":\"IC4\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"top\":{\"offset\":\"P4\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC4\"},\"B\":{\"height\":\"IC3\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P4\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC3\"},\"C\":{\"height\":\"T9.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P6\",\"side\":\"bottom\",\"to\":\"A\"}},\"D\":{\"height\":\"T3.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P0\",\"side\":\"bottom\",\"to\":\"C\"}}},\"height\":\"P4+P4+IC4+P6+T9.h+T3.h\",\"padHeight\":\"\"}");
        // Here the colors are literal eight-digit hex strings (such as "#E5FFFFFF") instead of
        // "@Color(...)" tokens, so they do not follow the B3 tokens used in the container.
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B3.N1)\",\"font\":\"IC4\"},\"B\":{\"color\":\"#80FFFFFF\",\"font\":\"IC3\"},\"C\":{\"color\":\"#E5FFFFFF\",\"font\":\"T9-S\",\"numberOfLines\":1,\"textOverflow\":0},\"D\":{\"color\":\"#B2FFFFFF\",\"font\":\"T3-R\",\"numberOfLines\":1,\"textOverflow\":0}}");
        sceneOneClickMap.put(name + "-2", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        sceneOneClickMap.put(name + "-6", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconColorStyle\":1,\"iconfontStyle\":\"style_3_iconfont\",\"marginBottom\":\"\",\"marginLeft\":\"\",\"marginRight\":\"\",\"marginTop\":\"\",\"minWidth\":160,\"padMinWidth\":230}");
        // Worked match: C's height "T6.h+T6.h" is two T6.h units, and its theme below sets
        // numberOfLines 2 with font "T6-R". D's bottom offset "-P9+T6.h" combines a negative and a
        // positive term in one string.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerX\":{\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"IC4\",\"top\":{\"offset\":\"P9\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC4\"},\"B\":{\"height\":\"IC3\",\"right\":{\"offset\":\"-P2\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P2\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC3\"},\"C\":{\"height\":\"T6.h+T6.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P4\",\"side\":\"bottom\",\"to\":\"A\"}},\"D\":{\"bottom\":{\"offset\":\"-P9+T6.h\",\"side\":\"bottom\",\"to\":\"super\"},\"height\":\"T1.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"}}},\"height\":\"P9+P9+IC4+P4+T6.h+T1.h\",\"padHeight\":\"P9+P9+IC4+P4+T6.h+T1.h\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"\":\"\"},\"B\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC3\"},\"C\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T6-R\",\"numberOfLines\":2,\"textAlign\":1,\"textOverflow\":0},\"D\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T1-R\",\"numberOfLines\":1,\"textAlign\":1,\"textOverflow\":0}}");
        sceneOneClickMap.put(name + "-3", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, sceneOneClickMap);

        // Every thirdParty style (-6, -1, -3, -2) has a bind map naming two components,
        // thirdPartyMultiB and thirdPartySingleB, each pointing at the key with the same suffix as
        // this entry. Those targets are registered further down, for example "thirdPartyMultiB-3"
        // in the thirdPartyMultiB block. Resolving a bind takes two lookups: outer get(bind key),
        // then inner get(bind value).
        name = "thirdParty";
        Map<String, ComponentsConfigBean> thirdPartyMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        // Each bean gets a new bind map. Reusing one map across beans would leave every bean
        // sharing it, so the last puts would overwrite the bindings of earlier styles. With
        // capacity 2, the second put grows the map to 4 buckets.
        Map<String, String> bind = new HashMap<>(2);
        bind.put("thirdPartyMultiB","thirdPartyMultiB-6");
        bind.put("thirdPartySingleB","thirdPartySingleB-6");
        uiStyleConfigModel.bind = bind;
        thirdPartyMap.put(name + "-6", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("thirdPartyMultiB","thirdPartyMultiB-1");
        bind.put("thirdPartySingleB","thirdPartySingleB-1");
        uiStyleConfigModel.bind = bind;
        thirdPartyMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("thirdPartyMultiB","thirdPartyMultiB-3");
        bind.put("thirdPartySingleB","thirdPartySingleB-3");
        uiStyleConfigModel.bind = bind;
        // "{}" parses to an empty JSONObject, so container is an object with no keys. That is not
        // the same as the empty-bean styles, where container is never assigned.
        uiStyleConfigModel.container = JSON.parseObject("{}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_3_iconfont\",\"padding\":\"P4\",\"sectionSpace\":\"P5\"}");
        // Inside row A, A1 spans from A's left edge to P4 before A2, A2 ends at A3's left, and A3
        // is an IC3 square at A's right edge. A1 and A2 carry weightH 1 and 2. The total height
        // starts with A's own height "P2+IC3+P2".
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"height\":\"P2+IC3+P2\",\"left\":{\"side\":\"left\",\"to\":\"super\"},\"right\":{\"side\":\"right\",\"to\":\"super\"},\"top\":{\"side\":\"top\",\"to\":\"super\"}},\"A1\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"A\"},\"left\":{\"side\":\"left\",\"to\":\"A\"},\"right\":{\"offset\":\"-P4\",\"side\":\"left\",\"to\":\"A2\"},\"weightH\":1},\"A2\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"A\"},\"right\":{\"side\":\"left\",\"to\":\"A3\"},\"weightH\":2},\"A3\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"A\"},\"height\":\"IC3\",\"right\":{\"side\":\"right\",\"to\":\"A\"},\"width\":\"IC3\"}},\"height\":\"P2+IC3+P2+P1+P6+I5+P1+T2.h+P6\",\"padHeight\":\"P2+IC3+P2+P1+P6+I5+P1+T2.h+P6\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"\":\"\"},\"A1\":{\"color\":\"@Color(B1.N1)\",\"font\":\"T4-R\"},\"A2\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T4-R\"},\"A3\":{\"color\":\"@Color(B6.N6)\",\"font\":\"IC3\"}}");
        thirdPartyMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("thirdPartyMultiB","thirdPartyMultiB-2");
        bind.put("thirdPartySingleB","thirdPartySingleB-2");
        uiStyleConfigModel.bind = bind;
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B6)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_2_iconfont\",\"padding\":\"P0\",\"sectionSpace\":\"P5\"}");
        // Worked match: this height "P2+IC3+P2+P6+I5+P1+T4.h+P6" is A's height "P2+IC3+P2"
        // followed by "P6+I5+P1+T4.h+P6", the layout height of thirdPartyMultiB-2, which this
        // style binds to. Changing one side without the other breaks that textual match.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"height\":\"P2+IC3+P2\",\"left\":{\"side\":\"left\",\"to\":\"super\"},\"right\":{\"side\":\"right\",\"to\":\"super\"},\"top\":{\"side\":\"top\",\"to\":\"super\"}},\"A1\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"A\"},\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"A\"},\"right\":{\"offset\":\"-P4\",\"side\":\"left\",\"to\":\"A2\"},\"weightH\":1},\"A2\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"A\"},\"right\":{\"side\":\"left\",\"to\":\"A3\"},\"weightH\":2},\"A3\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"A\"},\"height\":\"IC3\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"A\"},\"width\":\"IC3\"}},\"height\":\"P2+IC3+P2+P6+I5+P1+T4.h+P6\",\"padHeight\":\"P2+IC3+P2+P6+I5+P1+T4.h+P6\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"\":\"\"},\"A1\":{\"color\":\"@Color(B6.N1)\",\"font\":\"T4-R\"},\"A2\":{\"color\":\"@Color(B6.N3)\",\"font\":\"T4-R\"},\"A3\":{\"color\":\"@Color(B6.N6)\",\"font\":\"IC3\"}}");
        thirdPartyMap.put(name + "-2", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, thirdPartyMap);

        // thirdPartyMultiB registers -6, -1, -2 and -3, covering every suffix that thirdParty
        // binds to; -6 and -1 are empty beans. In the two full styles, feature topMargin
        // "P2+IC3+P2" is the same string as the height of row A in thirdParty's layouts.
        name = "thirdPartyMultiB";
        Map<String, ComponentsConfigBean> thirdPartyMultiBMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        thirdPartyMultiBMap.put(name + "-6", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        thirdPartyMultiBMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_2_iconfont\",\"itemSpace\":\"P0\",\"minWidth\":96,\"padMinWidth\":148,\"padding\":\"P0\",\"topMargin\":\"P2+IC3+P2\"}");
        // B1 is centred horizontally near the top, B2 spans under it with P3 insets, and B3 is
        // anchored at P6 from B1's left edge and aligned with B1's top. Height and padHeight hold
        // the same expression.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"B1\":{\"centerX\":{\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"I5\",\"top\":{\"offset\":\"P6\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"I5\"},\"B2\":{\"left\":{\"offset\":\"P3\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P3\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P1\",\"side\":\"bottom\",\"to\":\"B1\"}},\"B3\":{\"left\":{\"offset\":\"P6\",\"side\":\"left\",\"to\":\"B1\"},\"top\":{\"side\":\"top\",\"to\":\"B1\"}}},\"height\":\"P6+I5+P1+T4.h+P6\",\"padHeight\":\"P6+I5+P1+T4.h+P6\"}");
        // B3's cornerRadius "@Corner(0.5T1.h)" uses the same T1 token as its font "T1-R"; changing
        // the font without the corner expression makes them refer to different tokens.
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"B1\":{\"resize\":2},\"B2\":{\"color\":\"@Color(B6.N1)\",\"font\":\"T4-R\",\"numberOfLines\":2,\"textAlign\":1},\"B3\":{\"cornerRadius\":\"@Corner(0.5T1.h)\",\"font\":\"T1-R\",\"textBgColor\":\"#F04C4C\",\"textColor\":\"#FFFFFF\"}}");
        thirdPartyMultiBMap.put(name + "-2", uiStyleConfigModel);

        // Style -3 keeps the -2 layout unchanged but adds a container background and corner, uses
        // itemSpace P3 instead of P0, and sets minWidth 104 instead of 96; B2's font changes from
        // T4-R to T2-R, while the height expression still contains T4.h.
        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B6)\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_3_iconfont\",\"itemSpace\":\"P3\",\"minWidth\":104,\"padMinWidth\":148,\"padding\":\"P0\",\"topMargin\":\"P2+IC3+P2\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"B1\":{\"centerX\":{\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"I5\",\"top\":{\"offset\":\"P6\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"I5\"},\"B2\":{\"left\":{\"offset\":\"P3\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P3\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P1\",\"side\":\"bottom\",\"to\":\"B1\"}},\"B3\":{\"left\":{\"offset\":\"P6\",\"side\":\"left\",\"to\":\"B1\"},\"top\":{\"side\":\"top\",\"to\":\"B1\"}}},\"height\":\"P6+I5+P1+T4.h+P6\",\"padHeight\":\"P6+I5+P1+T4.h+P6\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"B1\":{\"resize\":2},\"B2\":{\"color\":\"@Color(B6.N1)\",\"font\":\"T2-R\",\"numberOfLines\":2,\"textAlign\":1},\"B3\":{\"cornerRadius\":\"@Corner(0.5T1.h)\",\"font\":\"T1-R\",\"textBgColor\":\"#F04C4C\",\"textColor\":\"#FFFFFF\"}}");
        thirdPartyMultiBMap.put(name + "-3", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, thirdPartyMultiBMap);

        // homeSceneTab registers -2, -1, -3 and -6, and each one binds homeSceneRecommendTab to
        // the key with the same suffix; all four targets are registered in the
        // homeSceneRecommendTab block. Only -2 and -3 set any style fields; -1 and -6 carry just
        // the bind.
        name = "homeSceneTab";
        Map<String, ComponentsConfigBean> homeSceneTabMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("homeSceneRecommendTab","homeSceneRecommendTab-2");
        uiStyleConfigModel.bind = bind;
        uiStyleConfigModel.container = JSON.parseObject("{\"cornerRadius\":\"@Corner(C3_3)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"padding\":\"P3\",\"showBgColor\":true}");
        // B's width "@Range(20,172)" and padWidth "@Range(24,200)" form another plain/pad pair.
        // Both are kept as strings, with the numbers inside the text.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC3\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"width\":\"IC3\"},\"B\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"A\"},\"padWidth\":\"@Range(24,200)\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"@Range(20,172)\"}},\"height\":\"T2.h+T4.h+P4+P4\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"resize\":2,\"tintColor\":\"#FFFFFF\"},\"B\":{\"color\":\"#FFFFFF\",\"font\":\"T6-S\",\"numberOfLines\":1,\"textOverflow\":0}}");
        homeSceneTabMap.put(name + "-2", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("homeSceneRecommendTab","homeSceneRecommendTab-1");
        uiStyleConfigModel.bind = bind;
        homeSceneTabMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("homeSceneRecommendTab","homeSceneRecommendTab-3");
        uiStyleConfigModel.bind = bind;
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"cornerRadius\":\"@Corner(C3_1)\"}");
        // Style -3 turns showBgColor off (true in -2) and adds skinSwitch 1. Its layout drops
        // element A entirely, so B is anchored straight to super on both sides and themeIds
        // likewise defines only B.
        uiStyleConfigModel.feature = JSON.parseObject("{\"padding\":\"P3\",\"showBgColor\":false,\"skinSwitch\":1}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"B\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"padWidth\":\"@Range(72,252)\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"@Range(68,208)\"}},\"height\":\"T4.h+24\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"B\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T4-S\",\"numberOfLines\":1,\"textAlign\":1,\"textOverflow\":0}}");
        homeSceneTabMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("homeSceneRecommendTab","homeSceneRecommendTab-6");
        uiStyleConfigModel.bind = bind;
        homeSceneTabMap.put(name + "-6", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, homeSceneTabMap);

        // homeDeviceLinearCard registers -2 and -1, and both bind homeDeviceCardFunction to the
        // same key, "homeDeviceCardFunction-1", unlike the other components, whose binds follow
        // the entry's own suffix. Only -2 sets style fields.
        name = "homeDeviceLinearCard";
        Map<String, ComponentsConfigBean> homeDeviceLinearCardMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("homeDeviceCardFunction","homeDeviceCardFunction-1");
        uiStyleConfigModel.bind = bind;
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_3)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"bleOfflineColor\":\"@Color(B3.N4)\",\"iconfontStyle\":\"default_iconfont\",\"isNoStateButton\":true,\"itemSpace\":\"P3\",\"padding\":\"P4\",\"switchCloseColor\":\"@Color(B3.N6)\",\"switchOpenColor\":\"@Color(M3)\"}");
        // Z is a block pinned to the top left with height "P6+P6+I6"; A, I, L and M centre on Z,
        // H's bottom meets Z's bottom, J sits below Z and K below J. This layout has no top-level
        // height key, so code that reads one from every layout gets nothing here. D, F and G carry
        // weightH 10, 5 and 15.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"Z\"},\"height\":\"I6\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"width\":\"I6\"},\"C\":{\"bottom\":{\"side\":\"top\",\"to\":\"Y\"},\"height\":\"T7.h\",\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"A\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"left\",\"to\":\"D\"},\"top\":{\"side\":\"top\",\"to\":\"super\"}},\"D\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"C\"},\"height\":\"IC1\",\"left\":{\"offset\":\"P1\",\"side\":\"right\",\"to\":\"C\"},\"right\":{\"offset\":\"Max(-P3)\",\"side\":\"left\",\"to\":\"L\"},\"weightH\":10,\"width\":\"IC1\"},\"E\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"Y\"},\"height\":\"T3.h\",\"left\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"C\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"left\",\"to\":\"G\"},\"width\":\"@Min(P9)\"},\"F\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"Y\"},\"left\":{\"offset\":\"P0\",\"side\":\"right\",\"to\":\"G\"},\"right\":{\"offset\":\"-P3\",\"side\":\"left\",\"to\":\"L\"},\"top\":{\"offset\":\"P0\",\"side\":\"bottom\",\"to\":\"C\"},\"weightH\":5},\"G\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"Y\"},\"height\":\"IC1\",\"left\":{\"offset\":\"P0\",\"side\":\"right\",\"to\":\"E\"},\"right\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"F\"},\"weightH\":15},\"H\":{\"bottom\":{\"side\":\"bottom\",\"to\":\"Z\"},\"height\":\"T1.h\",\"left\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"E\"},\"top\":{\"offset\":\"P1\",\"side\":\"bottom\",\"to\":\"Y\"}},\"I\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"Z\"},\"height\":\"I5\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"I5\"},\"J\":{\"left\":{\"side\":\"left\",\"to\":\"super\"},\"right\":{\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P0\",\"side\":\"bottom\",\"to\":\"Z\"}},\"K\":{\"left\":{\"side\":\"left\",\"to\":\"super\"},\"right\":{\"side\":\"right\",\"to\":\"super\"},\"top\":{\"side\":\"bottom\",\"to\":\"J\"}},\"L\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"Z\"},\"height\":\"I4\",\"right\":{\"offset\":\"-1\",\"side\":\"left\",\"to\":\"M\"},\"width\":\"49\"},\"M\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"Z\"},\"height\":\"I4\",\"right\":{\"offset\":\"-P4\",\"side\":\"left\",\"to\":\"I\"},\"width\":\"49\"},\"Y\":{\"bottom\":{\"side\":\"top\",\"to\":\"H\"},\"height\":\"T3.h\",\"left\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"C\"},\"top\":{\"offset\":\"P1\",\"side\":\"bottom\",\"to\":\"C\"},\"width\":\"@Min(P9)\"},\"Z\":{\"height\":\"P6+P6+I6\",\"left\":{\"side\":\"left\",\"to\":\"super\"},\"top\":{\"side\":\"top\",\"to\":\"super\"}}}}");
        // A's resize is the string "3", while other entries give resize as a number (2 or 3), so a
        // reader has to accept both types for the same key. L and M share one theme, and their
        // widths in the layout are the string "49".
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"resize\":\"3\"},\"C\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T7-S\",\"textOverflow\":0},\"D\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC1\",\"textAlign\":1},\"E\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T3-R\",\"textOverflow\":0},\"F\":{\"font\":\"T3-R\",\"textOverflow\":0},\"G\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC1\",\"textAlign\":1},\"H\":{\"color\":\"@Color(M3)\",\"font\":\"T1-R\",\"textAlign\":1},\"I\":{\"font\":\"IC5\",\"textAlign\":1},\"L\":{\"color\":\"@Color(B3.N1)\",\"font\":\"IC3\",\"textAlign\":1},\"M\":{\"color\":\"@Color(B3.N1)\",\"font\":\"IC3\",\"textAlign\":1}}");
        homeDeviceLinearCardMap.put(name + "-2", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("homeDeviceCardFunction","homeDeviceCardFunction-1");
        uiStyleConfigModel.bind = bind;
        homeDeviceLinearCardMap.put(name + "-1", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, homeDeviceLinearCardMap);

        // shoppingMallDetail registers -1 (empty), -3 and -2, which are exactly the three keys
        // that shoppingMall binds to. These layouts give height as Integers, 92 and 112, rather
        // than expression strings.
        name = "shoppingMallDetail";
        Map<String, ComponentsConfigBean> shoppingMallDetailMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        shoppingMallDetailMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"borderColor\":\"\",\"borderWidth\":\"\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_3_iconfont\"}");
        // A's height and width use the same "IC2+IC3" expression, and its theme sets cornerRadius
        // "@Corner(C1_2)" with resize 3. D is placed at P1 below A.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerX\":{\"offset\":\"0\",\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"IC2+IC3\",\"top\":{\"offset\":\"P3\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC2+IC3\"},\"D\":{\"left\":{\"offset\":\"P2\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P2\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P1\",\"side\":\"bottom\",\"to\":\"A\"}}},\"height\":92}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"cornerRadius\":\"@Corner(C1_2)\",\"resize\":3},\"D\":{\"color\":\"@Color(M2)\",\"font\":\"T2-M\",\"numberOfLines\":2,\"textAlign\":1,\"textOverflow\":0}}");
        shoppingMallDetailMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"borderColor\":\"\",\"borderWidth\":\"\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_2_iconfont\"}");
        // Style -2 enlarges A to "IC1+IC4" and adds C at P1 below A, while D moves to P5 below A.
        // Both texts use numberOfLines and textAlign 1, with D allowed two lines.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerX\":{\"offset\":\"P0\",\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"IC1+IC4\",\"top\":{\"offset\":\"P3\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC1+IC4\"},\"C\":{\"left\":{\"offset\":\"P2\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P2\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P1\",\"side\":\"bottom\",\"to\":\"A\"}},\"D\":{\"left\":{\"offset\":\"P2\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P2\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P5\",\"side\":\"bottom\",\"to\":\"A\"}}},\"height\":112}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"cornerRadius\":\"@Corner(C1_2)\",\"resize\":3},\"C\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T1-R\",\"numberOfLines\":1,\"textAlign\":1,\"textOverflow\":0},\"D\":{\"color\":\"@Color(M2)\",\"font\":\"T2-M\",\"numberOfLines\":2,\"textAlign\":1,\"textOverflow\":0}}");
        shoppingMallDetailMap.put(name + "-2", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, shoppingMallDetailMap);

        // weather registers -3, -4, -1 and -2, and each binds weatherOriginEmpty: -3, -1 and -2 to
        // "weatherOriginEmpty-1", and -4 to "weatherOriginEmpty-2". In -3, feature backgroundColor
        // is an object keyed Clear, Cloud, Rainy, Snow and Sunny rather than a single string, so a
        // reader must check whether the value is a String or a JSONObject.
        name = "weather";
        Map<String, ComponentsConfigBean> weatherMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("weatherOriginEmpty","weatherOriginEmpty-1");
        uiStyleConfigModel.bind = bind;
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"backgroundColor\":{\"Clear\":\"#28B5FF\",\"Cloud\":\"#99AAB3\",\"Rainy\":\"#6B7377\",\"Snow\":\"#4DC8CC\",\"Sunny\":\"#28B5FF\"},\"backgroundStyle\":1}");
        // Six small texts form three columns: B over C, D over E, F over G, each upper element's
        // bottom anchored to the top of the one below, with the lower row P6 above the bottom.
        // Columns start P3 right of the previous one. Widths are the strings "90"/"140", and the
        // last column uses "@Max(90)"/"@Max(140)".
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"height\":\"T13.h\",\"left\":{\"offset\":\"P6\",\"side\":\"left\",\"to\":\"super\"},\"padWidth\":\"140\",\"top\":{\"offset\":\"P6\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"90\"},\"B\":{\"bottom\":{\"offset\":\"-P0\",\"side\":\"top\",\"to\":\"C\"},\"height\":\"T1.h\",\"left\":{\"offset\":\"P6\",\"side\":\"left\",\"to\":\"super\"},\"padWidth\":\"140\",\"width\":\"90\"},\"C\":{\"bottom\":{\"offset\":\"-P6\",\"side\":\"bottom\",\"to\":\"super\"},\"height\":\"T1.h\",\"left\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"B\"},\"padWidth\":\"140\",\"width\":\"90\"},\"D\":{\"bottom\":{\"offset\":\"-P0\",\"side\":\"top\",\"to\":\"E\"},\"height\":\"T1.h\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"B\"},\"padWidth\":\"140\",\"width\":\"90\"},\"E\":{\"bottom\":{\"offset\":\"-P6\",\"side\":\"bottom\",\"to\":\"super\"},\"height\":\"T1.h\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"C\"},\"padWidth\":\"140\",\"width\":\"90\"},\"F\":{\"bottom\":{\"offset\":\"-P0\",\"side\":\"top\",\"to\":\"G\"},\"height\":\"T1.h\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"D\"},\"padWidth\":\"@Max(140)\",\"right\":{\"offset\":\"@Max(0)\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"@Max(90)\"},\"G\":{\"bottom\":{\"offset\":\"-P6\",\"side\":\"bottom\",\"to\":\"super\"},\"height\":\"T1.h\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"E\"},\"padWidth\":\"@Max(140)\",\"right\":{\"offset\":\"@Max(0)\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"@Max(90)\"},\"H\":{\"height\":\"I7\",\"right\":{\"offset\":\"-P5\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P5\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"I7\"}},\"height\":\"148\",\"padHeight\":\"184\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"#FFFFFFFF\",\"font\":\"T13-S\",\"numberOfLines\":1,\"textOverflow\":0},\"B\":{\"color\":\"#7FFFFFFF\",\"font\":\"T1-S\",\"numberOfLines\":1,\"textOverflow\":0},\"C\":{\"color\":\"#7FFFFFFF\",\"font\":\"T1-R\",\"numberOfLines\":1,\"textOverflow\":0},\"D\":{\"color\":\"#7FFFFFFF\",\"font\":\"T1-S\",\"numberOfLines\":1,\"textOverflow\":0},\"E\":{\"color\":\"#7FFFFFFF\",\"font\":\"T1-R\",\"numberOfLines\":1,\"textOverflow\":0},\"F\":{\"color\":\"#7FFFFFFF\",\"font\":\"T1-S\",\"numberOfLines\":1,\"textOverflow\":0},\"G\":{\"color\":\"#7FFFFFFF\",\"font\":\"T1-R\",\"numberOfLines\":1,\"textOverflow\":0},\"H\":{\"resize\":2}}");
        weatherMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("weatherOriginEmpty","weatherOriginEmpty-2");
        uiStyleConfigModel.bind = bind;
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"\"}");
        // Style -4 sets backgroundStyle 3 and skipAirInfo true. Its container keeps all four keys,
        // each with an empty-string value.
        uiStyleConfigModel.feature = JSON.parseObject("{\"backgroundStyle\":3,\"skipAirInfo\":true}");
        // Traced chain, left to right, all centred vertically: H, A, LINE1, C, B, LINE2, E, D,
        // LINE3, G, F, each starting P2 right of the previous element (H at the left edge). The
        // top-level height "40" and padHeight "56" equal H's own height and padHeight.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"H\"},\"width\":\"@Min(10)\"},\"B\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"C\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"right\",\"to\":\"super\"}},\"C\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"LINE1\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"@Min(10)\"},\"D\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"E\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"right\",\"to\":\"super\"}},\"E\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"LINE2\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"right\",\"to\":\"super\"}},\"F\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"G\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"right\",\"to\":\"super\"}},\"G\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"LINE3\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"right\",\"to\":\"super\"}},\"H\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"40\",\"left\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"super\"},\"padHeight\":\"56\",\"padWidth\":\"56\",\"width\":\"40\"},\"LINE1\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T3.h\",\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"A\"},\"width\":\"@Min(1)\"},\"LINE2\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T3.h\",\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"B\"}},\"LINE3\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T3.h\",\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"D\"}}},\"height\":\"40\",\"padHeight\":\"56\"}");
        // In the LINE1 to LINE3 entries textAlign is the string "1", while most other entries in
        // this method give textAlign as the number 1; a reader that casts to Integer fails on
        // these three.
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T4-R\",\"numberOfLines\":1},\"B\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T4-R\",\"numberOfLines\":1,\"textOverflow\":0},\"C\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T4-R\",\"numberOfLines\":1,\"textOverflow\":0},\"D\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T4-R\",\"numberOfLines\":1,\"textOverflow\":0},\"E\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T4-R\",\"numberOfLines\":1,\"textOverflow\":0},\"F\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T4-R\",\"numberOfLines\":1,\"textOverflow\":0},\"G\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T4-R\",\"numberOfLines\":1,\"textOverflow\":0},\"H\":{\"resize\":2},\"LINE1\":{\"color\":\"@Color(B1.N7)\",\"font\":\"T3-R\",\"numberOfLines\":1,\"textAlign\":\"1\"},\"LINE2\":{\"color\":\"@Color(B1.N7)\",\"font\":\"T3-R\",\"numberOfLines\":1,\"textAlign\":\"1\"},\"LINE3\":{\"color\":\"@Color(B1.N7)\",\"font\":\"T3-R\",\"numberOfLines\":1,\"textAlign\":\"1\"}}");
        weatherMap.put(name + "-4", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("weatherOriginEmpty","weatherOriginEmpty-1");
        uiStyleConfigModel.bind = bind;
        // Style -1 holds only a bind, with the same target as -3 and -2, so resolving a bind works
        // even when the bean has no style fields of its own.
        weatherMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("weatherOriginEmpty","weatherOriginEmpty-1");
        uiStyleConfigModel.bind = bind;
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        // Style -2 uses backgroundStyle 2 and skinSwitch 1. Its feature has no backgroundColor key
        // at all, unlike -3, whose backgroundColor is an object.
        uiStyleConfigModel.feature = JSON.parseObject("{\"backgroundStyle\":2,\"skinSwitch\":1}");
        // Same three-column grid as -3, but the upper row's text height is T4.h instead of T1.h,
        // and most widths use padWidth "160". A has only left and top anchors, with no size. H's
        // left anchor targets "A3".
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"left\":{\"offset\":\"P6\",\"side\":\"left\",\"to\":\"super\"},\"top\":{\"offset\":\"P6\",\"side\":\"top\",\"to\":\"super\"}},\"B\":{\"bottom\":{\"offset\":\"-P0\",\"side\":\"top\",\"to\":\"C\"},\"height\":\"T4.h\",\"left\":{\"offset\":\"P6\",\"side\":\"left\",\"to\":\"super\"},\"padWidth\":\"160\",\"width\":\"90\"},\"C\":{\"bottom\":{\"offset\":\"-P6\",\"side\":\"bottom\",\"to\":\"super\"},\"height\":\"T1.h\",\"left\":{\"offset\":\"P6\",\"side\":\"left\",\"to\":\"super\"},\"padWidth\":\"160\",\"width\":\"90\"},\"D\":{\"bottom\":{\"offset\":\"-P0\",\"side\":\"top\",\"to\":\"E\"},\"height\":\"T4.h\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"B\"},\"padWidth\":\"160\",\"width\":\"90\"},\"E\":{\"bottom\":{\"offset\":\"-P6\",\"side\":\"bottom\",\"to\":\"super\"},\"height\":\"T1.h\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"C\"},\"padWidth\":\"140\",\"width\":\"90\"},\"F\":{\"bottom\":{\"offset\":\"-P0\",\"side\":\"top\",\"to\":\"G\"},\"height\":\"T4.h\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"D\"},\"padWidth\":\"@Max(160)\",\"right\":{\"offset\":\"@Max(0)\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"@Max(90)\"},\"G\":{\"bottom\":{\"offset\":\"-P6\",\"side\":\"bottom\",\"to\":\"super\"},\"height\":\"T1.h\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"E\"},\"padWidth\":\"@Max(160)\",\"right\":{\"offset\":\"@Max(0)\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"@Max(90)\"},\"H\":{\"height\":\"I6\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"A3\"},\"right\":{\"offset\":\"-P5\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P5\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"I6\"}},\"height\":\"148\",\"padHeight\":\"184\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T13-S\"},\"B\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T4-S\"},\"C\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T1-R\"},\"D\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T4-S\"},\"E\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T1-R\"},\"F\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T4-S\"},\"G\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T1-R\"},\"H\":{\"resize\":2,\"tintColor\":\"@Color(B3.N3)\"}}");
        weatherMap.put(name + "-2", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, weatherMap);

        // sceneRecommend registers one empty style, "sceneRecommend-1".
        name = "sceneRecommend";
        Map<String, ComponentsConfigBean> sceneRecommendMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        sceneRecommendMap.put(name + "-1", uiStyleConfigModel);
        allUiBizCmpConfigMap.put(name, sceneRecommendMap);

        // lightHomeDeviceCard has a single full style, -1. Its feature sets column 2 and padColumn
        // 0. In the layout, A is at the top left and B at the top right, C sits P3 below A, and D
        // follows C; then E, H, F and G form a row under C, with weightH 15 on H, 5 on F and 10 on
        // D and G.
        name = "lightHomeDeviceCard";
        Map<String, ComponentsConfigBean> lightHomeDeviceCardMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        // The same feature key set (bleOfflineColor, switch colors, column/padColumn, minWidth
        // 121) recurs in homeDeviceCard, whose padMinWidth is 228 or 230. Each copy is a separate
        // literal, so changing one card's values does not change the other.
        uiStyleConfigModel.feature = JSON.parseObject("{\"bleOfflineColor\":\"@Color(B3.N4)\",\"column\":2,\"iconfontStyle\":\"default_iconfont\",\"minWidth\":121,\"padColumn\":0,\"padMinWidth\":228,\"switchCloseColor\":\"@Color(B3.N6)\",\"switchOpenColor\":\"@Color(M3)\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"height\":\"I5\",\"left\":{\"offset\":\"P3\",\"side\":\"left\",\"to\":\"super\"},\"top\":{\"offset\":\"P3\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"I5\"},\"B\":{\"height\":\"IC4\",\"right\":{\"offset\":\"-P3\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P3\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC4\"},\"C\":{\"height\":\"T6.h\",\"left\":{\"offset\":\"P3\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"left\",\"to\":\"D\"},\"top\":{\"offset\":\"P3\",\"side\":\"bottom\",\"to\":\"A\"}},\"D\":{\"centerY\":{\"offset\":\"0\",\"side\":\"centerY\",\"to\":\"C\"},\"height\":\"IC1\",\"left\":{\"offset\":\"P1\",\"side\":\"right\",\"to\":\"C\"},\"right\":{\"offset\":\"@Max(-P3)\",\"side\":\"right\",\"to\":\"super\"},\"weightH\":10,\"width\":\"IC1\"},\"E\":{\"height\":\"T1.h\",\"left\":{\"offset\":\"P3\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"left\",\"to\":\"H\"},\"top\":{\"offset\":\"P0\",\"side\":\"bottom\",\"to\":\"C\"},\"width\":\"@Min(P6)\"},\"F\":{\"height\":\"T1.h\",\"left\":{\"offset\":\"P0\",\"side\":\"right\",\"to\":\"H\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"left\",\"to\":\"G\"},\"top\":{\"offset\":\"P0\",\"side\":\"bottom\",\"to\":\"C\"},\"weightH\":5},\"G\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"F\"},\"height\":\"IC1\",\"right\":{\"offset\":\"-P3\",\"side\":\"right\",\"to\":\"super\"},\"weightH\":10},\"H\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"F\"},\"height\":\"IC1\",\"left\":{\"offset\":\"P0\",\"side\":\"right\",\"to\":\"E\"},\"right\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"F\"},\"weightH\":15}},\"height\":\"P3+I5+P3+T6.h+T3.h+P2\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"resize\":\"3\"},\"B\":{\"font\":\"IC4\",\"textAlign\":1},\"C\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T6-M\",\"textOverflow\":0},\"D\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC1\",\"textAlign\":1},\"E\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T1-R\",\"textOverflow\":0},\"F\":{\"font\":\"T1-R\",\"textOverflow\":0},\"G\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC1\",\"textAlign\":1},\"H\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC1\",\"textAlign\":1}}");
        lightHomeDeviceCardMap.put(name + "-1", uiStyleConfigModel);
        allUiBizCmpConfigMap.put(name, lightHomeDeviceCardMap);

        // homeSceneRecommendTab registers -6, -3, -1 and -2; these are the keys that homeSceneTab
        // binds to one-to-one. -6 and -1 are empty beans.
        name = "homeSceneRecommendTab";
        Map<String, ComponentsConfigBean> homeSceneRecommendTabMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        homeSceneRecommendTabMap.put(name + "-6", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_1)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"default_iconfont\"}");
        // Traced chain in -3, all centred vertically: A starts P4 from the left, B P1 after A, C
        // P1 after B, and D P1 after C, with D also pinned P4 from the right. C's width is
        // "@Max(80)" and its padWidth "@Max(106)". The height "T4.h+24" mixes a token with a
        // literal number in one string.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"I1\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"width\":\"I1\"},\"B\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T4.h\",\"left\":{\"offset\":\"P1\",\"side\":\"right\",\"to\":\"A\"},\"weightH\":5},\"C\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T4.h\",\"left\":{\"offset\":\"P1\",\"side\":\"right\",\"to\":\"B\"},\"padWidth\":\"@Max(106)\",\"width\":\"@Max(80)\"},\"D\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"I1\",\"left\":{\"offset\":\"P1\",\"side\":\"right\",\"to\":\"C\"},\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"I1\"}},\"height\":\"T4.h+24\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"resize\":2},\"B\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T4-S\"},\"C\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T4-S\",\"numberOfLines\":1,\"textOverflow\":0},\"D\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC2\"}}");
        homeSceneRecommendTabMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        homeSceneRecommendTabMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_3)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_2_iconfont\"}");
        // Style -2 stacks B over C to the right of A, with both ending P2 before D, an IC2 square
        // near the top right. The height "T2.h+T4.h+P4+P4" is the same string that homeSceneTab-2
        // uses, which binds to this key.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"I4\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"width\":\"I4\"},\"B\":{\"height\":\"T4.h\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"A\"},\"right\":{\"offset\":\"-P2\",\"side\":\"left\",\"to\":\"D\"},\"top\":{\"offset\":\"P4\",\"side\":\"top\",\"to\":\"super\"},\"weightH\":5},\"C\":{\"height\":\"T4.h\",\"left\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"B\"},\"padWidth\":\"@Max(216)\",\"right\":{\"offset\":\"-P2\",\"side\":\"left\",\"to\":\"D\"},\"top\":{\"offset\":\"P0\",\"side\":\"bottom\",\"to\":\"B\"},\"width\":\"@Max(192)\"},\"D\":{\"height\":\"IC2\",\"right\":{\"offset\":\"-P2\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P2\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC2\"}},\"height\":\"T2.h+T4.h+P4+P4\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"resize\":2},\"B\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T2-R\"},\"C\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T4-S\",\"numberOfLines\":1,\"textOverflow\":0},\"D\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC2\"}}");
        homeSceneRecommendTabMap.put(name + "-2", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, homeSceneRecommendTabMap);

        // homeDeviceCard registers -4, -2, -3 and -1, with -1 empty. Styles -4 and -2 share the
        // top of their layout (A centred, then C with D beside it) and the same height expression.
        // Only -4 sets isNoStateButton true; -3 switches to style_3_iconfont with statusAlign 0.
        name = "homeDeviceCard";
        Map<String, ComponentsConfigBean> homeDeviceCardMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"bleOfflineColor\":\"@Color(B3.N4)\",\"column\":2,\"iconfontStyle\":\"style_2_iconfont\",\"isNoStateButton\":true,\"minWidth\":121,\"padColumn\":0,\"padMinWidth\":228,\"statusAlign\":1,\"switchCloseColor\":\"@Color(B3.N6)\",\"switchOpenColor\":\"@Color(M3)\"}");
        // C's centerX anchor carries "bind":["D"], a JSON array that fastjson parses to a
        // JSONArray, while every other anchor property holds a scalar. J and K sit on either side
        // of super's horizontal centre with offsets "-0.5" and "0.5", and L spans the centre with
        // width "120"/"168".
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerX\":{\"offset\":\"0\",\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"I6\",\"top\":{\"offset\":\"P5\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"I6\"},\"C\":{\"centerX\":{\"bind\":[\"D\"],\"offset\":\"0\",\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"T6.h\",\"left\":{\"offset\":\"@Min(P3)\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"D\"},\"top\":{\"offset\":\"P2\",\"side\":\"bottom\",\"to\":\"A\"}},\"D\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"C\"},\"height\":\"IC1\",\"right\":{\"offset\":\"@Max(-P3)\",\"side\":\"right\",\"to\":\"super\"},\"weightH\":10},\"E\":{\"height\":\"IC1\",\"left\":{\"offset\":\"P3\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P3\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P0\",\"side\":\"bottom\",\"to\":\"C\"}},\"G\":{\"height\":\"IC1\",\"right\":{\"offset\":\"-P2\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P2\",\"side\":\"top\",\"to\":\"super\"},\"weightH\":5},\"I\":{\"bottom\":{\"offset\":\"-P2\",\"side\":\"bottom\",\"to\":\"super\"},\"centerX\":{\"offset\":\"P0\",\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"IC4\",\"width\":\"IC4\"},\"J\":{\"bottom\":{\"offset\":\"-P2\",\"side\":\"bottom\",\"to\":\"super\"},\"height\":\"IC4\",\"padWidth\":\"82\",\"right\":{\"offset\":\"-0.5\",\"side\":\"centerX\",\"to\":\"super\"},\"width\":\"60\"},\"K\":{\"bottom\":{\"offset\":\"-P2\",\"side\":\"bottom\",\"to\":\"super\"},\"height\":\"IC4\",\"left\":{\"offset\":\"0.5\",\"side\":\"centerX\",\"to\":\"super\"},\"padWidth\":\"82\",\"width\":\"60\"},\"L\":{\"bottom\":{\"offset\":\"-P2\",\"side\":\"bottom\",\"to\":\"super\"},\"centerX\":{\"offset\":\"P0\",\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"IC4\",\"padWidth\":\"168\",\"width\":\"120\"}},\"height\":\"P5+I6+P2+T6.h+T1.h+P1+IC4+P2\"}");
        // E's theme is {"type":"1"} rather than color and font keys, and the same entry appears in
        // -2 and -3. L's theme entry has a single key whose name and value are both empty strings.
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"resize\":\"3\"},\"C\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T6-S\",\"textAlign\":1,\"textOverflow\":0},\"D\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC1\",\"textAlign\":1},\"E\":{\"type\":\"1\"},\"G\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC1\",\"textAlign\":1},\"I\":{\"font\":\"IC4\",\"textAlign\":1},\"J\":{\"color\":\"@Color(B3.N1)\",\"font\":\"IC3\",\"textAlign\":1},\"K\":{\"color\":\"@Color(B3.N1)\",\"font\":\"IC3\",\"textAlign\":1},\"L\":{\"\":\"\"}}");
        homeDeviceCardMap.put(name + "-4", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"bleOfflineColor\":\"@Color(B3.N4)\",\"column\":2,\"iconfontStyle\":\"style_2_iconfont\",\"minWidth\":121,\"padColumn\":0,\"padMinWidth\":228,\"statusAlign\":1,\"switchCloseColor\":\"@Color(B3.N6)\",\"switchOpenColor\":\"@Color(M3)\"}");
        // Style -2 adds B and N at the bottom centre and drops J, K and L. Its themeIds has an
        // entry for B but none for N, so a lookup of N's theme returns null.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerX\":{\"offset\":\"0\",\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"I6\",\"top\":{\"offset\":\"P5\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"I6\"},\"B\":{\"bottom\":{\"offset\":\"-P2\",\"side\":\"bottom\",\"to\":\"super\"},\"centerX\":{\"offset\":\"P0\",\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"IC4\",\"width\":\"IC4\"},\"C\":{\"centerX\":{\"bind\":[\"D\"],\"offset\":\"0\",\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"T6.h\",\"left\":{\"offset\":\"@Min(P3)\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"D\"},\"top\":{\"offset\":\"P2\",\"side\":\"bottom\",\"to\":\"A\"}},\"D\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"C\"},\"height\":\"IC1\",\"right\":{\"offset\":\"@Max(-P3)\",\"side\":\"right\",\"to\":\"super\"},\"weightH\":10},\"E\":{\"height\":\"T1.h\",\"left\":{\"offset\":\"P3\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P3\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P0\",\"side\":\"bottom\",\"to\":\"C\"}},\"G\":{\"height\":\"IC1\",\"right\":{\"offset\":\"-P2\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P2\",\"side\":\"top\",\"to\":\"super\"},\"weightH\":5},\"I\":{\"bottom\":{\"offset\":\"-P2\",\"side\":\"bottom\",\"to\":\"super\"},\"centerX\":{\"offset\":\"P0\",\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"IC4\",\"width\":\"IC4\"},\"N\":{\"bottom\":{\"offset\":\"-P2\",\"side\":\"bottom\",\"to\":\"super\"},\"centerX\":{\"offset\":\"P0\",\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"IC4\",\"width\":\"IC4\"}},\"height\":\"P5+I6+P2+T6.h+T1.h+P1+IC4+P2\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"resize\":\"3\"},\"B\":{\"font\":\"IC4\",\"textAlign\":1},\"C\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T6-S\",\"textAlign\":1,\"textOverflow\":0},\"D\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC1\",\"textAlign\":1},\"E\":{\"type\":\"1\"},\"G\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC1\",\"textAlign\":1},\"I\":{\"font\":\"IC4\",\"textAlign\":1}}");
        homeDeviceCardMap.put(name + "-2", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"bleOfflineColor\":\"@Color(B3.N4)\",\"column\":2,\"iconfontStyle\":\"style_3_iconfont\",\"minWidth\":121,\"padColumn\":0,\"padMinWidth\":230,\"statusAlign\":0,\"switchCloseColor\":\"@Color(B3.N6)\",\"switchOpenColor\":\"@Color(M3)\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"height\":\"I5\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"top\":{\"offset\":\"P4\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"I5\"},\"B\":{\"height\":\"IC5\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P4\",\"side\":\"top\",\"to\":\"super\"}},\"C\":{\"bottom\":{\"offset\":\"-P4-T1.h\",\"side\":\"bottom\",\"to\":\"super\"},\"height\":\"T6.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"left\",\"to\":\"D\"}},\"D\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"C\"},\"height\":\"IC1\",\"left\":{\"offset\":\"P0\",\"side\":\"right\",\"to\":\"C\"},\"right\":{\"offset\":\"@Max(-P3)\",\"side\":\"right\",\"to\":\"super\"},\"weightH\":10},\"E\":{\"height\":\"IC1\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"@Max(-P0)\",\"side\":\"left\",\"to\":\"G\"},\"top\":{\"offset\":\"P0\",\"side\":\"bottom\",\"to\":\"C\"},\"weightH\":20},\"G\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"E\"},\"height\":\"IC1\",\"right\":{\"offset\":\"-P3\",\"side\":\"right\",\"to\":\"super\"},\"weightH\":30},\"I\":{\"height\":\"IC5\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P4\",\"side\":\"top\",\"to\":\"super\"}},\"N\":{\"height\":\"IC5\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P4\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"IC5\"}},\"height\":\"P4+P4+I5+56+T6.h+T1.h\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"resize\":\"3\"},\"B\":{\"font\":\"IC5\",\"textAlign\":1},\"C\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T6-S\",\"textOverflow\":0},\"D\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC1\",\"textAlign\":1},\"E\":{\"type\":\"1\"},\"G\":{\"color\":\"@Color(B3.N6)\",\"font\":\"IC1\",\"textAlign\":1},\"I\":{\"font\":\"IC5\",\"textAlign\":1}}");
        homeDeviceCardMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        homeDeviceCardMap.put(name + "-1", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, homeDeviceCardMap);

        // homeNav registers -2, -1, -3 and -6. The -2 layout and themeIds strings are identical to
        // those of sceneNav-2 and lightSceneNav-2, and the -3 pair to those of sceneNav-3;
        // homeNav's feature only omits backgroundColor. Each copy is parsed separately, so editing
        // one entry does not change the others.
        name = "homeNav";
        Map<String, ComponentsConfigBean> homeNavMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_2_iconfont\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T5.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"side\":\"left\",\"to\":\"B\"}},\"B\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC2\",\"left\":{\"offset\":\"P0\",\"side\":\"right\",\"to\":\"A\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"IC2\"}},\"height\":\"P1+P1+I4\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B1.N1)\",\"font\":\"T5-S\",\"numberOfLines\":1,\"textOverflow\":0},\"B\":{\"color\":\"@Color(B1.N1)\",\"font\":\"IC2-R\"}}");
        homeNavMap.put(name + "-2", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        homeNavMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_3_iconfont\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T9.h\",\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"B\"},\"right\":{\"side\":\"right\",\"to\":\"super\"}},\"B\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC3\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"width\":\"IC3\"}},\"height\":\"I4+P1+P1\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B1.N1)\",\"font\":\"T9-S\",\"numberOfLines\":1,\"textOverflow\":0},\"B\":{\"color\":\"@Color(B1.N1)\",\"font\":\"IC3-R\"}}");
        homeNavMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        homeNavMap.put(name + "-6", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, homeNavMap);

        // shoppingMall binds shoppingMallDetail by matching suffix (-3, -1, -2). Worked match:
        // here itemH is 92 and the bound shoppingMallDetail-3 layout height is 92; in -2, itemH is
        // 112 and shoppingMallDetail-2's height is 112. Changing one number without the other
        // breaks that equality.
        name = "shoppingMall";
        Map<String, ComponentsConfigBean> shoppingMallMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("shoppingMallDetail", "shoppingMallDetail-3");
        uiStyleConfigModel.bind = bind;
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"calculateCard\":true,\"iconfontStyle\":\"style_3_iconfont\",\"interitemSpacing\":\"P0\",\"itemH\":92,\"itemLeftSpace\":\"P0\",\"itemRightSpace\":\"P0\",\"itemW\":68,\"leftSpace\":\"P4\",\"lineSpacing\":\"P0\",\"rightSpace\":\"P4\"}");
        // A's centerY anchor binds C and uses the numeric offset -8. D is a 0.5-wide element
        // starting 92 from the left, and E begins at 93, so E starts 0.5 past D's right edge. E's
        // height 92 equals the card height 92 and itemH.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"bind\":[\"C\"],\"offset\":-8,\"side\":\"centerY\",\"to\":\"super\"},\"left\":{\"offset\":\"P3\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P4\",\"side\":\"left\",\"to\":\"E\"}},\"C\":{\"left\":{\"offset\":\"P3\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P4\",\"side\":\"left\",\"to\":\"E\"},\"top\":{\"offset\":\"P1\",\"side\":\"bottom\",\"to\":\"A\"}},\"D\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"44\",\"left\":{\"offset\":92,\"side\":\"left\",\"to\":\"super\"},\"width\":0.5},\"E\":{\"height\":92,\"left\":{\"offset\":93,\"side\":\"left\",\"to\":\"super\"},\"right\":{\"side\":\"right\",\"to\":\"super\"},\"top\":{\"side\":\"top\",\"to\":\"super\"}}},\"height\":92}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T4-M\",\"numberOfLines\":2,\"textOverflow\":0},\"C\":{\"backgroundColor\":\"#00FFFFFF\",\"borderColor\":\"#4D1989FA\",\"borderWidth\":1,\"bottomPadding\":4,\"color\":\"#FF1989FA\",\"cornerRadius\":\"@Corner(9)\",\"font\":\"9-S\",\"leftPadding\":6,\"numberOfLines\":1,\"rightPadding\":6,\"textAlign\":1,\"textOverflow\":0,\"topPadding\":4},\"D\":{\"backgroundColor\":\"#15000000\"},\"E\":{\"color\":\"@Color(B3)\"}}");
        shoppingMallMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("shoppingMallDetail", "shoppingMallDetail-1");
        uiStyleConfigModel.bind = bind;
        shoppingMallMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        bind = new HashMap<>(2);
        bind.put("shoppingMallDetail", "shoppingMallDetail-2");
        uiStyleConfigModel.bind = bind;
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"calculateCard\":true,\"iconfontStyle\":\"style_2_iconfont\",\"interitemSpacing\":\"P0\",\"itemH\":112,\"itemLeftSpace\":\"P0\",\"itemRightSpace\":\"P0\",\"itemW\":96,\"leftSpace\":\"P4\",\"lineSpacing\":\"P0\",\"rightSpace\":\"P4\"}");
        // Style -2 places A, B and C in a row with weightH and stretchH of 2, 1 and 3, and C
        // capped by "@Max(170)". E, the 112-high area, sits P1 below A, and the card height is
        // 155.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P1\",\"side\":\"left\",\"to\":\"B\"},\"stretchH\":2,\"top\":{\"offset\":\"P4\",\"side\":\"top\",\"to\":\"super\"},\"weightH\":2},\"B\":{\"bottom\":{\"side\":\"bottom\",\"to\":\"A\"},\"left\":{\"offset\":\"P1\",\"side\":\"right\",\"to\":\"A\"},\"right\":{\"offset\":\"-P1\",\"side\":\"left\",\"to\":\"C\"},\"stretchH\":1,\"weightH\":1},\"C\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"A\"},\"left\":{\"offset\":\"P1\",\"side\":\"right\",\"to\":\"B\"},\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"stretchH\":3,\"weightH\":3,\"width\":\"@Max(170)\"},\"E\":{\"height\":112,\"left\":{\"side\":\"left\",\"to\":\"super\"},\"right\":{\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P1\",\"side\":\"bottom\",\"to\":\"A\"}}},\"height\":155}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T6-M\",\"numberOfLines\":1,\"textAlign\":0,\"textOverflow\":0},\"B\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T1-R\",\"numberOfLines\":1,\"textAlign\":0,\"textOverflow\":0},\"C\":{\"backgroundColor\":\"#00FFFFFF\",\"color\":\"@Color(B3.N1)\",\"font\":\"T1-R\",\"numberOfLines\":1,\"textAlign\":2,\"textOverflow\":0},\"E\":{\"color\":\"@Color(B3)\"}}");
        shoppingMallMap.put(name + "-2", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, shoppingMallMap);

        // typb_login sets only feature, whose "name" follows the suffix: -2 gives "login2", -3
        // gives "login3" and -1 gives "login1". The component name contains an underscore, so its
        // keys look like "typb_login-2".
        name = "typb_login";
        Map<String, ComponentsConfigBean> typbLoginMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.feature = JSON.parseObject("{\"name\":\"login2\"}");
        typbLoginMap.put(name + "-2", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.feature = JSON.parseObject("{\"name\":\"login3\"}");
        typbLoginMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.feature = JSON.parseObject("{\"name\":\"login1\"}");
        typbLoginMap.put(name + "-1", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, typbLoginMap);

        // homeRoomTab registers -1 (empty), -2 and -3. In both full styles, A's left offset
        // subtracts half of A's itemPadding token: itemPadding "P6" goes with "P4-0.5P6" in -2,
        // and "P2" with "P4-0.5P2" in -3. B and C carry level 1, and C is a P6-wide strip just
        // left of B.
        name = "homeRoomTab";
        Map<String, ComponentsConfigBean> homeRoomTabMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        homeRoomTabMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B1)\",\"borderColor\":\"\",\"borderWidth\":\"0\",\"cornerRadius\":\"\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_2_iconfont\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"bottom\":{\"offset\":\"P0\",\"side\":\"bottom\",\"to\":\"super\"},\"left\":{\"offset\":\"P4-0.5P6\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"B\"},\"top\":{\"offset\":\"P0\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"\"},\"B\":{\"bottom\":{\"offset\":\"P0\",\"side\":\"bottom\",\"to\":\"super\"},\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"level\":1,\"right\":{\"offset\":\"-P5\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P0\",\"side\":\"top\",\"to\":\"super\"}},\"C\":{\"bottom\":{\"side\":\"bottom\",\"to\":\"super\"},\"level\":1,\"right\":{\"side\":\"left\",\"to\":\"B\"},\"top\":{\"side\":\"top\",\"to\":\"super\"},\"width\":\"P6\"}},\"height\":\"T7.h+P1+P1\"}");
        // Style -2 gives A slipper settings (color token, height "3", width "12" as strings) and
        // leaves selectBackgroundColor and selectCornerRadius empty. Style -3 instead sets those
        // two and adds itemHPadding/itemVPadding, with no slipper keys.
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T7-R\",\"itemPadding\":\"P6\",\"selectBackgroundColor\":\"\",\"selectColor\":\"@Color(B1.N1)\",\"selectCornerRadius\":\"\",\"selectFont\":\"T7-S\",\"slipperColor\":\"@Color(M1)\",\"slipperHeight\":\"3\",\"slipperWidth\":\"12\"},\"B\":{\"color\":\"@Color(B1.N3)\",\"font\":\"IC3\",\"textAlign\":1},\"C\":{\"\":\"\"}}");
        homeRoomTabMap.put(name + "-2", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B1)\",\"borderColor\":\"\",\"borderWidth\":\"0\",\"cornerRadius\":\"\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_3_iconfont\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"bottom\":{\"offset\":\"P0\",\"side\":\"bottom\",\"to\":\"super\"},\"left\":{\"offset\":\"P4-0.5P2\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"B\"},\"top\":{\"offset\":\"P0\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"\"},\"B\":{\"bottom\":{\"offset\":\"0\",\"side\":\"bottom\",\"to\":\"super\"},\"level\":1,\"right\":{\"offset\":\"-P5\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"0\",\"side\":\"top\",\"to\":\"super\"}},\"C\":{\"bottom\":{\"side\":\"bottom\",\"to\":\"super\"},\"level\":1,\"right\":{\"side\":\"left\",\"to\":\"B\"},\"top\":{\"side\":\"top\",\"to\":\"super\"},\"width\":\"P6\"}},\"height\":\"T7.h+P1+P1\"}");
        // selectCornerRadius "@Corner(0.5T7.h+P1)" uses the same tokens as A's text font T7 and
        // itemVPadding "P1".
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T7-R\",\"itemHPadding\":\"0.5P6\",\"itemPadding\":\"P2\",\"itemVPadding\":\"P1\",\"selectBackgroundColor\":\"@Color(M1)\",\"selectColor\":\"@Color(M1.N1)\",\"selectCornerRadius\":\"@Corner(0.5T7.h+P1)\",\"selectFont\":\"T7-S\"},\"B\":{\"color\":\"@Color(B1.N3)\",\"font\":\"IC3\",\"textAlign\":1},\"C\":{\"\":\"\"}}");
        homeRoomTabMap.put(name + "-3", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, homeRoomTabMap);

        // sceneSceneTab registers -1, -2, -3 and -6, with -1 and -6 empty. It follows
        // homeRoomTab's pattern: "P4-0.5P6" goes with itemPadding "P6" in -2, and "P4-0.5P2" with
        // itemPadding "P2" in -3. Here B has only a centerY and a right anchor, with no level.
        name = "sceneSceneTab";
        Map<String, ComponentsConfigBean> sceneSceneTabMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        sceneSceneTabMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B1)\",\"borderColor\":\"\",\"borderWidth\":\"0\",\"cornerRadius\":\"\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_2_iconfont\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"bottom\":{\"offset\":\"P0\",\"side\":\"bottom\",\"to\":\"super\"},\"height\":\"\",\"left\":{\"offset\":\"P4-0.5P6\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"B\"},\"top\":{\"offset\":\"P0\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"\"},\"B\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"right\":{\"offset\":\"-P5\",\"side\":\"right\",\"to\":\"super\"}}},\"height\":\"P3+T7.h+P3\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T7-R\",\"itemPadding\":\"P6\",\"selectBackgroundColor\":\"\",\"selectColor\":\"@Color(B1.N1)\",\"selectCornerRadius\":\"\",\"selectFont\":\"T7-S\",\"slipperColor\":\"@Color(M1)\",\"slipperHeight\":\"3\",\"slipperWidth\":\"12\"},\"B\":{\"color\":\"@Color(B1.N3)\",\"font\":\"IC3\",\"textAlign\":1}}");
        sceneSceneTabMap.put(name + "-2", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B1)\",\"borderColor\":\"\",\"borderWidth\":\"0\",\"cornerRadius\":\"\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"default_iconfont\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T7.h+P1+P1\",\"left\":{\"offset\":\"P4-0.5P2\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"P0\",\"side\":\"left\",\"to\":\"B\"}},\"B\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"right\":{\"offset\":\"-P5\",\"side\":\"right\",\"to\":\"super\"}}},\"height\":\"T7.h+P6\"}");
        // Unlike homeRoomTab-3, this theme keeps the slipper keys but sets slipperHeight and
        // slipperWidth to "0" and slipperColor to an empty string. Code that tests for the key
        // alone therefore finds all three present.
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T7-R\",\"itemHPadding\":\"0.5P6\",\"itemPadding\":\"P2\",\"itemVPadding\":\"P1\",\"selectBackgroundColor\":\"@Color(M1)\",\"selectColor\":\"@Color(M1.N1)\",\"selectCornerRadius\":\"@Corner(0.5T7.h+P1)\",\"selectFont\":\"T7-S\",\"slipperColor\":\"\",\"slipperHeight\":\"0\",\"slipperWidth\":\"0\"},\"B\":{\"color\":\"@Color(B1.N3)\",\"font\":\"IC3\"}}");
        sceneSceneTabMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        sceneSceneTabMap.put(name + "-6", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, sceneSceneTabMap);

        // sceneNav registers -1, -3, -2, -700 and -6. "-700" is the only inner key in this method
        // whose suffix is not a single digit, so code that builds keys from a style number must
        // produce exactly "sceneNav-700". Its layout is the -2 layout with A's height T8.h instead
        // of T5.h and height "P2+P2+I4".
        name = "sceneNav";
        Map<String, ComponentsConfigBean> sceneNavMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        sceneNavMap.put(name + "-1", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.feature = JSON.parseObject("{\"backgroundColor\":\"@Color(B1)\",\"iconfontStyle\":\"style_3_iconfont\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T9.h\",\"left\":{\"offset\":\"P2\",\"side\":\"right\",\"to\":\"B\"},\"right\":{\"side\":\"right\",\"to\":\"super\"}},\"B\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC3\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"width\":\"IC3\"}},\"height\":\"I4+P1+P1\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B1.N1)\",\"font\":\"T9-S\",\"numberOfLines\":1,\"textOverflow\":0},\"B\":{\"color\":\"@Color(B1.N1)\",\"font\":\"IC3-R\"}}");
        sceneNavMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.feature = JSON.parseObject("{\"backgroundColor\":\"@Color(B1)\",\"iconfontStyle\":\"style_2_iconfont\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T5.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"side\":\"left\",\"to\":\"B\"}},\"B\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC2\",\"left\":{\"offset\":\"P0\",\"side\":\"right\",\"to\":\"A\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"IC2\"}},\"height\":\"P1+P1+I4\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B1.N1)\",\"font\":\"T5-S\",\"numberOfLines\":1,\"textOverflow\":0},\"B\":{\"color\":\"@Color(B1.N1)\",\"font\":\"IC2-R\"}}");
        sceneNavMap.put(name + "-2", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.feature = JSON.parseObject("{\"backgroundColor\":\"@Color(B1)\",\"iconfontStyle\":\"style_3_iconfont\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T8.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"side\":\"left\",\"to\":\"B\"}},\"B\":{\"centerY\":{\"offset\":\"P0\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC2\",\"left\":{\"offset\":\"P0\",\"side\":\"right\",\"to\":\"A\"},\"right\":{\"offset\":\"@Max(P0)\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"IC2\"}},\"height\":\"P2+P2+I4\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B1.N1)\",\"font\":\"T8-S\",\"numberOfLines\":1,\"textOverflow\":0},\"B\":{\"color\":\"@Color(B1.N1)\",\"font\":\"IC2-R\"}}");
        sceneNavMap.put(name + "-700", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        sceneNavMap.put(name + "-6", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, sceneNavMap);

        // weatherOriginEmpty registers -2, which has full settings, and -1, an empty bean; these
        // are the two keys that weather binds to. feature is an empty JSONObject from "{}".
        name = "weatherOriginEmpty";
        Map<String, ComponentsConfigBean> weatherOriginEmptyMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B3)\",\"borderColor\":\"\",\"borderWidth\":\"\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{}");
        // A's centre is offset by "-0.5T1.h", and B, whose height is T1.h, sits directly below A;
        // the offset is half of the same token that sizes B. C is stretched to all four sides of
        // super with theme resize 3, and D is an I3 square near the top right.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"offset\":\"-0.5T1.h\",\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T9.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"level\":1},\"B\":{\"height\":\"T1.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"level\":1,\"top\":{\"side\":\"bottom\",\"to\":\"A\"}},\"C\":{\"bottom\":{\"side\":\"bottom\",\"to\":\"super\"},\"left\":{\"side\":\"left\",\"to\":\"super\"},\"right\":{\"side\":\"right\",\"to\":\"super\"},\"top\":{\"side\":\"top\",\"to\":\"super\"}},\"D\":{\"height\":\"I3\",\"right\":{\"offset\":\"-P2\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P2\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"I3\"}},\"height\":\"72\",\"padHeight\":\"100\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B3.N1)\",\"font\":\"T9-S\"},\"B\":{\"color\":\"@Color(B3.N3)\",\"font\":\"T1-R\"},\"C\":{\"resize\":3},\"D\":{\"resize\":2,\"tintColor\":\"@Color(B3.N7)\"}}");
        weatherOriginEmptyMap.put(name + "-2", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        weatherOriginEmptyMap.put(name + "-1", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, weatherOriginEmptyMap);

        // profilePicture registers -6, -2, -3 and -1, with -6 and -1 empty. In each full style,
        // container backgroundColor and feature navBackgroundColor hold the same token (B6 in -2,
        // M1 in -3). Style -2 sets skinSwitch 1, and -3 sets skinTintSwitch 1 instead.
        name = "profilePicture";
        Map<String, ComponentsConfigBean> profilePictureMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        profilePictureMap.put(name + "-6", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B6)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_2_iconfont\",\"navBackgroundColor\":\"@Color(B6)\",\"skinSwitch\":1}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"I6\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"width\":\"I6\"},\"B\":{\"height\":\"T9.h\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"A\"},\"right\":{\"side\":\"left\",\"to\":\"D\"},\"top\":{\"offset\":\"P6\",\"side\":\"top\",\"to\":\"super\"}},\"C\":{\"height\":\"T3.h\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"A\"},\"right\":{\"side\":\"left\",\"to\":\"D\"},\"top\":{\"side\":\"bottom\",\"to\":\"B\"}},\"D\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC3\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"IC3\"},\"E\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":8,\"right\":{\"side\":\"left\",\"to\":\"D\"},\"width\":8}},\"height\":\"P6+T9.h+T3.h+P6\",\"padHeight\":\"P6+T9.h+T3.h+P6\"}");
        // A's cornerRadius "@Corner(0.5I6)" uses the same I6 token as A's size in the layout; in
        // -3 both move to I7. Resizing A without updating its corner expression leaves them on
        // different tokens.
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"cornerRadius\":\"@Corner(0.5I6)\",\"resize\":3},\"B\":{\"color\":\"@Color(B6.N1)\",\"font\":\"T9-S\",\"textOverflow\":0},\"C\":{\"color\":\"@Color(B6.N3)\",\"font\":\"T3-R\"},\"D\":{\"color\":\"@Color(B6.N6)\",\"font\":\"IC3\"},\"E\":{\"textBgColor\":\"#F04C4C\"}}");
        profilePictureMap.put(name + "-2", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(M1)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_3_iconfont\",\"navBackgroundColor\":\"@Color(M1)\",\"skinTintSwitch\":1}");
        // Style -3 stacks its elements vertically around a centre line: A centred at the top, B P1
        // below A, C P1 below B, with E anchored inside A's top-right corner. Height and padHeight
        // are the same expression.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"centerX\":{\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"I7\",\"top\":{\"offset\":\"P6\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"I7\"},\"B\":{\"height\":\"T8.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P1\",\"side\":\"bottom\",\"to\":\"A\"}},\"C\":{\"height\":\"T3.h\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"offset\":\"P1\",\"side\":\"bottom\",\"to\":\"B\"}},\"E\":{\"height\":8,\"right\":{\"offset\":\"-P1\",\"side\":\"right\",\"to\":\"A\"},\"top\":{\"offset\":\"P1\",\"side\":\"top\",\"to\":\"A\"},\"width\":8}},\"height\":\"P6+I7+P1+T8.h+T3.h+P6\",\"padHeight\":\"P6+I7+P1+T8.h+T3.h+P6\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"cornerRadius\":\"@Corner(0.5I7)\",\"resize\":3},\"B\":{\"color\":\"@Color(M1.N1)\",\"font\":\"T8-S\",\"textAlign\":1,\"textOverflow\":0},\"C\":{\"color\":\"@Color(M1.N3)\",\"font\":\"T3-R\",\"textAlign\":1},\"E\":{\"textBgColor\":\"#F04C4C\"}}");
        profilePictureMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        profilePictureMap.put(name + "-1", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, profilePictureMap);

        // thirdPartySingleB registers -2, -3, -6 and -1, covering every suffix that thirdParty
        // binds to; -6 and -1 are empty beans. Both full styles use topMargin "P2+IC3+P2", the
        // same string as thirdParty's row-A height.
        name = "thirdPartySingleB";
        Map<String, ComponentsConfigBean> thirdPartySingleBMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_2_iconfont\",\"padding\":\"P0\",\"topMargin\":\"P2+IC3+P2\"}");
        // Style -2 is a single row, centred vertically: B1 at the left, B2 after it, B3 before B4,
        // and B4 pinned P4 from the right. Its height "I7" differs from its padHeight
        // "P6+I5+P1+T4.h+P6", which is the thirdPartyMultiB-2 height.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"B1\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC4\",\"left\":{\"offset\":\"P4\",\"side\":\"left\",\"to\":\"super\"},\"width\":\"IC4\"},\"B2\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"T4.h\",\"left\":{\"offset\":\"P3\",\"side\":\"right\",\"to\":\"B1\"},\"right\":{\"side\":\"left\",\"to\":\"B3\"}},\"B3\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"right\":{\"side\":\"left\",\"to\":\"B4\"}},\"B4\":{\"centerY\":{\"side\":\"centerY\",\"to\":\"super\"},\"height\":\"IC3\",\"right\":{\"offset\":\"-P4\",\"side\":\"right\",\"to\":\"super\"},\"width\":\"IC3\"}},\"height\":\"I7\",\"padHeight\":\"P6+I5+P1+T4.h+P6\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"B1\":{\"resize\":2},\"B2\":{\"color\":\"@Color(B6.N1)\",\"font\":\"T4-R\"},\"B3\":{\"cornerRadius\":\"@Corner(0.5T1.h)\",\"font\":\"T1-R\",\"textBgColor\":\"#F04C4C\",\"textColor\":\"#FFFFFF\"},\"B4\":{\"color\":\"@Color(B6.N6)\",\"font\":\"IC3\"}}");
        thirdPartySingleBMap.put(name + "-2", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B6)\",\"cornerRadius\":\"@Corner(C3_2)\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"style_3_iconfont\",\"padding\":\"P0\",\"topMargin\":\"P2+IC3+P2\"}");
        // Worked match: this height "P6+I5+P1+T4.h+P6+P2+IC3+P2" is the thirdPartyMultiB height
        // followed by the topMargin string "P2+IC3+P2". B2 here has no left or right anchor, only
        // centerX, unlike B2 in thirdPartyMultiB.
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"B1\":{\"centerX\":{\"side\":\"centerX\",\"to\":\"super\"},\"height\":\"I5\",\"top\":{\"offset\":\"P6\",\"side\":\"top\",\"to\":\"super\"},\"width\":\"I5\"},\"B2\":{\"centerX\":{\"side\":\"centerX\",\"to\":\"super\"},\"top\":{\"offset\":\"P1\",\"side\":\"bottom\",\"to\":\"B1\"}},\"B3\":{\"left\":{\"offset\":\"P6\",\"side\":\"left\",\"to\":\"B1\"},\"top\":{\"side\":\"top\",\"to\":\"B1\"}}},\"height\":\"P6+I5+P1+T4.h+P6+P2+IC3+P2\",\"padHeight\":\"P6+I5+P1+T4.h+P6+P2+IC3+P2\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"B1\":{\"resize\":2},\"B2\":{\"color\":\"@Color(B6.N1)\",\"font\":\"T2-R\",\"textAlign\":1},\"B3\":{\"cornerRadius\":\"@Corner(0.5T1.h)\",\"font\":\"T1-R\",\"textBgColor\":\"#F04C4C\",\"textColor\":\"#FFFFFF\"}}");
        thirdPartySingleBMap.put(name + "-3", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        thirdPartySingleBMap.put(name + "-6", uiStyleConfigModel);

        uiStyleConfigModel = new ComponentsConfigBean();
        thirdPartySingleBMap.put(name + "-1", uiStyleConfigModel);

        allUiBizCmpConfigMap.put(name, thirdPartySingleBMap);

        // lightSceneTab has a single style, -1. A fills the full height, with mirrored horizontal
        // offsets: "P4-0.5P6" from super's left and "0.5P6-P4" against super's right. Its theme
        // sets slipperHeight and slipperWidth "0", like sceneSceneTab-3.
        name = "lightSceneTab";
        Map<String, ComponentsConfigBean> lightSceneTabMap = new HashMap<>(2);
        uiStyleConfigModel = new ComponentsConfigBean();
        uiStyleConfigModel.container = JSON.parseObject("{\"backgroundColor\":\"@Color(B1)\",\"borderColor\":\"\",\"borderWidth\":\"0\",\"cornerRadius\":\"\"}");
        uiStyleConfigModel.feature = JSON.parseObject("{\"iconfontStyle\":\"default_iconfont\"}");
        uiStyleConfigModel.layout = JSON.parseObject("{\"content\":{\"A\":{\"bottom\":{\"side\":\"bottom\",\"to\":\"super\"},\"left\":{\"offset\":\"P4-0.5P6\",\"side\":\"left\",\"to\":\"super\"},\"right\":{\"offset\":\"0.5P6-P4\",\"side\":\"right\",\"to\":\"super\"},\"top\":{\"side\":\"top\",\"to\":\"super\"}}},\"height\":\"P3+T7.h+P3\"}");
        uiStyleConfigModel.themeIds = JSON.parseObject("{\"A\":{\"color\":\"@Color(B1.N3)\",\"font\":\"T7-R\",\"selectBackgroundColor\":\"\",\"selectColor\":\"@Color(B1.N1)\",\"selectCornerRadius\":\"\",\"selectFont\":\"T7-S\",\"slipperColor\":\"\",\"slipperHeight\":\"0\",\"slipperWidth\":\"0\"}}");
        lightSceneTabMap.put(name + "-1", uiStyleConfigModel);

        // Last outer put; the table now holds 26 component names, the count behind the resize
        // worked out at the field declaration.
        allUiBizCmpConfigMap.put(name, lightSceneTabMap);
    }
}
