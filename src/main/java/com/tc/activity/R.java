package com.tc.activity;

public final class R {

    public static final class anim {
        public static final int down_in = 2130968576;
        public static final int downbutton_corne = 2130968577;
        public static final int fade_in = 2130968578;
        public static final int fade_out = 2130968579;
        public static final int in_from_down = 2130968580;
        public static final int in_from_right = 2130968581;
        public static final int left_in = 2130968582;
        public static final int left_out = 2130968583;
        public static final int main_set_animation = 2130968584;
        public static final int popupanimation = 2130968585;
        public static final int right_in = 2130968586;
        public static final int right_out = 2130968587;
        public static final int scale_anim_in = 2130968588;
        public static final int scale_anim_out = 2130968589;
        public static final int scale_in = 2130968590;
        public static final int scale_out = 2130968591;
        public static final int up_in = 2130968592;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int main_text_color = 2131165185;
        public static final int no_pitch_on_text = 2131165187;
        public static final int pitch_on_text = 2131165186;
        public static final int transparent = 2131165184;
    }

    public static final class dimen {
        public static final int in_linear_height = 2131099672;
        public static final int linear_height = 2131099671;
        public static final int list_margin_bottom = 2131099656;
        public static final int main_imageview_height = 2131099652;
        public static final int main_linear_height = 2131099650;
        public static final int main_linear_height_inbutton = 2131099653;
        public static final int main_rela_height = 2131099648;
        public static final int main_rela_text_margin = 2131099654;
        public static final int main_rela_text_size = 2131099655;
        public static final int main_textview_height = 2131099649;
        public static final int padding_bottom = 2131099669;
        public static final int padding_top = 2131099670;
        public static final int scroll_view_width = 2131099651;
        public static final int tickl_height_edit = 2131099663;
        public static final int tickl_height_editcontent = 2131099665;
        public static final int tickl_height_linearlayout = 2131099664;
        public static final int tickl_linear_height = 2131099668;
        public static final int tickl_linear_magin_top = 2131099666;
        public static final int tickl_linear_width = 2131099667;
        public static final int work_height_edit = 2131099657;
        public static final int work_height_editcontent = 2131099659;
        public static final int work_height_linearlayout = 2131099658;
        public static final int work_linear_height = 2131099662;
        public static final int work_linear_magin_top = 2131099660;
        public static final int work_linear_width = 2131099661;
    }

    public static final class drawable {
        public static final int arrow = 2130837504;
        public static final int bg = 2130837505;
        public static final int bg1_person = 2130837506;
        public static final int bg2_person = 2130837507;
        public static final int border_bg = 2130837508;
        public static final int bottom_bg = 2130837509;
        public static final int btn_del = 2130837510;
        public static final int btn_jian_1 = 2130837511;
        public static final int btn_jian_2 = 2130837512;
        public static final int btnbg = 2130837513;
        public static final int button_kuang = 2130837514;
        public static final int corners_bg = 2130837515;
        public static final int dialog_back = 2130837516;
        public static final int dialog_shape_none = 2130837517;
        public static final int drawable_progress = 2130837518;
        public static final int dtp_line = 2130837519;
        public static final int ic = 2130837520;
        public static final int icon_call = 2130837521;
        public static final int icon_case = 2130837522;
        public static final int icon_case1 = 2130837523;
        public static final int icon_finish = 2130837524;
        public static final int icon_home = 2130837525;
        public static final int icon_home1 = 2130837526;
        public static final int icon_logo = 2130837527;
        public static final int icon_more = 2130837528;
        public static final int icon_more1 = 2130837529;
        public static final int icon_note = 2130837530;
        public static final int icon_refer = 2130837531;
        public static final int icon_refer1 = 2130837532;
        public static final int icon_use = 2130837533;
        public static final int icon_use1 = 2130837534;
        public static final int image_progress = 2130837535;
        public static final int jpush_notification_icon = 2130837536;
        public static final int line = 2130837537;
        public static final int list_icon = 2130837538;
        public static final int search = 2130837539;
        public static final int shape_bg_listview = 2130837540;
        public static final int stripes = 2130837541;
        public static final int tasklist_bottom = 2130837542;
        public static final int tiledstripes = 2130837543;
        public static final int top_bg = 2130837544;
        public static final int wheel_bg = 2130837545;
        public static final int wheel_val = 2130837546;
        public static final int xlistview_arrow = 2130837547;
    }

