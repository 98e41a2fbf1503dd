/*
 * Gives each layout XML an ID of type byte 0x03 under the 0x7f app package, the number Android
 * inflation calls take to build a view tree. The 97 entries run from 0x00 for account_info_change
 * to 0x60 for view_tab_item_sld_menu in declaration order, which is also the ASCII order of the
 * names. As with the other resource types, the values are inlined constants, so they must match
 * the packaged resource table.
 */
package com.taldera.o2o.merchant;

public final class R$layout {
    /** 修改账户信息 */
    public static final int account_info_change = 2130903040;
    /** 账户提现页面 */
    public static final int account_withdraw = 2130903041;
    /**
     * account_withdraw_item (0x02) and main_account_withdraw_item (0x32) are distinct layouts with
     * distinct IDs despite their similar names.
     */
    public static final int account_withdraw_item = 2130903042;
    public static final int act_album = 2130903043;
    public static final int act_capture = 2130903044;
    public static final int act_local_image = 2130903045;
    /**
     * activity_main (0x06) and main_activity (0x33) are two distinct layouts, and their IDs are
     * not interchangeable.
     */
    public static final int activity_main = 2130903046;
    public static final int bill_detail = 2130903047;
    /**
     * capture (0x08) and act_capture (0x04) likewise resolve to different layouts.
     */
    public static final int capture = 2130903048;
    public static final int client_agreement = 2130903049;
    public static final int coupon_item = 2130903050;
    public static final int coupon_list = 2130903051;
    public static final int coupon_main = 2130903052;
    /** 裁剪图片 */
    public static final int crop_activity = 2130903053;
    public static final int date_picker_dialog = 2130903054;
    public static final int dialog_confirm = 2130903055;
    public static final int dialog_custom = 2130903056;
    public static final int dialog_input = 2130903057;
    public static final int dialog_loading_view = 2130903058;
    public static final int dialog_menu = 2130903059;
    public static final int dialog_progress = 2130903060;
    public static final int dialog_tips = 2130903061;
    public static final int distribute_coupon = 2130903062;
    public static final int distribute_goods = 2130903063;
    public static final int distribute_goods_classify_item = 2130903064;
    public static final int distribute_goods_tag_item = 2130903065;
    public static final int distribute_message = 2130903066;
    public static final int distribute_message_choice_data = 2130903067;
    public static final int distribute_message_choice_data_item = 2130903068;
    public static final int distribute_message_choice_data_item_goods = 2130903069;
    public static final int distribute_message_main = 2130903070;
    public static final int distribute_promotion = 2130903071;
    public static final int goods_detail = 2130903072;
    public static final int goods_detail_head = 2130903073;
    public static final int goods_detail_item = 2130903074;
    public static final int include_buttom = 2130903075;
    public static final int include_title = 2130903076;
    public static final int item_comment_upload_image = 2130903077;
    public static final int item_local_image = 2130903078;
    public static final int item_menu = 2130903079;
    public static final int item_simple_text = 2130903080;
    public static final int item_title_more = 2130903081;
    public static final int location_layout = 2130903082;
    public static final int login_activity = 2130903083;
    /**
     * The main_account group fills entries 0x2c to 0x32, and each suffixed name takes its own ID.
     */
    public static final int main_account = 2130903084;
    public static final int main_account_financial_statement = 2130903085;
    public static final int main_account_financial_statement_item = 2130903086;
    public static final int main_account_report = 2130903087;
    public static final int main_account_withdraw = 2130903088;
    public static final int main_account_withdraw_back = 2130903089;
    public static final int main_account_withdraw_item = 2130903090;
    public static final int main_activity = 2130903091;
    public static final int main_goods = 2130903092;
    public static final int main_goods_checked = 2130903093;
    public static final int main_goods_list_item = 2130903094;
    public static final int main_merchant = 2130903095;
    public static final int main_more = 2130903096;
    /**
     * main_order (0x39) is followed by four suffixed layouts, done, exchanged, unconfirmed and
     * undone, at 0x3a to 0x3d.
     */
    public static final int main_order = 2130903097;
    public static final int main_order_done = 2130903098;
    public static final int main_order_exchanged = 2130903099;
    public static final int main_order_unconfirmed = 2130903100;
    public static final int main_order_undone = 2130903101;
    public static final int merchant_phone = 2130903102;
    /** 预约跟踪 */
    public static final int merchant_reserve = 2130903103;
    /** 客户派送 */
    public static final int merchant_send = 2130903104;
    public static final int merchant_shop = 2130903105;
    public static final int merchant_shop_item = 2130903106;
    public static final int merchant_status = 2130903107;
    public static final int merchant_time = 2130903108;
    public static final int order_done_order = 2130903109;
    public static final int order_done_order_goods = 2130903110;
    public static final int order_exchanged_order = 2130903111;
    public static final int order_exchanged_order_goods = 2130903112;
    /**
     * order_uncinfirmed_order_goods is entry 0x49 and sorts before order_unconfirmed_order (0x4a),
     * so in this pair the goods layout precedes the order layout, unlike the done and exchanged
     * pairs.
     */
    public static final int order_uncinfirmed_order_goods = 2130903113;
    public static final int order_unconfirmed_order = 2130903114;
    public static final int pop_category_single_lv = 2130903115;
    public static final int pop_category_two_lv = 2130903116;
    public static final int pop_title_more = 2130903117;
    public static final int promotion_item = 2130903118;
    public static final int promotion_list = 2130903119;
    public static final int promotion_main = 2130903120;
    /**
     * The ptrv footer and header are separate entries from the pull_to_refresh headers that follow
     * them at 0x53 and 0x54.
     */
    public static final int ptrv_refresh_footer = 2130903121;
    public static final int ptrv_refresh_header = 2130903122;
    public static final int pull_to_refresh_header_horizontal = 2130903123;
    public static final int pull_to_refresh_header_vertical = 2130903124;
    /**
     * These are entries 0x55 and 0x56, in the order of their trailing digits.
     */
    public static final int shops_located_1 = 2130903125;
    public static final int shops_located_2 = 2130903126;
    public static final int splash = 2130903127;
    /**
     * title (0x58), title_bar (0x59) and title_item (0x5a) are three separate layouts, and
     * include_title at 0x24 is a fourth.
     */
    public static final int title = 2130903128;
    /** 通用的顶部栏 */
    public static final int title_bar = 2130903129;
    public static final int title_item = 2130903130;
    public static final int view_category_tab = 2130903131;
    public static final int view_finish_wrapper = 2130903132;
    public static final int view_password = 2130903133;
    public static final int view_sliding_play_view = 2130903134;
    public static final int view_tab_item_bottom = 2130903135;
    /**
     * This is the last entry, 0x60; the two view_tab_item layouts differ only in suffix and sit at
     * 0x5f and 0x60.
     */
    public static final int view_tab_item_sld_menu = 2130903136;
}
