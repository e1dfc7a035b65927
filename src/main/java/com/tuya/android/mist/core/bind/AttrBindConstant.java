/*
 * Holds the string keys and prefix markers shared by the binding code. XmlAttributeParser reads
 * EVALUATE_PREFIX and VARIABLE_PREFIX to decide how an attribute value is resolved. A value
 * starting with '^' is evaluated as a concatenation or expression, one starting with '$' is looked
 * up in the bound data, and anything else stays a literal string.
 */
package com.tuya.android.mist.core.bind;

public class AttrBindConstant {

    public static final String SRC = "src";
    public static final String BG = "bg";

    public static final String COMPONENT_BIND_DATA = "bindData";

    public static final String RESOURCE_PREFIX = "@";
    public static final String COLOR_RGB_PREFIX = "#";
    public static final String VARIABLE_PREFIX = "$";
    /**
     * This is a char, unlike the String prefixes, because the parser compares it with the first
     * character of a value through charAt(0), while VARIABLE_PREFIX is tested with startsWith.
     */
    public static final char EVALUATE_PREFIX = '^';

    /**
     * default setting
     */
    public static final String DEF_TEXT = "def_text";
    public static final String DEF_TEXT_COLOR = "def_textColor";
    public static final String DEF = "def";

    /**
     * text attribute
     */
    public static final String TEXT = "text";
    public static final String TEXT_COLOR = "textColor";
    public static final String TEXT_MAX_LINE = "maxLine";

    /**
     * common
     */
    public static final String VISIBILITY = "visibility";
    public static final String BACKGROUND = "background";
    public static final String CLICKABLE = "clickable";

    /**
     * image
     */
    public static final String IMAGE = "image";

    public static final String IMGWIDTH = "width";

    public static final String IMGHEIGHT = "height";

    public static final String MediaId = "O2O_home";

    /**
     * spm logic
     */
    public static final String SPM = "spm";
    public static final String S_ID = "sid";
    public static final String C_ID = "cid";
    public static final String SPM_ID = "spmId";

    public static final String SKIP_INVISIBLE = "skipInvisible";

    public static final String DRAWABLETOP = "drawableTop";
    public static final String DRAWABLEBOTTOM = "drawableBottom";
    public static final String DRAWABLELEFT = "drawableLeft";
    public static final String DRAWABLERIGHT = "drawableRight";

    public static final String ALWAYS = "always";

    public static final String BIZID = "bizId";

    public static final String MONITOR = "monitor";
    public static final String ON_CLICK = "onClick";
    public static final String P1 = "p1";
    public static final String P2 = "p2";
    public static final String P3 = "p3";
    public static final String DP = "dp";


}
