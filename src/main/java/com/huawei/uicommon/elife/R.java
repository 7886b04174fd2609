package com.huawei.uicommon.elife;

public final class R {
    public static final class anim {
        public static final int in_from_right = 2130968577;
        public static final int out_to_left = 2130968580;
        public static final int push_left_in = 2130968581;
        public static final int push_left_out = 2130968582;
        public static final int push_right_in = 2130968583;
        public static final int push_right_out = 2130968584;
    }

    public static final class attr {
        public static final int behindOffset = 2130771997;
        public static final int behindScrollScale = 2130771999;
        public static final int behindWidth = 2130771998;
        public static final int cameraBearing = 2130771969;
        public static final int cameraTargetLat = 2130771970;
        public static final int cameraTargetLng = 2130771971;
        public static final int cameraTilt = 2130771972;
        public static final int cameraZoom = 2130771973;
        public static final int com_facebook_auxiliary_view_position = 2130771992;
        public static final int com_facebook_confirm_logout = 2130771982;
        public static final int com_facebook_foreground_color = 2130771988;
        public static final int com_facebook_horizontal_alignment = 2130771993;
        public static final int com_facebook_is_cropped = 2130771987;
        public static final int com_facebook_login_text = 2130771983;
        public static final int com_facebook_logout_text = 2130771984;
        public static final int com_facebook_object_id = 2130771989;
        public static final int com_facebook_object_type = 2130771990;
        public static final int com_facebook_preset_size = 2130771986;
        public static final int com_facebook_style = 2130771991;
        public static final int com_facebook_tooltip_mode = 2130771985;
        public static final int fadeDegree = 2130772005;
        public static final int fadeEnabled = 2130772004;
        public static final int mapType = 2130771968;
        public static final int mode = 2130771994;
        public static final int selectorDrawable = 2130772007;
        public static final int selectorEnabled = 2130772006;
        public static final int shadowDrawable = 2130772002;
        public static final int shadowWidth = 2130772003;
        public static final int touchModeAbove = 2130772000;
        public static final int touchModeBehind = 2130772001;
        public static final int uiCompass = 2130771974;
        public static final int uiRotateGestures = 2130771975;
        public static final int uiScrollGestures = 2130771976;
        public static final int uiTiltGestures = 2130771977;
        public static final int uiZoomControls = 2130771978;
        public static final int uiZoomGestures = 2130771979;
        public static final int useViewLifecycle = 2130771980;
        public static final int viewAbove = 2130771995;
        public static final int viewBehind = 2130771996;
        public static final int zOrderOnTop = 2130771981;
    }

    public static final class color {

        public static final int com_facebook_blue = 2131165194;

        public static final int com_facebook_button_background_color = 2131165201;
        public static final int com_facebook_button_background_color_disabled = 2131165205;
        public static final int com_facebook_button_background_color_focused = 2131165202;
        public static final int com_facebook_button_background_color_focused_disabled = 2131165203;
        public static final int com_facebook_button_background_color_pressed = 2131165206;
        public static final int com_facebook_button_background_color_selected = 2131165204;
        public static final int com_facebook_button_border_color_focused = 2131165211;
        public static final int com_facebook_button_login_silver_background_color = 2131165207;
        public static final int com_facebook_button_login_silver_background_color_pressed = 2131165208;
        public static final int com_facebook_button_send_background_color = 2131165209;
        public static final int com_facebook_button_send_background_color_pressed = 2131165210;
        public static final int com_facebook_button_text_color = 2131165278;

        public static final int com_facebook_device_auth_text = 2131165200;

        public static final int com_facebook_likeboxcountview_border_color = 2131165197;
        public static final int com_facebook_likeboxcountview_text_color = 2131165198;
        public static final int com_facebook_likeview_text_color = 2131165196;

        public static final int com_facebook_messenger_blue = 2131165195;

