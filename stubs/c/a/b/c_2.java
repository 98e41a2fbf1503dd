package c.a.b;

import java.math.BigDecimal;

/** Stand-in for the chart library's MathHelper (obfuscated c.a.b.c_2): decimal sums without binary rounding noise. */
public class c_2 {
	private static final c_2 INSTANCE = new c_2();

	/** getInstance */
	public static c_2 a() {
		return INSTANCE;
	}

	/** add */
	public double a(float v1, double v2) {
		return new BigDecimal(Float.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	/** sub */
	public double c(float v1, float v2) {
		return new BigDecimal(Float.toString(v1)).subtract(new BigDecimal(Float.toString(v2))).doubleValue();
	}
}
