package com.fenvatec.ksbao.zhichengyingyu;

/**
 * 自动生成的类，不要编辑这个类
 * 应用资源ID都在这个类中
 *
 */
public final class R {
    /**
     * 定义和动画的ID
     */
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int push_left_in=0x7f040001;
        public static final int push_left_out=0x7f040002;
        public static final int unalpha=0x7f040003;
    }
    /**
     * 定义和属性ID
     */
    public static final class attr {
        public static final int adapterViewBackground=0x7f010002;
        public static final int behindOffset=0x7f010009;
        public static final int behindScrollScale=0x7f01000b;
        public static final int behindWidth=0x7f01000a;
        public static final int border_color=0x7f010001;
        public static final int border_width=0x7f010000;
        public static final int fadeDegree=0x7f010011;
        public static final int fadeEnabled=0x7f010010;
        public static final int headerBackground=0x7f010003;
        public static final int headerTextColor=0x7f010004;
        public static final int mode=0x7f010006;
        public static final int pullMode=0x7f010005;
        public static final int selectorDrawable=0x7f010013;
        public static final int selectorEnabled=0x7f010012;
        public static final int shadowDrawable=0x7f01000e;
        public static final int shadowWidth=0x7f01000f;
        public static final int touchModeAbove=0x7f01000c;
        public static final int touchModeBehind=0x7f01000d;
        public static final int viewAbove=0x7f010007;
        public static final int viewBehind=0x7f010008;
    }
    /**
     * 定义和颜色ID
     */
    public static final class color {
        public static final int ViewLine=0x7f070020;
        public static final int bg_center_home=0x7f07001a;
        public static final int black=0x7f07001e;
        public static final int btn_blue_dowm=0x7f070024;
        public static final int btn_blue_up=0x7f070023;
        public static final int btn_dark_grey=0x7f070002;
        public static final int btn_effect=0x7f070019;
        public static final int btn_green_dowm=0x7f070022;
        public static final int btn_green_up=0x7f070021;
        public static final int color_dark_grey=0x7f070001;
        public static final int default_bg_white=0x7f070016;
        public static final int default_text_black=0x7f070003;
        public static final int default_text_deep_gray=0x7f070006;
        public static final int default_text_gray=0x7f070005;
        public static final int default_text_night=0x7f070007;
        public static final int default_text_white=0x7f070004;
        public static final int gray=0x7f070013;
        public static final int list_bg=0x7f07000a;
        public static final int list_divider=0x7f07000b;
        public static final int list_divider_halfTransparent=0x7f07000c;
        public static final int login_bg=0x7f070010;
        public static final int login_black=0x7f070012;
        public static final int login_dark_grey=0x7f070011;
        public static final int my_all_note_bg=0x7f07001c;
        public static final int my_all_note_bg_pre=0x7f07001b;
        public static final int nav_name=0x7f07000e;
        public static final int nav_subname=0x7f07000f;
        public static final int sex_false=0x7f070018;
        public static final int sex_true=0x7f070017;
        public static final int tb_munion_item_force=0x7f070025;
        public static final int text_browse_list_answer=0x7f070008;
        public static final int text_error=0x7f070009;
        public static final int transparent=0x7f070000;
        public static final int umenu_login=0x7f070014;
        public static final int umenu_login_pre=0x7f070015;
        public static final int username=0x7f07000d;
        public static final int white=0x7f07001d;
        public static final int yellow=0x7f07001f;
    }
    /**
     * 定义和尺寸ID
     */
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080004;
        public static final int activity_vertical_margin=0x7f080005;
        public static final int all_bottom_bar_height=0x7f08001e;
        public static final int all_bottom_checkbox_checkbox_size=0x7f08001d;
        public static final int all_bottom_checkbox_height=0x7f08001b;
        public static final int all_bottom_checkbox_text_size=0x7f08001c;
        public static final int all_margin_left=0x7f080018;
        public static final int all_margin_right=0x7f080019;
        public static final int all_play_butTextSize=0x7f080015;
        public static final int all_title_bar_height=0x7f080012;
        public static final int all_title_bar_textSize=0x7f080014;
        public static final int bottom_btn_bar_height=0x7f08000d;
        public static final int default_btn_height=0x7f080007;
        public static final int default_btn_txt_size=0x7f080006;
        public static final int error_altert_txt_size=0x7f08000c;
        public static final int home_ic_h=0x7f080001;
        public static final int home_ic_w=0x7f080000;
        public static final int home_text_size=0x7f080002;
        public static final int home_vertical_spacing=0x7f080003;
        public static final int list_main_text=0x7f080008;
        public static final int list_margin_lift=0x7f08000a;
        public static final int list_margin_right=0x7f08000b;
        public static final int list_sec_text=0x7f080009;
        public static final int main_btnTextBottom=0x7f080017;
        public static final int main_btnTextTop=0x7f080016;
        public static final int main_search_bar_height=0x7f080013;
        public static final int pay_info_textsize_1=0x7f080010;
        public static final int pay_info_textsize_2=0x7f080011;
        public static final int settings_margin_L_R=0x7f080020;
        public static final int test_pager_margin_left=0x7f08000e;
        public static final int test_pager_margin_right=0x7f08000f;
        public static final int word_list_item_padding=0x7f08001a;
        public static final int word_menory_documentation_size=0x7f08001f;
    }
}
