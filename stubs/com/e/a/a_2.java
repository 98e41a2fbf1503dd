package com.e.a;

/** Stand-in for the obfuscated event class that travels on the event bus: a payload and a code. */
public class a_2 {
	private final Object data;
	private final int tag;

	public a_2(Object data, int tag) {
		this.data = data;
		this.tag = tag;
	}

	/** The event's code. */
	public int a() {
		return tag;
	}

	/** The event's payload. */
	public Object b() {
		return data;
	}
}
