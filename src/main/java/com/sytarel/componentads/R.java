package com.sytarel.componentads;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int hartlion_appwall_app_desc = 2130968667;
        public static final int hartlion_appwall_app_name = 2130968668;
        public static final int hartlion_appwall_bg_main = 2130968669;
        public static final int hartlion_appwall_bg_main_view = 2130968670;
        public static final int hartlion_appwall_bg_title = 2130968671;
        public static final int hartlion_appwall_black = 2130968672;
        public static final int hartlion_appwall_black_grid = 2130968673;
        public static final int hartlion_appwall_black_light = 2130968674;
        public static final int hartlion_appwall_download_btn_color = 2130968675;
        public static final int hartlion_appwall_gray = 2130968676;
        public static final int hartlion_appwall_green = 2130968677;
        public static final int hartlion_appwall_green_2 = 2130968678;
        public static final int hartlion_appwall_icon_bg = 2130968679;
        public static final int hartlion_appwall_indicator_underline = 2130968680;
        public static final int hartlion_appwall_item_background = 2130968681;
        public static final int hartlion_appwall_layer_text = 2130968682;
        public static final int hartlion_appwall_layer_text_view = 2130968683;
        public static final int hartlion_appwall_layout_name_color = 2130968684;
        public static final int hartlion_appwall_selected = 2130968685;
        public static final int hartlion_appwall_tab_bg = 2130968686;
        public static final int hartlion_appwall_tab_line = 2130968687;
        public static final int hartlion_appwall_tab_text = 2130968688;
        public static final int hartlion_appwall_tab_text_normal = 2130968689;
        public static final int hartlion_appwall_title_bg_color = 2130968690;
        public static final int hartlion_appwall_title_color = 2130968691;
        public static final int hartlion_appwall_transparent = 2130968692;
        public static final int hartlion_appwall_white = 2130968693;
        public static final int hartlion_banner_button_bg_color = 2130968694;
        public static final int hartlion_banner_button_text_color = 2130968695;
        public static final int hartlion_banner_desc_color = 2130968696;
        public static final int hartlion_banner_icon_bg = 2130968697;
        public static final int hartlion_banner_title_color = 2130968698;
        public static final int hartlion_component_download_btn_color = 2130968699;
        public static final int hartlion_component_item_background = 2130968700;
        public static final int hartlion_component_transparent = 2130968701;
        public static final int hartlion_component_white = 2130968702;
        public static final int hartlion_countdown_test = 2130968703;
        public static final int hartlion_interstitial_desc_color = 2130968705;
    }

    public static final class dimen {
        private dimen() {}

        public static final int hartlion_appwall_app_item_margin = 2131034231;
        public static final int hartlion_appwall_app_item_name = 2131034232;
        public static final int hartlion_appwall_download_height = 2131034233;
        public static final int hartlion_appwall_download_text_size = 2131034234;
        public static final int hartlion_appwall_download_width = 2131034235;
        public static final int hartlion_appwall_icon_height = 2131034236;
        public static final int hartlion_appwall_icon_width = 2131034237;
        public static final int hartlion_appwall_list_title_height = 2131034238;
        public static final int hartlion_appwall_list_title_size = 2131034239;
        public static final int hartlion_banner_adchoice_size = 2131034240;
        public static final int hartlion_banner_close_size = 2131034241;
        public static final int hartlion_banner_desc_size = 2131034242;
        public static final int hartlion_banner_download_height = 2131034243;
        public static final int hartlion_banner_download_text_size = 2131034244;
        public static final int hartlion_banner_download_width = 2131034245;
        public static final int hartlion_banner_icon_width_height = 2131034246;
        public static final int hartlion_banner_margin_left_right = 2131034247;
        public static final int hartlion_banner_margin_top_bottom = 2131034248;
        public static final int hartlion_banner_star_size = 2131034249;
        public static final int hartlion_banner_title_size = 2131034250;
        public static final int hartlion_interstitial_button_height = 2131034251;
        public static final int hartlion_interstitial_button_margin_bottom_1 = 2131034252;
        public static final int hartlion_interstitial_button_margin_bottom_2 = 2131034253;
        public static final int hartlion_interstitial_button_margin_bottom_3 = 2131034254;
        public static final int hartlion_interstitial_button_text_size = 2131034255;
        public static final int hartlion_interstitial_close_margin_1 = 2131034256;
        public static final int hartlion_interstitial_close_margin_2 = 2131034257;
        public static final int hartlion_interstitial_close_margin_3 = 2131034258;
        public static final int hartlion_interstitial_close_size = 2131034259;
        public static final int hartlion_interstitial_desc_margin_top_bottom_1 = 2131034260;
        public static final int hartlion_interstitial_desc_margin_top_bottom_2 = 2131034261;
        public static final int hartlion_interstitial_desc_margin_top_bottom_3 = 2131034262;
        public static final int hartlion_interstitial_desc_text_size = 2131034263;
        public static final int hartlion_interstitial_icon_margin_bottom_1 = 2131034264;
        public static final int hartlion_interstitial_icon_margin_bottom_2 = 2131034265;
        public static final int hartlion_interstitial_icon_margin_bottom_3 = 2131034266;
        public static final int hartlion_interstitial_icon_margin_left_right_2 = 2131034267;
        public static final int hartlion_interstitial_icon_margin_left_right_3 = 2131034268;
        public static final int hartlion_interstitial_icon_margin_top_1 = 2131034269;
        public static final int hartlion_interstitial_icon_margin_top_2 = 2131034270;
        public static final int hartlion_interstitial_icon_margin_top_3 = 2131034271;
        public static final int hartlion_interstitial_icon_size_1 = 2131034272;
        public static final int hartlion_interstitial_icon_size_2 = 2131034273;
        public static final int hartlion_interstitial_size_text_size = 2131034274;
        public static final int hartlion_interstitial_star_margin_bottom = 2131034275;
        public static final int hartlion_interstitial_star_margin_top = 2131034276;
        public static final int hartlion_interstitial_star_size = 2131034277;
        public static final int hartlion_interstitial_title_size = 2131034278;
    }

    public static final class drawable {
        private drawable() {}

        public static final int hartlion_ad_icon_ad = 2131099874;
        public static final int hartlion_appwall_back_bg = 2131099875;
        public static final int hartlion_appwall_icon_error = 2131099876;
        public static final int hartlion_appwall_icon_loadagain = 2131099877;
        public static final int hartlion_appwall_item_selector = 2131099878;
        public static final int hartlion_appwall_shadow = 2131099879;
        public static final int hartlion_appwall_shape_btn = 2131099880;
        public static final int hartlion_banner_icon_close = 2131099881;
        public static final int hartlion_banner_main_bg = 2131099882;
        public static final int hartlion_banner_main_bg_selector = 2131099883;
        public static final int hartlion_common_icon_loading = 2131099889;
        public static final int hartlion_common_star = 2131099890;
        public static final int hartlion_common_star_gray = 2131099891;
        public static final int hartlion_component_interstitialpic_center = 2131099893;
        public static final int hartlion_component_shape_btn = 2131099896;
        public static final int hartlion_component_shape_interstitial_cta_btn = 2131099900;
        public static final int hartlion_component_shape_interstitialpic_countdown = 2131099902;
        public static final int hartlion_component_shape_interstitialpic_icon = 2131099903;
        public static final int hartlion_interstitial_bottom_border = 2131099904;
        public static final int hartlion_interstitial_close_false = 2131099905;
        public static final int hartlion_interstitial_close_true = 2131099906;
        public static final int hartlion_interstitial_icon_close = 2131099907;
        public static final int hartlion_interstitial_icon_close1 = 2131099908;
        public static final int hartlion_interstitial_round_border = 2131099909;
    }

    public static final class id {
        private id() {}

        public static final int hartlion_ad_choice = 2131165469;
        public static final int hartlion_app_banner = 2131165470;
        public static final int hartlion_app_desc = 2131165471;
        public static final int hartlion_app_icon = 2131165472;
        public static final int hartlion_app_name = 2131165473;
        public static final int hartlion_app_rating = 2131165474;
        public static final int hartlion_appwall_brListView = 2131165475;
        public static final int hartlion_appwall_btnDownload = 2131165476;
        public static final int hartlion_appwall_indicator = 2131165477;
        public static final int hartlion_appwall_ivBanner = 2131165478;
        public static final int hartlion_appwall_ivError = 2131165479;
        public static final int hartlion_appwall_ivIcon = 2131165480;
        public static final int hartlion_appwall_ivIconBg = 2131165481;
        public static final int hartlion_appwall_loadingView = 2131165482;
        public static final int hartlion_appwall_main = 2131165483;
        public static final int hartlion_appwall_pager = 2131165484;
        public static final int hartlion_appwall_ratingView = 2131165485;
        public static final int hartlion_appwall_rlBottom = 2131165486;
        public static final int hartlion_appwall_rlNetwokr_error = 2131165487;
        public static final int hartlion_appwall_rl_indicater = 2131165488;
        public static final int hartlion_appwall_rlayout_title = 2131165489;
        public static final int hartlion_appwall_tvAppDesc = 2131165490;
        public static final int hartlion_appwall_tvAppName = 2131165491;
        public static final int hartlion_appwall_tvText1 = 2131165492;
        public static final int hartlion_appwall_tvText2 = 2131165493;
        public static final int hartlion_appwall_underline_indicator = 2131165494;
        public static final int hartlion_bottom_view = 2131165495;
        public static final int hartlion_content = 2131165497;
        public static final int hartlion_content_view = 2131165498;
        public static final int hartlion_download = 2131165499;
        public static final int hartlion_icon_close = 2131165500;
        public static final int hartlion_icon_close_countdown = 2131165501;
        public static final int hartlion_icon_close_left = 2131165502;
        public static final int hartlion_icon_close_real = 2131165503;
        public static final int hartlion_interstitialpic_ad_base_bottom = 2131165505;
        public static final int hartlion_interstitialpic_countdown_close = 2131165506;
        public static final int hartlion_interstitialpic_endcard_close = 2131165507;
        public static final int hartlion_interstitialpic_icon_Bottoms = 2131165508;
        public static final int hartlion_interstitialpic_main = 2131165509;
        public static final int hartlion_interstitialpic_main_base = 2131165510;
        public static final int hartlion_interstitialpic_play_bottom_view = 2131165511;
        public static final int hartlion_interstitialpic_top_view = 2131165512;
        public static final int hartlion_interstitialvideo_countdown_close = 2131165517;
        public static final int hartlion_interstitialvideo_main_base = 2131165521;
        public static final int hartlion_interstitialvideo_play_view_big = 2131165524;
        public static final int hartlion_loading_view = 2131165526;
        public static final int hartlion_rewardvideo_endcard_app_center = 2131165535;
        public static final int hartlion_video_info = 2131165561;
    }

    public static final class layout {
        private layout() {}

        public static final int hartlion_appwall = 2131296358;
        public static final int hartlion_appwall_app_item = 2131296359;
        public static final int hartlion_appwall_banner_item = 2131296360;
        public static final int hartlion_appwall_tabfragment = 2131296361;
        public static final int hartlion_interstitial_dialog = 2131296362;
        public static final int hartlion_interstitial_fullscreen = 2131296363;
        public static final int hartlion_interstitial_fullscreen_default = 2131296364;
        public static final int hartlion_interstitial_halfscreen = 2131296365;
    }

    public static final class string {
        private string() {}

        public static final int hartlion_appwall_btn_download_text = 2131427452;
        public static final int hartlion_appwall_guess_you_like = 2131427453;
        public static final int hartlion_appwall_no_connection = 2131427454;
        public static final int hartlion_appwall_other_downloading = 2131427455;
        public static final int hartlion_appwall_tab_all = 2131427456;
        public static final int hartlion_appwall_tab_app = 2131427457;
        public static final int hartlion_appwall_tab_game = 2131427458;
        public static final int hartlion_appwall_title = 2131427459;
        public static final int hartlion_appwall_try_again = 2131427460;
        public static final int hartlion_component_btn_download_text = 2131427461;
    }

    public static final class style {
        private style() {}

        public static final int hartlion_InterstitialDialogActivityTheme = 2131493230;
    }
}
