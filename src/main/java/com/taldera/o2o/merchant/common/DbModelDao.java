/*
 * Keeps one record per entity class in a local xUtils database. saveModel deletes every row of the
 * class before inserting, and findModel reads back the first row. The first getInstance call opens
 * the database through a synchronized, double-checked init. Database errors are printed and
 * reported as false or null.
 */
package com.taldera.o2o.merchant.common;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.DbUtils.DbUpgradeListener;
import com.lidroid.xutils.exception.DbException;

public class DbModelDao
{
	private static final String DB_NAME = "Taldera_Merchant.db";
	private static final int DB_VERSION = 1;
	private static DbModelDao mInstance = null;
	/**
	 * Shared by all calls and opened with the context of the first caller.
	 */
	private static DbUtils db = null;
	
	private DbModelDao()
	{
		
	}
	
	public static DbModelDao getInstance(Context ctx)
	{
		// This check is unlocked; syncInit checks again under the class lock so only one instance
		// and database get created.
		if (mInstance == null)
		{
			syncInit(ctx);
		}
		
		return mInstance;
	}
	
	private <T> boolean insertModel(T tModel)
	{
		boolean res = false;
		try
		{
			db.save(tModel);
			res = true;
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		
		return res;
	}
	
	private synchronized static void syncInit(Context ctx)
	{
		if (mInstance == null)
		{
			mInstance = new DbModelDao();
			db = DbUtils.create(ctx, DB_NAME, DB_VERSION, new DbUpgradeListener()
			{
				@Override
				public void onUpgrade(DbUtils db, int oldVersion, int newVersion)
				{
					// Raising DB_VERSION drops the whole database, so records such as the cached
					// user are lost.
					if (newVersion > oldVersion)
					{
						
						try
						{
							db.dropDb();
						}
						catch (DbException e)
						{
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
	
	public <T> boolean deleteModel(Class<T> cl)
	{
		boolean res = false;
		try
		{
			db.deleteAll(cl);
			res = true;
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		
		return res;
	}
	
	public <T> T findModel(Class<T> cl)
	{
		T tModel = null;
		try
		{
			// findFirst returns null for an empty table, and null is also returned on error.
			tModel = db.findFirst(cl);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		
		return tModel;
	}
	
	public <T> boolean saveModel(T tModel)
	{
		// Works on the runtime class. The delete result is ignored, so the insert still runs if
		// the delete failed; a null model throws here.
		deleteModel(tModel.getClass());
		return insertModel(tModel);
	}
}
