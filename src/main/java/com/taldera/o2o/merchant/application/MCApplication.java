/*
 * Sets up the app at process start and holds app-wide state for other screens. onCreate stores the
 * system-created instance, starts push notifications, applies the UI library theme, starts image
 * loading, logging and helper utilities, then resumes push unless the user turned notifications
 * off. The logged-in user is cached in a static field and loaded lazily from the local database
 * the first time getUser gets a context. A notification flag, a location id and an order item
 * index are plain values that other code sets and reads back.
 */
package com.taldera.o2o.merchant.application;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.util.LogUtils;
import com.taldera.library.SDLibrary;
import com.taldera.library.config.SDLibraryConfig;
import com.taldera.library.utils.SDViewUtil;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.common.DbModelDao;
import com.taldera.o2o.merchant.common.ImageLoaderManager;
import com.taldera.o2o.merchant.common.SPUtils;
import com.taldera.o2o.merchant.common.Utils;
import com.taldera.o2o.merchant.entities.UserInfo;

public class MCApplication extends Application
{
	/**
	 * Assigned in onCreate so getInstance returns the application the system created.
	 */
	public static MCApplication instance; // 程序单例
	private static UserInfo user; // 用户信息
	private boolean isNotification = false; // 是否通知
	private String locationId; // 定位信息
	/**
	 * Stays -1 until setOrderItem is called.
	 */
	private int orderItem = -1;
	
	public static MCApplication getInstance()
	{
		// If this runs before onCreate, it constructs an instance that never went through
		// onCreate, so none of the initialisation there has run for it.
		if (instance == null) {
			instance = new MCApplication();
		}
		return instance;
	}
	
	/**
	 * Switches every LogUtils level on or off together.
	 */
	private void initLogUtils(boolean isDebug){
		LogUtils.allowD = isDebug;
		LogUtils.allowE = isDebug;
		LogUtils.allowI = isDebug;
		LogUtils.allowV = isDebug;
		LogUtils.allowW = isDebug;
		LogUtils.allowWtf = isDebug;
	}
	
	/**
	 * 初始化SDK相关
	 */
	private void initSDLibrary()
	{
		SDLibrary.getInstance().init(this);
		
		SDLibraryConfig config = new SDLibraryConfig();
		config.setmCornerRadiusResId(R.dimen.CORNER_RADIUS);
		config.setmGrayPressColorResId(R.color.GRAY_PRESSED_COLOR);
		config.setmMainColorPressResId(R.color.MAIN_COLOR_PRESSED);
		config.setmMainColorResId(R.color.MAIN_COLOR);
		config.setmStrokeColorResId(R.color.STROKE_COLOR);
		config.setmStrokeWidth(SDViewUtil.dp2px(1));
		config.setmTitleColorResId(R.color.THEME_FONT_COLOR_LIGHT);
		config.setmTitleColorPressedResId(R.color.THEME_FONT_COLOR_LIGHT);
		config.setmTitleHeightResId(R.dimen.TITLE_HEIGHT);
		SDLibrary.getInstance().initConfig(config);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		
		JPushInterface.init(this);
		// Keeps only the latest push notification in the tray.
		JPushInterface.setLatestNotificationNumber(this, 1); // 最多保存一条通知
		
		initSDLibrary(); // SDK相关初始化

		ImageLoaderManager.initImageLoader(); // 初始化图片加载库
		
		JPushInterface.setDebugMode(false);
		
		initLogUtils(true);

		Utils.initUtils(this);

		// The preference defaults to true, so push resumes unless the user saved false; the cast
		// expects a Boolean to be stored under this key.
		if ((Boolean) SPUtils.get(SPUtils.SHOW_NOTIFY, true)) {
			JPushInterface.resumePush(this);
		}
	}

	public String getLocationId()
	{
		return locationId;
	}

	public int getOrderItem() {
		return orderItem;
	}

	public UserInfo getUser(Context ctx)
	{
		// Loads at most the first stored UserInfo row, then caches it. With a null context, or
		// when no row is stored, it returns null and tries the database again on the next call.
		if (user == null && ctx != null) {
			DbModelDao dbModelDao = DbModelDao.getInstance(ctx);
			user = dbModelDao.findModel(UserInfo.class);
			setUser(user);
		}
	
		return user;
	}

	public boolean isNotification()
	{
		return isNotification;
	}

	public void setLocationId(String locationId)
	{
		this.locationId = locationId;
	}

	public void setNotification(boolean isNotification)
	{
		this.isNotification = isNotification;
	}

	public void setOrderItem(int orderItem)
	{
		this.orderItem = orderItem;
	}

	public void setUser(UserInfo user)
	{
		MCApplication.user = user;
	}
}