        public static final int com_facebook_send_button_text_color = 2131165279;
        public static final int com_facebook_share_button_text_color = 2131165199;
        public static final int common_action_bar_splitter = 2131165193;
        public static final int common_signin_btn_dark_text_default = 2131165184;
        public static final int common_signin_btn_dark_text_disabled = 2131165186;
        public static final int common_signin_btn_dark_text_focused = 2131165187;
        public static final int common_signin_btn_dark_text_pressed = 2131165185;
        public static final int common_signin_btn_default_background = 2131165192;
        public static final int common_signin_btn_light_text_default = 2131165188;
        public static final int common_signin_btn_light_text_disabled = 2131165190;
        public static final int common_signin_btn_light_text_focused = 2131165191;
        public static final int common_signin_btn_light_text_pressed = 2131165189;
        public static final int common_signin_btn_text_dark = 2131165280;
        public static final int common_signin_btn_text_light = 2131165281;
        public static final int dialog_bg = 2131165218;
        public static final int errorcode_color = 2131165222;
        public static final int font_grey = 2131165219;
        public static final int layer_bottom_border = 2131165221;
        public static final int layer_middle_border = 2131165220;
        public static final int transparent_background = 2131165212;
        public static final int update_btn = 2131165215;
        public static final int update_content = 2131165213;
        public static final int update_title = 2131165214;
        public static final int white = 2131165216;
        public static final int black = 2131165217;
    }

    public static final class dimen {
        public static final int com_facebook_auth_dialog_corner_radius = 2131230720;
        public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131230721;
        public static final int com_facebook_button_corner_radius = 2131230722;
        public static final int com_facebook_likeboxcountview_border_radius = 2131230728;
        public static final int com_facebook_likeboxcountview_border_width = 2131230729;
        public static final int com_facebook_likeboxcountview_caret_height = 2131230727;
        public static final int com_facebook_likeboxcountview_caret_width = 2131230726;
        public static final int com_facebook_likeboxcountview_text_padding = 2131230731;
        public static final int com_facebook_likeboxcountview_text_size = 2131230730;
        public static final int com_facebook_likeview_edge_padding = 2131230724;
        public static final int com_facebook_likeview_internal_padding = 2131230725;
        public static final int com_facebook_likeview_text_size = 2131230723;
        public static final int com_facebook_profilepictureview_preset_size_large = 2131230734;
        public static final int com_facebook_profilepictureview_preset_size_normal = 2131230733;
        public static final int com_facebook_profilepictureview_preset_size_small = 2131230732;
        public static final int com_facebook_share_button_compound_drawable_padding = 2131230735;
        public static final int com_facebook_share_button_padding_bottom = 2131230736;
        public static final int com_facebook_share_button_padding_left = 2131230737;
        public static final int com_facebook_share_button_padding_right = 2131230738;
        public static final int com_facebook_share_button_padding_top = 2131230739;
        public static final int com_facebook_share_button_text_size = 2131230740;
        public static final int com_facebook_tooltip_horizontal_padding = 2131230741;
    }

    public static final class drawable {
        public static final int app_icon = 2130837504;
        public static final int bg_default_phone_bottom = 2130837520;
        public static final int bg_default_phone_top = 2130837521;
        public static final int bg_dialog = 2130837522;
        public static final int bg_dialog_title = 2130837523;
        public static final int btn_focus = 2130837556;
        public static final int btn_popup = 2130837561;
        public static final int btn_save_selector = 2130837564;
        public static final int btn_update = 2130837566;

        public static final int com_facebook_auth_dialog_background = 2130837600;
        public static final int com_facebook_auth_dialog_cancel_background = 2130837601;
        public static final int com_facebook_auth_dialog_header_background = 2130837602;
        public static final int com_facebook_button_background = 2130837603;
        public static final int com_facebook_button_icon = 2130837604;
        public static final int com_facebook_button_icon_blue = 2130837605;
        public static final int com_facebook_button_icon_white = 2130837606;
        public static final int com_facebook_button_like_background = 2130837607;
        public static final int com_facebook_button_like_icon_selected = 2130837608;
        public static final int com_facebook_button_login_silver_background = 2130837609;
        public static final int com_facebook_button_send_background = 2130837610;
        public static final int com_facebook_button_send_icon_blue = 2130837611;
        public static final int com_facebook_button_send_icon_white = 2130837612;
        public static final int com_facebook_close = 2130837613;
        public static final int com_facebook_favicon_white = 2130837614;
        public static final int com_facebook_profile_picture_blank_portrait = 2130837615;
        public static final int com_facebook_profile_picture_blank_square = 2130837616;
        public static final int com_facebook_send_button_icon = 2130837617;
        public static final int com_facebook_tooltip_black_background = 2130837618;
        public static final int com_facebook_tooltip_black_bottomnub = 2130837619;
        public static final int com_facebook_tooltip_black_topnub = 2130837620;
        public static final int com_facebook_tooltip_black_xout = 2130837621;
        public static final int com_facebook_tooltip_blue_background = 2130837622;
        public static final int com_facebook_tooltip_blue_bottomnub = 2130837623;
        public static final int com_facebook_tooltip_blue_topnub = 2130837624;
        public static final int com_facebook_tooltip_blue_xout = 2130837625;

