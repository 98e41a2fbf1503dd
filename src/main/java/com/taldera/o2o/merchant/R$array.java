/*
 * Maps three array resources to IDs of type byte 0x0c, entries 0x00 to 0x02.
 */
package com.taldera.o2o.merchant;

public final class R$array {
    /** 区号 */
    public static final int country_codes = 2131492864;
    public static final int preferences_front_light_values = 2131492865;
    public static final int preferences_front_light_options = 2131492866;
}
