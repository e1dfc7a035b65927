/*
 * Constant holder of analytics event identifiers and source tags for the scene module, which
 * callers pass when recording user events. The identifiers are opaque and come in three styles:
 * short mixed-case codes, lowercase hexadecimal strings, and codes prefixed with ty_. Nothing in
 * the class maps them to meanings, so any new use must copy the exact string. Every member is
 * static.
 */
package com.tuya.smart.scene.base.bean;

public class BuryPointBean {

    /**
     * Short mixed-case codes for the house scene fragment and the view manager. Each one needs a
     * distinct value, because the string alone identifies the event.
     */
    public static final String HOUSE_SCENE_FRAGMENT_ADD = "4fnu2ayJFRu9fjtUQ3R5j";
    public static final String HOUSE_SCENE_FRAGMENT_EDIT_DIALOG = "4JCV9KIyRh5GDTnfazwPP";
    public static final String HOUSE_SCENE_FRAGMENT_EDIT_DIALOG_SMART = "4rq8QbbcR31aS27nxmkc3";
    public static final String HOUSE_SCENE_FRAGMENT_EDIT_DIALOG_MANUAL = "4CaLmZEldK93aOKPRq9YV";
    public static final String HOUSE_SCENE_FRAGMENT_CLOSE_SMART = "4BLsLTOqS52dfV04KBOva";
    public static final String HOUSE_SCENE_FRAGMENT_EDIT_SMART = "4IcQ6sVFL2HnMqYlVPMHo";
    public static final String HOUSE_SCENE_FRAGMENT_OPEN_SMART = "4E4qq5oF9Xtm4RS51VbIn";
    public static final String HOUSE_SCENE_VIEW_MANAGER_EXECUTE = "41edqSThSxiNGInOJr2Rg";


    // 场景首页下的埋点
    public static final String TY_SCENE_ON_ADD = "8b4633269119ecbb7b1f4c873d97f08f";
    /**
     * Grouped with TY_SCENE_ON_ADD under the scene home page; all four ids in this group share the
     * hexadecimal style.
     */
    public static final String TY_SCENE_AUTO_RECOMMEND_PLATE_APPEAR = "48271d3af8d787c64a94bb6ca5952da6";
    public static final String TY_SCENE_ON_EDIT = "3929ec701cad0860fa9bba25a08ac341";
    public static final String TY_SCENE_MANUAL_RECOMMEND_PLATE_APPEAR = "ee3cd99507a29742546d7c0746ab3de0";

    //来源标识

    public static final String SOURCE_SMART = "smart";
    /**
     * Readable source tags, unlike the opaque event ids; SOURCE_HOME_DIALOG extends SOURCE_HOME
     * with a suffix.
     */
    public static final String SOURCE_TEMPLATE = "template";
    public static final String SOURCE_HOME = "home";
    public static final String SOURCE_HOME_DIALOG = "home_dialog";


    // 首页埋点--场景
    public static final String HOME_SCENE_SCENEEXPOSURE = "ty_1v22ie2lbexcydjbpu1ky6xazrepm5mo";

    // 首页埋点--推荐场景卡片
    public static final String HOME_SCENE_RECOMMEND_SCENEEXPOSURE = "ty_v3SUt2AkR0ovuEVAfTiJhmSfb4e9XPoM";


    // 智能家居埋点--场景
    public static final String INTELLIGENT_HOME_SCENECLICK = "ty_x88pyziix0cfmzz5u6k2y4ed8nd08g6t";

    /**
     * The reminder-service expose and buy ids share the ty_ style with the surrounding home and
     * intelligent-home ids.
     */
    public static final String SCENE_REMINDER_SERVICE_EXPOSE = "ty_lki9f4pkugx1g11wtvaktpmjczpj58pp";
    public static final String SCENE_REMINDER_SERVICE_BUY = "ty_yymtmbv4xeh15ylz51pyrphp9wqcbmc9";

