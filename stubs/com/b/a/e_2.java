package com.b.a;

/** Stand-in for xUtils' DbUtils.DbUpgradeListener (obfuscated name). */
public interface e_2 {
	void onUpgrade(c_2 db, int oldVersion, int newVersion);
}