        public static final int common_signin_btn_icon_dark = 2130837648;
        public static final int common_signin_btn_icon_disabled_dark = 2130837649;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837650;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837651;
        public static final int common_signin_btn_icon_disabled_light = 2130837652;
        public static final int common_signin_btn_icon_focus_dark = 2130837653;
        public static final int common_signin_btn_icon_focus_light = 2130837654;
        public static final int common_signin_btn_icon_light = 2130837655;
        public static final int common_signin_btn_icon_normal_dark = 2130837656;
        public static final int common_signin_btn_icon_normal_light = 2130837657;
        public static final int common_signin_btn_icon_pressed_dark = 2130837658;
        public static final int common_signin_btn_icon_pressed_light = 2130837659;
        public static final int common_signin_btn_text_dark = 2130837660;
        public static final int common_signin_btn_text_disabled_dark = 2130837661;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837662;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837663;
        public static final int common_signin_btn_text_disabled_light = 2130837664;
        public static final int common_signin_btn_text_focus_dark = 2130837665;
        public static final int common_signin_btn_text_focus_light = 2130837666;
        public static final int common_signin_btn_text_light = 2130837667;
        public static final int common_signin_btn_text_normal_dark = 2130837668;
        public static final int common_signin_btn_text_normal_light = 2130837669;
        public static final int common_signin_btn_text_pressed_dark = 2130837670;
        public static final int common_signin_btn_text_pressed_light = 2130837671;
        public static final int dailog_btn = 2130837675;
        public static final int default_homecarriericon = 2130837678;
        public static final int dialog_bg = 2130837685;
        public static final int dialog_corner = 2130837686;
        public static final int dialog_title_corner = 2130837687;
        public static final int enter_password = 2130837691;
        public static final int home_poster_bg_big = 2130837730;
        public static final int home_poster_bg_big_ar = 2130837731;
        public static final int homepage_nopicture = 2130837740;
        public static final int ic_launcher = 2130837752;
        public static final int messenger_bubble_large_blue = 2130837893;
        public static final int messenger_bubble_large_white = 2130837894;
        public static final int messenger_bubble_small_blue = 2130837895;
        public static final int messenger_bubble_small_white = 2130837896;
        public static final int messenger_button_blue_bg_round = 2130837897;
        public static final int messenger_button_blue_bg_selector = 2130837898;
        public static final int messenger_button_send_round_shadow = 2130837899;
        public static final int messenger_button_white_bg_round = 2130837900;
        public static final int messenger_button_white_bg_selector = 2130837901;
        public static final int more_porfile_dialog_style = 2130837952;
        public static final int pop_up = 2130838001;
        public static final int popup_line = 2130838002;
        public static final int save_new = 2130838040;
        public static final int save_new_focus = 2130838041;
        public static final int timepicker_container = 2130838101;
    }

    public static final class id {
        public static final int automatic = 2131296264;

        public static final int bottom = 2131296275;
        public static final int box_count = 2131296272;
        public static final int btn_cancel = 2131296522;
        public static final int btn_ok = 2131296523;
        public static final int button = 2131296273;

        public static final int cancel_button = 2131296496;
        public static final int center = 2131296278;
        public static final int com_facebook_body_frame = 2131296498;
        public static final int com_facebook_button_xout = 2131296500;
        public static final int com_facebook_device_auth_instructions = 2131296493;
        public static final int com_facebook_device_dialog_title = 2131296492;
        public static final int com_facebook_fragment_container = 2131296491;
        public static final int com_facebook_login_activity_progress_bar = 2131296497;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296502;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131296501;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296499;
        public static final int confirmation_code = 2131296494;

        public static final int content = 2131296425;

        public static final int dialog_btn = 2131296428;
        public static final int dialog_content = 2131296423;
        public static final int dialog_line = 2131296424;
        public static final int dialog_root = 2131296520;
        public static final int dialog_title = 2131296521;

        public static final int display_always = 2131296265;

        public static final int errorcode = 2131296427;

        public static final int fullscreen = 2131296281;

