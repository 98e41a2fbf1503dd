/*
 * Boots SplashActivity under Robolectric and checks where it routes. With nothing saved it hands
 * off to LoginActivity. With the seed account's name and password saved through DbModelDao it goes
 * to MainActivity, and the test polls that screen's unconfirmed-order list until it holds ten
 * rows.
 */
package com.taldera.o2o.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.ServerTestBase;
import com.taldera.o2o.merchant.common.DbModelDao;
import com.taldera.o2o.merchant.entities.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The app starts from its launcher screen. */
public class AppStartTest extends ServerTestBase {
	@Test
	public void withNoStoredUserTheLoginScreenOpens() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(startNext(splash) instanceof LoginActivity);
		// The splash is expected to finish as it hands off rather than stay beneath the next
		// screen.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void withTheSeedAccountStoredTheOrderTabShowsItsUnconfirmedOrders() throws Exception {
		UserInfo stored = new UserInfo();
		stored.setUser_name(NAME);
		stored.setUser_pwd(PASSWORD);
		// Saved before the splash is built, so the credentials are already stored when it starts.
		DbModelDao.getInstance(RuntimeEnvironment.getApplication()).saveModel(stored);

		final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// On the signed-in path the splash finishes only after asynchronous work, so its finishing
		// is polled for rather than asserted at once.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return splash.isFinishing();
			}
		});
		Activity main = startNext(splash);
		assertTrue(main instanceof MainActivity);
		final ViewGroup orders = (ViewGroup) main.findViewById(R.id.main_order_unconfirmed_lv);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The rows come from a server response, so the count is polled until it reaches
				// ten; the null check guards a missing view.
				return orders != null && listOf(orders).getCount() == 10;
			}
		});
		assertEquals(10, listOf(orders).getCount());
	}
}
