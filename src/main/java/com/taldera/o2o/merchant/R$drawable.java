/*
 * Lists the IDs of drawable resources, type byte 0x02 under the 0x7f app package, so code can hand
 * an image, shape or state selector to Android by number. Entries run unbroken and in declaration
 * order from 0x00 for arrow_right to 0x62 for white_tv_bg, which is also the ASCII order of the
 * names. The values are compile-time constants that Java inlines into each class reading them, so
 * they must agree with the resource table packaged with the app, and callers must be rebuilt after
 * any change.
 */
package com.taldera.o2o.merchant;

public final class R$drawable {
    /**
     * arrow_right is entry 0x00, so its ID equals the type's base value 0x7f020000 exactly.
     */
    public static final int arrow_right = 2130837504;
    public static final int articlelist_item_rating_drawable_selector = 2130837505;
    public static final int badge_bg = 2130837506;
    public static final int base_blue_btn_selector = 2130837507;
    public static final int base_et_bottom_bg = 2130837508;
    public static final int base_gray_btn_selector = 2130837509;
    public static final int base_verify_btn_selector = 2130837510;
    public static final int base_white_item_selector = 2130837511;
    public static final int bg_add_comment_image = 2130837512;
    public static final int bg_et = 2130837513;
    public static final int blue_btn = 2130837514;
    public static final int blue_frame_et_bg = 2130837515;
    public static final int blue_gray_btn = 2130837516;
    /**
     * The four cb_ entries, 0x0d to 0x10, are distinct resources from the checkbox selectors at
     * 0x11 and 0x12 that follow them.
     */
    public static final int cb_bg_close = 2130837517;
    public static final int cb_bg_open = 2130837518;
    public static final int cb_checked = 2130837519;
    public static final int cb_unchecked = 2130837520;
    public static final int checkbox_selector = 2130837521;
    public static final int circle_checkbox_selector = 2130837522;
    /** 输入框清除按钮 */
    public static final int clear_icon = 2130837523;
    public static final int default_ptr_flip = 2130837524;
    public static final int default_ptr_rotate = 2130837525;
    public static final int dialog_white_bg = 2130837526;
    public static final int div_bottom_shadow = 2130837527;
    public static final int div_left_shadow = 2130837528;
    public static final int div_right_shadow = 2130837529;
    public static final int div_top_shadow = 2130837530;
    public static final int feedback_star_on = 2130837531;
    /**
     * frame_checkbox, frame_checkbox_selected and frame_checkbox_selector are three distinct
     * entries, 0x1c to 0x1e, despite sharing a prefix.
     */
    public static final int frame_checkbox = 2130837532;
    public static final int frame_checkbox_selected = 2130837533;
    public static final int frame_checkbox_selector = 2130837534;
    public static final int ic_gesture_node_highlighted = 2130837535;
    public static final int ic_gesture_node_normal = 2130837536;
    /** 勾选状态 */
    public static final int ic_image_selected = 2130837537;
    /** 未勾选状态 */
    public static final int ic_image_unselected = 2130837538;
    public static final int ic_launcher = 2130837539;
    public static final int ic_more_vertical = 2130837540;
    public static final int ic_progress_circle_white = 2130837541;
    /**
     * ic_pulltorefresh_arrow is entry 0x26 and the _up variant 0x27; each is its own resource with
     * its own ID.
     */
    public static final int ic_pulltorefresh_arrow = 2130837542;
    public static final int ic_pulltorefresh_arrow_up = 2130837543;
    public static final int ic_search_clear_normal = 2130837544;
    public static final int ic_search_clear_pressed = 2130837545;
    public static final int ico_close = 2130837546;
    public static final int icon_aboutus = 2130837547;
    public static final int icon_broadcast = 2130837548;
    public static final int icon_location_tag = 2130837549;
    public static final int icon_net = 2130837550;
    public static final int icon_notify = 2130837551;
    public static final int icon_people = 2130837552;
    public static final int icon_phone = 2130837553;
    public static final int icon_scan = 2130837554;
    public static final int icon_update = 2130837555;
    public static final int image_loading_failed = 2130837556;
    public static final int indicator_arrow = 2130837557;
    public static final int indicator_bg_bottom = 2130837558;
    public static final int indicator_bg_top = 2130837559;
    public static final int item_right_gray = 2130837560;
    public static final int item_right_white = 2130837561;
    public static final int lightblue_frame_bg = 2130837562;
    public static final int line_shadow = 2130837563;
    public static final int login_defualt_icon = 2130837564;
    public static final int login_pwd_icon = 2130837565;
    public static final int login_uname_icon = 2130837566;
    public static final int main_account_et_bg = 2130837567;
    public static final int main_account_head = 2130837568;
    public static final int main_account_line = 2130837569;
    public static final int main_order_tab_selector = 2130837570;
    /**
     * Each tab has an _n and a _p image, so tab k's pair sits at entries 0x43 + 2(k-1) and 0x44 +
     * 2(k-1); tab 3, for example, gets 0x47 for main_tab3_n and 0x48 for main_tab3_p.
     */
    public static final int main_tab1_n = 2130837571;
    public static final int main_tab1_p = 2130837572;
    public static final int main_tab2_n = 2130837573;
    public static final int main_tab2_p = 2130837574;
    public static final int main_tab3_n = 2130837575;
    public static final int main_tab3_p = 2130837576;
    public static final int main_tab4_n = 2130837577;
    public static final int main_tab4_p = 2130837578;
    public static final int main_tab5_n = 2130837579;
    public static final int main_tab5_p = 2130837580;
    /**
     * The five tab selectors take entries 0x4d to 0x51 (counted from 0x7f020000) and are numbered
     * in the same order as the tabs.
     */
    public static final int main_tabs_src_1_selector = 2130837581;
    public static final int main_tabs_src_2_selector = 2130837582;
    public static final int main_tabs_src_3_selector = 2130837583;
    public static final int main_tabs_src_4_selector = 2130837584;
    public static final int main_tabs_src_5_selector = 2130837585;
    /**
     * main_tabs_text_color_selector, entry 0x52, directly follows the five icon selectors and is
     * not one of them.
     */
    public static final int main_tabs_text_color_selector = 2130837586;
    /**
     * no_data_bg (0x53) and nodata_bg (0x54) are different resources with different IDs, so
     * swapping one name for the other changes which resource is used.
     */
    public static final int no_data_bg = 2130837587;
    public static final int nodata_bg = 2130837588;
    /** 默认回显图片 */
    public static final int nopic = 2130837589;
    public static final int order_unconfirmed_confirm = 2130837590;
    public static final int order_unconfirmed_invalid = 2130837591;
    public static final int promotion_item_bg = 2130837592;
    public static final int qrcode_scan_line = 2130837593;
    public static final int rectangle_background = 2130837594;
    public static final int rotate_progress_white = 2130837595;
    public static final int selector_edt_delete = 2130837596;
    public static final int spinner_right_icon = 2130837597;
    public static final int title_back = 2130837598;
    public static final int welcome = 2130837599;
    public static final int white_frame_bg = 2130837600;
    public static final int white_item_selected = 2130837601;
    /**
     * white_tv_bg is the highest entry, 0x62, giving 99 drawables in all.
     */
    public static final int white_tv_bg = 2130837602;
}
