package com.lanlatec.gamedmw;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int activity_close_enter = 2130771968;
        public static final int activity_close_exit = 2130771969;
        public static final int activity_open_enter = 2130771970;
        public static final int activity_open_exit = 2130771971;

        private anim() {
        }
    }

    public static final class attr {
        public static final int pstsDividerColor = 2130837504;
        public static final int pstsDividerPadding = 2130837505;
        public static final int pstsDividerWidth = 2130837506;
        public static final int pstsIndicatorColor = 2130837507;
        public static final int pstsIndicatorHeight = 2130837508;
        public static final int pstsPaddingMiddle = 2130837509;
        public static final int pstsScrollOffset = 2130837510;
        public static final int pstsShouldExpand = 2130837511;
        public static final int pstsTabBackground = 2130837512;
        public static final int pstsTabPaddingLeftRight = 2130837513;
        public static final int pstsTabTextAllCaps = 2130837514;
        public static final int pstsTabTextAlpha = 2130837515;
        public static final int pstsTabTextColor = 2130837516;
        public static final int pstsTabTextFontFamily = 2130837517;
        public static final int pstsTabTextSize = 2130837518;
        public static final int pstsTabTextStyle = 2130837519;
        public static final int pstsUnderlineColor = 2130837520;
        public static final int pstsUnderlineHeight = 2130837521;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2130903040;
        public static final int colorAccent = 2130903041;
        public static final int colorPrimary = 2130903042;
        public static final int colorPrimaryDark = 2130903043;
        public static final int gray = 2130903044;
        public static final int line = 2130903045;
        public static final int orange = 2130903046;
        public static final int psts_background_tab_pressed = 2130903047;
        public static final int psts_background_tab_pressed_ripple = 2130903048;
        public static final int transparent = 2130903049;
        public static final int white = 2130903050;

        private color() {
        }
    }

    public static final class dimen {
        public static final int clip_pager_title_size = 2130968576;
        public static final int clip_pager_width = 2130968577;
        public static final int common_navigator_height = 2130968578;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_account_chose_item_shape = 2131034112;
        public static final int bg_activity_shape = 2131034113;
        public static final int bg_btn_normal_shape = 2131034114;
        public static final int bg_cancel_btn_selector = 2131034115;
        public static final int bg_cancel_btn_shape = 2131034116;
        public static final int bg_child_account_selector = 2131034117;
        public static final int bg_child_account_shape = 2131034118;
        public static final int bg_child_login_circle_click = 2131034119;
        public static final int bg_child_login_circle_normal = 2131034120;
        public static final int bg_choose_shape = 2131034121;
        public static final int bg_confirm_btn_shape = 2131034122;
        public static final int bg_fast_register_btn_click_shape = 2131034123;
        public static final int bg_fast_register_btn_selector = 2131034124;
        public static final int bg_fast_register_btn_shape = 2131034125;
        public static final int bg_get_code_shape = 2131034126;
        public static final int bg_get_message = 2131034127;
        public static final int bg_login_btn_selector = 2131034128;
        public static final int bg_login_btn_shape = 2131034129;
        public static final int bg_person_btn_shape = 2131034130;
        public static final int bg_person_window_shape = 2131034131;
        public static final int bg_remind_circle = 2131034132;
        public static final int child_account_choice = 2131034133;
        public static final int child_account_click = 2131034134;
        public static final int float_window_menu = 2131034135;
        public static final int login_shape = 2131034136;
        public static final int psts_background_tab = 2131034137;
        public static final int round_indicator_bg = 2131034138;
        public static final int tab_text_colcor = 2131034139;
        public static final int test = 2131034140;

        private drawable() {
        }
    }

    public static final class id {
        public static final int activity_my_service_webView = 2131099648;
        public static final int alert_window_imagebtn = 2131099649;
        public static final int bold = 2131099650;
        public static final int bottom_line = 2131099651;
        public static final int btn_authentication = 2131099652;
        public static final int btn_child_account = 2131099653;
        public static final int btn_database = 2131099654;
        public static final int btn_login = 2131099655;
        public static final int btn_pay = 2131099656;
        public static final int btn_test = 2131099657;
        public static final int child_account_pb = 2131099658;
        public static final int edt_account = 2131099659;
        public static final int edt_add_remark = 2131099660;
        public static final int edt_code = 2131099661;
        public static final int edt_codeOrPsw = 2131099662;
        public static final int edt_email = 2131099663;
        public static final int edt_identity = 2131099664;
        public static final int edt_login_account = 2131099665;
        public static final int edt_login_psw = 2131099666;
        public static final int edt_name = 2131099667;
        public static final int edt_psw = 2131099668;
        public static final int edt_retrieve_type = 2131099669;
        public static final int fl_back = 2131099670;
        public static final int fl_base = 2131099671;
        public static final int fl_close = 2131099672;
        public static final int fl_deletel = 2131099673;
        public static final int fl_float_button = 2131099674;
        public static final int fl_get_code = 2131099675;
        public static final int fl_show_account = 2131099676;
        public static final int fl_show_psw = 2131099677;
        public static final int fl_show_psw_two = 2131099678;
        public static final int image1 = 2131099679;
        public static final int image2 = 2131099680;
        public static final int image3 = 2131099681;
        public static final int image4 = 2131099682;
        public static final int image5 = 2131099683;
        public static final int image6 = 2131099684;
        public static final int img_account = 2131099685;
        public static final int img_agree = 2131099686;
        public static final int img_arrows = 2131099687;
        public static final int img_back = 2131099688;
        public static final int img_close = 2131099689;
        public static final int img_codeOrPsw = 2131099690;
        public static final int img_forget_type = 2131099691;
        public static final int img_icon = 2131099692;
        public static final int img_msg_close = 2131099693;
        public static final int img_remember = 2131099694;
        public static final int img_remind_circle = 2131099695;
        public static final int img_show_psw = 2131099696;
        public static final int img_show_psw_two = 2131099697;
        public static final int indicator_container = 2131099698;
        public static final int italic = 2131099699;
        public static final int left_line = 2131099700;
        public static final int line = 2131099701;
        public static final int ll_account = 2131099702;
        public static final int ll_activity = 2131099703;
        public static final int ll_agree = 2131099704;
        public static final int ll_base = 2131099705;
        public static final int ll_by_email = 2131099706;
        public static final int ll_by_phone = 2131099707;
        public static final int ll_code = 2131099708;
        public static final int ll_default_login = 2131099709;
        public static final int ll_download = 2131099710;
        public static final int ll_email = 2131099711;
        public static final int ll_forget_type = 2131099712;
        public static final int ll_gift = 2131099713;
        public static final int ll_item = 2131099714;
        public static final int ll_message = 2131099715;
        public static final int ll_msg = 2131099716;
        public static final int ll_name = 2131099717;
        public static final int ll_parent = 2131099718;
        public static final int ll_psw = 2131099719;
        public static final int ll_recharge = 2131099720;
        public static final int ll_red_packet = 2131099721;
        public static final int ll_remember = 2131099722;
        public static final int ll_service = 2131099723;
        public static final int ll_strategy = 2131099724;
        public static final int ll_voucher = 2131099725;
        public static final int lv_account = 2131099726;
        public static final int lv_child_account = 2131099727;
        public static final int magic_indicator = 2131099728;
        public static final int normal = 2131099729;
        public static final int psts_tab_title = 2131099730;
        public static final int pw_ll = 2131099731;
        public static final int right_line = 2131099732;
        public static final int scroll_view = 2131099733;
        public static final int tab_register_type = 2131099734;
        public static final int tag_position = 2131099735;
        public static final int title_container = 2131099736;
        public static final int top_line = 2131099737;
        public static final int tv_new_voucher = 2131099738;
        public static final int tv_voucher_unread = 2131099739;
        public static final int txt_account_name = 2131099740;
        public static final int txt_authentication = 2131099741;
        public static final int txt_cancel = 2131099742;
        public static final int txt_close = 2131099743;
        public static final int txt_confirm = 2131099744;
        public static final int txt_content = 2131099745;
        public static final int txt_forget = 2131099746;
        public static final int txt_get_code = 2131099747;
        public static final int txt_hint_content = 2131099748;
        public static final int txt_immediately_change = 2131099749;
        public static final int txt_login = 2131099750;
        public static final int txt_logout = 2131099751;
        public static final int txt_next = 2131099752;
        public static final int txt_nickname = 2131099753;
        public static final int txt_quick_register = 2131099754;
        public static final int txt_recent_login_name = 2131099755;
        public static final int txt_recent_login_tiem = 2131099756;
        public static final int txt_register_immediately = 2131099757;
        public static final int txt_select_circle = 2131099758;
        public static final int txt_switch_account = 2131099759;
        public static final int txt_title = 2131099760;
        public static final int txt_user_agreement = 2131099761;
        public static final int txt_user_name = 2131099762;
        public static final int viewpager = 2131099763;
        public static final int vp_register_type = 2131099764;
        public static final int web_content = 2131099765;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_authentication = 2131165184;
        public static final int activity_child_account = 2131165185;
        public static final int activity_event = 2131165186;
        public static final int activity_login = 2131165187;
        public static final int activity_main = 2131165188;
        public static final int activity_no_login = 2131165189;
        public static final int activity_no_phone_or_email = 2131165190;
        public static final int activity_person_window = 2131165191;
        public static final int activity_red_packet = 2131165192;
        public static final int activity_register = 2131165193;
        public static final int activity_retrieve_methods = 2131165194;
        public static final int activity_retrieve_password = 2131165195;
        public static final int activity_service = 2131165196;
        public static final int activity_set_password = 2131165197;
        public static final int activity_user_agreement = 2131165198;
        public static final int activity_voucher = 2131165199;
        public static final int activity_web = 2131165200;
        public static final int alert_window_menu = 2131165201;
        public static final int child_account_item = 2131165202;
        public static final int dialog_alert = 2131165203;
        public static final int dialog_auto_login = 2131165204;
        public static final int dialog_my_progress = 2131165205;
        public static final int dialog_paste = 2131165206;
        public static final int fragment_register = 2131165207;
        public static final int item_user_agreement = 2131165208;
        public static final int pager_navigator_layout = 2131165209;
        public static final int pager_navigator_layout_no_scroll = 2131165210;
        public static final int pop_account = 2131165211;
        public static final int pop_account_ryl_item = 2131165212;
        public static final int psts_tab = 2131165213;
        public static final int service_float_view = 2131165214;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int arrows_hide = 2131230720;
        public static final int arrows_show = 2131230721;
        public static final int back = 2131230722;
        public static final int btn_gift_h = 2131230723;
        public static final int btn_message_h = 2131230724;
        public static final int btn_my_h = 2131230725;
        public static final int btn_piggy_h = 2131230726;
        public static final int btn_sale_sign_h = 2131230727;
        public static final int btn_tools_h = 2131230728;
        public static final int circle_cyan = 2131230729;
        public static final int circle_red = 2131230730;
        public static final int deletel = 2131230731;
        public static final int ic_account = 2131230732;
        public static final int ic_choose = 2131230733;
        public static final int ic_close = 2131230734;
        public static final int ic_code = 2131230735;
        public static final int ic_dmw = 2131230736;
        public static final int ic_download = 2131230737;
        public static final int ic_download_two = 2131230738;
        public static final int ic_float_normal = 2131230739;
        public static final int ic_float_small = 2131230740;
        public static final int ic_get_msg = 2131230741;
        public static final int ic_get_msg_close = 2131230742;
        public static final int ic_go = 2131230743;
        public static final int ic_identity = 2131230744;
        public static final int ic_launcher = 2131230745;
        public static final int ic_launcher_round = 2131230746;
        public static final int ic_mail = 2131230747;
        public static final int ic_mail_verify = 2131230748;
        public static final int ic_phone = 2131230749;
        public static final int ic_phone_verify = 2131230750;
        public static final int ic_psw = 2131230751;
        public static final int ic_psw_hide = 2131230752;
        public static final int ic_psw_show = 2131230753;
        public static final int ic_service = 2131230754;
        public static final int ic_triangle = 2131230755;
        public static final int ic_voucher = 2131230756;
        public static final int login_hide = 2131230757;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131296256;
        public static final int get_permission = 2131296257;
        public static final int get_storage_permission = 2131296258;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131361792;
        public static final int EditeText_Import = 2131361793;
        public static final int ImageView_Style = 2131361794;
        public static final int LinearLayout_Import = 2131361795;
        public static final int LinearLayout_Person_Window_Item = 2131361796;
        public static final int MyDialog = 2131361797;
        public static final int TextView_Cancel = 2131361798;
        public static final int TextView_Code = 2131361799;
        public static final int TextView_Confirm = 2131361800;
        public static final int TextView_Title_One = 2131361801;
        public static final int TextView_retrieve = 2131361802;
        public static final int Textview_btn = 2131361803;
        public static final int UpdateDialog = 2131361804;
        public static final int activityAnim = 2131361805;

        private style() {
        }
    }

    public static final class styleable {
        public static final int PagerSlidingTabStrip_pstsDividerColor = 0;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 1;
        public static final int PagerSlidingTabStrip_pstsDividerWidth = 2;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 3;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
        public static final int PagerSlidingTabStrip_pstsPaddingMiddle = 5;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 6;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 7;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 9;
        public static final int PagerSlidingTabStrip_pstsTabTextAllCaps = 10;
        public static final int PagerSlidingTabStrip_pstsTabTextAlpha = 11;
        public static final int PagerSlidingTabStrip_pstsTabTextColor = 12;
        public static final int PagerSlidingTabStrip_pstsTabTextFontFamily = 13;
        public static final int PagerSlidingTabStrip_pstsTabTextSize = 14;
        public static final int PagerSlidingTabStrip_pstsTabTextStyle = 15;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 16;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 17;
        public static final int[] PagerSlidingTabStrip = {R.attr.pstsDividerColor, R.attr.pstsDividerPadding, R.attr.pstsDividerWidth, R.attr.pstsIndicatorColor, R.attr.pstsIndicatorHeight, R.attr.pstsPaddingMiddle, R.attr.pstsScrollOffset, R.attr.pstsShouldExpand, R.attr.pstsTabBackground, R.attr.pstsTabPaddingLeftRight, R.attr.pstsTabTextAllCaps, R.attr.pstsTabTextAlpha, R.attr.pstsTabTextColor, R.attr.pstsTabTextFontFamily, R.attr.pstsTabTextSize, R.attr.pstsTabTextStyle, R.attr.pstsUnderlineColor, R.attr.pstsUnderlineHeight};

        private styleable() {
        }
    }
}
