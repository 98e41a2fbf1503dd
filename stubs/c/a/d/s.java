package c.a.d;

/** Stand-in for the chart library's XEnum.VerticalAlign (obfuscated c.a.d.s). */
public enum s {
	MIDDLE
}
