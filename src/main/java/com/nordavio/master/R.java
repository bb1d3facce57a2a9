package com.nordavio.master;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int cameraBearing = 0x7f010004;
        public static final int cameraTargetLat = 0x7f010005;
        public static final int cameraTargetLng = 0x7f010006;
        public static final int cameraTilt = 0x7f010007;
        public static final int cameraZoom = 0x7f010008;
        public static final int mapType = 0x7f010003;
        public static final int uiCompass = 0x7f010009;
        public static final int uiRotateGestures = 0x7f01000a;
        public static final int uiScrollGestures = 0x7f01000b;
        public static final int uiTiltGestures = 0x7f01000c;
        public static final int uiZoomControls = 0x7f01000d;
        public static final int uiZoomGestures = 0x7f01000e;
        public static final int useViewLifecycle = 0x7f01000f;
        public static final int zOrderOnTop = 0x7f010010;
    }

    public static final class layout {
        public static final int analysispage = 0x7f030000;
        public static final int blockpage = 0x7f030001;
        public static final int blockpage2 = 0x7f030002;
        public static final int historypage = 0x7f030003;
        public static final int listitem1 = 0x7f030004;
        public static final int listitem1t2 = 0x7f030005;
        public static final int listitem2 = 0x7f030006;
        public static final int listitem2t = 0x7f030007;
        public static final int main = 0x7f030008;
        public static final int mainpage = 0x7f030009;
        public static final int metaps_detail = 0x7f03000a;
        public static final int metaps_row = 0x7f03000b;
        public static final int metaps_wall = 0x7f03000c;
        public static final int mosthitpage = 0x7f03000d;
        public static final int predpage = 0x7f03000e;
        public static final int predwebview = 0x7f03000f;
        public static final int settingspage = 0x7f030010;
        public static final int spinneritem = 0x7f030011;
    }

    public static final class string {
        public static final int app_name = 0x7f060024;
        public static final int auth_client_needs_enabling_title = 0x7f060015;
        public static final int auth_client_needs_installation_title = 0x7f060016;
        public static final int auth_client_needs_update_title = 0x7f060017;
        public static final int auth_client_play_services_err_notification_msg = 0x7f060018;
        public static final int auth_client_requested_by_msg = 0x7f060019;
        public static final int auth_client_using_bad_version_title = 0x7f060014;
        public static final int blank_string = 0x7f060025;
        public static final int com_nordavio_master_AnalysisActivity = 0x7f06001f;
        public static final int com_nordavio_master_HistoryActivity = 0x7f06001e;
        public static final int com_nordavio_master_MainActivity = 0x7f06001c;
        public static final int com_nordavio_master_MainPageActivity = 0x7f06001d;
        public static final int com_nordavio_master_MostHitActivity = 0x7f060020;
        public static final int com_nordavio_master_OverdueActivity = 0x7f060021;
        public static final int com_nordavio_master_PredActivity = 0x7f060023;
        public static final int com_nordavio_master_PredPageActivity = 0x7f060022;
        public static final int common_google_play_services_enable_button = 0x7f060006;
        public static final int common_google_play_services_enable_text = 0x7f060005;
        public static final int common_google_play_services_enable_title = 0x7f060004;
        public static final int common_google_play_services_install_button = 0x7f060003;
        public static final int common_google_play_services_install_text_phone = 0x7f060001;
        public static final int common_google_play_services_install_text_tablet = 0x7f060002;
        public static final int common_google_play_services_install_title = 0x7f060000;
        public static final int common_google_play_services_invalid_account_text = 0x7f06000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f06000b;
        public static final int common_google_play_services_network_error_text = 0x7f06000a;
        public static final int common_google_play_services_network_error_title = 0x7f060009;
        public static final int common_google_play_services_unknown_issue = 0x7f06000d;
        public static final int common_google_play_services_unsupported_date_text = 0x7f060010;
        public static final int common_google_play_services_unsupported_text = 0x7f06000f;
        public static final int common_google_play_services_unsupported_title = 0x7f06000e;
        public static final int common_google_play_services_update_button = 0x7f060011;
        public static final int common_google_play_services_update_text = 0x7f060008;
        public static final int common_google_play_services_update_title = 0x7f060007;
        public static final int common_signin_button_text = 0x7f060012;
        public static final int common_signin_button_text_long = 0x7f060013;
        public static final int ga_trackingId = 0x7f06001b;
        public static final int location_client_powered_by_google = 0x7f06001a;
        public static final int metapsLabelAppFree = 0x7f060028;
        public static final int metapsLabelGoMarket = 0x7f060026;
        public static final int metapsLabelInstalled = 0x7f060027;
        public static final int metapsLabelOptionConfirm = 0x7f06002b;
        public static final int metapsLabelOptionFinish = 0x7f06002c;
        public static final int metapsLabelRealCurrency = 0x7f060029;
        public static final int metapsMessageNetworkError = 0x7f06002d;
        public static final int metapsMessageServerError = 0x7f06002e;
        public static final int metapsOfferWallExplanation = 0x7f06002a;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 0x7f040009;
        public static final int common_signin_btn_dark_text_default = 0x7f040000;
        public static final int common_signin_btn_dark_text_disabled = 0x7f040002;
        public static final int common_signin_btn_dark_text_focused = 0x7f040003;
        public static final int common_signin_btn_dark_text_pressed = 0x7f040001;
        public static final int common_signin_btn_default_background = 0x7f040008;
        public static final int common_signin_btn_light_text_default = 0x7f040004;
        public static final int common_signin_btn_light_text_disabled = 0x7f040006;
        public static final int common_signin_btn_light_text_focused = 0x7f040007;
        public static final int common_signin_btn_light_text_pressed = 0x7f040005;
        public static final int common_signin_btn_text_dark = 0x7f04000a;
        public static final int common_signin_btn_text_light = 0x7f04000b;
    }

    public static final class id {
        public static final int btm1 = 0x7f05002a;
        public static final int btm2 = 0x7f05002b;
        public static final int btm3 = 0x7f05002c;
        public static final int btm4 = 0x7f05002d;
        public static final int centerbig = 0x7f050024;
        public static final int hybrid = 0x7f050004;
        public static final int leftbtm = 0x7f050023;
        public static final int lefttop = 0x7f050022;
        public static final int linearlayout1 = 0x7f050008;
        public static final int main_fullFrame = 0x7f050034;
        public static final int main_mainFrame = 0x7f050035;
        public static final int main_tabbtn1 = 0x7f050037;
        public static final int main_tabbtn2 = 0x7f050038;
        public static final int main_tabbtn3 = 0x7f050039;
        public static final int main_tabbtn4 = 0x7f05003a;
        public static final int main_tabbtn5 = 0x7f05003b;
        public static final int main_tabcontent_empty = 0x7f050036;
        public static final int metapsWebViewFooter = 0x7f050066;
        public static final int metaps_app_detail_layout = 0x7f050043;
        public static final int metaps_app_detail_progress = 0x7f050048;
        public static final int metaps_app_icon = 0x7f05005a;
        public static final int metaps_app_list_detail_frame = 0x7f05005b;
        public static final int metaps_app_list_progress = 0x7f050059;
        public static final int metaps_app_name = 0x7f05004c;
        public static final int metaps_app_price_label = 0x7f05005d;
        public static final int metaps_app_title = 0x7f050061;
        public static final int metaps_condition_frame = 0x7f05005c;
        public static final int metaps_currency = 0x7f050051;
        public static final int metaps_detail_container = 0x7f050046;
        public static final int metaps_detail_description_area = 0x7f05004a;
        public static final int metaps_detail_main_image = 0x7f050049;
        public static final int metaps_detail_outer = 0x7f050044;
        public static final int metaps_detail_scroll = 0x7f050045;
        public static final int metaps_download_button = 0x7f050055;
        public static final int metaps_footer_area = 0x7f050065;
        public static final int metaps_icon_area = 0x7f050047;
        public static final int metaps_intro = 0x7f050058;
        public static final int metaps_introduction = 0x7f050063;
        public static final int metaps_introduction_area = 0x7f050062;
        public static final int metaps_name_frame = 0x7f05004b;
        public static final int metaps_outcome_condition = 0x7f050056;
        public static final int metaps_point = 0x7f050050;
        public static final int metaps_point_area = 0x7f05004e;
        public static final int metaps_point_prefix = 0x7f05004f;
        public static final int metaps_real_currency = 0x7f050052;
        public static final int metaps_real_price = 0x7f050053;
        public static final int metaps_summary = 0x7f050057;
        public static final int metaps_summary_area = 0x7f050054;
        public static final int metaps_titlebar_inner = 0x7f050060;
        public static final int metaps_titlebar_outer = 0x7f05005f;
        public static final int metaps_wall_description = 0x7f05004d;
        public static final int metaps_wall_layout = 0x7f05005e;
        public static final int metaps_wall_list = 0x7f050064;
        public static final int mid1 = 0x7f050028;
        public static final int mid2 = 0x7f050029;
        public static final int none = 0x7f050000;
        public static final int normal = 0x7f050001;
        public static final int pred_fullFrame = 0x7f05003c;
        public static final int pred_mainFrame = 0x7f05003d;
        public static final int pred_tabbar = 0x7f05003e;
        public static final int pred_tabbtn1 = 0x7f05003f;
        public static final int pred_tabbtn2 = 0x7f050040;
        public static final int pred_tabbtn3 = 0x7f050041;
        public static final int pred_tabbtn4 = 0x7f050042;
        public static final int pred_tabbtn5 = 0x7f050068;
        public static final int pred_tabbtn6 = 0x7f050069;
        public static final int pretext = 0x7f050033;
        public static final int result0 = 0x7f05000b;
        public static final int result1 = 0x7f05000c;
        public static final int result10 = 0x7f050015;
        public static final int result11 = 0x7f050016;
        public static final int result12 = 0x7f050017;
        public static final int result13 = 0x7f050018;
        public static final int result14 = 0x7f050019;
        public static final int result15 = 0x7f05001a;
        public static final int result16 = 0x7f05001b;
        public static final int result17 = 0x7f05001c;
        public static final int result18 = 0x7f05001d;
        public static final int result19 = 0x7f05001e;
        public static final int result2 = 0x7f05000d;
        public static final int result20 = 0x7f05001f;
        public static final int result21 = 0x7f050020;
        public static final int result22 = 0x7f050021;
        public static final int result3 = 0x7f05000e;
        public static final int result4 = 0x7f05000f;
        public static final int result5 = 0x7f050010;
        public static final int result6 = 0x7f050011;
        public static final int result7 = 0x7f050012;
        public static final int result8 = 0x7f050013;
        public static final int result9 = 0x7f050014;
        public static final int rightbtmleft = 0x7f050030;
        public static final int rightbtmmid = 0x7f050031;
        public static final int rightbtmright = 0x7f050032;
        public static final int rightleft = 0x7f050025;
        public static final int rightright = 0x7f050026;
        public static final int righttopleft = 0x7f05002e;
        public static final int righttopright = 0x7f05002f;
        public static final int satellite = 0x7f050002;
        public static final int searchbtn = 0x7f050006;
        public static final int searchfield = 0x7f050005;
        public static final int searchfield1 = 0x7f050009;
        public static final int searchfield2 = 0x7f050067;
        public static final int searchintro = 0x7f050007;
        public static final int tableLayout1 = 0x7f05000a;
        public static final int terrain = 0x7f050003;
        public static final int top1 = 0x7f050027;
        public static final int webView1 = 0x7f05006a;
    }

    public static final class bool {
        public static final int ga_autoActivityTracking = 0x7f080000;
        public static final int ga_reportUncaughtExceptions = 0x7f080001;
    }

    public static final class array {
        public static final int combo_option = 0x7f090001;
        public static final int years_option = 0x7f090000;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f070000;
    }

    public static final class drawable {
        public static final int blackbar = 0x7f020000;
        public static final int blank = 0x7f020001;
        public static final int bluebar = 0x7f020002;
        public static final int border = 0x7f020003;
        public static final int btn1_0 = 0x7f020004;
        public static final int btn1_0d = 0x7f020005;
        public static final int btn1_1 = 0x7f020006;
        public static final int btn1_1d = 0x7f020007;
        public static final int btn1_2 = 0x7f020008;
        public static final int btn1_2d = 0x7f020009;
        public static final int btn1_3 = 0x7f02000a;
        public static final int btn1_3d = 0x7f02000b;
        public static final int btn1_4 = 0x7f02000c;
        public static final int btn1_4d = 0x7f02000d;
        public static final int btn2_0 = 0x7f02000e;
        public static final int btn2_0d = 0x7f02000f;
        public static final int btn2_1 = 0x7f020010;
        public static final int btn2_1d = 0x7f020011;
        public static final int btn2_2 = 0x7f020012;
        public static final int btn2_2d = 0x7f020013;
        public static final int btn2_3 = 0x7f020014;
        public static final int btn2_3d = 0x7f020015;
        public static final int btn2_4 = 0x7f020016;
        public static final int btn2_4d = 0x7f020017;
        public static final int btn2_5 = 0x7f020018;
        public static final int btn2_5d = 0x7f020019;
        public static final int btn2_6 = 0x7f02001a;
        public static final int btn2_6d = 0x7f02001b;
        public static final int btn3_0 = 0x7f02001c;
        public static final int btn3_0d = 0x7f02001d;
        public static final int btn4_0 = 0x7f02001e;
        public static final int btn4_0d = 0x7f02001f;
        public static final int btn5_0 = 0x7f020020;
        public static final int btn5_0d = 0x7f020021;
        public static final int charge_en = 0x7f020022;
        public static final int charge_ja = 0x7f020023;
        public static final int common_signin_btn_icon_dark = 0x7f020024;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f020025;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020026;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020027;
        public static final int common_signin_btn_icon_disabled_light = 0x7f020028;
        public static final int common_signin_btn_icon_focus_dark = 0x7f020029;
        public static final int common_signin_btn_icon_focus_light = 0x7f02002a;
        public static final int common_signin_btn_icon_light = 0x7f02002b;
        public static final int common_signin_btn_icon_normal_dark = 0x7f02002c;
        public static final int common_signin_btn_icon_normal_light = 0x7f02002d;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f02002e;
        public static final int common_signin_btn_icon_pressed_light = 0x7f02002f;
        public static final int common_signin_btn_text_dark = 0x7f020030;
        public static final int common_signin_btn_text_disabled_dark = 0x7f020031;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020032;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f020033;
        public static final int common_signin_btn_text_disabled_light = 0x7f020034;
        public static final int common_signin_btn_text_focus_dark = 0x7f020035;
        public static final int common_signin_btn_text_focus_light = 0x7f020036;
        public static final int common_signin_btn_text_light = 0x7f020037;
        public static final int common_signin_btn_text_normal_dark = 0x7f020038;
        public static final int common_signin_btn_text_normal_light = 0x7f020039;
        public static final int common_signin_btn_text_pressed_dark = 0x7f02003a;
        public static final int common_signin_btn_text_pressed_light = 0x7f02003b;
        public static final int free_en = 0x7f02003c;
        public static final int free_ja = 0x7f02003d;
        public static final int gap = 0x7f02003e;
        public static final int graybar = 0x7f02003f;
        public static final int ic_launcher = 0x7f020040;
        public static final int ic_plusone_medium_off_client = 0x7f020041;
        public static final int ic_plusone_small_off_client = 0x7f020042;
        public static final int ic_plusone_standard_off_client = 0x7f020043;
        public static final int ic_plusone_tall_off_client = 0x7f020044;
        public static final int icon1 = 0x7f020045;
        public static final int m_free = 0x7f020046;
        public static final int m_paid = 0x7f020047;
        public static final int metaps_arrow = 0x7f020048;
        public static final int prize = 0x7f020049;
        public static final int samplebg = 0x7f02004a;
        public static final int samplebg2 = 0x7f02004b;
        public static final int samplebg3 = 0x7f02004c;
        public static final int searchbtn = 0x7f02004d;
        public static final int whitebar = 0x7f02004e;
    }

    public static final class style {
        public static final int LFTheme = 0x7f0a0000;
        public static final int NewDialog = 0x7f0a0001;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int[] MapAttrs = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