        public static final int hybrid = 2131296259;

        public static final int inline = 2131296276;

        public static final int large = 2131296267;
        public static final int left = 2131296279;

        public static final int margin = 2131296282;
        public static final int message = 2131296426;
        public static final int messenger_send_button = 2131296871;

        public static final int negativeButton = 2131296429;
        public static final int never_display = 2131296266;
        public static final int none = 2131296260;
        public static final int normal = 2131296261;
        public static final int notice_content = 2131296485;
        public static final int notice_dialog_btn = 2131296488;
        public static final int notice_dialog_content = 2131296482;
        public static final int notice_dialog_line = 2131296484;
        public static final int notice_errorcode = 2131296487;

        public static final int notice_message = 2131296486;
        public static final int notice_negativeButton = 2131296489;
        public static final int notice_positiveButton = 2131296490;
        public static final int notice_title = 2131296483;
        public static final int open_graph = 2131296269;

        public static final int page = 2131296270;
        public static final int positiveButton = 2131296430;
        public static final int progressBar1 = 2131296847;
        public static final int progress_bar = 2131296495;
        public static final int right = 2131296280;
        public static final int satellite = 2131296262;
        public static final int selected_view = 2131296256;
        public static final int small = 2131296268;
        public static final int standard = 2131296274;
        public static final int stb_warnning_msg = 2131296431;
        public static final int tag_second = 2131296257;
        public static final int terrain = 2131296263;
        public static final int top = 2131296277;
        public static final int unknown = 2131296271;
        public static final int title = 2131296283;
        public static final int vod_ping_edit = 2131296983;
        public static final int recommend_img = 2131297075;
        public static final int poster_image = 2131297046;
    }

    public static final class layout {
        public static final int activity_base = 2130903040;

        public static final int airplay_custom_dialog = 2130903053;

        public static final int check_certificate_dialog = 2130903067;
        public static final int com_facebook_activity_layout = 2130903068;
        public static final int com_facebook_device_auth_dialog_fragment = 2130903069;
        public static final int com_facebook_login_fragment = 2130903070;
        public static final int com_facebook_tooltip_bubble = 2130903071;
        public static final int custom_dialog = 2130903072;
        public static final int custom_dialog_failed = 2130903073;

        public static final int dialog_update_pad = 2130903077;
        public static final int dialog_update_phone = 2130903078;

        public static final int messenger_button_send_blue_large = 2130903143;
        public static final int messenger_button_send_blue_round = 2130903144;
        public static final int messenger_button_send_blue_small = 2130903145;
        public static final int messenger_button_send_white_large = 2130903146;
        public static final int messenger_button_send_white_round = 2130903147;
        public static final int messenger_button_send_white_small = 2130903148;
        public static final int parental_control = 2130903170;
        public static final int poster_item = 2130903179;
        public static final int recommend_item = 2130903190;
        public static final int wait_pop = 2130903360;
    }

    public static final class string {

        public static final int AddPVR_85983274 = 2131034272;
        public static final int AddPVR_85983282 = 2131034273;
        public static final int AddProfile_3 = 2131034262;

