package com.taldera.o2o.merchant.common;

import android.content.Context;

import com.b.a.c_2;
import com.b.a.d.b_2;
import com.b.a.e_2;

public class DbModelDao
{
	private static final String DB_NAME = "Taldera_Merchant.db";
	private static final int DB_VERSION = 1;
	private static DbModelDao mInstance = null;
	private static c_2 db = null;
	
	private DbModelDao()
	{
		
	}
	
	public static DbModelDao getInstance(Context ctx)
	{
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
			db.b(tModel);
			res = true;
		}
		catch (b_2 e)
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
			db = c_2.a(ctx, DB_NAME, DB_VERSION, new e_2()
			{
				@Override
				public void onUpgrade(c_2 db, int oldVersion, int newVersion)
				{
					if (newVersion > oldVersion)
					{
						
						try
						{
							db.b();
						}
						catch (b_2 e)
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
			db.d(cl);
			res = true;
		}
		catch (b_2 e)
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
			tModel = db.a(cl);
		}
		catch (b_2 e)
		{
			e.printStackTrace();
		}
		
		return tModel;
	}
	
	public <T> boolean saveModel(T tModel)
	{
		deleteModel(tModel.getClass());
		return insertModel(tModel);
	}
}
