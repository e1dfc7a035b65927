package unnamed;

/** Resource ids of the personal info screen's rows (R form); the resources are named r_ and the id in hex. */
public final class PersonalInfoRes {
    private PersonalInfoRes() {}

    public static final class string {
        public static int personal_info_avatar = 2131963138;
        public static int personal_info_nickname = 2131963139;
        public static int personal_info_time_zone = 2131963140;

        private string() {}
    }

    public static final class layout {
        public static int list_item_avatar = 2131569920;

        private layout() {}
    }

    public static final class id {
        public static int tv_avatar_title = 2131373312;
        public static int iv_avatar = 2131373313;

        private id() {}
    }
}
