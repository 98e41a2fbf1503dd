package org.xclcharts.chart;

/** Stand-in for the chart library's PieData: one slice, its share in percent and colour. */
public class PieData {
	final String label;
	final double percentage;
	final int color;

	public PieData(String label, double percentage, int color) {
		this.label = label;
		this.percentage = percentage;
		this.color = color;
	}

	/** The key names the slice in a legend, which the stand-in doesn't draw (see PlotLegend). */
	public PieData(String key, String label, double percentage, int color) {
		this(label, percentage, color);
	}

	public double getPercentage() {
		return percentage;
	}
}
