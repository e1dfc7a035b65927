package com.calverex.smart.ai.podcast;

public final class R {
    public static final class attr {
        private attr() {}
    }
    public static final class drawable {
        public static int drawableRes1 = 2131231004;
        public static int drawableRes2 = 2131231005;
        public static int drawableRes3 = 2131231006;
        public static int drawableRes4 = 2131232520;
        public static int drawableRes5 = 2131232567;
        public static int drawableRes6 = 2131232568;
        public static int drawableRes7 = 2131232569;
        public static int drawableRes8 = 2131232868;
        public static int drawableRes9 = 2131232869;
        public static int drawableRes10 = 2131234099;
        public static int drawableRes11 = 2131234100;
        public static int drawableRes12 = 2131234101;
        public static int drawableRes13 = 2131234108;
        public static int drawableRes14 = 2131234110;
        public static int drawableRes15 = 2131234112;
        public static int d = 0x7f086000;
        public static int ai_podcast_ic_play = 0x7f086300;
        public static int ai_podcast_ic_pause = 0x7f086301;
        public static int ai_podcast_progress_gif = 0x7f086302;
        public static int ai_podcast_progress_gif_dark = 0x7f086303;
        public static int ai_podcast_progress_gif_light = 0x7f086304;
        public static int ai_podcast_empty_book = 0x7f086305;
        public static int ai_podcast_empty_news = 0x7f086306;
        public static int ai_podcast_empty_custom = 0x7f086307;
        private drawable() {}
    }
    public static final class id {
        public static int idRes1 = 2131362090;
        public static int idRes2 = 2131362091;
        public static int idRes3 = 2131362092;
        public static int idRes4 = 2131362093;
        public static int idRes5 = 2131362094;
        public static int idRes6 = 2131362095;
        public static int idRes7 = 2131362096;
        public static int idRes8 = 2131362097;
        public static int idRes9 = 2131362098;
        public static int idRes10 = 2131362100;
        public static int idRes11 = 2131362836;
        public static int idRes12 = 2131363315;
        public static int idRes13 = 2131363861;
        public static int idRes14 = 2131364093;
        public static int idRes15 = 2131364193;
        public static int idRes16 = 2131364343;
        public static int horizon_banner_view = 0x7f0a6300;
        public static int indicator = 0x7f0a6301;
        public static int iv_more = 0x7f0a6302;
        public static int ai_podcast_item_cover = 0x7f0a6303;
        public static int ai_podcast_item_title = 0x7f0a6304;
        public static int ai_podcast_item_time = 0x7f0a6305;
        public static int ai_podcast_play_state = 0x7f0a6306;
        public static int ai_podcast_download_progress = 0x7f0a6307;
        public static int ai_podcast_img = 0x7f0a6308;
        public static int ai_podcast_title = 0x7f0a6309;
        public static int ai_podcast_description = 0x7f0a630a;
        private id() {}
    }
    public static final class layout {
        public static int layoutRes1 = 2131558671;
        public static int layoutRes2 = 2131558672;
        public static int layoutRes3 = 2131558673;
        public static int layoutRes4 = 2131558685;
        public static int layoutRes5 = 2131558686;
        public static int layoutRes6 = 2131558687;
        public static int layoutRes7 = 2131558688;
        public static int ai_podcast_recommend_card = 0x7f0d6300;
        public static int ai_podcast_recommend_m_card = 0x7f0d6301;
        public static int item_podcast_banner_large = 0x7f0d6302;
        public static int item_podcast_banner_medium = 0x7f0d6303;
        public static int item_podcast_banner_empty_large = 0x7f0d6304;
        public static int item_podcast_banner_empty_medium = 0x7f0d6305;
        private layout() {}
    }
    public static final class string {
        public static int stringRes1 = 2131952017;
        public static int stringRes2 = 2131952018;
        public static int stringRes3 = 2131952019;
        public static int stringRes4 = 2131952020;
        public static int stringRes5 = 2131952021;
        public static int stringRes6 = 2131952022;
        public static int stringRes7 = 2131952023;
        public static int stringRes8 = 2131952024;
        public static int stringRes9 = 2131952025;
        public static int stringRes10 = 2131952026;
        public static int stringRes11 = 2131952027;
        public static int stringRes12 = 2131952704;
        public static int stringRes13 = 2131953067;
        public static int stringRes14 = 2131953704;
        public static int overlay_permission_title = 0x7f136000;
        public static int overlay_permission_content = 0x7f136001;
        public static int overlay_permission_confirm = 0x7f136002;
        public static int overlay_permission_cancel = 0x7f136003;
        public static int ai_podcast_book = 0x7f136300;
        public static int ai_podcast_book_desc = 0x7f136301;
        public static int ai_podcast_news = 0x7f136302;
        public static int ai_podcast_news_desc = 0x7f136303;
        public static int ai_podcast_custom_theme = 0x7f136304;
        public static int ai_podcast_custom_theme_desc = 0x7f136305;
        public static int ai_podcast_time_format = 0x7f136306;
        public static int ai_podcast_unauthorized = 0x7f136307;
        public static int ai_podcast_play_failed = 0x7f136308;
        public static int ai_podcast_play_error = 0x7f136309;
        public static int ai_podcast_overlay_permission_denied = 0x7f13630a;
        private string() {}
    }
    public static final class style {
        public static int styleRes1 = 2132017432;
        public static int IndicatorViewStyle = 0x7f146300;
        private style() {}
    }
    public static final class styleable {
        public static int unsetFlag;
        public static int valueOne = 1;
        public static int valueTwo = 2;
        public static int valueThree = 3;
        public static int[] attrIds = {2130969535, 2130969536, 2130970245, 2130970752};
        public static int[] attrIdsSecondary = {2130969975};
        public static int[] IndicatorView = {0x7f046300, 0x7f046301, 0x7f046302, 0x7f046303};
        public static int IndicatorView_dotSize = 0;
        public static int IndicatorView_dotSpacing = 1;
        public static int IndicatorView_selectedColor = 2;
        public static int IndicatorView_unselectedColor = 3;
        private styleable() {}
    }
    private R() {}
}
