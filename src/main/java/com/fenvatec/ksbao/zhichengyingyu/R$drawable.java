package com.fenvatec.ksbao.zhichengyingyu;

/**
 * Holds one int handle per drawable resource in the app package. Each value follows the Android
 * resource ID layout 0xPPTTEEEE: package byte 0x7f, type byte 0x02 for drawables, and a 16-bit
 * entry index. Entries are numbered from 0 in ascending ASCII order of their names. So adding,
 * removing or renaming one drawable shifts the value of every name that sorts after it. Values
 * must match the packaged resource table exactly, or lookups return the wrong image or throw
 * Resources.NotFoundException.
 */
public final class R$drawable {
    /**
     * Entry index 0: the alphabetically first name gets 0x7f020000. Because these are static final
     * int constants, Java inlines them into any class compiled against them. A class built against
     * an older copy keeps the old numbers until it is rebuilt.
     */
    public static final int activate_online = 0x7f020000;
    public static final int activate_online_pre = 0x7f020001;
    public static final int answer_bar_bg = 0x7f020002;
    public static final int answer_error = 0x7f020003;
    public static final int answer_right = 0x7f020004;
    public static final int app_iv01 = 0x7f020005;
    public static final int app_iv02 = 0x7f020006;
    public static final int app_iv03 = 0x7f020007;
    public static final int app_logo = 0x7f020008;
    public static final int app_logo1 = 0x7f020009;
    public static final int app_logo2 = 0x7f02000a;
    /**
     * Example of the shift: a new drawable named back_arrow would sort right after back and take
     * 0x7f02000c. That would push bg_center_home to 0x7f02000d and every later entry up by one.
     */
    public static final int back = 0x7f02000b;
    public static final int bg_center_home = 0x7f02000c;
    public static final int bg_circular_gray_down = 0x7f02000d;
    public static final int bg_circular_gray_m = 0x7f02000e;
    public static final int bg_circular_gray_up = 0x7f02000f;
    public static final int bg_edit_selected = 0x7f020010;
    public static final int bg_header = 0x7f020011;
    public static final int bg_menu = 0x7f020012;
    public static final int bg_my_all_note_effect = 0x7f020013;
    public static final int bg_note = 0x7f020014;
    public static final int bg_note_reply = 0x7f020015;
    public static final int bg_rc_been_opened = 0x7f020016;
    public static final int bg_rc_choose_subject = 0x7f020017;
    public static final int bg_rc_feedback = 0x7f020018;
    public static final int bg_rc_find_test = 0x7f020019;
    public static final int bg_rc_software = 0x7f02001a;
    public static final int bg_rc_software_settings = 0x7f02001b;
    public static final int bg_rc_traffic = 0x7f02001c;
    public static final int bg_rc_update = 0x7f02001d;
    public static final int bg_t_card_answered = 0x7f02001e;
    public static final int bg_t_card_right = 0x7f02001f;
    public static final int bg_t_card_unanswer = 0x7f020020;
    public static final int bg_t_card_wrong = 0x7f020021;
    public static final int bg_test_pager_more = 0x7f020022;
    public static final int bg_webview_magnify_btn = 0x7f020023;
    public static final int bg_webview_narrow_btn = 0x7f020024;
    public static final int black_bar_background = 0x7f020025;
    /**
     * Sorts ahead of every btn_ name because '2' (0x32) is below '_' (0x5f) in ASCII. It therefore
     * takes index 0x26, just after black_bar_background.
     */
    public static final int btn2_t_fav_false = 0x7f020026;
    public static final int btn2_t_fav_true = 0x7f020027;
    public static final int btn_activate = 0x7f020028;
    public static final int btn_activate_bay_num = 0x7f020029;
    public static final int btn_activate_down = 0x7f02002a;
    public static final int btn_activate_online = 0x7f02002b;
    public static final int btn_activate_up = 0x7f02002c;
    public static final int btn_add = 0x7f02002d;
    public static final int btn_back_bg = 0x7f02002e;
    public static final int btn_back_down = 0x7f02002f;
    public static final int btn_back_up = 0x7f020030;
    public static final int btn_batch_remove = 0x7f020031;
    public static final int btn_batch_remove_down = 0x7f020032;
    public static final int btn_batch_remove_up = 0x7f020033;
    public static final int btn_bg_effect = 0x7f020034;
    public static final int btn_browse = 0x7f020035;
    public static final int btn_browse_down = 0x7f020036;
    public static final int btn_browse_up = 0x7f020037;
    public static final int btn_determine_top = 0x7f020038;
    public static final int btn_download = 0x7f020039;
    public static final int btn_fav = 0x7f02003a;
    public static final int btn_fav_down = 0x7f02003b;
    public static final int btn_fav_up = 0x7f02003c;
    public static final int btn_favdict_down = 0x7f02003d;
    public static final int btn_favdict_up = 0x7f02003e;
    public static final int btn_library_background = 0x7f02003f;
    public static final int btn_logout = 0x7f020040;
    public static final int btn_mynote_cancel = 0x7f020041;
    public static final int btn_next = 0x7f020042;
    public static final int btn_next_down = 0x7f020043;
    public static final int btn_next_up = 0x7f020044;
    public static final int btn_page_num = 0x7f020045;
    public static final int btn_page_num_down = 0x7f020046;
    public static final int btn_page_num_up = 0x7f020047;
    public static final int btn_pay = 0x7f020048;
    public static final int btn_pay_down = 0x7f020049;
    public static final int btn_pay_up = 0x7f02004a;
    public static final int btn_pre = 0x7f02004b;
    public static final int btn_pre_down = 0x7f02004c;
    public static final int btn_pre_up = 0x7f02004d;
    public static final int btn_redo = 0x7f02004e;
    public static final int btn_redo_down = 0x7f02004f;
    public static final int btn_redo_up = 0x7f020050;
    public static final int btn_refresh_bg = 0x7f020051;
    public static final int btn_refresh_bg_down = 0x7f020052;
    public static final int btn_refresh_bg_up = 0x7f020053;
    public static final int btn_register_background = 0x7f020054;
    public static final int btn_select_all = 0x7f020055;
    public static final int btn_select_all_down = 0x7f020056;
    public static final int btn_select_all_up = 0x7f020057;
    public static final int btn_setting = 0x7f020058;
    public static final int btn_setting_down = 0x7f020059;
    public static final int btn_setting_up = 0x7f02005a;
    public static final int btn_st_fav_true = 0x7f02005b;
    public static final int btn_style_alert_dialog_background = 0x7f02005c;
    public static final int btn_style_alert_dialog_button = 0x7f02005d;
    public static final int btn_style_alert_dialog_button_normal = 0x7f02005e;
    public static final int btn_style_alert_dialog_button_pressed = 0x7f02005f;
    public static final int btn_style_alert_dialog_cancel = 0x7f020060;
    public static final int btn_style_alert_dialog_cancel_normal = 0x7f020061;
    public static final int btn_style_alert_dialog_special = 0x7f020062;
    public static final int btn_style_alert_dialog_special_normal = 0x7f020063;
    public static final int btn_style_alert_dialog_special_pressed = 0x7f020064;
    public static final int btn_submit = 0x7f020065;
    public static final int btn_submit_down = 0x7f020066;
    public static final int btn_submit_up = 0x7f020067;
    public static final int btn_t_fav_false = 0x7f020068;
    public static final int btn_t_fav_true = 0x7f020069;
    public static final int btn_test_card = 0x7f02006a;
    public static final int btn_test_card_down = 0x7f02006b;
    public static final int btn_test_card_up = 0x7f02006c;
    public static final int btn_test_page_next = 0x7f02006d;
    public static final int btn_test_page_prev = 0x7f02006e;
    public static final int buy_show = 0x7f02006f;
    public static final int camera = 0x7f020070;
    public static final int can_regeist = 0x7f020071;
    public static final int canon_activation = 0x7f020072;
    public static final int canon_activation_down = 0x7f020073;
    public static final int canon_activation_up = 0x7f020074;
    public static final int canon_analy = 0x7f020075;
    public static final int canon_analy_down = 0x7f020076;
    public static final int canon_analy_up = 0x7f020077;
    public static final int canon_dictionary = 0x7f020078;
    public static final int canon_dictionary_down = 0x7f020079;
    public static final int canon_dictionary_up = 0x7f02007a;
    public static final int canon_examgride = 0x7f02007b;
    public static final int canon_examgride_down = 0x7f02007c;
    public static final int canon_examgride_up = 0x7f02007d;
    public static final int canon_free_classes = 0x7f02007e;
    /**
     * Numbered purely by its name as written. The trailing part is not matched against the _down
     * siblings elsewhere, so the ID follows its own spelling.
     */
    public static final int canon_free_classes_dowm = 0x7f02007f;
    public static final int canon_free_classes_up = 0x7f020080;
    public static final int canon_free_video = 0x7f020081;
    public static final int canon_free_video_dowm = 0x7f020082;
    public static final int canon_free_video_up = 0x7f020083;
    public static final int canon_learning_records = 0x7f020084;
    public static final int canon_learning_records_down = 0x7f020085;
    public static final int canon_learning_records_up = 0x7f020086;
    public static final int canon_lecture_teaching = 0x7f020087;
    public static final int canon_lecture_teaching_dowm = 0x7f020088;
    public static final int canon_lecture_teaching_up = 0x7f020089;
    public static final int canon_my_note = 0x7f02008a;
    public static final int canon_my_note_down = 0x7f02008b;
    public static final int canon_my_note_up = 0x7f02008c;
    public static final int canon_myfav = 0x7f02008d;
    public static final int canon_myfav_down = 0x7f02008e;
    public static final int canon_myfav_up = 0x7f02008f;
    public static final int canon_random_exercise = 0x7f020090;
    public static final int canon_random_exercise_down = 0x7f020091;
    public static final int canon_random_exercise_up = 0x7f020092;
    public static final int canon_section_exercise = 0x7f020093;
    public static final int canon_section_exercise_down = 0x7f020094;
    public static final int canon_section_exercise_up = 0x7f020095;
    public static final int canon_simulate_exam = 0x7f020096;
    public static final int canon_simulate_exam_down = 0x7f020097;
    public static final int canon_simulate_exam_up = 0x7f020098;
    public static final int canon_standalone_pre = 0x7f020099;
    public static final int canon_standalone_pre_down = 0x7f02009a;
    public static final int canon_standalone_pre_up = 0x7f02009b;
    public static final int canon_taking_yati = 0x7f02009c;
    public static final int canon_taking_yati_dowm = 0x7f02009d;
    public static final int canon_taking_yati_up = 0x7f02009e;
    public static final int canon_test_chart = 0x7f02009f;
    public static final int canon_test_chart_down = 0x7f0200a0;
    public static final int canon_test_chart_up = 0x7f0200a1;
    public static final int category_caikuai = 0x7f0200a2;
    public static final int category_jianzhu = 0x7f0200a3;
    public static final int category_qita = 0x7f0200a4;
    public static final int category_yiyao = 0x7f0200a5;
    public static final int center_blue_arrow = 0x7f0200a6;
    public static final int center_divider = 0x7f0200a7;
    public static final int center_enter = 0x7f0200a8;
    public static final int center_gray_arrow = 0x7f0200a9;
    public static final int center_head = 0x7f0200aa;
    public static final int center_head2 = 0x7f0200ab;
    public static final int center_logout = 0x7f0200ac;
    public static final int center_logoutwond = 0x7f0200ad;
    public static final int center_notifications = 0x7f0200ae;
    public static final int center_personal_data = 0x7f0200af;
    public static final int center_security_setting = 0x7f0200b0;
    public static final int center_shopping_cart = 0x7f0200b1;
    public static final int chapter_exam = 0x7f0200b2;
    public static final int chapter_exam_down = 0x7f0200b3;
    public static final int chapter_exam_up = 0x7f0200b4;
    public static final int chapter_practice = 0x7f0200b5;
    public static final int chapter_practice_down = 0x7f0200b6;
    public static final int chapter_test = 0x7f0200b7;
    public static final int chapter_test_down = 0x7f0200b8;
    public static final int chapter_test_up = 0x7f0200b9;
    /**
     * Comes after all chapter_ entries because '_' (0x5f) sorts before 'p' (0x70). It is not
     * grouped with chapter_practice even though the names are related.
     */
    public static final int chapterpractice_up = 0x7f0200ba;
    public static final int check_false = 0x7f0200bb;
    public static final int check_state = 0x7f0200bc;
    public static final int check_true = 0x7f0200bd;
    public static final int circular_gray = 0x7f0200be;
    public static final int circular_gray_down = 0x7f0200bf;
    public static final int circular_gray_down_pre = 0x7f0200c0;
    public static final int circular_gray_m = 0x7f0200c1;
    public static final int circular_gray_m_pre = 0x7f0200c2;
    public static final int circular_gray_up = 0x7f0200c3;
    public static final int circular_gray_up_pre = 0x7f0200c4;
    public static final int circular_introduce = 0x7f0200c5;
    public static final int circular_list = 0x7f0200c6;
    public static final int circular_list_1 = 0x7f0200c7;
    public static final int circular_list_new = 0x7f0200c8;
    public static final int circular_list_new1 = 0x7f0200c9;
    public static final int circular_list_new2 = 0x7f0200ca;
    public static final int circular_rules = 0x7f0200cb;
    public static final int compile = 0x7f0200cc;
    public static final int determine_top_u = 0x7f0200cd;
    public static final int determine_top_w = 0x7f0200ce;
    public static final int divider = 0x7f0200cf;
    public static final int dot = 0x7f0200d0;
    public static final int email_validation = 0x7f0200d1;
    public static final int err_img = 0x7f0200d2;
    public static final int error_logo = 0x7f0200d3;
    public static final int even_aboutsoft_down = 0x7f0200d4;
    public static final int even_active_subject_down = 0x7f0200d5;
    public static final int even_checkupdate_down = 0x7f0200d6;
    public static final int even_feedback_down = 0x7f0200d7;
    public static final int even_netcounter_down = 0x7f0200d8;
    public static final int even_searchtest_down = 0x7f0200d9;
    public static final int even_selectsubject_down = 0x7f0200da;
    public static final int even_setting_down = 0x7f0200db;
    public static final int everyone_note = 0x7f0200dc;
    public static final int exam_button_result = 0x7f0200dd;
    public static final int exam_button_result_down = 0x7f0200de;
    public static final int exam_button_result_up = 0x7f0200df;
    public static final int failed2load = 0x7f0200e0;
    public static final int first_background = 0x7f0200e1;
    public static final int frame_bg = 0x7f0200e2;
    public static final int get_verificationcode_dowm = 0x7f0200e3;
    public static final int get_verificationcode_up = 0x7f0200e4;
    public static final int gprsdw_close = 0x7f0200e5;
    public static final int gprsdw_open = 0x7f0200e6;
    /**
     * Lives in the drawable type (0x02) despite its name. It must be resolved with drawable APIs
     * such as getDrawable, not as a color resource.
     */
    public static final int gray_text_color = 0x7f0200e7;
    public static final int grid_selector = 0x7f0200e8;
    public static final int head_background = 0x7f0200e9;
    public static final int ic_all_note_del = 0x7f0200ea;
    public static final int ic_all_note_edit = 0x7f0200eb;
    public static final int ic_all_note_reply = 0x7f0200ec;
    public static final int ic_fav = 0x7f0200ed;
    public static final int ic_more = 0x7f0200ee;
    public static final int ic_my_note = 0x7f0200ef;
    public static final int ic_my_note_line = 0x7f0200f0;
    public static final int ic_next = 0x7f0200f1;
    public static final int ic_next_play = 0x7f0200f2;
    public static final int ic_next_play_disable = 0x7f0200f3;
    public static final int ic_next_play_pressed = 0x7f0200f4;
    public static final int ic_note_replay = 0x7f0200f5;
    public static final int ic_on_note = 0x7f0200f6;
    public static final int ic_play_media = 0x7f0200f7;
    public static final int ic_play_media_disable = 0x7f0200f8;
    public static final int ic_play_media_pressed = 0x7f0200f9;
    public static final int ic_prev = 0x7f0200fa;
    public static final int ic_retreat_media = 0x7f0200fb;
    public static final int ic_retreat_media_disable = 0x7f0200fc;
    public static final int ic_retreat_media_pressed = 0x7f0200fd;
    public static final int ic_stop_media = 0x7f0200fe;
    public static final int ic_stop_media_disable = 0x7f0200ff;
    public static final int ic_stop_media_pressed = 0x7f020100;
    public static final int ic_t_analysis = 0x7f020101;
    public static final int ic_t_card = 0x7f020102;
    public static final int ic_t_note = 0x7f020103;
    public static final int ic_t_redo = 0x7f020104;
    public static final int ic_t_setting = 0x7f020105;
    public static final int ic_t_submit = 0x7f020106;
    public static final int ic_t_submit_red = 0x7f020107;
    public static final int ic_t_wrongredo = 0x7f020108;
    /**
     * Index 0x109 (265). It sorts after every ic_ name because "ic_" < "ico" compares '_' (0x5f)
     * before 'o' (0x6f).
     */
    public static final int icon = 0x7f020109;
    public static final int icon_l = 0x7f02010a;
    public static final int img_alipay1 = 0x7f02010b;
    public static final int img_alipay2 = 0x7f02010c;
    public static final int img_raido = 0x7f02010d;
    public static final int img_raido_check = 0x7f02010e;
    public static final int layout_bakhei = 0x7f02010f;
    public static final int layout_bakxia = 0x7f020110;
    public static final int login = 0x7f020111;
    public static final int login_head = 0x7f020112;
    public static final int login_pass = 0x7f020113;
    public static final int login_username = 0x7f020114;
    public static final int magnify = 0x7f020115;
    public static final int magnify_gray = 0x7f020116;
    public static final int menu_click_bg = 0x7f020117;
    public static final int more_btn = 0x7f020118;
    public static final int narrow = 0x7f020119;
    public static final int narrow_gray = 0x7f02011a;
    public static final int next_btn_style = 0x7f02011b;
    public static final int note_delete_fork = 0x7f02011c;
    public static final int note_left = 0x7f02011d;
    public static final int note_right = 0x7f02011e;
    public static final int notesc_delete = 0x7f02011f;
    public static final int notesup = 0x7f020120;
    public static final int noteswond = 0x7f020121;
    public static final int order_tou = 0x7f020122;
    public static final int order_tou2 = 0x7f020123;
    public static final int ordershadow = 0x7f020124;
    public static final int page = 0x7f020125;
    public static final int page_now = 0x7f020126;
    public static final int pager1 = 0x7f020127;
    public static final int pager2 = 0x7f020128;
    public static final int pager3 = 0x7f020129;
    public static final int pager4 = 0x7f02012a;
    public static final int pause_btn_style = 0x7f02012b;
    public static final int personal_head = 0x7f02012c;
    public static final int pic_edit = 0x7f02012d;
    public static final int pic_go = 0x7f02012e;
    public static final int play_btn_style = 0x7f02012f;
    public static final int point = 0x7f020130;
    public static final int point_bg = 0x7f020131;
    public static final int pre_btn_style = 0x7f020132;
    public static final int pulltorefresh_down_arrow = 0x7f020133;
    public static final int pulltorefresh_up_arrow = 0x7f020134;
    public static final int quick_practice = 0x7f020135;
    public static final int quick_practice_down = 0x7f020136;
    public static final int quick_practice_up = 0x7f020137;
    public static final int rc_been_opened = 0x7f020138;
    public static final int rc_choose_subject = 0x7f020139;
    public static final int rc_divider = 0x7f02013a;
    public static final int rc_feedback = 0x7f02013b;
    public static final int rc_find_test = 0x7f02013c;
    public static final int rc_software = 0x7f02013d;
    public static final int rc_software_settings = 0x7f02013e;
    public static final int rc_traffic = 0x7f02013f;
    public static final int rc_update = 0x7f020140;
    public static final int safe = 0x7f020141;
    public static final int setbar_bg = 0x7f020142;
    public static final int shadow = 0x7f020143;
    public static final int simulation_exam = 0x7f020144;
    public static final int simulation_exam_down = 0x7f020145;
    public static final int simulation_exam_up = 0x7f020146;
    public static final int standalone_pre = 0x7f020147;
    public static final int standalone_pre1 = 0x7f020148;
    public static final int standalone_pre2 = 0x7f020149;
    public static final int standalone_pre3 = 0x7f02014a;
    public static final int start_background = 0x7f02014b;
    public static final int startinterface_logo = 0x7f02014c;
    public static final int subject_check = 0x7f02014d;
    public static final int subject_uncheck = 0x7f02014e;
    public static final int suona = 0x7f02014f;
    public static final int t_card_answered = 0x7f020150;
    public static final int t_card_right = 0x7f020151;
    public static final int t_card_title = 0x7f020152;
    public static final int t_card_title_line = 0x7f020153;
    public static final int t_card_unanswer = 0x7f020154;
    public static final int t_card_wrong = 0x7f020155;
    public static final int t_fav_false = 0x7f020156;
    public static final int t_fav_true = 0x7f020157;
    /**
     * This tb_ pair and the umeng_ block below share the same 0x7f02 range as the app's own
     * drawables. A new app drawable that sorts before them changes their values as well.
     */
    public static final int tb_munion_icon = 0x7f020158;
    public static final int tb_munion_item_selector = 0x7f020159;
    public static final int test_more = 0x7f02015a;
    public static final int test_next1 = 0x7f02015b;
    public static final int test_next2 = 0x7f02015c;
    public static final int test_prev1 = 0x7f02015d;
    public static final int test_prev2 = 0x7f02015e;
    public static final int test_return = 0x7f02015f;
    public static final int test_x = 0x7f020160;
    public static final int testbackground = 0x7f020161;
    public static final int testfalse = 0x7f020162;
    public static final int testpass = 0x7f020163;
    public static final int testtrue = 0x7f020164;
    public static final int testtrue2 = 0x7f020165;
    public static final int title_background = 0x7f020166;
    public static final int title_bar_bg = 0x7f020167;
    public static final int top_up = 0x7f020168;
    public static final int top_up2 = 0x7f020169;
    public static final int topcpmint = 0x7f02016a;
    public static final int topcpmint_night = 0x7f02016b;
    public static final int transparent = 0x7f02016c;
    /**
     * Start of a contiguous umeng_common_ and umeng_update_ block, indices 0x16d through 0x184.
     * Its position comes only from the umeng_ prefix sorting between transparent and umenu_login.
     */
    public static final int umeng_common_gradient_green = 0x7f02016d;
    public static final int umeng_common_gradient_orange = 0x7f02016e;
    public static final int umeng_common_gradient_red = 0x7f02016f;
    public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f020170;
    public static final int umeng_update_btn_check_off_holo_light = 0x7f020171;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f020172;
    public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f020173;
    public static final int umeng_update_btn_check_on_holo_light = 0x7f020174;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f020175;
    public static final int umeng_update_button_cancel_bg_focused = 0x7f020176;
    public static final int umeng_update_button_cancel_bg_normal = 0x7f020177;
    public static final int umeng_update_button_cancel_bg_selector = 0x7f020178;
    public static final int umeng_update_button_cancel_bg_tap = 0x7f020179;
    public static final int umeng_update_button_check_selector = 0x7f02017a;
    public static final int umeng_update_button_close_bg_selector = 0x7f02017b;
    public static final int umeng_update_button_ok_bg_focused = 0x7f02017c;
    public static final int umeng_update_button_ok_bg_normal = 0x7f02017d;
    public static final int umeng_update_button_ok_bg_selector = 0x7f02017e;
    public static final int umeng_update_button_ok_bg_tap = 0x7f02017f;
    public static final int umeng_update_close_bg_normal = 0x7f020180;
    public static final int umeng_update_close_bg_tap = 0x7f020181;
    public static final int umeng_update_dialog_bg = 0x7f020182;
    public static final int umeng_update_title_bg = 0x7f020183;
    public static final int umeng_update_wifi_disable = 0x7f020184;
    /**
     * Sorts after all umeng_ names because the fifth letters compare 'u' above 'g'. So it follows
     * the whole umeng_ block at 0x185.
     */
    public static final int umenu_login = 0x7f020185;
    public static final int userheader_background = 0x7f020186;
    public static final int wheel_bg = 0x7f020187;
    public static final int wheel_val = 0x7f020188;
    public static final int word_card_bg = 0x7f020189;
    /**
     * Last entry: index 0x18a = 394, so this class holds 395 drawables (indices 0 through 394).
     * The next free value is 0x7f02018b. It is only valid if the new name sorts after
     * wrong_feedback; otherwise the later entries renumber.
     */
    public static final int wrong_feedback = 0x7f02018a;
}
