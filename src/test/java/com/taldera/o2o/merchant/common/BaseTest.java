/*
 * Checks app-wide wiring under Robolectric with three independent tests. The first shows that the
 * running Application is the MCApplication singleton and that SPUtils reads back a value it
 * stored. The second shows that a saved UserInfo is read back from the database file once the
 * DAO's static instance and handle are cleared. The third loads each listed model from a server
 * action, parses it with Gson and writes it through an Intent into a Parcel.
 */
package com.taldera.o2o.merchant.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import com.google.gson.Gson;
import com.taldera.o2o.merchant.ServerTestBase;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.entities.AccountBillsModel;
import com.taldera.o2o.merchant.entities.AccountInfo;
import com.taldera.o2o.merchant.entities.DistributeMessageModel;
import com.taldera.o2o.merchant.entities.GoodsDetailBean;
import com.taldera.o2o.merchant.entities.MainMerchant;
import com.taldera.o2o.merchant.entities.PromotionClassifyModel;
import com.taldera.o2o.merchant.entities.PromotionEditModel;
import com.taldera.o2o.merchant.entities.ReportModel;
import com.taldera.o2o.merchant.entities.ShopsLocatedNetModel;
import com.taldera.o2o.merchant.entities.UserInfo;
import com.taldera.o2o.merchant.entities.WithdrawBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

public class BaseTest extends ServerTestBase {
	@Test
	public void applicationStartsThroughOnCreate() {
		Application app = RuntimeEnvironment.getApplication();
		// getInstance must hand back the very object Robolectric created, which only holds once
		// the app's own start-up code has run.
		assertSame(app, MCApplication.getInstance());
		SPUtils.put("k", "v");
		assertEquals("v", SPUtils.get("k", ""));
	}

	@Test
	public void storedUserOutlivesTheDaoAndKeepsOneRow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The table starts empty, so a null here is what later proves the rows came from this
		// test.
		assertNull(DbModelDao.getInstance(app).findModel(UserInfo.class));
		UserInfo first = new UserInfo();
		first.setUser_name("first");
		DbModelDao.getInstance(app).saveModel(first);
		UserInfo user = new UserInfo();
		user.setUser_name("shop");
		user.setUser_pwd("secret");
		// Two users are saved in turn; the lookup below must return the second one, "shop", not
		// "first".
		DbModelDao.getInstance(app).saveModel(user);

		// a new process: the DAO and its database handle start again from the file
		clearStatic(DbModelDao.class, "mInstance");
		// Clearing both statics makes getInstance open the database again, so the read below comes
		// from the file rather than from the cached DAO.
		clearStatic(DbModelDao.class, "db");
		UserInfo found = DbModelDao.getInstance(app).findModel(UserInfo.class);
		assertEquals("shop", found.getUser_name());
		assertEquals("secret", found.getUser_pwd());
	}

	@Test
	public void loadedModelsGoIntoAnIntentWithWhatTheyHold() throws Exception {
		String sess = sessionId();
		// Each row holds the model class, ctl, act, then one extra parameter name and its value;
		// edit_type 1 is sent with every request.
		Object[][] loads = {
				{ GoodsDetailBean.class, "biz_dealr", "dealr_reply_dp_h", "id", "1" },
				{ MainMerchant.class, "biz_supplier", "index", "id", "1" },
				{ AccountInfo.class, "biz_account", "index", "id", "1" },
				{ DistributeMessageModel.class, "biz_supplier", "promote_sel_list", "type", "1" },
				{ ReportModel.class, "biz_goodso", "balance_report_20160331", "id", "1" },
				{ PromotionClassifyModel.class, "biz_supplier", "load_promote_class", "id", "1" },
				{ PromotionEditModel.class, "biz_supplier", "promote_edit", "id", "1" },
				{ WithdrawBean.class, "biz_supplier", "view_submit_money", "id", "1" },
				{ ShopsLocatedNetModel.class, "biz_supplier", "load_city_area", "id", "1" },
				{ AccountBillsModel.class, "biz_balance", "publish_bill_index", "id", "1" } };
		for (Object[] load : loads) {
			String answer = post("sess_id", sess, "ctl", (String) load[1], "act", (String) load[2], (String) load[3], (String) load[4], "edit_type", "1").toString();
			// The cast throws ClassCastException for any model class that is not Serializable,
			// failing the test there.
			Serializable model = (Serializable) new Gson().fromJson(answer, (Class<?>) load[0]);
			Intent intent = new Intent().putExtra("model", model);
			Parcel parcel = Parcel.obtain();
			// Writing the intent serializes the extra, so a model holding a non-serializable field
			// fails here; each parcel is recycled straight after.
			intent.writeToParcel(parcel, 0);
			parcel.recycle();
		}
	}
}
