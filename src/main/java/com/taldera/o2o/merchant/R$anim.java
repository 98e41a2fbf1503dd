/*
 * Holds the integer IDs of animation resources, type byte 0x04 under the 0x7f app package, which
 * Android calls take in place of the animation files; the twelve entries run from 0x00 to 0x0b in
 * declaration order.
 */
package com.taldera.o2o.merchant;

public final class R$anim {
    /** 从右侧进入动画 */
    public static final int anim_slide_in_from_right = 2130968576;
    /** 滑动到右侧退出动画 */
    public static final int anim_slide_out_to_right = 2130968577;
    /**
     * The six dialog transitions take entries 0x02 to 0x07, ordered by name like the rest of this
     * type.
     */
    public static final int dialog_enter_sliding_from_bottom = 2130968578;
    public static final int dialog_enter_sliding_from_right = 2130968579;
    public static final int dialog_enter_sliding_from_top = 2130968580;
    public static final int dialog_exit_sliding_to_bottom = 2130968581;
    public static final int dialog_exit_sliding_to_right = 2130968582;
    public static final int dialog_exit_sliding_to_top = 2130968583;
    public static final int slide_in_from_bottom = 2130968584;
    public static final int slide_in_from_top = 2130968585;
    public static final int slide_out_to_bottom = 2130968586;
    public static final int slide_out_to_top = 2130968587;
}