    // 智能家居埋点 --推荐场景卡片
    public static final String INTELLIGENT_HOME_RECOMMEND_SCENECLICK = "ty_GZQvmAlmoh3CM9eb2nvvrXOmaCnD7IOD";

    // 推荐场景详情页
    public static final String SCENE_RECOMMEND_DETAIL_EXPOSE = "ty_DhnqmMk809gragBl9YfoSvu0xiU9THkE";
    /**
     * Paired with the expose id above for the recommendation detail page.
     */
    public static final String SCENE_RECOMMEND_DETAIL_SHOPPING = "ty_b6brgkwk99vbyidy7obvhofrdqbvq4v9";

    // 首页埋点-弹窗
    public static final String HOME_RECOMMEND_DIALOG_CLICK = "ty_eRxYWxFR6ZlmNgH8SluiyZdUYZYHADCU";

    // 智能场景-推荐场景
    public static final String INTELLIGENT_SCENE_RECOMMEND_SCENECLICK = "ty_SewasaPhgc9ycGD9nMkwaSuf1x68Z02S";
    /**
     * Exposure, not-interested and add-button ids for the same recommendation flow as the click id
     * above.
     */
    public static final String INTELLIGENT_SCENE_RECOMMEND_SCENEEXPOSURE = "ty_4uwJR4BCDofrJ2L0LsvYnIAzsVUFm9j0";
    public static final String INTELLIGENT_SCENE_RECOMMEND_DATAIL_NOTINTEREST = "ty_b5FoDteFm2gaNBwsep5IcvJzcyonGTl8";
    public static final String INTELLIGENT_SCENE_RECOMMEND_DATAIL_ADD_BUTTON = "ty_z1uM06lRHmxHVNLrkD1lcVc2I7WQbyp4";

    /**
     * Template recommendations use their own click and exposure ids, separate from the
     * intelligent-scene ones.
     */
    public static final String TEMPLATE_SCENE_RECOMMEND_SCENECLICK = "ty_DGAMBUjLcsbTE5Z2SotRO0co5LUVv46D";
    public static final String TEMPLATE_SCENE_RECOMMEND_SCENEEXPOSURE = "ty_U5U1YkbqxAznAzEStOsi2bVQ3rXS8e37";


    /**
     * Hexadecimal ids for creating a smart scene, its success, sorting, editing, returning from
     * adding a condition and clicking a home scene item.
     */
    public static final String SCENE_CREATE_SMART = "f6c383d4a1d0664fe8aa36e9c15732e3";
    public static final String SCENE_CREATE_SMART_SUCCESS = "3dc882b1117ac292453db90538944c24";
    public static final String SCENE_SORT_SMART = "6ca83b5de2e3b6f38cde7f067de9f314";
    public static final String SCENE_EDIT_SMART = "22bf0c5652589c4d9bb293da1c3fa9de";
    public static final String SCENE_BACK_FROM_ADDCONDITION = "efa837b09dbfdfd8f1cc57088b32c71e";
    public static final String CLICK_HOME_SCENE_ITEM = "763800377cfbd4fec48bc7538752010f";


    // 添加场景，选择智能场景
    public static final String SCENE_AND_CHOOSE_SMART = "4sMshuPBw0LCqggndRDTo";
    // 添加场景选择手动场景
    public static final String SCENE_AND_CHOOSE_MANUAL = "4r9R9pVxNM9AkwTIIPvxV";

