/*
 * Reads and writes ChatUserInfo rows in the chatuser table through the inherited TxDb handle.
 * Every lookup, update and delete matches on the im_id column. saveOrUpdateUser combines them: it
 * looks the user up by im_id, inserts the user or updates the row, then reads the row back.
 */
package com.tellevel.live.db;

import android.content.Context;
import android.util.Log;

import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.db.orm.TxDb;

public class ChatUserDao extends ChatUserBaseDao {
	public ChatUserDao(Context context) {
		super(context);
	}

	/**
	 * Matches the argument against im_id; the "" + prefix turns a null argument into the text
	 * "null".
	 */
	public ChatUserInfo getUser(String user_id) {
		return db.findForObject(ChatUserInfo.class, "im_id=?", new String[]{""+ user_id});
	}
	

	public long addUser(ChatUserInfo user) {
		
		return db.insert(user);
	}

	public int updateUser(ChatUserInfo user) {
		return db.update(user, "im_id=?", new String[]{""+user.getIm_id()});
	}

	/**
	 * Returns true when at least one row with that im_id was removed.
	 */
	public boolean deleteUser(String user_id){
		int i = db.delete(ChatUserInfo.class, "im_id=?", new String[]{""+ user_id});
		Log.d("zngy","deleteUser result:"+i);
		return i>0;
	}
	
	/**
	 * Calls toString on the id, so a null im_id throws NullPointerException here.
	 */
	private ChatUserInfo getUserByIMid(String userId){
		return db.findForObject(ChatUserInfo.class, "im_id=?", new String[]{userId.toString()});
	}

	/**
	 * id有的更新，没有的先存储
	 * 
	 * @param user
	 */
	public ChatUserInfo saveOrUpdateUser(ChatUserInfo user) {
		db.findAllForList(ChatUserInfo.class);
		ChatUserInfo userByUserId = getUserByIMid(user.getIm_id());
		long saveResult=-1;
		if(userByUserId==null){	//没有的话就先存储
			saveResult = addUser(user);
		}else{						//有的话就更新
			saveResult = updateUser(user);
		}
		
		if(saveResult==-1)
			Log.d("zngy", " saveOrUpdateUser 存储失败");
		// Returns the row as it now reads from the table, or null if no row has that im_id.
		return getUserByIMid(user.getIm_id());
	}
	
	public void clear(){
		// A null where clause deletes every row in the table.
		db.delete(ChatUserInfo.class, null, new String[]{});
	}
}
