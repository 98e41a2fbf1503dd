/*
 * Gives each color resource an ID of type byte 0x07 under the 0x7f app package, for calls that
 * resolve a color by ID at runtime. Because these fields are static final int constants, Java
 * copies their values into every class that reads them, so a changed value only takes effect once
 * those classes are compiled again.
 */
package com.taldera.o2o.merchant;

public final class R$color {
    /**
     * encode_view is entry 0x2c, between contents_text at 0x2b and result_minor_text at 0x2d, even
     * though it is declared first.
     */
    public static final int encode_view = 2131165228;
    public static final int possible_result_points = 2131165188;
    public static final int result_view = 2131165187;
    public static final int viewfinder_mask = 2131165186;
    /**
     * viewfinder_frame holds entry 0x00, the lowest in this type, although three fields are
     * declared before it.
     */
    public static final int viewfinder_frame = 2131165184;
    public static final int viewfinder_laser = 2131165185;
    public static final int white_translucent = 2131165189;
    public static final int black_translucent = 2131165190;
    public static final int guideline = 2131165192;
    /**
     * border is entry 0x07 and guideline 0x08, the reverse of the order they are written in.
     */
    public static final int border = 2131165191;
    public static final int corner = 2131165193;
    public static final int surrounding_area = 2131165194;
    public static final int black = 2131165195;
    public static final int white = 2131165196;
    public static final int gray = 2131165197;
    public static final int gray_d = 2131165198;
    public static final int red = 2131165199;
    public static final int orange = 2131165200;
    public static final int yellow = 2131165201;
    public static final int green = 2131165202;
    public static final int blue = 2131165203;
    public static final int violet = 2131165204;
    public static final int transparent = 2131165205;
    public static final int blur = 2131165206;
    /** 提示 */
    public static final int hint = 2131165207;
    /** 线 */
    public static final int line = 2131165208;
    /** 优惠券红色 */
    public static final int coupon_red = 2131165209;
    /** 优惠券橙色 */
    public static final int coupon_orange = 2131165210;
    /**
     * This badge_bg is color entry 0x1b; the drawable named badge_bg has a separate ID because the
     * type byte differs, so the two never clash.
     */
    public static final int badge_bg = 2131165211;
    public static final int base_dialog_bg = 2131165212;
    public static final int base_page_bg = 2131165213;
    /** 通用的默认颜色 */
    public static final int base_normal = 2131165214;
    /** 通用的按下颜色 */
    public static final int base_pressed = 2131165215;
    /** 通用的偏色颜色 */
    public static final int base_deselect = 2131165216;
    public static final int base_blue_gray = 2131165217;
    public static final int light_blue = 2131165218;
    public static final int text_red1 = 2131165219;
    public static final int text_red2 = 2131165220;
    public static final int text_black1 = 2131165221;
    public static final int text_black2 = 2131165222;
    public static final int text_black3 = 2131165223;
    /** 灰色1 */
    public static final int text_gray1 = 2131165224;
    public static final int gray_press = 2131165225;
    public static final int edit_bg_frame = 2131165226;
    public static final int contents_text = 2131165227;
    public static final int result_minor_text = 2131165229;
    public static final int result_points = 2131165230;
    public static final int result_text = 2131165231;
    public static final int status_text = 2131165232;
}
