/*
 * Holds the IDs of two menu resources, type byte 0x0d, entries 0x00 and 0x01.
 */
package com.taldera.o2o.merchant;

public final class R$menu {
    public static final int main = 2131558400;
    public static final int splash = 2131558401;
}
