/*
 * Holds the named int identifiers for one resource group as public constants, with no methods and
 * no state beyond the constants. Other code refers to an entry by name, for example
 * R$id.login_btn, and gets back its fixed number. Each value here begins 0x7f0b, so entries differ
 * only in their low 16 bits, which run from 0x0000 (off) to 0x020d (action_settings). Entries are
 * listed by name in ASCII order, while values follow their own order. That is why neighbours in
 * the list can be far apart in value.
 */
package com.taldera.o2o.merchant;

/**
 * Every field is a public static final int with a constant initializer, so each is a compile-time
 * constant. Java copies such values into the classes that use them, and they can serve as switch
 * case labels. If a value here changes, the classes that use it must be recompiled, or they keep
 * the old number. Two names with the same value cannot both be case labels in one switch, because
 * duplicate labels fail to compile. The final modifier stops subclassing but does not stop code
 * from creating an instance.
 */
public final class R$id {
  /**
   * The account_infochange ids take 0x0018 to 0x001f, but their value order differs from their
   * name order. By value the sequence is sv (0x18), phone, bankname, name, card, verify,
   * verify_btn, btn (0x1f). Code that walks these by adding 1 to a value follows that sequence,
   * not the listing.
   */
  public static final int account_infochange_bankname = 0x7f0b001a;
  public static final int account_infochange_btn = 0x7f0b001f;
  public static final int account_infochange_card = 0x7f0b001c;
  public static final int account_infochange_name = 0x7f0b001b;
  public static final int account_infochange_phone = 0x7f0b0019;
  public static final int account_infochange_sv = 0x7f0b0018;
  public static final int account_infochange_verify = 0x7f0b001d;
  public static final int account_infochange_verify_btn = 0x7f0b001e;
  /**
   * account_withdraw_lv_parent is 0x0020 and account_withdraw_lv is 0x0021, so here the parent
   * entry is one below its list entry. The money, status and time ids follow at 0x0022 to 0x0024,
   * in the order time, money, status.
   */
  public static final int account_withdraw_lv = 0x7f0b0021;
  public static final int account_withdraw_lv_parent = 0x7f0b0020;
  public static final int account_withdraw_money = 0x7f0b0023;
  public static final int account_withdraw_status = 0x7f0b0024;
  public static final int account_withdraw_time = 0x7f0b0022;
  /**
   * The act_album ids take 0x0025 to 0x0027, and the act_capture ids take 0x0028 to 0x002b. In the
   * capture block, sv_preview_view and vv_viewfinder_view come first by value, then ll_title and
   * ll_bottom, so the value order is the reverse of the name order for the two ll entries.
   */
  public static final int act_album_iv_back = 0x7f0b0025;
  public static final int act_album_tv_index = 0x7f0b0026;
  public static final int act_album_vp_content = 0x7f0b0027;
  public static final int act_capture_ll_bottom = 0x7f0b002b;
  public static final int act_capture_ll_title = 0x7f0b002a;
  public static final int act_capture_sv_preview_view = 0x7f0b0028;
  public static final int act_capture_vv_viewfinder_view = 0x7f0b0029;
  /**
   * The five act_main_btn ids form one run from 0x002d (menu) to 0x0031 (progress). By value the
   * order is menu, confirm, alert, input, progress, which is not the alphabetical order shown.
   */
  public static final int act_main_btn_alert = 0x7f0b002f;
  public static final int act_main_btn_confirm = 0x7f0b002e;
  public static final int act_main_btn_input = 0x7f0b0030;
  public static final int act_main_btn_menu = 0x7f0b002d;
  public static final int act_main_btn_progress = 0x7f0b0031;
  /**
   * The two act_more ids sit far from the other act_ entries: load_image_in_mobile_net is 0x0155
   * and upgrade is 0x015d. They fall between the iv_, cb_, rl_ and tv_ ids of the same rows, for
   * example iv_load_image_in_mobile_net 0x0154 and cb_load_image_in_mobile_net 0x0156.
   */
  public static final int act_more_tv_load_image_in_mobile_net = 0x7f0b0155;
  public static final int act_more_tv_upgrade = 0x7f0b015d;
  /**
   * action_settings has the largest low half in this class, 0x020d, which is 525. Its full value
   * is 0x7f0b0000 plus 525, or 2131427853 in decimal.
   */
  public static final int action_settings = 0x7f0b020d;
  public static final int barcode_image_view = 0x7f0b0035;
  /**
   * The bare-word ids both, disabled, manualOnly, pullFromStart, pullFromEnd, pullDownFromTop and
   * pullUpFromBottom occupy 0x0005 to 0x000b. By value the order is disabled (5), pullFromStart
   * (6), pullFromEnd (7), both (8), manualOnly (9), pullDownFromTop (0xa), pullUpFromBottom (0xb).
   */
  public static final int both = 0x7f0b0008;
  /**
   * The btn_distribute_message ids are spread out rather than grouped. send is 0x00ac, choice_data
   * is 0x00af, and the main_ buttons are 0x00b9, 0x00bb, 0x00be, 0x00bf and 0x00c0. Other
   * distribute_message ids of other prefixes sit between them.
   */
  public static final int btn_distribute_message_choice_data = 0x7f0b00af;
  public static final int btn_distribute_message_main_buy = 0x7f0b00be;
  public static final int btn_distribute_message_main_cancel = 0x7f0b00bf;
  public static final int btn_distribute_message_main_commit = 0x7f0b00c0;
  public static final int btn_distribute_message_main_minus = 0x7f0b00b9;
  public static final int btn_distribute_message_main_plus = 0x7f0b00bb;
  public static final int btn_distribute_message_send = 0x7f0b00ac;
  public static final int btn_shops_located_1_mark = 0x7f0b01e4;
  public static final int btn_shops_located_1_next = 0x7f0b01e6;
  public static final int btn_shops_located_2_commit = 0x7f0b01f0;
  public static final int button_back = 0x7f0b00db;
  public static final int button_photo = 0x7f0b00dc;
  /**
   * The cb_distribute_message values are split by the ll_, tv_ and iv_distribute_message_choice
   * ids at 0x00a2 to 0x00a4. The coupon, shop and promote checkboxes come before them at 0x009f to
   * 0x00a1. The tradingarea, custom, history, community and possible checkboxes come after them at
   * 0x00a5 to 0x00a9.
   */
  public static final int cb_distribute_message_choice_data_item = 0x7f0b00b2;
  public static final int cb_distribute_message_community = 0x7f0b00a8;
  public static final int cb_distribute_message_coupon = 0x7f0b009f;
  public static final int cb_distribute_message_custom = 0x7f0b00a6;
  public static final int cb_distribute_message_history = 0x7f0b00a7;
  public static final int cb_distribute_message_possible = 0x7f0b00a9;
  public static final int cb_distribute_message_promote = 0x7f0b00a1;
  public static final int cb_distribute_message_shop = 0x7f0b00a0;
  public static final int cb_distribute_message_tradingarea = 0x7f0b00a5;
  public static final int cb_load_image_in_mobile_net = 0x7f0b0156;
  /**
   * client_agreement_disagree (0x003f) is one below client_agreement_agree (0x0040), even though
   * agree is listed first.
   */
  public static final int client_agreement_agree = 0x7f0b0040;
  public static final int client_agreement_disagree = 0x7f0b003f;
  public static final int content = 0x7f0b01cb;
  public static final int contents_supplement_text_view = 0x7f0b003c;
  public static final int contents_text_view = 0x7f0b003b;
  public static final int coupon_item_about = 0x7f0b0045;
  public static final int coupon_item_content = 0x7f0b0042;
  public static final int coupon_item_ll = 0x7f0b0043;
  public static final int coupon_item_price = 0x7f0b0044;
  public static final int coupon_item_tag = 0x7f0b0046;
  public static final int coupon_item_title = 0x7f0b0041;
  public static final int coupon_lv = 0x7f0b0048;
  /**
   * datePickerStart sorts after coupon_lv and before decode because its name is compared character
   * by character in ASCII. "dat" precedes "dec". Its value 0x004d sits next to iv_crop at 0x004c.
   */
  public static final int datePickerStart = 0x7f0b004d;
  /**
   * decode, decode_failed and decode_succeeded are consecutive, 0x0011 to 0x0013. In decimal they
   * are 2131427345, 2131427346 and 2131427347. This helps when a log prints the number rather than
   * the name.
   */
  public static final int decode = 0x7f0b0011;
  public static final int decode_failed = 0x7f0b0012;
  public static final int decode_succeeded = 0x7f0b0013;
  /**
   * The three dialog_btn ids run one (0x0061), left (0x0062), right (0x0063). dialog_title,
   * dialog_msg and dialog_content precede them at 0x005d to 0x005f, and dialog_content_et follows
   * at 0x0060.
   */
  public static final int dialog_btn_left = 0x7f0b0062;
  public static final int dialog_btn_one = 0x7f0b0061;
  public static final int dialog_btn_right = 0x7f0b0063;
  public static final int dialog_confirm_tv_content = 0x7f0b004e;
  public static final int dialog_content = 0x7f0b005f;
  public static final int dialog_content_et = 0x7f0b0060;
  public static final int dialog_custom_ll_content = 0x7f0b0050;
  public static final int dialog_custom_tv_cancel = 0x7f0b0051;
  public static final int dialog_custom_tv_confirm = 0x7f0b0052;
  public static final int dialog_custom_tv_title = 0x7f0b004f;
  public static final int dialog_input_et_content = 0x7f0b0053;
  public static final int dialog_menu_ll_content = 0x7f0b0057;
  public static final int dialog_menu_lv_content = 0x7f0b0058;
  public static final int dialog_menu_tv_cancel = 0x7f0b0059;
  public static final int dialog_menu_tv_title = 0x7f0b0056;
  public static final int dialog_msg = 0x7f0b005e;
  public static final int dialog_progress_ll_blur = 0x7f0b005a;
  public static final int dialog_progress_pb_progress = 0x7f0b005b;
  public static final int dialog_progress_txt_progress_msg = 0x7f0b005c;
  public static final int dialog_title = 0x7f0b005d;
  public static final int disabled = 0x7f0b0005;
  /**
   * In the distribute_coupon block, each clear id is one above the field it belongs to. starttime
   * 0x006b has starttime_clear 0x006c, and endtime 0x006d has endtime_clear 0x006e. The same holds
   * for icon 0x0066 and icon_del 0x0067.
   */
  public static final int distribute_coupon_classify = 0x7f0b0068;
  public static final int distribute_coupon_classify_tv = 0x7f0b0069;
  public static final int distribute_coupon_commit = 0x7f0b0077;
  public static final int distribute_coupon_count = 0x7f0b0070;
  public static final int distribute_coupon_del = 0x7f0b0075;
  public static final int distribute_coupon_div = 0x7f0b0076;
  public static final int distribute_coupon_down = 0x7f0b0071;
  public static final int distribute_coupon_endtime = 0x7f0b006d;
  public static final int distribute_coupon_endtime_clear = 0x7f0b006e;
  public static final int distribute_coupon_icon = 0x7f0b0066;
  public static final int distribute_coupon_icon_del = 0x7f0b0067;
  public static final int distribute_coupon_limit = 0x7f0b0072;
  public static final int distribute_coupon_name = 0x7f0b0065;
  public static final int distribute_coupon_presentation = 0x7f0b0074;
  public static final int distribute_coupon_price = 0x7f0b006a;
  public static final int distribute_coupon_starttime = 0x7f0b006b;
  public static final int distribute_coupon_starttime_clear = 0x7f0b006c;
  public static final int distribute_coupon_sv = 0x7f0b0064;
  public static final int distribute_coupon_tag = 0x7f0b0073;
  public static final int distribute_coupon_time = 0x7f0b006f;
  /**
   * Each distribute_goods yes/no group takes three consecutive values: the group, then _y, then
   * _n. refund is 0x0087, refund_y 0x0088 and refund_n 0x0089. send is 0x008a to 0x008c, and
   * promotion is 0x008d to 0x008f, so _y is the group plus 1 and _n the group plus 2.
   */
  public static final int distribute_goods_classify = 0x7f0b007e;
  public static final int distribute_goods_classify_item_tv = 0x7f0b0096;
  public static final int distribute_goods_classify_tv = 0x7f0b007f;
  /**
   * distribute_goods_code (0x007b) is followed by code_clear (0x007c) and code_scan (0x007d).
   * starttime and endtime keep the same rule as the coupon block: 0x0080 and 0x0081, then 0x0082
   * and 0x0083.
   */
  public static final int distribute_goods_code = 0x7f0b007b;
  public static final int distribute_goods_code_clear = 0x7f0b007c;
  public static final int distribute_goods_code_scan = 0x7f0b007d;
  public static final int distribute_goods_count = 0x7f0b0084;
  public static final int distribute_goods_description = 0x7f0b007a;
  public static final int distribute_goods_endtime = 0x7f0b0082;
  public static final int distribute_goods_endtime_clear = 0x7f0b0083;
  public static final int distribute_goods_icon = 0x7f0b0091;
  public static final int distribute_goods_icon_del = 0x7f0b0092;
  public static final int distribute_goods_imgs = 0x7f0b0093;
  public static final int distribute_goods_name = 0x7f0b0079;
  public static final int distribute_goods_nowprice = 0x7f0b0086;
  public static final int distribute_goods_oldprice = 0x7f0b0085;
  public static final int distribute_goods_postbtn = 0x7f0b0095;
  public static final int distribute_goods_presentation = 0x7f0b0094;
  public static final int distribute_goods_promotion = 0x7f0b008d;
  public static final int distribute_goods_promotion_n = 0x7f0b008f;
  public static final int distribute_goods_promotion_y = 0x7f0b008e;
  public static final int distribute_goods_refund = 0x7f0b0087;
  public static final int distribute_goods_refund_n = 0x7f0b0089;
  public static final int distribute_goods_refund_y = 0x7f0b0088;
  public static final int distribute_goods_send = 0x7f0b008a;
  public static final int distribute_goods_send_n = 0x7f0b008c;
  public static final int distribute_goods_send_y = 0x7f0b008b;
  public static final int distribute_goods_starttime = 0x7f0b0080;
  public static final int distribute_goods_starttime_clear = 0x7f0b0081;
  public static final int distribute_goods_sv = 0x7f0b0078;
  public static final int distribute_goods_tag_item_cb = 0x7f0b0097;
  public static final int distribute_goods_tags_ll = 0x7f0b0090;
  public static final int distribute_message_choice_data_ptrlv = 0x7f0b00ae;
  /**
   * The distribute_promotion ids take 0x00c1 to 0x00cd. starttime 0x00c7 and endtime 0x00c9 are
   * each followed by their clear id. description2 (0x00c5) sits directly after description
   * (0x00c4).
   */
  public static final int distribute_promotion_about = 0x7f0b00c6;
  public static final int distribute_promotion_classify = 0x7f0b00c2;
  public static final int distribute_promotion_classify_tv = 0x7f0b00c3;
  public static final int distribute_promotion_commit = 0x7f0b00cd;
  public static final int distribute_promotion_del = 0x7f0b00cb;
  public static final int distribute_promotion_description = 0x7f0b00c4;
  public static final int distribute_promotion_description2 = 0x7f0b00c5;
  public static final int distribute_promotion_div = 0x7f0b00cc;
  public static final int distribute_promotion_endtime = 0x7f0b00c9;
  public static final int distribute_promotion_endtime_clear = 0x7f0b00ca;
  public static final int distribute_promotion_starttime = 0x7f0b00c7;
  public static final int distribute_promotion_starttime_clear = 0x7f0b00c8;
  public static final int distribute_promotion_sv = 0x7f0b00c1;
  /**
   * The et_shops_located_1 ids are not adjacent by value. name is 0x01dc, addr 0x01e3 and phone
   * 0x01e5, with the spinner, label and btn ids for that screen placed between them.
   */
  public static final int et_distribute_message_content = 0x7f0b00ab;
  public static final int et_distribute_message_main = 0x7f0b00bd;
  public static final int et_distribute_message_phone = 0x7f0b00aa;
  public static final int et_shops_located_1_addr = 0x7f0b01e3;
  public static final int et_shops_located_1_name = 0x7f0b01dc;
  public static final int et_shops_located_1_phone = 0x7f0b01e5;
  public static final int et_shops_located_2_account = 0x7f0b01e7;
  public static final int et_shops_located_2_cname = 0x7f0b01ea;
  public static final int et_shops_located_2_phone = 0x7f0b01e9;
  public static final int et_shops_located_2_pname = 0x7f0b01eb;
  public static final int et_shops_located_2_pwd = 0x7f0b01e8;
  /**
   * fl_inner is 0x01d9, which places it between pull_to_refresh_updated_at (0x01d8) and
   * pull_to_refresh_sub_text (0x01da) by value, though far from them by name.
   */
  public static final int fl_inner = 0x7f0b01d9;
  public static final int flip = 0x7f0b000d;
  public static final int format_text_view = 0x7f0b0036;
  /**
   * The goods_detail ids take 0x00ce to 0x00da. The per-item ids (item_bar through item_imgs)
   * follow assess_head at 0x00d4 and run bar, time, name, icon, content, imgs by value.
   */
  public static final int goods_detail_assess = 0x7f0b00d2;
  public static final int goods_detail_assess_head = 0x7f0b00d4;
  public static final int goods_detail_bar = 0x7f0b00d1;
  public static final int goods_detail_img = 0x7f0b00cf;
  public static final int goods_detail_item_bar = 0x7f0b00d5;
  public static final int goods_detail_item_content = 0x7f0b00d9;
  public static final int goods_detail_item_icon = 0x7f0b00d8;
  public static final int goods_detail_item_imgs = 0x7f0b00da;
  public static final int goods_detail_item_name = 0x7f0b00d7;
  public static final int goods_detail_item_time = 0x7f0b00d6;
  public static final int goods_detail_lv = 0x7f0b00ce;
  public static final int goods_detail_money = 0x7f0b00d3;
  public static final int goods_detail_name = 0x7f0b00d0;
  /**
   * gridview, webview and scrollview are consecutive: 0x000e, 0x000f and 0x0010.
   */
  public static final int gridview = 0x7f0b000e;
  public static final int gv_content = 0x7f0b002c;
  public static final int horizontal = 0x7f0b0003;
  public static final int hvp_content = 0x7f0b0205;
  public static final int icb_selected = 0x7f0b00e7;
  public static final int item_menu_tv_content = 0x7f0b00e8;
  public static final int item_simple_text_tv_name = 0x7f0b00e9;
  public static final int item_title_more_iv_title = 0x7f0b00ea;
  public static final int item_title_more_tv_title = 0x7f0b00eb;
  /**
   * The image and close ids alternate by value. iv_n equals 0x00de plus 2 times (n minus 1), and
   * iv_close_n is one more. For n = 3 that gives 0x00de + 4 = 0x00e2 for iv_3 and 0x00e3 for
   * iv_close_3, matching the listed values.
   */
  public static final int iv_1 = 0x7f0b00de;
  public static final int iv_2 = 0x7f0b00e0;
  public static final int iv_3 = 0x7f0b00e2;
  public static final int iv_4 = 0x7f0b00e4;
  public static final int iv_clear_cache = 0x7f0b0158;
  public static final int iv_close_1 = 0x7f0b00df;
  public static final int iv_close_2 = 0x7f0b00e1;
  public static final int iv_close_3 = 0x7f0b00e3;
  public static final int iv_close_4 = 0x7f0b00e5;
  public static final int iv_crop = 0x7f0b004c;
  public static final int iv_distribute_message_choice = 0x7f0b00a4;
  public static final int iv_distribute_message_choice_data_item = 0x7f0b00b3;
  public static final int iv_image = 0x7f0b00e6;
  public static final int iv_kf_email = 0x7f0b0164;
  public static final int iv_kf_phone = 0x7f0b0160;
  public static final int iv_kf_version = 0x7f0b0168;
  public static final int iv_load_image_in_mobile_net = 0x7f0b0154;
  public static final int iv_no_data_bg = 0x7f0b00ad;
  public static final int iv_shops_located_2_license = 0x7f0b01ec;
  public static final int iv_shops_located_2_license_del = 0x7f0b01ed;
  public static final int iv_shops_located_2_pic = 0x7f0b01ee;
  public static final int iv_shops_located_2_pic_del = 0x7f0b01ef;
  public static final int iv_upgrade = 0x7f0b015c;
  /**
   * launch_product_query (0x0014), quit (0x0015), restart_preview (0x0016) and return_scan_result
   * (0x0017) continue directly after the three decode ids.
   */
  public static final int launch_product_query = 0x7f0b0014;
  public static final int ll_blur = 0x7f0b0207;
  public static final int ll_bot = 0x7f0b0206;
  public static final int ll_distribute_message_choice = 0x7f0b00a2;
  public static final int ll_distribute_message_main_cause = 0x7f0b00bc;
  public static final int ll_distribute_message_main_count = 0x7f0b00b8;
  /**
   * loading_ll (0x0054) and loading_message (0x0055) sit between dialog_input_et_content (0x0053)
   * and dialog_menu_tv_title (0x0056).
   */
  public static final int loading_ll = 0x7f0b0054;
  public static final int loading_message = 0x7f0b0055;
  /**
   * The location ids run search 0x00ec, map 0x00ed, address 0x00ee, address_lv 0x00ef. Login
   * follows at 0x00f0 to 0x00f4: icon, uname_et, pwd_et, btn, located.
   */
  public static final int location_address = 0x7f0b00ee;
  public static final int location_address_lv = 0x7f0b00ef;
  public static final int location_map = 0x7f0b00ed;
  public static final int location_search = 0x7f0b00ec;
  public static final int login_btn = 0x7f0b00f3;
  public static final int login_icon = 0x7f0b00f0;
  public static final int login_located = 0x7f0b00f4;
  public static final int login_pwd_et = 0x7f0b00f2;
  public static final int login_uname_et = 0x7f0b00f1;
  /**
   * The main_account ids for the first screen take 0x0123 to 0x0129 in the order phone, phone_tv,
   * uname, uname_tv, count, btn, history. Each _tv is one above its base name.
   */
  public static final int main_account_btn = 0x7f0b0128;
  public static final int main_account_count = 0x7f0b0127;
  public static final int main_account_financial_statement_item_price = 0x7f0b00ff;
  public static final int main_account_financial_statement_item_sn = 0x7f0b00fe;
  public static final int main_account_financial_statement_item_time = 0x7f0b0100;
  public static final int main_account_history = 0x7f0b0129;
  public static final int main_account_phone = 0x7f0b0123;
  public static final int main_account_phone_tv = 0x7f0b0124;
  public static final int main_account_report_day_btn = 0x7f0b0112;
  public static final int main_account_report_endTime = 0x7f0b0106;
  public static final int main_account_report_endTime_clear = 0x7f0b0107;
  /**
   * Each report item's value id is its key id plus 1. item1 is 0x010a and 0x010b, item2 0x010c and
   * 0x010d, item3 0x010e and 0x010f, and item4 0x0110 and 0x0111. The item title precedes them at
   * 0x0109.
   */
  public static final int main_account_report_item1_key = 0x7f0b010a;
  public static final int main_account_report_item1_value = 0x7f0b010b;
  public static final int main_account_report_item2_key = 0x7f0b010c;
  public static final int main_account_report_item2_value = 0x7f0b010d;
  public static final int main_account_report_item3_key = 0x7f0b010e;
  public static final int main_account_report_item3_value = 0x7f0b010f;
  public static final int main_account_report_item4_key = 0x7f0b0110;
  public static final int main_account_report_item4_value = 0x7f0b0111;
  public static final int main_account_report_item_title = 0x7f0b0109;
  /**
   * The day, week and month buttons are consecutive by value: day 0x0112, week 0x0113, month
   * 0x0114. This is a different order from the alphabetical listing, which puts month before week.
   */
  public static final int main_account_report_month_btn = 0x7f0b0114;
  public static final int main_account_report_pie = 0x7f0b0103;
  public static final int main_account_report_search_btn = 0x7f0b0108;
  public static final int main_account_report_startTime = 0x7f0b0104;
  public static final int main_account_report_startTime_clear = 0x7f0b0105;
  public static final int main_account_report_sv = 0x7f0b0101;
  public static final int main_account_report_title = 0x7f0b0102;
  /**
   * The report totals follow the same key-then-value pairing. total1 is 0x0116 and 0x0117, up to
   * total5 at 0x011e and 0x011f. total_title (0x0115) comes directly before them.
   */
  public static final int main_account_report_total1_key = 0x7f0b0116;
  public static final int main_account_report_total1_value = 0x7f0b0117;
  public static final int main_account_report_total2_key = 0x7f0b0118;
  public static final int main_account_report_total2_value = 0x7f0b0119;
  public static final int main_account_report_total3_key = 0x7f0b011a;
  public static final int main_account_report_total3_value = 0x7f0b011b;
  public static final int main_account_report_total4_key = 0x7f0b011c;
  public static final int main_account_report_total4_value = 0x7f0b011d;
  public static final int main_account_report_total5_key = 0x7f0b011e;
  public static final int main_account_report_total5_value = 0x7f0b011f;
  public static final int main_account_report_total_title = 0x7f0b0115;
  public static final int main_account_report_week_btn = 0x7f0b0113;
  /**
   * Each statement time field is directly followed by its clear id: startTime 0x00f7 and 0x00f8,
   * endTime 0x00f9 and 0x00fa. The search button is 0x00fb and the lv 0x00fc.
   */
  public static final int main_account_statement_endTime = 0x7f0b00f9;
  public static final int main_account_statement_endTime_clear = 0x7f0b00fa;
  public static final int main_account_statement_lv = 0x7f0b00fc;
  public static final int main_account_statement_search_btn = 0x7f0b00fb;
  public static final int main_account_statement_startTime = 0x7f0b00f7;
  public static final int main_account_statement_startTime_clear = 0x7f0b00f8;
  public static final int main_account_statement_tv = 0x7f0b00fd;
  public static final int main_account_uname = 0x7f0b0125;
  public static final int main_account_uname_tv = 0x7f0b0126;
  public static final int main_account_withdraw_item_btn = 0x7f0b012c;
  public static final int main_account_withdraw_item_name = 0x7f0b012a;
  public static final int main_account_withdraw_item_price = 0x7f0b012b;
  public static final int main_account_withdraw_lv = 0x7f0b0122;
  public static final int main_account_withdraw_notify = 0x7f0b0120;
  public static final int main_account_withdraw_notify_tv = 0x7f0b0121;
  public static final int main_content = 0x7f0b012d;
  public static final int main_coupon_tabs = 0x7f0b0049;
  public static final int main_coupon_vp = 0x7f0b004b;
  /**
   * The main_goods item ids take 0x0130 to 0x013a. By value they run img, name, detail, sold_tv,
   * count_tv_pre, count_tv, price, del_btn, edit_btn, count_btn, putaway.
   */
  public static final int main_goods_item_count_btn = 0x7f0b0139;
  public static final int main_goods_item_count_tv = 0x7f0b0135;
  public static final int main_goods_item_count_tv_pre = 0x7f0b0134;
  public static final int main_goods_item_del_btn = 0x7f0b0137;
  public static final int main_goods_item_detail = 0x7f0b0132;
  public static final int main_goods_item_edit_btn = 0x7f0b0138;
  public static final int main_goods_item_img = 0x7f0b0130;
  public static final int main_goods_item_name = 0x7f0b0131;
  public static final int main_goods_item_price = 0x7f0b0136;
  public static final int main_goods_item_putaway = 0x7f0b013a;
  public static final int main_goods_item_sold_tv = 0x7f0b0133;
  public static final int main_goods_lv = 0x7f0b012f;
  /**
   * main_goods_lv_parent does not follow the parent-one-below-list pattern seen elsewhere. It is
   * 0x0047, next to coupon_lv at 0x0048, while main_goods_lv is 0x012f.
   */
  public static final int main_goods_lv_parent = 0x7f0b0047;
  /**
   * Most main_merchant entries pair with a following _tv or _img that is one higher. status is
   * 0x013c and 0x013d, name 0x013e and 0x013f, and so on to reserve at 0x0151 and 0x0152. sms
   * (0x0150) and myshop (0x0153) have no such partner.
   */
  public static final int main_merchant_address = 0x7f0b0140;
  public static final int main_merchant_address_tv = 0x7f0b0141;
  public static final int main_merchant_coupon = 0x7f0b014c;
  public static final int main_merchant_coupon_tv = 0x7f0b014d;
  public static final int main_merchant_info = 0x7f0b014e;
  public static final int main_merchant_info_tv = 0x7f0b014f;
  public static final int main_merchant_myshop = 0x7f0b0153;
  public static final int main_merchant_name = 0x7f0b013e;
  public static final int main_merchant_name_tv = 0x7f0b013f;
  public static final int main_merchant_phone = 0x7f0b0144;
  public static final int main_merchant_phone_tv = 0x7f0b0145;
  public static final int main_merchant_photo = 0x7f0b0142;
  public static final int main_merchant_photo_img = 0x7f0b0143;
  public static final int main_merchant_promotion = 0x7f0b014a;
  public static final int main_merchant_promotion_tv = 0x7f0b014b;
  public static final int main_merchant_reserve = 0x7f0b0151;
  public static final int main_merchant_reserve_tv = 0x7f0b0152;
  public static final int main_merchant_root_sv = 0x7f0b013b;
  public static final int main_merchant_send = 0x7f0b0148;
  public static final int main_merchant_send_tv = 0x7f0b0149;
  public static final int main_merchant_sms = 0x7f0b0150;
  public static final int main_merchant_status = 0x7f0b013c;
  public static final int main_merchant_status_tv = 0x7f0b013d;
  public static final int main_merchant_time = 0x7f0b0146;
  public static final int main_merchant_time_tv = 0x7f0b0147;
  /**
   * The main_more ids run notify_iv 0x016b, notify_tv 0x016c, notify_cb 0x016d, logout 0x016e.
   */
  public static final int main_more_logout = 0x7f0b016e;
  public static final int main_more_notify_cb = 0x7f0b016d;
  public static final int main_more_notify_iv = 0x7f0b016b;
  public static final int main_more_notify_tv = 0x7f0b016c;
  /**
   * For the four main_order lists, the parent id is one below its lv id. done is 0x0171 and
   * 0x0172, exchanged 0x0173 and 0x0174, unconfirmed 0x0175 and 0x0176, undone 0x0177 and 0x0178.
   * tabs_badge0 and tabs_badge3 are consecutive (0x016f, 0x0170), so the digit in those names does
   * not give an offset.
   */
  public static final int main_order_done_lv = 0x7f0b0172;
  public static final int main_order_done_lv_parent = 0x7f0b0171;
  public static final int main_order_exchanged_lv = 0x7f0b0174;
  public static final int main_order_exchanged_lv_parent = 0x7f0b0173;
  public static final int main_order_line = 0x7f0b004a;
  public static final int main_order_tabs = 0x7f0b00f5;
  public static final int main_order_tabs_badge0 = 0x7f0b016f;
  public static final int main_order_tabs_badge3 = 0x7f0b0170;
  public static final int main_order_unconfirmed_lv = 0x7f0b0176;
  public static final int main_order_unconfirmed_lv_parent = 0x7f0b0175;
  public static final int main_order_undone_lv = 0x7f0b0178;
  public static final int main_order_undone_lv_parent = 0x7f0b0177;
  public static final int main_order_vp = 0x7f0b00f6;
  public static final int main_promotion_line = 0x7f0b01cf;
  public static final int main_promotion_tabs = 0x7f0b01ce;
  public static final int main_promotion_vp = 0x7f0b01d0;
  public static final int main_tab = 0x7f0b012e;
  public static final int manualOnly = 0x7f0b0009;
  /**
   * The merchant_send and merchant_status ids each pair an entry with an _img one above it.
   * send_open is 0x017e and 0x017f, send_close 0x0180 and 0x0181. status_open is 0x0185 and
   * 0x0186, status_close 0x0187 and 0x0188.
   */
  public static final int merchant_phone_btn = 0x7f0b017b;
  public static final int merchant_phone_et = 0x7f0b017a;
  public static final int merchant_phone_tv = 0x7f0b0179;
  public static final int merchant_reserve_pause = 0x7f0b017c;
  public static final int merchant_reserve_resume = 0x7f0b017d;
  public static final int merchant_send_close = 0x7f0b0180;
  public static final int merchant_send_close_img = 0x7f0b0181;
  public static final int merchant_send_open = 0x7f0b017e;
  public static final int merchant_send_open_img = 0x7f0b017f;
  public static final int merchant_shop_lv = 0x7f0b0182;
  public static final int merchant_shop_selected = 0x7f0b0184;
  public static final int merchant_shop_tv = 0x7f0b0183;
  public static final int merchant_status_close = 0x7f0b0187;
  public static final int merchant_status_close_img = 0x7f0b0188;
  public static final int merchant_status_open = 0x7f0b0185;
  public static final int merchant_status_open_img = 0x7f0b0186;
  public static final int merchant_time_btn = 0x7f0b018a;
  public static final int merchant_time_et = 0x7f0b0189;
  public static final int meta_text_view = 0x7f0b003a;
  public static final int meta_text_view_label = 0x7f0b0039;
  /**
   * off holds the lowest value in this class, 0x7f0b0000, which is 2131427328 in decimal. onTouch
   * is 0x7f0b0001 and on is 0x7f0b0002. So by value onTouch sits between off and on, although it
   * is listed after on.
   */
  public static final int off = 0x7f0b0000;
  public static final int on = 0x7f0b0002;
  public static final int onTouch = 0x7f0b0001;
  /**
   * order_control_unconfirmed (0x01c0) and order_control_undone (0x01c3) are not adjacent. The
   * unconfirmed invalid and confirm ids (0x01c1, 0x01c2) sit between them.
   */
  public static final int order_control_unconfirmed = 0x7f0b01c0;
  public static final int order_control_undone = 0x7f0b01c3;
  /**
   * The order_done ids take 0x018b to 0x019c. The shared order_price_count (0x0195) falls inside
   * that run, between donetime 0x0194 and count 0x0196.
   */
  public static final int order_done_address = 0x7f0b0190;
  public static final int order_done_btn = 0x7f0b019c;
  public static final int order_done_count = 0x7f0b0196;
  public static final int order_done_createtime = 0x7f0b0193;
  public static final int order_done_donetime = 0x7f0b0194;
  public static final int order_done_goods_content = 0x7f0b018c;
  public static final int order_done_icon = 0x7f0b0197;
  public static final int order_done_id = 0x7f0b018b;
  public static final int order_done_msg = 0x7f0b0192;
  public static final int order_done_name = 0x7f0b018d;
  public static final int order_done_number = 0x7f0b0199;
  public static final int order_done_phone = 0x7f0b018f;
  public static final int order_done_phone_ll = 0x7f0b018e;
  public static final int order_done_price = 0x7f0b019a;
  public static final int order_done_price_pay = 0x7f0b019b;
  public static final int order_done_ratingbar = 0x7f0b0198;
  public static final int order_done_sendTime = 0x7f0b0191;
  public static final int order_exchanged_address = 0x7f0b01a2;
  public static final int order_exchanged_btn = 0x7f0b01ab;
  public static final int order_exchanged_count = 0x7f0b01a6;
  public static final int order_exchanged_createtime = 0x7f0b01a5;
  public static final int order_exchanged_goods_content = 0x7f0b019e;
  public static final int order_exchanged_icon = 0x7f0b01a7;
  public static final int order_exchanged_id = 0x7f0b019d;
  public static final int order_exchanged_info = 0x7f0b01ae;
  public static final int order_exchanged_info_ll = 0x7f0b01ad;
  public static final int order_exchanged_msg = 0x7f0b01a4;
  public static final int order_exchanged_name = 0x7f0b019f;
  public static final int order_exchanged_number = 0x7f0b01a8;
  public static final int order_exchanged_phone = 0x7f0b01a1;
  public static final int order_exchanged_phone_ll = 0x7f0b01a0;
  public static final int order_exchanged_price = 0x7f0b01a9;
  public static final int order_exchanged_price_pay = 0x7f0b01aa;
  public static final int order_exchanged_refund_date = 0x7f0b01af;
  public static final int order_exchanged_send_time = 0x7f0b01a3;
  public static final int order_exchanged_status = 0x7f0b01ac;
  public static final int order_price_count = 0x7f0b0195;
  /**
   * The order_unconfirmed goods ids come first by value, 0x01b0 to 0x01b5 (line, icon, name,
   * count, money_pre, money). They are followed by the order fields from id 0x01b6 through count
   * 0x01bf.
   */
  public static final int order_unconfirmed_address = 0x7f0b01bb;
  public static final int order_unconfirmed_confirm = 0x7f0b01c2;
  public static final int order_unconfirmed_count = 0x7f0b01bf;
  public static final int order_unconfirmed_goods_content = 0x7f0b01b7;
  public static final int order_unconfirmed_goods_count = 0x7f0b01b3;
  public static final int order_unconfirmed_goods_icon = 0x7f0b01b1;
  public static final int order_unconfirmed_goods_line = 0x7f0b01b0;
  public static final int order_unconfirmed_goods_money = 0x7f0b01b5;
  public static final int order_unconfirmed_goods_money_pre = 0x7f0b01b4;
  public static final int order_unconfirmed_goods_name = 0x7f0b01b2;
  public static final int order_unconfirmed_id = 0x7f0b01b6;
  public static final int order_unconfirmed_invalid = 0x7f0b01c1;
  public static final int order_unconfirmed_msg = 0x7f0b01bd;
  public static final int order_unconfirmed_name = 0x7f0b01b8;
  public static final int order_unconfirmed_phone = 0x7f0b01ba;
  public static final int order_unconfirmed_phone_ll = 0x7f0b01b9;
  public static final int order_unconfirmed_send_time = 0x7f0b01bc;
  public static final int order_unconfirmed_time = 0x7f0b01be;
  public static final int order_undone_sendout = 0x7f0b01c4;
  public static final int order_undone_wait_tips = 0x7f0b01c5;
  public static final int pb_distribute_message_main = 0x7f0b00b6;
  /**
   * The pop_category ids are consecutive: single_lv_lv 0x01c6, two_lv_lv_left 0x01c7,
   * two_lv_lv_right 0x01c8.
   */
  public static final int pop_category_single_lv_lv = 0x7f0b01c6;
  public static final int pop_category_two_lv_lv_left = 0x7f0b01c7;
  public static final int pop_category_two_lv_lv_right = 0x7f0b01c8;
  /**
   * pop_title_more_ll_items is 0x7f0b01c9; most pull_to_load/pull_to_refresh ids below fall in
   * 0x7f0b01d1 to 0x7f0b01d8, though in a different order from the names. The two pull_to_load/pull_to_refresh
   * groups interleave: pull_to_refresh_header = 0x01d1, then pull_to_load_progress = 0x01d2.
   */
  public static final int pop_title_more_ll_items = 0x7f0b01c9;
  /**
   * preview_view (0x0032) through status_view (0x003e) form one run. By value it goes preview,
   * viewfinder, result, barcode image, format, type, time, meta label, meta, contents, contents
   * supplement, result button, status.
   */
  public static final int preview_view = 0x7f0b0032;
  public static final int promotion_lv = 0x7f0b01cd;
  public static final int ptrsv_distribute_message_main = 0x7f0b00b4;
  public static final int ptrsv_shops_located_1 = 0x7f0b01db;
  /**
   * pullDownFromTop and pullUpFromBottom sort above pull_to_load_image because names compare in
   * ASCII. Uppercase 'D' and 'U' come before '_'.
   */
  public static final int pullDownFromTop = 0x7f0b000a;
  public static final int pullFromEnd = 0x7f0b0007;
  public static final int pullFromStart = 0x7f0b0006;
  public static final int pullUpFromBottom = 0x7f0b000b;
  public static final int pull_to_load_image = 0x7f0b01d3;
  public static final int pull_to_load_progress = 0x7f0b01d2;
  public static final int pull_to_load_text = 0x7f0b01d4;
  public static final int pull_to_refresh_header = 0x7f0b01d1;
  public static final int pull_to_refresh_image = 0x7f0b01d6;
  public static final int pull_to_refresh_progress = 0x7f0b01d5;
  public static final int pull_to_refresh_sub_text = 0x7f0b01da;
  public static final int pull_to_refresh_text = 0x7f0b01d7;
  public static final int pull_to_refresh_updated_at = 0x7f0b01d8;
  public static final int quit = 0x7f0b0015;
  public static final int restart_preview = 0x7f0b0016;
  public static final int result_button_view = 0x7f0b003d;
  public static final int result_view = 0x7f0b0034;
  public static final int return_scan_result = 0x7f0b0017;
  /**
   * Each rl_ row is followed by its own ids. rl_clear_cache 0x0157 is followed by iv 0x0158, tv
   * 0x0159 and tv_cache_size 0x015a. rl_kf_phone 0x015f is followed by iv, label and tv at 0x0160
   * to 0x0162, and the email and version rows repeat that four-id layout.
   */
  public static final int rl_clear_cache = 0x7f0b0157;
  public static final int rl_kf_email = 0x7f0b0163;
  public static final int rl_kf_phone = 0x7f0b015f;
  public static final int rl_kf_version = 0x7f0b0167;
  public static final int rl_upgrade = 0x7f0b015b;
  public static final int rotate = 0x7f0b000c;
  public static final int scrollview = 0x7f0b0010;
  /**
   * The three shops_located_1 spinners each have a tv_ id one above them. classify is 0x01dd and
   * 0x01de, city 0x01df and 0x01e0, landmark 0x01e1 and 0x01e2.
   */
  public static final int sp_shops_located_1_city = 0x7f0b01df;
  public static final int sp_shops_located_1_classify = 0x7f0b01dd;
  public static final int sp_shops_located_1_landmark = 0x7f0b01e1;
  public static final int status_view = 0x7f0b003e;
  /**
   * title, content and tag are consecutive: 0x01ca, 0x01cb and 0x01cc. They are followed by
   * promotion_lv at 0x01cd.
   */
  public static final int tag = 0x7f0b01cc;
  public static final int textview_title = 0x7f0b00dd;
  public static final int time_text_view = 0x7f0b0038;
  public static final int title = 0x7f0b01ca;
  /**
   * The title_item ids follow title_ll_left, middle and right (0x01f1 to 0x01f3). They run iv_left
   * 0x01f4, ll_text, tv_top, tv_bot, iv_right 0x01f8.
   */
  public static final int title_item_iv_left = 0x7f0b01f4;
  public static final int title_item_iv_right = 0x7f0b01f8;
  public static final int title_item_ll_text = 0x7f0b01f5;
  public static final int title_item_tv_bot = 0x7f0b01f7;
  public static final int title_item_tv_top = 0x7f0b01f6;
  /**
   * The title_left and title_right groups take 0x0098 to 0x009e. title_txt (0x009b) is in the
   * middle. title_right_txt (0x009d) comes before title_right_img (0x009e), the opposite of the
   * name order.
   */
  public static final int title_left = 0x7f0b0098;
  public static final int title_left_img = 0x7f0b0099;
  public static final int title_left_tv = 0x7f0b009a;
  public static final int title_ll_left = 0x7f0b01f1;
  public static final int title_ll_middle = 0x7f0b01f2;
  public static final int title_ll_right = 0x7f0b01f3;
  public static final int title_right = 0x7f0b009c;
  public static final int title_right_img = 0x7f0b009e;
  public static final int title_right_txt = 0x7f0b009d;
  public static final int title_txt = 0x7f0b009b;
  public static final int tv_cache_size = 0x7f0b015a;
  public static final int tv_clear_cache = 0x7f0b0159;
  public static final int tv_distribute_message_choice = 0x7f0b00a3;
  public static final int tv_distribute_message_choice_data_item_name = 0x7f0b00b0;
  public static final int tv_distribute_message_choice_data_item_time = 0x7f0b00b1;
  public static final int tv_distribute_message_main_count = 0x7f0b00b7;
  public static final int tv_distribute_message_main_number = 0x7f0b00ba;
  public static final int tv_distribute_message_main_title = 0x7f0b00b5;
  public static final int tv_kf_email = 0x7f0b0166;
  public static final int tv_kf_email_label = 0x7f0b0165;
  public static final int tv_kf_phone = 0x7f0b0162;
  public static final int tv_kf_phone_label = 0x7f0b0161;
  public static final int tv_kf_version = 0x7f0b016a;
  public static final int tv_kf_version_label = 0x7f0b0169;
  public static final int tv_shops_located_1_city = 0x7f0b01e0;
  public static final int tv_shops_located_1_classify = 0x7f0b01de;
  public static final int tv_shops_located_1_landmark = 0x7f0b01e2;
  public static final int tv_version = 0x7f0b015e;
  public static final int type_text_view = 0x7f0b0037;
  public static final int vertical = 0x7f0b0004;
  /**
   * The view_category_tab ids run iv_left 0x01f9, tv_title 0x01fa, iv_right 0x01fb. So the title
   * sits between the two images by value.
   */
  public static final int view_category_tab_iv_left = 0x7f0b01f9;
  public static final int view_category_tab_iv_right = 0x7f0b01fb;
  public static final int view_category_tab_tv_title = 0x7f0b01fa;
  /**
   * The nine view_password_item ids are consecutive. item n equals 0x7f0b01fc plus n for n from 0
   * to 8. For n = 4 that gives 0x7f0b0200, the listed value. The run crosses 0x01ff to 0x0200, so
   * code that derives them by adding to item0 gets the right ids only within that 0 to 8 range.
   */
  public static final int view_password_item0 = 0x7f0b01fc;
  public static final int view_password_item1 = 0x7f0b01fd;
  public static final int view_password_item2 = 0x7f0b01fe;
  public static final int view_password_item3 = 0x7f0b01ff;
  public static final int view_password_item4 = 0x7f0b0200;
  public static final int view_password_item5 = 0x7f0b0201;
  public static final int view_password_item6 = 0x7f0b0202;
  public static final int view_password_item7 = 0x7f0b0203;
  public static final int view_password_item8 = 0x7f0b0204;
  /**
   * view_tab_item (0x0208 to 0x020a, in the order iv_title, tv_number, tv_title) and
   * view_simple_menu_item (0x020b, 0x020c) sit near the top of the value range. Only
   * action_settings at 0x020d is higher.
   */
  public static final int view_simple_menu_item_img_title = 0x7f0b020b;
  public static final int view_simple_menu_item_txt_title = 0x7f0b020c;
  public static final int view_tab_item_iv_title = 0x7f0b0208;
  public static final int view_tab_item_tv_number = 0x7f0b0209;
  public static final int view_tab_item_tv_title = 0x7f0b020a;
  /**
   * viewfinder_view (0x0033) and webview (0x000f) are the last names in the listing but not the
   * highest values. The list order carries no information about value order.
   */
  public static final int viewfinder_view = 0x7f0b0033;
  public static final int webview = 0x7f0b000f;
}
