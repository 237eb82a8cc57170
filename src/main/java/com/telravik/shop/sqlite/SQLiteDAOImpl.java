/*
 * Stores and reads category rows in a local SQLite table through a DBHelper opened on
 * "category.db" at schema version 1. Each method gets its own database handle from the helper,
 * runs one statement and closes the handle before returning, so no connection is kept between
 * calls.
 */
package com.telravik.shop.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telravik.shop.bean.CategoryChildBean;

import java.util.ArrayList;

public class SQLiteDAOImpl {
	private DBHelper dbOpenHandler ;
	public SQLiteDAOImpl (Context context) {
		dbOpenHandler = new DBHelper(context,"category.db",null,1);
	}
	public void save(CategoryChildBean bean) {
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		// Values bind to the six placeholders by position, so the array order must match the
		// column list.
		db.execSQL("insert into category (iD,name,cat_id,p_id,img,img_b) values(?,?,?,?,?,?)", new Object[]{bean.getId(),bean.getName(),bean.getCat_id(),bean.getP_id(),bean.getImg(),bean.getImg_b()});
		db.close();
	}
	/**
	 * Returns every row whose p_id equals the argument, each mapped to a new bean; an unmatched id
	 * gives an empty list, not null.
	 */
	public ArrayList<CategoryChildBean> find (String p_id) {
		ArrayList<CategoryChildBean> bean = new ArrayList<CategoryChildBean>();
		SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from category where p_id=?", new String[] {p_id});
		bean.clear();
		while(cursor.moveToNext()) {
			CategoryChildBean categoryBean = new CategoryChildBean();
			// getColumnIndex returns -1 for an unknown column, so each name here must match the
			// table's column exactly.
			categoryBean.setId(cursor.getString(cursor.getColumnIndex("iD")));
			categoryBean.setName(cursor.getString(cursor.getColumnIndex("name")));
			categoryBean.setCat_id(cursor.getString(cursor.getColumnIndex("cat_id")));
			categoryBean.setP_id(cursor.getString(cursor.getColumnIndex("p_id")));
			categoryBean.setImg(cursor.getString(cursor.getColumnIndex("img")));
			categoryBean.setImg_b(cursor.getString(cursor.getColumnIndex("img_b")));
			bean.add(categoryBean);
		}
		cursor.close();
		db.close();
		return bean;
	}
	public void delete() {
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		// Removes every row but keeps the table itself.
		db.execSQL("delete from category");
		db.close();
	}
}
