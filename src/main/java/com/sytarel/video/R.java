package com.sytarel.video;

public final class R {
    private R() {}

    public static final class color {
        public static final int hartlion_countdown_text = 2130968704;
        public static final int hartlion_videoad_button_bg_color = 2130968706;
        public static final int hartlion_videoad_button_bg_color_def = 2130968707;
        public static final int hartlion_videoad_component_bottom_gb = 2130968708;
        public static final int hartlion_videoad_component_botton_title = 2130968709;
        public static final int hartlion_videoad_component_endcard_gb = 2130968710;
        public static final int hartlion_videoad_component_transparent = 2130968711;
        public static final int hartlion_videoad_component_white = 2130968712;
        public static final int hartlion_videoad_count_color = 2130968713;
        public static final int hartlion_videoad_desc_color = 2130968714;
        public static final int hartlion_videoad_endcard_text = 2130968715;
        public static final int hartlion_videoad_icon_bg = 2130968716;
        public static final int hartlion_videoad_title_color = 2130968717;
        public static final int hartlion_videoad_transparent = 2130968718;
        public static final int hartlion_videoad_transparent2 = 2130968719;
        private color() {}
    }

    public static final class dimen {
        public static final int hartlion_rewardvideo_adcounttext_size = 2131034279;
        public static final int hartlion_rewardvideo_adgift_size = 2131034280;
        public static final int hartlion_rewardvideo_adsound_size = 2131034281;
        public static final int hartlion_rewardvideo_endcard_context_size = 2131034282;
        public static final int hartlion_rewardvideo_endcard_title_size = 2131034283;
        public static final int hartlion_rewardvideo_icon_size_1 = 2131034284;
        public static final int hartlion_rewardvideo_title_size = 2131034285;
        public static final int hartlion_video_adchoice_size = 2131034286;
        public static final int hartlion_video_adchoice_size2 = 2131034287;
        public static final int hartlion_video_button_height = 2131034288;
        public static final int hartlion_video_button_text_size = 2131034289;
        public static final int hartlion_video_close_margin_1 = 2131034290;
        public static final int hartlion_video_close_margin_2 = 2131034291;
        public static final int hartlion_video_close_size = 2131034292;
        public static final int hartlion_video_desc_margin_top_bottom_1 = 2131034293;
        public static final int hartlion_video_desc_text_size = 2131034294;
        public static final int hartlion_video_dialog_title_size = 2131034295;
        public static final int hartlion_video_icon_margin_bottom_1 = 2131034296;
        public static final int hartlion_video_icon_margin_left_right_2 = 2131034297;
        public static final int hartlion_video_icon_margin_top_1 = 2131034298;
        public static final int hartlion_video_icon_size_1 = 2131034299;
        public static final int hartlion_video_title_size = 2131034300;
        private dimen() {}
    }

    public static final class drawable {
        public static final int hartlion_component_endcard_center = 2131099892;
        public static final int hartlion_component_interstitialvideo_center = 2131099894;
        public static final int hartlion_component_interstitialvideo_playview = 2131099895;
        public static final int hartlion_component_shape_btn = 2131099896;
        public static final int hartlion_component_shape_countdown_btn = 2131099897;
        public static final int hartlion_component_shape_cta_btn = 2131099898;
        public static final int hartlion_component_shape_interstitial_countdown = 2131099899;
        public static final int hartlion_component_shape_interstitial_icon = 2131099901;
        public static final int hartlion_rewardvideo_bottom_border = 2131099910;
        public static final int hartlion_rewardvideo_close_f = 2131099911;
        public static final int hartlion_rewardvideo_close_t = 2131099912;
        public static final int hartlion_rewardvideo_gif = 2131099913;
        public static final int hartlion_rewardvideo_round_border2 = 2131099914;
        public static final int hartlion_video_icon_close = 2131099915;
        public static final int hartlion_video_icon_loading = 2131099916;
        public static final int hartlion_video_round_border = 2131099917;
        public static final int hartlion_video_round_border2 = 2131099918;
        public static final int hartlion_video_showinstall_border = 2131099919;
        public static final int hartlion_video_showinstall_border2 = 2131099920;
        public static final int hartlion_video_star = 2131099921;
        public static final int hartlion_video_star_gray = 2131099922;
        private drawable() {}
    }

