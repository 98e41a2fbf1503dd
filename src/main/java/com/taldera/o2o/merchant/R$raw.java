/*
 * Maps two raw resource files to IDs of type byte 0x06, entries 0x00 and 0x01.
 */
package com.taldera.o2o.merchant;

public final class R$raw {
    public static final int beep = 2131099648;
    /** realm配置文件 */
    public static final int realm_properties = 2131099649;
}