        public static final int Authenticate_127506841 = 2131034243;
        public static final int Authenticate_33619970 = 2131034240;
        public static final int Authenticate_33619984 = 2131034242;
        public static final int Authenticate_33620231 = 2131034244;
        public static final int Authenticate_33620232 = 2131034245;
        public static final int Authenticate_33620481 = 2131034235;
        public static final int Authenticate_33620482 = 2131034237;
        public static final int Authenticate_33620483 = 2131034236;
        public static final int Authenticate_33620485 = 2131034238;
        public static final int Authenticate_33620486 = 2131034239;
        public static final int Authenticate_67174404 = 2131034233;
        public static final int Authenticate_85983265 = 2131034241;
        public static final int Authenticate_85983391 = 2131034246;
        public static final int Authenticate_85983860 = 2131034234;
        public static final int Authorization_117571585 = 2131034247;
        public static final int Authorization_117571586 = 2131034248;
        public static final int Authorization_117571840 = 2131034249;
        public static final int Authorization_117572096 = 2131034250;
        public static final int Authorization_67174404 = 2131034251;
        public static final int Authorization_67176601 = 2131034252;
        public static final int Authorization_67242120 = 2131034253;
        public static final int Authorization_85983382 = 2131034254;
        public static final int Authorization_85983383 = 2131034255;
        public static final int FavoriteManagement_85983254 = 2131034267;
        public static final int IHAPlayer_105401 = 2131034291;
        public static final int IHAPlayer_105402 = 2131034292;
        public static final int IHAPlayer_105403 = 2131034293;
        public static final int IHAPlayer_105404 = 2131034294;
        public static final int IHAPlayer_105405 = 2131034290;
        public static final int IHAPlayer_107000 = 2131034288;
        public static final int IHAPlayer_107001 = 2131034282;
        public static final int IHAPlayer_107002 = 2131034281;
        public static final int IHAPlayer_107003 = 2131034278;
        public static final int IHAPlayer_107004 = 2131034279;
        public static final int IHAPlayer_107005 = 2131034280;
        public static final int IHAPlayer_107006 = 2131034289;
        public static final int IHAPlayer_107007 = 2131034295;
        public static final int IHAPlayer_107008 = 2131034296;
        public static final int IHAPlayer_107009 = 2131034297;
        public static final int IHAPlayer_107400 = 2131034283;
        public static final int IHAPlayer_107403 = 2131034284;
        public static final int IHAPlayer_107404 = 2131034285;
        public static final int IHAPlayer_107500 = 2131034286;
        public static final int IHAPlayer_107503 = 2131034287;
        public static final int LockManagement_85983254 = 2131034271;
        public static final int PeriodPVRMgmt_85983280 = 2131034277;
        public static final int PeriodPVRMgmt_85983287 = 2131034276;

        public static final int QueryOrder_117833729 = 2131034266;
        public static final int ReminderManagement_85983254 = 2131034268;
        public static final int ReminderManagement_85983283 = 2131034270;
        public static final int ReminderManagement_85983284 = 2131034269;

        public static final int Subscribe_117637888 = 2131034259;
        public static final int Subscribe_117637892 = 2131034256;
        public static final int Subscribe_85983264 = 2131034257;
        public static final int Subscribe_85983299 = 2131034258;
        public static final int Subscribe_85983429 = 2131034260;
        public static final int Subscribe_85983430 = 2131034261;
        public static final int UpdatePVR_85983263 = 2131034274;
        public static final int UpdatePVR_85983282 = 2131034275;

