package com.e.a;

/** Stand-in for the event class that travels on the event bus: a payload and a code. */
public class Event {
	private final Object data;
	private final int code;

	public Event(Object data, int code) {
		this.data = data;
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}
}
