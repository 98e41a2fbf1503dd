/*
 * Assigns IDs of type byte 0x08 to dimension resources, which Android turns into pixel sizes for
 * the current screen when the ID is looked up. The 25 entries run from 0x00 to 0x18.
 */
package com.taldera.o2o.merchant;

public final class R$dimen {
    /**
     * border_thickness starts at entry 0x02 because entries 0x00 and 0x01 belong to the two
     * activity margins declared at the end.
     */
    public static final int border_thickness = 2131230722;
    public static final int corner_thickness = 2131230723;
    public static final int guideline_thickness = 2131230724;
    public static final int target_radius = 2131230725;
    public static final int snap_radius = 2131230726;
    public static final int corner_length = 2131230727;
    public static final int height_dialog_item = 2131230728;
    public static final int height_dialog_progress = 2131230729;
    public static final int text_size_button = 2131230730;
    public static final int text_size_title = 2131230731;
    /** 内容字体大小 */
    public static final int text_size_content = 2131230732;
    /** 小标题的最小宽度 */
    public static final int width_min_title_item = 2131230733;
    public static final int indicator_right_padding = 2131230734;
    public static final int indicator_corner_radius = 2131230735;
    public static final int indicator_internal_padding = 2131230736;
    public static final int header_footer_left_right_padding = 2131230737;
    public static final int header_footer_top_bottom_padding = 2131230738;
    /** 边框宽度 */
    public static final int width_stroke = 2131230739;
    public static final int width_stroke_none = 2131230740;
    /**
     * corner is dimension entry 0x15 and shares its name with color entry 0x09, a different
     * resource with its own ID.
     */
    public static final int corner = 2131230741;
    /** 标题高度 */
    public static final int height_title_bar = 2131230742;
    public static final int standard_padding = 2131230743;
    public static final int half_padding = 2131230744;
    public static final int activity_horizontal_margin = 2131230720;
    public static final int activity_vertical_margin = 2131230721;
}
