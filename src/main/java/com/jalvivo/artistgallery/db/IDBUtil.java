/*
 * Lists the operations on stored user rows, keyed by id; DBUtilimpl implements them over SQLite.
 */
package com.jalvivo.artistgallery.db;

import java.util.List;

public interface IDBUtil {

	 void delete(String id, String nickName, String userPic);

	/** 删除所有数据 */
	int deleteAll();

	/** 根据id 删除table中数据 */
	void deleteForId(String mid);

	void update(String id, String nickName, String userPic);

	List<HXUser> query();

	HXUser queryForId(String id);
}
