package c.a.d;

/** Stand-in for the chart library's XEnum.LabelLinePoint (obfuscated c.a.d.l): END puts a dot at the line's end. */
public enum l {
	END
}
