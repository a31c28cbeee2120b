/*
 * Stores user rows of id, nick name and picture in SQLite and reads them back as HXUser objects.
 * init must run before any other call: it keeps the context and opens the writable and readable
 * handles from the DBHelp singleton, and the other methods work through those two fields. update
 * doubles as an upsert by calling queryForId first. Both read paths close their cursor before
 * returning.
 */
package com.jalvivo.artistgallery.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 对用户表进行一些操作
 */
public class DBUtilimpl implements IDBUtil {
	/**
	 * Both handles are null until init runs; any call before that throws NullPointerException.
	 */
	private SQLiteDatabase writable;
	private SQLiteDatabase readable;
	private Context mContext;

	/***
	 * 进行一个初始化处理
	 * 获取上下文引用
	 * */
	public void init(Context context) {
		mContext = context;
		// Opening both here lets later calls reuse them instead of asking DBHelp each time.
		getWritableDataBase();
		getReadableDataBase();
	}

	/**
	 * 获取数据库
	 * */
	private SQLiteDatabase getWritableDataBase() {
		writable = DBHelp
				.getInstance(mContext)
				.getWritableDatabase();
		return writable;
	}

	private SQLiteDatabase getReadableDataBase(){
		readable = DBHelp
				.getInstance(mContext)
				.getReadableDatabase();
		return readable;
	}

	/**
	 * 创建一条数据*/
	private void insertUser(String id,String nickName,String userPic){
		// Column names come from DB, so they must match the table schema; a null nickName or
		// userPic is stored as NULL.
		ContentValues values = new ContentValues();
		values.put(DB.ID,id);
		values.put(DB.HX_NICK_NAME,nickName);
		values.put(DB.HX_USER_PIC,userPic);
		//创建数据
		writable.insert(DB.TABLE_NAME, null, values);
	}

	@Override
	public void delete(String id, String nickName, String userPic) {
		// Matches on id alone; nickName and userPic play no part in which rows are removed.
		writable.delete(DB.TABLE_NAME, DB.ID+"=?", new String[]{id});
	}

	@Override
	public int deleteAll() {
		// A null where clause removes every row. The count that delete returns is not passed on:
		// this method returns 0 whatever was removed.
		writable.delete(DB.TABLE_NAME, null, null);
		return 0;
	}

	@Override
	public void deleteForId(String mid) {
		writable.delete(DB.TABLE_NAME, DB.ID+"=?", new String[]{mid});
	}

	@Override
	public void update(String id, String nickName, String userPic) {
		ContentValues values = new ContentValues();
		if (nickName != null) values.put(DB.HX_NICK_NAME, nickName);
		if (userPic != null) values.put(DB.HX_USER_PIC, userPic);
		// Upsert: one lookup decides between insert and update. On the insert path the nulls
		// skipped above are written as NULL columns. With nothing to write an existing row stays.
		if (queryForId(id)==null){
			insertUser(id,nickName,userPic);
		}else if (values.size() != 0) {
			//更新数据
			writable
					.update(DB.TABLE_NAME, values, DB.ID+"=?", new String[]{id});
		}
	}

	@Override
	public List<HXUser> query() {
		HXUser hx_user = null;
		// No selection, grouping or order is given, so every row comes back in the database's own
		// order.
		Cursor cursor  = readable.query(DB.TABLE_NAME,
				new String[]{DB.ID, DB.HX_NICK_NAME, DB.HX_USER_PIC},
				null, null, null, null, null, null);

		List<HXUser> hx_users = new ArrayList<HXUser>();
		String id = null;
		while (cursor.moveToNext()){
			id = cursor.getString(cursor.getColumnIndex(DB.ID));
			String nickName = cursor.getString(cursor.getColumnIndex(DB.HX_NICK_NAME));
			String userPic = cursor.getString(cursor.getColumnIndex(DB.HX_USER_PIC));
			hx_user = new HXUser();
			hx_user.setId(id);
			hx_user.setUserName(nickName);
			hx_user.setUserPic(userPic);
			hx_users.add(hx_user);
			Log.e("循环打印的数据",id+"__"+nickName+"__"+userPic);
		}
		cursor.close();
		// An empty table yields null, not an empty list, so callers must null-check before
		// iterating.
		return hx_users.size() !=0 ? hx_users: null;
	}

	@Override
	public HXUser queryForId(String mid) {
		// The id is bound as a ? argument rather than joined into the SQL text.
		Cursor cursor  = readable.query(DB.TABLE_NAME,
				new String[]{DB.ID, DB.HX_NICK_NAME, DB.HX_USER_PIC},
				DB.ID+"=?", new String[]{mid}, null, null, null, null);
		HXUser hx_user = null;
		String id;
		// If several rows share the id, each pass overwrites hx_user, so the last row read wins;
		// with no match it stays null.
		while (cursor.moveToNext()){
			id = cursor.getString(cursor.getColumnIndex(DB.ID));
			String nickName = cursor.getString(cursor.getColumnIndex(DB.HX_NICK_NAME));
			String userPic = cursor.getString(cursor.getColumnIndex(DB.HX_USER_PIC));
			hx_user = new HXUser();
			hx_user.setId(id);
			hx_user.setUserName(nickName);
			hx_user.setUserPic(userPic);
		}
		cursor.close();
		return hx_user;
	}
}
