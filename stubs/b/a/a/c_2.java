package b.a.a;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the obfuscated name of EventBus 2: hands on to de.greenrobot.event.EventBus, which finds the
 * subscriber methods onEvent, onEventMainThread, onEventBackgroundThread and onEventAsync by name.
 */
public class c_2 extends EventBus {
	private static volatile c_2 defaultInstance;

	/** getDefault() */
	public static c_2 a() {
		if (defaultInstance == null) {
			synchronized (c_2.class) {
				if (defaultInstance == null) {
					defaultInstance = new c_2();
				}
			}
		}
		return defaultInstance;
	}

	/** register(Object) */
	public void a(Object subscriber) {
		register(subscriber);
	}

	/** unregister(Object) */
	public void b(Object subscriber) {
		unregister(subscriber);
	}

	/** post(Object) */
	public void c(Object event) {
		post(event);
	}
}
