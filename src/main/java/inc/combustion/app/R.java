package inc.combustion.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;

    public static final int ic_launcher_background = 0x7f050048;

    public static final int purple_200 = 0x7f05005f;

    public static final int purple_500 = 0x7f050060;

    public static final int purple_700 = 0x7f050061;

    public static final int teal_200 = 0x7f05006e;

    public static final int teal_700 = 0x7f05006f;

    public static final int white = 0x7f050074;
  }

  public static final class drawable {
    private drawable() {}

    public static final int add_a_photo_16dp = 0x7f07004f;

    public static final int baseline_add_24 = 0x7f070050;

    public static final int baseline_arrow_forward_ios_24 = 0x7f070051;

    public static final int baseline_tune_24 = 0x7f070052;

    public static final int battery_low = 0x7f070053;

    public static final int booster_64 = 0x7f070054;

    public static final int check = 0x7f07005d;

    public static final int choose_photo = 0x7f07005e;

    public static final int cloud = 0x7f07005f;

    public static final int cloud_view = 0x7f070060;

    public static final int combustion_fill = 0x7f070061;

    public static final int combustion_icon = 0x7f070062;

    public static final int combustion_logo_large = 0x7f070063;

    public static final int crop = 0x7f070077;

    public static final int device_card_graph_settings_vector = 0x7f0700ec;

    public static final int display_64 = 0x7f070078;

    public static final int drill_in = 0x7f070079;

    public static final int ellipsis = 0x7f07007a;

    public static final int flame_icon = 0x7f07007b;

    public static final int food_safe_badge_not_safe_large = 0x7f07007c;

    public static final int food_safe_badge_not_safe_medium = 0x7f07007d;

    public static final int food_safe_badge_not_safe_small = 0x7f07007e;

    public static final int food_safe_badge_safe_large = 0x7f07007f;

    public static final int food_safe_badge_safe_medium = 0x7f070080;

    public static final int food_safe_badge_safe_small = 0x7f070081;

    public static final int food_safe_badge_safety_impossible_large = 0x7f070082;

    public static final int food_safe_badge_safety_impossible_medium = 0x7f070083;

    public static final int food_safe_badge_safety_impossible_small = 0x7f070084;

    public static final int food_safe_badge_unset_large = 0x7f070085;

    public static final int food_safe_badge_will_not_be_safe_large = 0x7f070086;

    public static final int food_safe_menu_icon = 0x7f070087;

    public static final int gauge_64 = 0x7f070088;

    public static final int get_started = 0x7f070089;

    public static final int graph_16dp = 0x7f07008c;

    public static final int ic_baseline_circle_24 = 0x7f07008f;

    public static final int ic_baseline_cloud_24px = 0x7f0700ed;

    public static final int ic_combustion_logo = 0x7f0700ee;

    public static final int ic_launcher_background = 0x7f070097;

    public static final int ic_launcher_foreground = 0x7f070098;

    public static final int ic_logo_google = 0x7f070099;

    public static final int ic_sybil = 0x7f0700ef;

    public static final int info = 0x7f0700a0;

    public static final int linking_how = 0x7f0700a1;

    public static final int linking_phone = 0x7f0700a2;

    public static final int linking_what_is = 0x7f0700a3;

    public static final int lock = 0x7f0700a4;

    public static final int logo_combustion_text = 0x7f0700f0;

    public static final int minimize = 0x7f0700a5;

    public static final int more_horiz = 0x7f0700a6;

    public static final int notification_icon = 0x7f0700ae;

    public static final int num_pad_delete = 0x7f0700b5;

    public static final int overheated = 0x7f0700b6;

    public static final int pop_up_menu_indicator = 0x7f0700b7;

    public static final int probe_vertical = 0x7f0700b8;

    public static final int proximity_notification_icon = 0x7f0700b9;

    public static final int remove_photo = 0x7f0700ba;

    public static final int scrub = 0x7f0700d7;

    public static final int searching_animation_frame_1 = 0x7f0700d8;

    public static final int searching_animation_frame_2 = 0x7f0700d9;

    public static final int searching_animation_frame_3 = 0x7f0700da;

    public static final int searching_animation_frame_4 = 0x7f0700db;

    public static final int settings_24px = 0x7f0700dc;

    public static final int settings_icon = 0x7f0700dd;

    public static final int share = 0x7f0700de;

    public static final int shop_combustion = 0x7f0700df;

    public static final int show_graph = 0x7f0700e0;

    public static final int sign_in_with_google_normal_light = 0x7f0700f1;

    public static final int tune_20 = 0x7f0700e4;

    public static final int urgent_notification_icon = 0x7f0700e5;

    public static final int visibility = 0x7f0700e6;

    public static final int visibility_off = 0x7f0700e7;

    public static final int wifi = 0x7f0700e8;

    public static final int wifi_error = 0x7f0700e9;

    public static final int wifi_locked = 0x7f0700ea;

    public static final int wifi_off = 0x7f0700eb;
  }

  public static final class font {
    private font() {}

    public static final int combustion_numerals = 0x7f080000;

    public static final int roboto_mono_regular = 0x7f080001;

    public static final int roboto_regular = 0x7f080002;

    public static final int scandia_bold = 0x7f080003;

    public static final int scandia_bolditalic = 0x7f080004;

    public static final int scandia_medium = 0x7f080005;

    public static final int scandia_medium_italic = 0x7f080006;

    public static final int scandia_mediumitalic = 0x7f080007;

    public static final int scandia_regular = 0x7f080008;

    public static final int scandia_regular_italic = 0x7f080009;

    public static final int scandia_regularitalic = 0x7f08000a;
  }

  public static final class id {
    private id() {}

    public static final int surface = 0x7f0900cd;
  }

  public static final class layout {
    private layout() {}

    public static final int temperature_plot_surface = 0x7f0c0036;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_round = 0x7f0e0001;
  }

  public static final class raw {
    private raw() {}

    public static final int default_alert = 0x7f0f0000;

    public static final int default_alert_3x = 0x7f0f0001;

    public static final int disconnect_short = 0x7f0f0002;

    public static final int overheat_fast = 0x7f0f0004;

    public static final int overheat_fast_3x = 0x7f0f0005;

    public static final int reconnect_short = 0x7f0f0006;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f10001e;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f100028;

    public static final int default_web_client_id = 0x7f10003f;

    public static final int device_options_graph_legend = 0x7f1000b7;

    public static final int gcm_defaultSenderId = 0x7f10005f;

    public static final int google_api_key = 0x7f100060;

    public static final int google_app_id = 0x7f100061;

    public static final int google_crash_reporting_api_key = 0x7f100062;

    public static final int google_storage_bucket = 0x7f100063;

    public static final int launch_bluetooth_button_text = 0x7f10006b;

    public static final int launch_bluetooth_description = 0x7f10006c;

    public static final int launch_bluetooth_description_legacy = 0x7f10006d;

    public static final int launch_bluetooth_title = 0x7f10006e;

    public static final int launch_bluetooth_title_legacy = 0x7f10006f;

    public static final int launch_notification_button_text = 0x7f100070;

    public static final int launch_notification_description = 0x7f100071;

    public static final int launch_notification_title = 0x7f100072;

    public static final int launch_welcome_button_text = 0x7f100073;

    public static final int launch_welcome_description = 0x7f100074;

    public static final int nfu_remote_viewing_hint = 0x7f1000b8;

    public static final int notification_description = 0x7f1000b0;

    public static final int permission_bluetooth_rationale = 0x7f1000b1;

    public static final int permission_notification_rationale = 0x7f1000b2;

    public static final int probe_info_current_temperature = 0x7f1000b9;

    public static final int project_id = 0x7f1000b6;

    public static final int wifi_entry_cancel_button = 0x7f1000ba;

    public static final int wifi_entry_join_button = 0x7f1000bb;
  }

  public static final class style {
    private style() {}

    public static final int Theme_CombustionInc = 0x7f11011a;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f130000;

    public static final int data_extraction_rules = 0x7f130001;

    public static final int network_security_config = 0x7f130005;

    public static final int provider_paths = 0x7f130006;
  }
}