    // 新建智能
    public static final String BASE_SCENE_SMART_ADD_CONDITION = "42QSz8eYDiJoQavgHOwjD";
    /**
     * Remaining ids for building a smart scene; BASE_SCENE_SMART_EDIT_COVER is hexadecimal, while
     * its neighbours use the short mixed-case style.
     */
    public static final String BASE_SCENE_SMART_ADD_ACTION = "4lv1hVttYrkNwo0xiaFOK";
    public static final String BASE_SCENE_SMART_EDIT_COVER = "5411ae13d06cf645b227f9b7cb116cb1";
    public static final String BASE_SCENE_SMART_EDIT_NAME = "42t4UfIKmitcAZMEKpuRQ";
    public static final String BASE_SCENE_SMART_SELECTOR_ALL = "4MZhFBLuaGyQcpnWFBSwP";
    public static final String BASE_SCENE_SMART_SELECTOR_ONE = "4se0csIYqDvL1DxvgL3VI";
    public static final String BASE_SCENE_SMART_DELETE = "4jqvdOq4Eqj6blCQBhEa6";
    public static final String BASE_SCENE_SMART_CANCEL = "4XXQzOcNSvcNSiyGIV49b";
    public static final String BASE_SCENE_SMART_SAVE = "4dKK12y8znX9q3jCvwFoT";
    /**
     * Condition list entries for timer and device choices also use the short style.
     */
    public static final String CONDITION_LIST_TIMER = "45JQaYU93B1DdciCMDbMg";
    public static final String CONDITION_LIST_DEV = "4yEto3s8j3KNE65tp1nJF";
    // 智能场景执行条件温度湿度定时日出日落
    public static final String DEV_CONDITION_LIST_TEMP = "4iwhgfLMZoYnjqczbMoCZ";
    /**
     * These device-condition ids continue the group that starts with DEV_CONDITION_LIST_TEMP.
     */
    public static final String DEV_CONDITION_LIST_HUMIDITY = "4wWsQvb9r9pUBE9E8JqIG";
    public static final String DEV_CONDITION_LIST_AQI = "4xwKXh00EpR2YJTBpPyRR";
    public static final String DEV_CONDITION_LIST_PM25 = "4eKNM64Ea9vOlT2D6GagL";
    public static final String DEV_CONDITION_LIST_CONDITION = "4Kutb5ugXFIoXe4USYgZO";
    public static final String DEV_CONDITION_LIST_SUNSETRISE = "4zfFVQu24K1CxKOJLTDBl";

    // 手动场景
    public static final String BASE_SCENE_MANUAL_EDIT_COVER = "5411ae13d06cf645b227f9b7cb116cb1";
    /**
     * The manual cover id above holds the same string as BASE_SCENE_SMART_EDIT_COVER, so the two
     * share one event id.
     */
    public static final String BASE_SCENE_MANUAL_EDIT_NAME = "4GJIWBWQiQNzDIhEIamlx";
    public static final String BASE_SCENE_MANUAL_DELETE = "428GW0VwesvXd2VIf0BAv";
    public static final String BASE_SCENE_MANUAL_CANCEL = "4B4oY13VplwkBRosMNYUP";
    public static final String BASE_SCENE_MANUAL_SAVE = "4ZKJYy2aKCnD3dFfZUMOF";
    public static final String BASE_SCENE_MANUAL_SHOW_HOME = "48Q0dcOvjmHKXZLizsqcY";
    public static final String BASE_SCENE_MANUAL_ADD_ACTION = "4T2ZmIoUCTvxdfjncDSg1";

    // 智能场景-指定执行操作
    public static final String ACTION_CHOOSE_SMART_CHOOSE_DEV = "4Uqc9amHXr3WllMNvFlOX";
    /**
     * Smart-scene action choices for executing a scene, touching a smart scene and pushing a
     * message, alongside the choose-device id above.
     */
    public static final String ACTION_CHOOSE_SMART_EXECUTE_SCENE = "4ogkeFZHi5Nrhf1vPQwZR";
    public static final String ACTION_CHOOSE_SMART_TOUCH_SMART = "4AsKmiz6AxOqF4JNVYTqW";
    public static final String ACTION_CHOOSE_SMART_PUSH_MESSAGE = "4RnpMkYs96bF83UeBrifT";

    //手动场景-指定执行操作
    public static final String ACTION_CHOOSE_MANUAL_CHOOSE_DEV = "43zQ6Z5ko64Ba47eCFsrf";
    /**
     * Manual scenes list only the device and touch-smart action choices here, with ids distinct
     * from the smart-scene ones.
     */
    public static final String ACTION_CHOOSE_MANUAL_TOUCH_SMART = "4hgX5gsToswUVkUaHRfWs";

}