    public static final class id {
        public static final int _search = 2131361896;
        public static final int _xlistview = 2131361833;
        public static final int bt_alias = 2131361886;
        public static final int bt_tag = 2131361884;
        public static final int btn_addbook = 2131361908;
        public static final int btn_back = 2131361793;
        public static final int btn_book = 2131361852;
        public static final int btn_call = 2131361824;
        public static final int btn_cancle = 2131361827;
        public static final int btn_canel = 2131361823;
        public static final int btn_edit = 2131361871;
        public static final int btn_login = 2131361854;
        public static final int btn_refer = 2131361850;
        public static final int btn_refer_content = 2131361800;
        public static final int btn_reply = 2131361808;
        public static final int btn_search = 2131361849;
        public static final int btn_send = 2131361829;
        public static final int btn_submit = 2131361893;
        public static final int bu_setTime = 2131361889;
        public static final int caddress = 2131361794;
        public static final int cb_friday = 2131361903;
        public static final int cb_monday = 2131361899;
        public static final int cb_saturday = 2131361904;
        public static final int cb_sunday = 2131361905;
        public static final int cb_thursday = 2131361902;
        public static final int cb_tuesday = 2131361900;
        public static final int cb_wednesday = 2131361901;
        public static final int city = 2131361802;
        public static final int cls_edit = 2131361825;
        public static final int cls_search = 2131361826;
        public static final int content = 2131361878;
        public static final int county = 2131361803;
        public static final int datadrag_item_iv = 2131361819;
        public static final int datadrag_item_tv = 2131361820;
        public static final int drag_list = 2131361872;
        public static final int drag_list_item_image = 2131361821;
        public static final int end_time = 2131361907;
        public static final int et_alias = 2131361885;
        public static final int et_name = 2131361856;
        public static final int et_pwd = 2131361857;
        public static final int et_replycon = 2131361894;
        public static final int et_tag = 2131361883;
        public static final int fragment_map = 2131361866;
        public static final int fragment_multiple = 2131361867;
        public static final int fragment_personal = 2131361868;
        public static final int fragment_voice = 2131361865;
        public static final int fragment_work = 2131361864;
        public static final int hour = 2131361880;
        public static final int ib_confirm_delete = 2131361863;
        public static final int icon = 2131361814;
        public static final int img = 2131361877;
        public static final int indicator = 2131361869;
        public static final int item_parent = 2131361859;
        public static final int item_root = 2131361858;
        public static final int iv_delete1 = 2131361860;
        public static final int iv_delete2 = 2131361861;
        public static final int iv_go = 2131361853;
        public static final int layout_root = 2131361882;
        public static final int linearLayout1 = 2131361876;
        public static final int ll = 2131361870;
        public static final int ll_adviser = 2131361839;
        public static final int ll_call = 2131361834;
        public static final int ll_cs = 2131361874;
        public static final int ll_email = 2131361841;
        public static final int ll_grade = 2131361842;
        public static final int ll_law = 2131361840;
        public static final int ll_login = 2131361843;
        public static final int ll_mybook = 2131361836;
        public static final int ll_note = 2131361835;
        public static final int ll_parent = 2131361909;
        public static final int ll_rule = 2131361873;
        public static final int ll_service = 2131361838;
        public static final int ll_sort = 2131361846;
        public static final int ll_team = 2131361837;
        public static final int m_icon = 2131361816;
        public static final int m_text = 2131361818;
        public static final int m_title = 2131361817;
        public static final int map_top = 2131361832;
        public static final int mins = 2131361881;
        public static final int province = 2131361801;
        public static final int re_cons = 2131361811;
        public static final int rl_top = 2131361848;
        public static final int scon = 2131361898;
        public static final int search_edit = 2131361895;
        public static final int search_xlistview = 2131361851;
        public static final int setStyle1 = 2131361887;
        public static final int setStyle2 = 2131361888;
        public static final int sname = 2131361897;
        public static final int sort_view = 2131361845;
        public static final int start_time = 2131361906;
        public static final int sv = 2131361809;
        public static final int t = 2131361792;
        public static final int text = 2131361815;
        public static final int time = 2131361879;
        public static final int title = 2131361812;
        public static final int tv_content = 2131361805;
        public static final int tv_cs = 2131361875;
        public static final int tv_datetime = 2131361806;
        public static final int tv_email = 2131361830;
        public static final int tv_login = 2131361844;
        public static final int tv_msg = 2131361828;
        public static final int tv_name = 2131361862;
        public static final int tv_phonenumber = 2131361822;
        public static final int tv_refer_address = 2131361798;
        public static final int tv_refer_content = 2131361799;
        public static final int tv_refer_datetime = 2131361810;
        public static final int tv_refer_name = 2131361796;
        public static final int tv_refer_phonenumber = 2131361797;
        public static final int tv_refer_re_content = 2131361891;
        public static final int tv_refer_re_time = 2131361892;
        public static final int tv_refer_title = 2131361795;
        public static final int tv_rule = 2131361855;
        public static final int tv_sort = 2131361847;
        public static final int tv_source = 2131361813;
        public static final int tv_state = 2131361807;
        public static final int tv_title = 2131361804;
        public static final int tv_type = 2131361890;
        public static final int tv_url = 2131361831;
        public static final int xlistview_footer_content = 2131361910;
        public static final int xlistview_footer_hint_textview = 2131361912;
        public static final int xlistview_footer_progressbar = 2131361911;
        public static final int xlistview_header_arrow = 2131361917;
        public static final int xlistview_header_content = 2131361913;
        public static final int xlistview_header_hint_textview = 2131361915;
        public static final int xlistview_header_progressbar = 2131361918;
        public static final int xlistview_header_text = 2131361914;
        public static final int xlistview_header_time = 2131361916;
    }