    public static final class id {
        public static final int hartlion_component_countdown_base = 2131165496;
        public static final int hartlion_interstitialdvideo_app_context = 2131165504;
        public static final int hartlion_interstitialvideo_app_icon = 2131165513;
        public static final int hartlion_interstitialvideo_app_name = 2131165514;
        public static final int hartlion_interstitialvideo_base = 2131165515;
        public static final int hartlion_interstitialvideo_close_textview = 2131165516;
        public static final int hartlion_interstitialvideo_countdown_close = 2131165517;
        public static final int hartlion_interstitialvideo_ctabutton = 2131165518;
        public static final int hartlion_interstitialvideo_endcard_close = 2131165519;
        public static final int hartlion_interstitialvideo_false_close = 2131165520;
        public static final int hartlion_interstitialvideo_play_endcard = 2131165522;
        public static final int hartlion_interstitialvideo_play_view = 2131165523;
        public static final int hartlion_interstitialvideo_true_close = 2131165525;
        public static final int hartlion_rewardvideo_ad_base = 2131165527;
        public static final int hartlion_rewardvideo_ad_base_bottom = 2131165528;
        public static final int hartlion_rewardvideo_adcountDown = 2131165529;
        public static final int hartlion_rewardvideo_app_context = 2131165530;
        public static final int hartlion_rewardvideo_app_icon = 2131165531;
        public static final int hartlion_rewardvideo_app_name = 2131165532;
        public static final int hartlion_rewardvideo_countdowntext = 2131165533;
        public static final int hartlion_rewardvideo_ctabutton = 2131165534;
        public static final int hartlion_rewardvideo_endcard_app_center = 2131165535;
        public static final int hartlion_rewardvideo_endcard_app_context = 2131165536;
        public static final int hartlion_rewardvideo_endcard_app_icon = 2131165537;
        public static final int hartlion_rewardvideo_endcard_app_name = 2131165538;
        public static final int hartlion_rewardvideo_endcard_app_rating = 2131165539;
        public static final int hartlion_rewardvideo_endcard_base = 2131165540;
        public static final int hartlion_rewardvideo_endcard_bigpic = 2131165541;
        public static final int hartlion_rewardvideo_endcard_close = 2131165542;
        public static final int hartlion_rewardvideo_endcard_close_btn = 2131165543;
        public static final int hartlion_rewardvideo_endcard_close_textview = 2131165544;
        public static final int hartlion_rewardvideo_endcard_close_tf = 2131165545;
        public static final int hartlion_rewardvideo_endcard_ctabutton = 2131165546;
        public static final int hartlion_rewardvideo_endcard_false_close = 2131165547;
        public static final int hartlion_rewardvideo_endcard_true_close = 2131165548;
        public static final int hartlion_rewardvideo_icon_Bottoms = 2131165549;
        public static final int hartlion_rewardvideo_loading_view = 2131165550;
        public static final int hartlion_rewardvideo_play_bottom_view = 2131165551;
        public static final int hartlion_rewardvideo_play_endcard = 2131165552;
        public static final int hartlion_rewardvideo_play_view = 2131165553;
        public static final int hartlion_video_adclose = 2131165554;
        public static final int hartlion_video_adcountDwon = 2131165555;
        public static final int hartlion_video_adsoundclose = 2131165556;
        public static final int hartlion_video_cta_app_icon = 2131165557;
        public static final int hartlion_video_cta_app_name = 2131165558;
        public static final int hartlion_video_cta_download = 2131165559;
        public static final int hartlion_video_cta_loading_view = 2131165560;
        public static final int hartlion_video_info = 2131165561;
        public static final int hartlion_video_layout = 2131165562;
        public static final int hartlion_video_layout_back = 2131165563;
        public static final int hartlion_video_playercommon_ll_loading = 2131165564;
        public static final int hartlion_video_playercommon_ll_sur_container = 2131165565;
        public static final int hartlion_video_playercommon_rl_root = 2131165566;
        public static final int hartlion_video_progressBar = 2131165567;
        public static final int hartlion_videoad_component_tag_first = 2131165568;
        private id() {}
    }

    public static final class layout {
        public static final int hartlion_interstitialvideo_fullscreen = 2131296366;
        public static final int hartlion_rewardvideo_common_player_view = 2131296367;
        public static final int hartlion_rewardvideo_countdown_view = 2131296368;
        public static final int hartlion_rewardvideo_fullscreen = 2131296369;
        public static final int hartlion_rewardvideo_fullscreen_bottomview = 2131296370;
        public static final int hartlion_rewardvideo_fullscreen_endcard = 2131296371;
        public static final int hartlion_rewardvideo_fullscreen_endcard_default = 2131296372;
        public static final int hartlion_video_activity_player = 2131296373;
        public static final int hartlion_video_common_player_view = 2131296374;
        public static final int hartlion_video_cta_view = 2131296375;
        private layout() {}
    }

    public static final class mipmap {
        public static final int hartlion_video_icon_ad = 2131361794;
        public static final int hartlion_video_icon_close = 2131361795;
        public static final int hartlion_video_icon_close1 = 2131361796;
        public static final int hartlion_video_soundclose_close = 2131361797;
        public static final int hartlion_video_soundclose_open = 2131361798;
        private mipmap() {}
    }

    public static final class style {
        public static final int hartlionVideoDialogActivityTheme = 2131493229;
        private style() {}
    }
}
