package photos.thormeyer.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int accent = 2131034137;

    public static int bg = 2131034146;

    public static int fg = 2131034214;

    public static int muted = 2131034870;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_dialog = 2131165305;

    public static int bg_dialog_btn = 2131165306;

    public static int bg_exif_card = 2131165307;

    public static int bg_map_btn = 2131165308;

    public static int bg_toolbar_btn = 2131165309;

    public static int bg_toolbar_btn_active = 2131165310;

    public static int ic_bell = 2131165349;

    public static int ic_bell_off = 2131165350;

    public static int ic_chevron_down = 2131165351;

    public static int ic_close = 2131165354;

    public static int ic_launcher = 2131165356;

    public static int ic_mail = 2131165360;

    public static int ic_map = 2131165361;

    public static int ic_moon = 2131165366;

    public static int ic_next = 2131165371;

    public static int ic_notification = 2131165372;

    public static int ic_pause = 2131165373;

    public static int ic_play = 2131165374;

    public static int ic_prev = 2131165375;

    public static int ic_raw = 2131165376;

    public static int ic_share = 2131165378;

    public static int ic_sun = 2131165379;
  }

  public static final class font {
    private font() {}

    public static int geist_mono = 2131230720;

    public static int geist_mono_light = 2131230721;

    public static int geist_mono_medium = 2131230722;

    public static int geist_mono_regular = 2131230723;
  }

  public static final class id {
    private id() {}

    public static int arrowLeft = 2131296339;

    public static int arrowRight = 2131296340;

    public static int bellBtn = 2131296351;

    public static int bellStatus = 2131296352;

    public static int btnCancel = 2131296360;

    public static int btnNext = 2131296361;

    public static int btnPlay = 2131296362;

    public static int btnPrev = 2131296363;

    public static int btnToggle = 2131296364;

    public static int cCancel = 2131296371;

    public static int cEmail = 2131296372;

    public static int cMsg = 2131296373;

    public static int cName = 2131296374;

    public static int cSend = 2131296375;

    public static int closeBtn = 2131296396;

    public static int contactBox = 2131296402;

    public static int contactBtn = 2131296403;

    public static int contactOverlay = 2131296404;

    public static int contactStatus = 2131296405;

    public static int dialogBellIcon = 2131296432;

    public static int exifAperture = 2131296462;

    public static int exifCamera = 2131296463;

    public static int exifCard = 2131296464;

    public static int exifDate = 2131296465;

    public static int exifFocal = 2131296466;

    public static int exifIso = 2131296467;

    public static int exifLens = 2131296468;

    public static int exifLocation = 2131296469;

    public static int exifShutter = 2131296470;

    public static int galleryLayout = 2131296491;

    public static int infoSection = 2131296518;

    public static int lbToolbar = 2131296528;

    public static int lightboxContainer = 2131296533;

    public static int mainScroll = 2131296540;

    public static int mapBtn = 2131296541;

    public static int mapCloseBtn = 2131296542;

    public static int mapLoading = 2131296543;

    public static int mapOverlay = 2131296544;

    public static int mapView = 2131296545;

    public static int navBar = 2131296605;

    public static int photoCounter = 2131296655;

    public static int photoFrame = 2131296656;

    public static int photoImage = 2131296657;

    public static int photoText = 2131296658;

    public static int photoTitle = 2131296659;

    public static int photoView = 2131296660;

    public static int pinOverlay = 2131296662;

    public static int rawBtn = 2131296671;

    public static int rawIcon = 2131296672;

    public static int rawText = 2131296673;

    public static int recyclerView = 2131296675;

    public static int redSquare = 2131296676;

    public static int rootLayout = 2131296683;

    public static int scrollArrow = 2131296692;

    public static int scrollHint = 2131296693;

    public static int splashOverlay = 2131296728;

    public static int splashRoot = 2131296729;

    public static int themeBtn = 2131296781;

    public static int toolbar = 2131296787;

    public static int viewPager = 2131296805;
  }

  public static final class layout {
    private layout() {}

    public static int activity_gallery = 2131492892;

    public static int activity_map = 2131492893;

    public static int activity_photo_detail = 2131492894;

    public static int activity_splash = 2131492895;

    public static int dialog_bell = 2131492913;

    public static int item_photo = 2131492914;

    public static int item_photo_detail = 2131492915;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623936;

    public static int ic_launcher_round = 2131623937;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131820574;

    public static int gcm_defaultSenderId = 2131820638;

    public static int google_api_key = 2131820639;

    public static int google_app_id = 2131820640;

    public static int google_crash_reporting_api_key = 2131820641;

    public static int google_storage_bucket = 2131820642;

    public static int project_id = 2131820759;
  }

  public static final class style {
    private style() {}

    public static int NoAnimation = 2131886390;

    public static int Theme_ThorMeyerPhotos = 2131886706;

    public static int Theme_ThorMeyerPhotos_Dark = 2131886707;

    public static int Theme_ThorMeyerPhotos_Fullscreen = 2131886708;

    public static int Theme_ThorMeyerPhotos_Splash = 2131886709;

    public static int Theme_ThorMeyerPhotos_Transparent = 2131886710;
  }

  public static final class xml {
    private xml() {}

    public static int file_paths = 2132017152;

    public static int network_security_config = 2132017153;
  }
}