        public static final int UpdatePassword_85983235 = 2131034263;
        public static final int UpdatePassword_85983236 = 2131034265;
        public static final int UpdatePassword_85983237 = 2131034264;
        public static final int another_stream_being_played = 2131034359;
        public static final int app_name = 2131034112;
        public static final int auth_client_availability_notification_title = 2131034128;
        public static final int auth_client_play_services_err_notification_msg = 2131034129;
        public static final int auth_client_requested_by_msg = 2131034130;
        public static final int auto = 2131034333;
        public static final int cancel = 2131034156;
        public static final int check_network = 2131034161;
        public static final int checkcertificate = 2131034330;
        public static final int com_facebook_device_auth_instructions = 2131034151;
        public static final int com_facebook_image_download_unknown_error = 2131034148;
        public static final int com_facebook_internet_permission_error_message = 2131034146;
        public static final int com_facebook_internet_permission_error_title = 2131034145;
        public static final int com_facebook_like_button_liked = 2131034136;
        public static final int com_facebook_like_button_not_liked = 2131034135;
        public static final int com_facebook_loading = 2131034144;
        public static final int com_facebook_loginview_cancel_action = 2131034143;
        public static final int com_facebook_loginview_log_in_button = 2131034138;
        public static final int com_facebook_loginview_log_in_button_long = 2131034139;
        public static final int com_facebook_loginview_log_out_action = 2131034142;
        public static final int com_facebook_loginview_log_out_button = 2131034137;
        public static final int com_facebook_loginview_logged_in_as = 2131034140;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131034141;
        public static final int com_facebook_send_button_text = 2131034150;
        public static final int com_facebook_share_button_text = 2131034149;
        public static final int com_facebook_tooltip_default = 2131034147;
        public static final int common_google_play_services_enable_button = 2131034119;
        public static final int common_google_play_services_enable_text = 2131034118;
        public static final int common_google_play_services_enable_title = 2131034117;
        public static final int common_google_play_services_install_button = 2131034116;
        public static final int common_google_play_services_install_text_phone = 2131034114;
        public static final int common_google_play_services_install_text_tablet = 2131034115;
        public static final int common_google_play_services_install_title = 2131034113;
        public static final int common_google_play_services_unknown_issue = 2131034122;
        public static final int common_google_play_services_unsupported_text = 2131034124;
        public static final int common_google_play_services_unsupported_title = 2131034123;
        public static final int common_google_play_services_update_button = 2131034125;
        public static final int common_google_play_services_update_text = 2131034121;
        public static final int common_google_play_services_update_title = 2131034120;
        public static final int common_signin_button_text = 2131034126;
        public static final int common_signin_button_text_long = 2131034127;
        public static final int con = 2131034157;
        public static final int copyright_player_prompt = 2131034168;
        public static final int default_messgae = 2131034154;
        public static final int download_apk = 2131034160;
        public static final int download_progress = 2131034164;
        public static final int enter_password = 2131034167;
        public static final int error_100101 = 2131034229;
        public static final int error_201008 = 2131034169;
        public static final int error_204016 = 2131034170;
        public static final int error_205201 = 2131034171;
        public static final int error_300101 = 2131034172;
        public static final int error_301008 = 2131034173;
        public static final int error_301105 = 2131034174;
        public static final int error_301110 = 2131034175;
        public static final int error_301111 = 2131034176;
        public static final int error_301201 = 2131034177;
        public static final int error_301202 = 2131034178;
        public static final int error_301206 = 2131034179;
        public static final int error_301207 = 2131034180;
        public static final int error_301209 = 2131034181;
        public static final int error_301214 = 2131034182;
        public static final int error_301301 = 2131034183;
        public static final int error_307201 = 2131034184;
        public static final int error_307202 = 2131034185;
        public static final int error_307203 = 2131034186;
        public static final int error_307204 = 2131034187;
        public static final int error_307205 = 2131034188;
        public static final int error_307206 = 2131034189;
        public static final int error_308131 = 2131034190;
        public static final int error_308301 = 2131034191;
        public static final int error_308302 = 2131034192;
        public static final int error_308303 = 2131034193;
        public static final int error_308304 = 2131034194;
        public static final int error_308305 = 2131034195;
        public static final int error_308401 = 2131034196;
        public static final int error_308402 = 2131034197;
        public static final int error_308403 = 2131034198;
        public static final int error_308601 = 2131034199;
        public static final int error_308601003 = 2131034214;
        public static final int error_308701 = 2131034200;
        public static final int error_308901 = 2131034201;
        public static final int error_308902 = 2131034202;
        public static final int error_400 = 2131034299;
        public static final int error_401 = 2131034300;
        public static final int error_402 = 2131034301;
        public static final int error_403 = 2131034302;
        public static final int error_404 = 2131034303;
        public static final int error_405 = 2131034304;
        public static final int error_406 = 2131034305;
        public static final int error_410 = 2131034309;
        public static final int error_411 = 2131034310;
        public static final int error_412 = 2131034311;
        public static final int error_413 = 2131034312;
        public static final int error_414 = 2131034313;
        public static final int error_415 = 2131034314;
        public static final int error_416 = 2131034315;
        public static final int error_417 = 2131034316;
        public static final int error_500 = 2131034317;
        public static final int error_500003 = 2131034213;
        public static final int error_5000501 = 2131034216;
        public static final int error_500101 = 2131034203;
        public static final int error_500201 = 2131034204;
        public static final int error_500204 = 2131034205;
        public static final int error_500207 = 2131034206;
        public static final int error_500210 = 2131034207;
        public static final int error_500301 = 2131034208;
        public static final int error_500303 = 2131034209;
        public static final int error_500304 = 2131034210;
        public static final int error_500306 = 2131034211;
        public static final int error_500307 = 2131034212;
        public static final int error_500401 = 2131034215;
        public static final int error_500601 = 2131034217;
        public static final int error_500701 = 2131034218;
        public static final int error_500801 = 2131034219;
        public static final int error_500802 = 2131034220;
        public static final int error_501 = 2131034318;
        public static final int error_501001 = 2131034221;
        public static final int error_501102 = 2131034222;
        public static final int error_501201 = 2131034223;
        public static final int error_502 = 2131034319;
        public static final int error_503 = 2131034320;
        public static final int error_504 = 2131034321;
        public static final int error_505 = 2131034322;
        public static final int error_51 = 2131034328;
        public static final int error_54 = 2131034323;
        public static final int error_58 = 2131034324;
        public static final int error_59 = 2131034325;
        public static final int error_60 = 2131034326;
        public static final int error_77 = 2131034327;
        public static final int error_85983233 = 2131034225;
        public static final int error_85983243 = 2131034226;
        public static final int error_85983252 = 2131034228;
        public static final int error_87097346 = 2131034227;
        public static final int error_code = 2131034298;
        public static final int error_default = 2131034329;
        public static final int hd = 2131034332;
        public static final int light = 2131034334;
        public static final int location_client_ulr_inactive_age_under_13 = 2131034131;
        public static final int location_client_ulr_inactive_age_unknown = 2131034132;
        public static final int location_client_ulr_inactive_unknown_restriction = 2131034133;
        public static final int logout_current_tv_profile = 2131034347;
        public static final int logout_current_tv_user = 2131034346;
        public static final int messenger_send_button_text = 2131034134;
        public static final int new_version = 2131034363;
        public static final int no_sdcard_space = 2131034230;
        public static final int notice = 2131034152;
        public static final int ok = 2131034155;
        public static final int profile_already_logged_in = 2131034350;
        public static final int profile_error_password = 2131034165;
        public static final int profile_parental_control = 2131034166;
        public static final int sd = 2131034331;
        public static final int sessiontitle = 2131034159;
        public static final int success_download = 2131034163;
        public static final int temporarily_unavailable = 2131034224;
        public static final int tv_disconnect_confirm = 2131034348;
        public static final int update_content = 2131034158;
        public static final int update_title = 2131034153;
        public static final int upgrade_apk = 2131034162;
        public static final int upgrade_fail = 2131034231;
        public static final int upgrade_loading = 2131034232;
        public static final int user_already_logged_in = 2131034349;

