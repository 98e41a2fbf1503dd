package org.xclcharts.common;

import java.math.BigDecimal;

/** Stand-in for the chart library's MathHelper: decimal sums without binary rounding noise. */
public class MathHelper {
	private static final MathHelper INSTANCE = new MathHelper();

	public static MathHelper getInstance() {
		return INSTANCE;
	}

	public double add(float v1, double v2) {
		return new BigDecimal(Float.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public double sub(float v1, float v2) {
		return new BigDecimal(Float.toString(v1)).subtract(new BigDecimal(Float.toString(v2))).doubleValue();
	}
}
