package c.a.a;

/** Stand-in for the chart library's PieData (obfuscated c.a.a.b_2): one slice, its share in percent and colour. */
public class b_2 {
	final String label;
	final double percentage;
	final int color;

	public b_2(String label, double percentage, int color) {
		this.label = label;
		this.percentage = percentage;
		this.color = color;
	}

	/** The key names the slice in a legend, which the stand-in doesn't draw (see c.a.d.c.n). */
	public b_2(String key, String label, double percentage, int color) {
		this(label, percentage, color);
	}

	/** getPercentage */
	public double c() {
		return percentage;
	}
}
