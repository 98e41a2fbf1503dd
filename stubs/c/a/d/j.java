package c.a.d;

/** Stand-in for the chart library's XEnum.HorizontalAlign (obfuscated c.a.d.j). */
public enum j {
	LEFT
}