        public static final int elife_tv_not_found = 2131034360;
        public static final int error_407 = 2131034306;

        public static final int stop_streaming_and_disconnect = 2131034362;
        public static final int multilogin_swipe_error = 2131034352;
        public static final int no_connection_network_error = 2131034353;
        public static final int internal_server_error = 2131034351;
        public static final int error_408 = 2131034307;
        public static final int dial_connection_error = 2131034361;
        public static final int dismiss = 2131034341;
        public static final int dont_show_again = 2131034342;
        public static final int playing_on = 2131034344;
        public static final int disconnect = 2131034343;
        public static final int tap_to_browse = 2131034358;
        public static final int swipe_control_info = 2131034345;
        public static final int swipe_intro = 2131034340;
        public static final int complete_video_control = 2131034357;
        public static final int unable_play_on_smart_tv = 2131034355;
        public static final int change_tv_or_disconnect = 2131034356;
        public static final int error_409 = 2131034308;
        public static final int could_not_connect = 2131034354;
        public static final int login_mode_message = 2131034338;
        public static final int login_mode_access = 2131034339;
        public static final int play_live = 2131034337;
        public static final int vod_on_demand = 2131034336;
        public static final int submit = 2131034335;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
        public static final int MessengerButton = 2131099650;
        public static final int MessengerButtonText = 2131099657;
        public static final int MessengerButtonText_Blue = 2131099658;
        public static final int MessengerButtonText_Blue_Large = 2131099659;
        public static final int MessengerButtonText_Blue_Small = 2131099660;
        public static final int MessengerButtonText_White = 2131099661;
        public static final int MessengerButtonText_White_Large = 2131099662;
        public static final int MessengerButtonText_White_Small = 2131099663;
        public static final int MessengerButton_Blue = 2131099651;
        public static final int MessengerButton_Blue_Large = 2131099652;
        public static final int MessengerButton_Blue_Small = 2131099653;
        public static final int MessengerButton_White = 2131099654;
        public static final int MessengerButton_White_Large = 2131099655;
        public static final int MessengerButton_White_Small = 2131099656;
        public static final int Theme_Transparent = 2131099673;
        public static final int buy_dialog_theme = 2131099674;

        public static final int com_facebook_auth_dialog = 2131099671;
        public static final int com_facebook_button = 2131099665;
        public static final int com_facebook_button_like = 2131099666;
        public static final int com_facebook_button_send = 2131099669;
        public static final int com_facebook_button_share = 2131099670;
        public static final int com_facebook_loginview_default_style = 2131099667;
        public static final int com_facebook_loginview_silver_style = 2131099668;

