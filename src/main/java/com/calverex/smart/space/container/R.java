package com.calverex.smart.space.container;

public final class R {
  private R() {}

  public static final class anim {
    public static int enterAnim = 2130772150;

    private anim() {}
  }

  public static final class attr {
    private attr() {}
  }

  public static final class color {
    public static int primaryColor = 2131099772;

    public static int secondaryColor = 2131099907;

    public static int accentColor = 2131099920;

    public static int dividerColor = 2131101028;

    // an enum list row's default background (block 0xbd)
    public static int b = 0x7f06bd00;

    private color() {}
  }

  public static final class drawable {
    public static int iconBackground = 2131231904;

    public static int cardBackground = 2131232091;

    public static int switchThumb = 2131233085;

    public static int switchTrack = 2131233088;

    public static int arrowIcon = 2131233108;

    public static int addIcon = 2131233109;

    private drawable() {}
  }

  public static final class id {
    public static int leftButton = 2131364940;

    public static int rightButton = 2131364945;

    public static int titleBar = 2131364946;

    public static int searchBar = 2131364972;

    public static int emptyView = 2131364974;

    public static int cardTitle = 2131365354;

    public static int loadingView = 2131365681;

    public static int errorView = 2131365790;

    public static int footerView = 2131365807;

    public static int cardContainer = 2131365947;

    public static int headerView = 2131366026;

    public static int moreEditList = 2131366170;

    public static int abilityEditList = 2131366182;

    public static int sceneList = 2131366319;

    public static int switchView = 2131366472;

    public static int sliderView = 2131366536;

    public static int toolbarInclude = 2131366808;

    public static int placeholderView = 2131367140;

    public static int moreEditHint = 2131367319;

    public static int checkBox = 2131367329;

    public static int expandIcon = 2131367354;

    public static int badgeView = 2131367397;

    public static int itemTitle = 2131367452;

    public static int iconSlot = 2131367517;

    public static int subtitleView = 2131367592;

    public static int primaryText = 2131367990;

    public static int pageRoot = 2131362411;

    public static int secondaryText = 2131367992;

    public static int cancelButton = 2131362737;

    public static int itemSubtitle = 2131368037;

    public static int confirmButton = 2131362751;

    public static int itemHint = 2131368066;

    public static int saveButton = 2131362754;

    public static int valueText = 2131368200;

    public static int deleteButton = 2131362762;

    public static int unitText = 2131368205;

    public static int closeButton = 2131362773;

    public static int iconEditToolbar = 2131368269;

    public static int addButton = 2131362780;

    public static int itemRoot = 2131362793;

    public static int imageView = 2131362871;

    public static int abilityEditText = 2131363156;

    public static int itemInput = 2131363158;

    public static int moreEditFrame = 2131363412;

    public static int menuList = 2131363467;

    public static int tabLayout = 2131363684;

    public static int tabView = 2131363718;

    public static int progressBar = 2131363731;

    public static int cardImage = 2131363771;

    public static int listView = 2131364148;

    public static int gridView = 2131364192;

    public static int textView = 2131364193;

    public static int emptyText = 2131364297;

    public static int scrollArea = 2131364399;

    public static int actionBar = 2131364401;

    public static int iconImage = 2131364414;

    public static int statusView = 2131364447;

    public static int hintView = 2131364449;

    // the space page items' short names (block 0xbd)
    public static int a = 0x7f0abd00;

    public static int s = 0x7f0abd01;

    public static int T = 0x7f0abd02;

    public static int S = 0x7f0abd03;

    public static int b = 0x7f0abd04;

    public static int e = 0x7f0abd05;

    public static int l = 0x7f0abd06;

    public static int r = 0x7f0abd07;

    public static int t = 0x7f0abd08;

    public static int X = 0x7f0abd09;

    public static int Y = 0x7f0abd0a;

    public static int m = 0x7f0abd0b;

    public static int q = 0x7f0abd0c;

    public static int F = 0x7f0abd0d;

    public static int n = 0x7f0abd0e;

    public static int o = 0x7f0abd0f;

    // the display rows' icon and text (block 0xbd)
    public static int tvIconFont = 0x7f0abd10;

    public static int tvText = 0x7f0abd11;

    // the ability edit icon's toolbar (block 0xbd)
    public static int iconFont = 0x7f0abd12;

    public static int container = 0x7f0abd13;

