package org.xclcharts.renderer;

/** Stand-in for the chart library's XEnum: the values that the app sets. */
public class XEnum {
	public enum HorizontalAlign {
		LEFT
	}

	/** END puts a dot at the label line's end. */
	public enum LabelLinePoint {
		END
	}

	/** Labels outside on a broken line. */
	public enum SliceLabelStyle {
		BROKENLINE
	}

	public enum VerticalAlign {
		MIDDLE
	}
}
