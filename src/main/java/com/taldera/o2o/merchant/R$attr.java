/*
 * Lists the IDs of custom XML attributes, type byte 0x01, which views read from their styled
 * attribute sets. The entries run unbroken from 0x00 to 0x28 but are not declared in that order,
 * so a new attribute must take an index that no field here already uses.
 */
package com.taldera.o2o.merchant;

public final class R$attr {
    public static final int aspectRatioX = 2130771970;
    public static final int aspectRatioY = 2130771971;
    public static final int debugDraw = 2130771975;
    /**
     * fixAspectRatio is entry 0x01, and guidelines, declared below it, is entry 0x00; sort by
     * value, not by position, when checking for gaps.
     */
    public static final int fixAspectRatio = 2130771969;
    public static final int guidelines = 2130771968;
    public static final int horizontalSpacing = 2130771972;
    public static final int layout_horizontalSpacing = 2130771977;
    public static final int layout_newLine = 2130771976;
    public static final int layout_verticalSpacing = 2130771978;
    public static final int orientation = 2130771974;
    public static final int verticalSpacing = 2130771973;
    /**
     * The four ring attributes are entries 0x25 to 0x28 with radius lowest, so circleColor,
     * although declared first, is the third of them.
     */
    public static final int circleColor = 2130772007;
    public static final int radius = 2130772005;
    public static final int ringColor = 2130772008;
    public static final int strokeWidth = 2130772006;
    /**
     * The pull-to-refresh block takes 19 consecutive entries, from 0x12 for
     * ptrRefreshableViewBackground through 0x24 for ptrDrawableBottom.
     */
    public static final int ptrRefreshableViewBackground = 2130771986;
    public static final int ptrHeaderBackground = 2130771987;
    public static final int ptrHeaderTextColor = 2130771988;
    public static final int ptrHeaderSubTextColor = 2130771989;
    public static final int ptrMode = 2130771990;
    public static final int ptrShowIndicator = 2130771991;
    public static final int ptrDrawable = 2130771992;
    public static final int ptrDrawableStart = 2130771993;
    public static final int ptrDrawableEnd = 2130771994;
    public static final int ptrOverScroll = 2130771995;
    public static final int ptrHeaderTextAppearance = 2130771996;
    public static final int ptrSubHeaderTextAppearance = 2130771997;
    public static final int ptrAnimationStyle = 2130771998;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130771999;
    public static final int ptrListViewExtrasEnabled = 2130772000;
    public static final int ptrRotateDrawableWhilePulling = 2130772001;
    public static final int ptrAdapterViewBackground = 2130772002;
    public static final int ptrDrawableTop = 2130772003;
    public static final int ptrDrawableBottom = 2130772004;
    /**
     * The s_ group sits between the spacing attributes and the ptr block, at entries 0x0b to 0x11.
     */
    public static final int s_orientation = 2130771979;
    /** 内容 */
    public static final int s_content = 2130771980;
    /** 把手 */
    public static final int s_handle = 2130771981;
    /** 底部偏移 */
    public static final int s_bottomOffset = 2130771982;
    /** 头部偏移 */
    public static final int s_topOffset = 2130771983;
    /** 手势点击 */
    public static final int s_allowSingleTap = 2130771984;
    /** 点击是否带动画 */
    public static final int s_animateOnClick = 2130771985;
}