    public static final class layout {
        public static final int addreferactivity = 2130903040;
        public static final int advisorys_item = 2130903041;
        public static final int advisorysdetailactivity = 2130903042;
        public static final int casedetailactivity = 2130903043;
        public static final int customer_notitfication_layout = 2130903044;
        public static final int customer_notitfication_layout_one = 2130903045;
        public static final int datadrag_item = 2130903046;
        public static final int detailactivity = 2130903047;
        public static final int dialog_call_in = 2130903048;
        public static final int dialog_cls_not = 2130903049;
        public static final int dialog_layout = 2130903050;
        public static final int emailactivity = 2130903051;
        public static final int fragment_case = 2130903052;
        public static final int fragment_home = 2130903053;
        public static final int fragment_more = 2130903054;
        public static final int fragment_refer = 2130903055;
        public static final int fragment_use = 2130903056;
        public static final int law_item = 2130903057;
        public static final int loginactivity = 2130903058;
        public static final int lv_item_menu = 2130903059;
        public static final int main = 2130903060;
        public static final int managerbooklist = 2130903061;
        public static final int mybookactivity = 2130903062;
        public static final int notification_style = 2130903063;
        public static final int popup_address = 2130903064;
        public static final int push_set_dialog = 2130903065;
        public static final int re_item = 2130903066;
        public static final int replyactivity = 2130903067;
        public static final int searchuserulelist = 2130903068;
        public static final int set_push_time = 2130903069;
        public static final int useruledetailactivity = 2130903070;
        public static final int userulelist_item = 2130903071;
        public static final int userulelistactivity = 2130903072;
        public static final int xlistview_footer = 2130903073;
        public static final int xlistview_header = 2130903074;
    }

    public static final class raw {
        public static final int beijingestatelawyer = 2131034112;
    }

    public static final class string {
        public static final int alias_hint = 2131230734;
        public static final int app_name = 2131230721;
        public static final int error_alias_empty = 2131230737;
        public static final int error_network = 2131230740;
        public static final int error_style_empty = 2131230736;
        public static final int error_tag_empty = 2131230738;
        public static final int error_tag_gs_empty = 2131230739;
        public static final int fragment_case = 2131230731;
        public static final int fragment_home = 2131230728;
        public static final int fragment_more = 2131230732;
        public static final int fragment_refer = 2131230729;
        public static final int fragment_use = 2131230730;
        public static final int hello = 2131230720;
        public static final int logining = 2131230741;
        public static final int setting_su = 2131230742;
        public static final int style_hint = 2131230735;
        public static final int tag_hint = 2131230733;
        public static final int xlistview_footer_hint_normal = 2131230726;
        public static final int xlistview_footer_hint_ready = 2131230727;
        public static final int xlistview_header_hint_loading = 2131230724;
        public static final int xlistview_header_hint_normal = 2131230722;
        public static final int xlistview_header_hint_ready = 2131230723;
        public static final int xlistview_header_last_time = 2131230725;
    }

    public static final class style {
        public static final int AnimationFade = 2131296258;
        public static final int AnimationScale = 2131296259;
        public static final int AnimationTranslate = 2131296260;
        public static final int dialog_mass = 2131296256;
        public static final int dialog_none_login = 2131296261;
        public static final int dialog_open = 2131296257;
        public static final int push_alias = 2131296263;
        public static final int push_style = 2131296262;
        public static final int push_tag = 2131296264;
    }
}
