package com.drarodor.audio;

public final class R {
    private R() {}
    public static final class color {
        public static int accent_color = 2131034137;
        public static int background_color = 2131034142;
        public static int background_light = 2131034145;
        public static int black = 2131034148;
        public static int bottom_nav_color = 2131034149;
        public static int button_secondary = 2131034158;
        public static int card_background = 2131034161;
        public static int card_stroke = 2131034162;
        public static int error_color = 2131034209;
        public static int ic_launcher_background = 2131034216;
        public static int primary = 2131034843;
        public static int primary_color = 2131034844;
        public static int primary_dark = 2131034845;
        public static int purple_200 = 2131034854;
        public static int purple_500 = 2131034855;
        public static int purple_700 = 2131034856;
        public static int success_color = 2131034863;
        public static int teal_200 = 2131034870;
        public static int teal_700 = 2131034871;
        public static int text_primary = 2131034872;
        public static int text_secondary = 2131034873;
        public static int white = 2131034876;
        private color() {}
    }
    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        private dimen() {}
    }
    public static final class drawable {
        public static int button_cancel_background = 2131165314;
        public static int button_delete_account_background = 2131165315;
        public static int button_logout_background = 2131165316;
        public static int circle_background = 2131165317;
        public static int dialog_background = 2131165323;
        public static int dialog_gradient_background = 2131165324;
        public static int file_display_background = 2131165325;
        public static int gradient_background = 2131165326;
        public static int ic_account_circle = 2131165327;
        public static int ic_arrow_back = 2131165328;
        public static int ic_audio_file = 2131165330;
        public static int ic_dashboard_black_24dp = 2131165339;
        public static int ic_email = 2131165340;
        public static int ic_home = 2131165341;
        public static int ic_home_black_24dp = 2131165342;
        public static int ic_launcher_background = 2131165344;
        public static int ic_launcher_foreground = 2131165345;
        public static int ic_notifications_black_24dp = 2131165353;
        public static int ic_person = 2131165354;
        public static int ic_phone = 2131165355;
        private drawable() {}
    }
    public static final class id {
        public static int bottom_navigation = 2131230815;
        public static int btnClose = 2131230820;
        public static int btnOpen = 2131230821;
        public static int btnOpenFile = 2131230822;
        public static int btnShare = 2131230823;
        public static int btnShareFile = 2131230824;
        public static int btn_agree = 2131230825;
        public static int btn_cancel = 2131230826;
        public static int btn_convert = 2131230827;
        public static int btn_delete_account = 2131230828;
        public static int btn_disagree = 2131230829;
        public static int btn_extract = 2131230830;
        public static int btn_login = 2131230831;
        public static int btn_login_register = 2131230832;
        public static int btn_logout = 2131230833;
        public static int btn_register = 2131230834;
        public static int btn_select_file = 2131230835;
        public static int et_alipay_account = 2131230917;
        public static int et_name = 2131230918;
        public static int fragment_container = 2131230936;
        public static int iv_avatar = 2131230969;
        public static int layoutAbout = 2131230974;
        public static int layoutClearCache = 2131230975;
        public static int layoutPrivacyPolicy = 2131230976;
        public static int layoutSettings = 2131230977;
        public static int layout_progress = 2131230978;
        public static int loginCard = 2131230988;
        public static int mobile_navigation = 2131231019;
        public static int nav_home = 2131231052;
        public static int nav_profile = 2131231054;
        public static int navigation_dashboard = 2131231061;
        public static int navigation_home = 2131231063;
        public static int navigation_notifications = 2131231064;
        public static int progress_bar = 2131231111;
        public static int recyclerViewHistory = 2131231117;
        public static int spinner_output_format = 2131231169;
        public static int spinner_quality = 2131231170;
        public static int text_dashboard = 2131231213;
        public static int text_notifications = 2131231217;
        public static int titleText = 2131231227;
        public static int toolbar = 2131231230;
        public static int tvDescription = 2131231242;
        public static int tvOutputFile = 2131231243;
        public static int tvStatus = 2131231244;
        public static int tvTimestamp = 2131231245;
        public static int tvType = 2131231246;
        public static int tvUserName = 2131231247;
        public static int tv_progress_text = 2131231248;
        public static int tv_record_number = 2131231249;
        public static int tv_selected_file = 2131231250;
        public static int tv_user_account = 2131231251;
        public static int tv_user_title = 2131231252;
        public static int webView = 2131231267;
        public static int webview_privacy = 2131231268;
        private id() {}
    }
    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_privacy_policy = 2131427357;
        public static int dialog_login = 2131427374;
        public static int dialog_privacy_policy = 2131427375;
        public static int dialog_register = 2131427376;
        public static int dialog_result = 2131427377;
        public static int dialog_user_menu = 2131427378;
        public static int fragment_dashboard = 2131427379;
        public static int fragment_home = 2131427380;
        public static int fragment_my_page = 2131427381;
        public static int fragment_notifications = 2131427382;
        public static int item_conversion_history = 2131427385;
        private layout() {}
    }
    public static final class menu {
        public static int bottom_nav_menu = 2131558400;
        public static int bottom_navigation = 2131558401;
        private menu() {}
    }
    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
        private mipmap() {}
    }
    public static final class navigation {
        public static int mobile_navigation = 2131689472;
        private navigation() {}
    }
    public static final class string {
        public static int app_name = 2131820572;
        public static int title_dashboard = 2131820714;
        public static int title_home = 2131820715;
        public static int title_notifications = 2131820716;
        private string() {}
    }
    public static final class style {
        public static int Theme_音频转换工具管家 = 2131886705;
        private style() {}
    }
    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;
        private xml() {}
    }
}
