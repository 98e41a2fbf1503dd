package c.a.d;

/** Stand-in for the chart library's XEnum.SliceLabelStyle (obfuscated c.a.d.r): labels outside on a broken line. */
public enum r {
	BROKENLINE
}