        public static final int dialog = 2131099691;
        public static final int font_10_white = 2131099675;
        public static final int font_12_error = 2131099685;
        public static final int font_12_white = 2131099682;
        public static final int font_14_white = 2131099683;
        public static final int font_16_white = 2131099684;
        public static final int font_18_black = 2131099690;
        public static final int font_18_white = 2131099686;
        public static final int font_20_white = 2131099687;
        public static final int font_22_white = 2131099688;
        public static final int font_24_white = 2131099689;
        public static final int font_tm_black = 2131099678;
        public static final int font_tm_button = 2131099679;
        public static final int font_tm_dialog_button = 2131099680;
        public static final int font_tm_gray = 2131099677;
        public static final int font_tm_title = 2131099681;
        public static final int font_tm_white = 2131099676;
        public static final int holo_dialog = 2131099692;
        public static final int login_style = 2131099693;
        public static final int tooltip_bubble_text = 2131099664;
        public static final int update_dialog_theme = 2131099672;
    }

    public static final class styleable {
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
        public static final int[] com_facebook_like_view = new int[]{R.attr.com_facebook_foreground_color,
                R.attr.com_facebook_object_id, R.attr.com_facebook_object_type, R.attr.com_facebook_style,
                R.attr.com_facebook_auxiliary_view_position, R.attr.com_facebook_horizontal_alignment};
        public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
        public static final int com_facebook_like_view_com_facebook_object_id = 1;
        public static final int com_facebook_like_view_com_facebook_object_type = 2;
        public static final int com_facebook_like_view_com_facebook_style = 3;
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
        public static final int[] com_facebook_login_view = new int[]{R.attr.com_facebook_confirm_logout,
                R.attr.com_facebook_login_text, R.attr.com_facebook_logout_text, R.attr.com_facebook_tooltip_mode};
        public static final int com_facebook_login_view_com_facebook_login_text = 1;
        public static final int com_facebook_login_view_com_facebook_logout_text = 2;
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
        public static final int[] com_facebook_profile_picture_view = new int[]{R.attr.com_facebook_preset_size,
                R.attr.com_facebook_is_cropped};
        public static final int[] MapAttrs = new int[]{R.attr.mapType, R.attr.cameraBearing, R.attr.cameraTargetLat,
                R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.uiCompass, R.attr.uiRotateGestures,
                R.attr.uiScrollGestures, R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures,
                R.attr.useViewLifecycle, R.attr.zOrderOnTop};
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int[] SlidingMenu;
        public static final int SlidingMenu_behindOffset;
        public static final int SlidingMenu_behindScrollScale;
        public static final int SlidingMenu_behindWidth;
        public static final int SlidingMenu_fadeDegree;
        public static final int SlidingMenu_fadeEnabled;
        public static final int SlidingMenu_mode;
        public static final int SlidingMenu_selectorDrawable;
        public static final int SlidingMenu_selectorEnabled;
        public static final int SlidingMenu_shadowDrawable;
        public static final int SlidingMenu_shadowWidth;
        public static final int SlidingMenu_touchModeAbove;
        public static final int SlidingMenu_touchModeBehind;
        public static final int SlidingMenu_viewAbove;
        public static final int SlidingMenu_viewBehind;

        static {
            SlidingMenu_mode = 0;
            SlidingMenu_viewAbove = 1;
            SlidingMenu_viewBehind = 2;
            SlidingMenu_behindOffset = 3;
            SlidingMenu_behindWidth = 4;
            SlidingMenu_behindScrollScale = 5;
            SlidingMenu_touchModeAbove = 6;
            SlidingMenu_touchModeBehind = 7;
            SlidingMenu_shadowDrawable = 8;
            SlidingMenu_shadowWidth = 9;
            SlidingMenu_fadeEnabled = 10;
            SlidingMenu_fadeDegree = 11;
            SlidingMenu_selectorEnabled = 12;
            SlidingMenu_selectorDrawable = 13;
            SlidingMenu = new int[]{R.attr.mode, R.attr.viewAbove, R.attr.viewBehind, R.attr.behindOffset,
                    R.attr.behindWidth, R.attr.behindScrollScale, R.attr.touchModeAbove, R.attr.touchModeBehind,
                    R.attr.shadowDrawable, R.attr.shadowWidth, R.attr.fadeEnabled, R.attr.fadeDegree, R.attr.selectorEnabled,
                    R.attr.selectorDrawable};
        }
    }
}
