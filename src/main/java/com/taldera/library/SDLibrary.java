package com.taldera.library;

import android.app.Application;

import com.taldera.library.config.SDLibraryConfig;

/**
 * The library module's singleton: keeps the application and the config for the library's classes.
 */
public class SDLibrary {
	private static SDLibrary mInstance;
	private Application mApplication;
	private SDLibraryConfig mConfig = new SDLibraryConfig();

	public static SDLibrary getInstance() {
		if (mInstance == null) {
			mInstance = new SDLibrary();
		}
		return mInstance;
	}

	public void init(Application application) {
		mApplication = application;
	}

	public void initConfig(SDLibraryConfig config) {
		mConfig = config;
	}

	public Application getApplication() {
		return mApplication;
	}
}