    // the scene row's timer button (block 0xbd)
    public static int timer = 0x7f0abd14;

    // the room's switch row's switcher (block 0xbd)
    public static int f0 = 0x7f0abd15;

    public static int viewBg = 0x7f0abd16;

    public static int clIcon = 0x7f0abd17;

    public static int ivIcon = 0x7f0abd18;

    public static int viewCircle = 0x7f0abd19;

    // the door lock's slide-to-unlock page (block 0xbd)
    public static int slideLock = 0x7f0abd1a;

    private id() {}
  }

  public static final class integer {
    private integer() {}
  }

  public static final class layout {
    public static int headerLayout = 2131560860;

    public static int activityContainer = 2131558527;

    public static int activitySlidelockContainer = 2131558612;

    public static int activityToolbarContainer = 2131558624;

    public static int fragmentAbilityEdit = 2131559333;

    public static int fragmentAbilityMoreEdit = 2131559334;

    public static int fragmentSpace = 2131559387;

    public static int itemAbilityEditIconView = 2131559570;

    public static int itemAbilityMoreEditView = 2131559571;

    public static int itemSpaceLargeCardSceneView = 2131559618;

    public static int itemSpaceBooleanSwitchView = 2131559622;

    public static int itemSpaceEnumListView = 2131559623;

    public static int itemSpaceExpandView = 2131559624;

    public static int itemSpaceLargeCardAbilityView = 2131559625;

    public static int itemSpaceLargeCardEmptyView = 2131559626;

    public static int itemSpaceLargeCardEnvBasicView = 2131559627;

    public static int itemSpaceLargeCardScene = 2131559628;

    public static int itemSpaceLargeCardStandard = 2131559629;

    public static int itemSpaceLargeCardViewEnumDisplay = 2131559630;

    public static int dialogLayout = 2131559631;

    public static int popupLayout = 2131559632;

    public static int pickerLayout = 2131559675;

    public static int sheetLayout = 2131560461;

    public static int bannerLayout = 2131560463;

    public static int chipLayout = 2131560842;

    public static int tipLayout = 2131560847;

    public static int footerLayout = 2131560857;

    // the space page items' short names (block 0xbd)
    public static int j = 0x7f0dbd00;

    public static int m = 0x7f0dbd01;

    public static int n = 0x7f0dbd02;

    public static int q = 0x7f0dbd03;

    public static int r = 0x7f0dbd04;

    public static int l = 0x7f0dbd05;

    public static int o = 0x7f0dbd06;

    public static int p = 0x7f0dbd07;

    public static int s = 0x7f0dbd08;

    public static int t = 0x7f0dbd09;

    // the enum and value display rows (block 0xbd)
    public static int viewEnumDisplay = 0x7f0dbd0a;

    public static int viewValueDisplay = 0x7f0dbd0b;

    public static int viewAbilityEditIcon = 0x7f0dbd0c;
    // the room's switch row and its switcher (block 0xbd)
    public static int k = 0x7f0dbd0d;
    public static int spacePageViewSwitcher = 0x7f0dbd0e;
    // one choice of an enum list row (block 0xbd)
    public static int spacePageEnumListSingle = 0x7f0dbd0f;
    // a space edit page's toolbar (block 0xbd)
    public static int viewSpaceEditToolbar = 0x7f0dbd10;

    private layout() {}
  }

  public static final class menu {
    public static int mainMenu = 2131623936;

    private menu() {}
  }

  public static final class string {
    public static int titleText = 2131953269;

    public static int cancelText = 2131953379;

    public static int confirmText = 2131953900;

    public static int saveText = 2131953939;

    public static int deleteText = 2131957026;

    public static int emptyHint = 2131957491;

    public static int loadingText = 2131957499;

    // the ability edit page's save (block 0xbd)
    public static int saveAbility = 0x7f13bd00;

    public static int slideToUnlock = 0x7f13bd01;

    // the more-abilities page (block 0xbd)
    public static int moreAbilities = 0x7f13bd02;

    public static int editAbilities = 0x7f13bd03;

    public static int doneEditing = 0x7f13bd04;

    public static int renameHint = 0x7f13bd05;

    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    public static int[] attrIds={2130969496, 2130969498, 2130969505, 2130970737};

    public static int attrStart = 0;

    public static int attrIndexOne = 1;

    public static int attrIndexTwo = 2;

    public static int attrIndexThree = 3;

    private styleable() {}
  }
}
