package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils' DbUtils: keeps objects in SQLite, one table a class, one column for each
 * field of a plain type (String, int, long, double, float, boolean); other fields, such as lists, are skipped.
 */
public class DbUtils {
	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private final SQLiteOpenHelper helper;

	private DbUtils(Context context, String dbName, int dbVersion, final DbUpgradeListener listener) {
		final DbUtils self = this;
		helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// With no listener, an upgrade here leaves the old tables as they are, whereas
				// xUtils drops every table when no upgrade listener is given.
				if (listener != null) {
					listener.onUpgrade(self, oldVersion, newVersion);
				}
			}
		};
	}

	/**
	 * Each call here builds a new instance with its own open helper, whereas xUtils keeps one
	 * DbUtils for each database name and hands that one back.
	 */
	public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
		return new DbUtils(context, dbName, dbVersion, listener);
	}

	/** Creates the table on first use. */
	public void save(Object entity) throws DbException {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			List<Field> fields = columns(entity.getClass());
			// Columns get no declared type and there is no id column, unlike xUtils, which types
			// each column and keys the table on the entity's id.
			StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(entity.getClass())).append("\" (");
			ContentValues values = new ContentValues();
			for (int i = 0; i < fields.size(); i++) {
				Field field = fields.get(i);
				create.append(i == 0 ? "\"" : ", \"").append(field.getName()).append('"');
				Object value = field.get(entity);
				if (value == null) {
					values.putNull(field.getName());
				} else if (value instanceof Boolean) {
					values.put(field.getName(), (Boolean) value ? 1 : 0);
				} else {
					values.put(field.getName(), value.toString());
				}
			}
			db.execSQL(create.append(')').toString());
			db.insertOrThrow('"' + table(entity.getClass()) + '"', null, values);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Null while the table does not exist. */
	public <T> T findFirst(Class<T> cl) throws DbException {
		if (!exists(cl)) {
			return null;
		}
		Cursor cursor = helper.getReadableDatabase().query('"' + table(cl) + '"', null, null, null, null, null, null, "1");
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			Constructor<T> constructor = cl.getDeclaredConstructor();
			constructor.setAccessible(true);
			T entity = constructor.newInstance();
			for (Field field : columns(cl)) {
				int index = cursor.getColumnIndex(field.getName());
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				Class<?> type = field.getType();
				if (type == String.class) {
					field.set(entity, cursor.getString(index));
				} else if (type == int.class || type == Integer.class) {
					field.set(entity, cursor.getInt(index));
				} else if (type == long.class || type == Long.class) {
					field.set(entity, cursor.getLong(index));
				} else if (type == double.class || type == Double.class) {
					field.set(entity, cursor.getDouble(index));
				} else if (type == float.class || type == Float.class) {
					field.set(entity, cursor.getFloat(index));
				} else {
					field.set(entity, cursor.getInt(index) != 0);
				}
			}
			return entity;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			cursor.close();
		}
	}

	/** Nothing to do while the table does not exist. */
	public void deleteAll(Class<?> cl) throws DbException {
		if (exists(cl)) {
			helper.getWritableDatabase().delete('"' + table(cl) + '"', null, null);
		}
	}

	/** Drops every table. */
	public void dropDb() throws DbException {
		SQLiteDatabase db = helper.getWritableDatabase();
		List<String> tables = new ArrayList<String>();
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?", new String[] { "table", "android%" });
		while (cursor.moveToNext()) {
			tables.add(cursor.getString(0));
		}
		cursor.close();
		for (String name : tables) {
			db.execSQL("DROP TABLE IF EXISTS \"" + name + '"');
		}
	}

	private boolean exists(Class<?> cl) {
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT 1 FROM sqlite_master WHERE type = ? AND name = ?", new String[] { "table", table(cl) });
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	private static String table(Class<?> cl) {
		return cl.getName().replace('.', '_');
	}

	private static List<Field> columns(Class<?> cl) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = cl; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Class<?> type = field.getType();
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
						|| !(type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class)) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}
}
