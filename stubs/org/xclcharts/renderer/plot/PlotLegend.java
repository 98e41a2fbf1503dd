package org.xclcharts.renderer.plot;

import org.xclcharts.renderer.XEnum.HorizontalAlign;
import org.xclcharts.renderer.XEnum.VerticalAlign;

/**
 * Stand-in for the chart library's PlotLegend: keeps the legend's alignment. The legend
 * lists slice keys, and the app's slices have none, so the stand-in draws no legend.
 */
public class PlotLegend {
	VerticalAlign verticalAlign;
	HorizontalAlign horizontalAlign;

	public void setVerticalAlign(VerticalAlign align) {
		verticalAlign = align;
	}

	public void setHorizontalAlign(HorizontalAlign align) {
		horizontalAlign = align;
	}
}
