package com.taldera.o2o.merchant.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.taldera.o2o.merchant.ServerTestBase;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.entities.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BaseTest extends ServerTestBase {
	@Test
	public void applicationStartsThroughOnCreate() {
		Application app = RuntimeEnvironment.getApplication();
		assertSame(app, MCApplication.getInstance());
		SPUtils.put("k", "v");
		assertEquals("v", SPUtils.get("k", ""));
	}

	@Test
	public void storedUserOutlivesTheDaoAndKeepsOneRow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertNull(DbModelDao.getInstance(app).findModel(UserInfo.class));
		UserInfo first = new UserInfo();
		first.setUser_name("first");
		DbModelDao.getInstance(app).saveModel(first);
		UserInfo user = new UserInfo();
		user.setUser_name("shop");
		user.setUser_pwd("secret");
		DbModelDao.getInstance(app).saveModel(user);

		// a new process: the DAO and its database handle start again from the file
		clearStatic(DbModelDao.class, "mInstance");
		clearStatic(DbModelDao.class, "db");
		UserInfo found = DbModelDao.getInstance(app).findModel(UserInfo.class);
		assertEquals("shop", found.getUser_name());
		assertEquals("secret", found.getUser_pwd());
	}
}
