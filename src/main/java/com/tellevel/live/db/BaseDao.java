/*
 * Opens the shared live_db database through TxDb at schema version 5 and defines the user and tag
 * tables it holds. The constructor registers an upgrade listener that brings older files up to
 * date one table at a time: it renames the old table, creates the table again with the current
 * schema, copies the old rows across with empty values added for the new columns, then drops the
 * renamed table. init then creates the location, user and tag tables where they are missing.
 * Subclasses query through the protected db field, which is set in the constructor.
 */
package com.tellevel.live.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tellevel.live.db.orm.TxDb;
import com.tellevel.live.util.Mlog;

public class BaseDao {
	/**
	 * The current user schema has 43 columns in this order. Each copy statement below fills
	 * columns by position, so a new column belongs at the end, and each copy statement must then
	 * append one more empty value.
	 */
	private String CREATE_USER = 
			"CREATE TABLE if not exists  user ("
			+ "_id INTEGER PRIMARY KEY autoincrement,"
			+ "userId TEXT,"
			+ "imId TEXT,"
			+ "imPwd TEXT,"
			+ "password TEXT,"
			+ "nick TEXT,"
			+ "face TEXT,"
			+ "sex INTEGER,"
			+ "birthday INTEGER,"
			+ "age INTEGER,"
			+ "address TEXT,"
			+ "height INTEGER," 			//身高 
			+ "sign TEXT," 				//个人签名
			+ "diamond INTEGER," 			//钻石数量
			+ "auth INTEGER," 				//是否达人
			+ "follow INTEGER," 			//关注
			+ "fans INTEGER," 				//粉丝
			+ "price INTEGER," 			//金币/分钟
			+ "calledRate INTEGER," 		//接听率
			+ "state INTEGER," 			//当前状态:0离线 1忙碌 2空闲
			+ "balance INTEGER,"			//余额
			+ "token TEXT,"				//授权验证
			+ "invite INTEGER,"			//是否填写过邀请码 1是填写，0不是填写
			+ "inviteCode TEXT,"			//邀请码
			+ "favorable_rate INTEGER,"	//好评率
			+ "good_perceng INTEGER,"
			+ "wxId TEXT,"
			+ "tag TEXT,"					//用户标签
			+ "attention INTEGER,"		//是否关注
			+ "isUser INTEGER,"			//用户性质，1：普通用户；2：附近的人；3：女神用户
			+ "u_heavy INTEGER,"			//体重
			+ "u_star TEXT,"				//星座
			+ "u_skill TEXT,"				//擅长话题
			+ "u_check INTEGER,"			//是否已认证
			+ "u_phone TEXT,"				//手机号
			+ "starsize INTEGER,"			//星级
			+ "hotValue INTEGER,"			//魅力值
			+ "cover TEXT,"				//用户视频封面地址
			+ "comment_tag TEXT,"			//评价标签
			+ "randomUid TEXT,"			//随机用户ID
			+ "bound_code TEXT,"
			+ "online INTEGER,"
			+ "isMe INTEGER);";					//是否是我，1=是；2=不是
	
	/**
	 * The current tag schema has six columns. The tag copy below appends one value, so the old tag
	 * table must have five.
	 */
	private String CREATE_TAG_TOP = 
			"CREATE TABLE if not exists tag ("
			+ "_id INTEGER PRIMARY KEY autoincrement,"
			+ "iconUrl TEXT,"				//图标URL
			+ "text TEXT,"				//顶部标签字符
			+ "type INTEGER,"			//顶部提示类型，1：默认隐藏的程序提示，2.标签提示，3.余额提示
			+ "orderTag INTEGER," 			//标签优先级,只在type=2时有效,-1时无效,越大优先级越高
			+ "isVisible INTEGER);";		//顶部提示是否可见, 1=可见;2=不可见
	
	/**
	 * Renaming first frees the name user, so the if-not-exists CREATE_USER really builds the new
	 * table instead of being skipped.
	 */
	private String CREATE_TEMP_USER = "alter table user rename to _temp_user";
	
	private String INSERT_DATA_1_T_1 = "insert into user select *,'' from _temp_user";

	private String INSERT_DATA_3_T_1 = "insert into user select *,'','','','','','','',''from _temp_user";

	/**
	 * Pads every column added from version 1 up to the current schema (1 + 8 + 1) with empty values.
	 */
	private String INSERT_DATA_1_T_4 = "insert into user select *,'','','','','','','','','','' from _temp_user";

	/**
	 * Pads every column added from version 2 up to the current schema (8 + 1) with empty values.
	 */
	private String INSERT_DATA_2_T_4 = "insert into user select *,'','','','','','','','','' from _temp_user";
	
	/**
	 * Copies rows unchanged, so it succeeds only when the old table already has all 43 current
	 * columns.
	 */
	private String INSERT_DATA_3_T_2 = "insert into user select * from _temp_user";
	
	/**
	 * Appends one empty value, so the old table must have 42 columns to match the current 43.
	 */
	private String INSERT_DATA_4_T_2 = "insert into user select *,'' from _temp_user";
	
	/**
	 * Runs last, after the rows are in the new table, so the old rows stay available until the
	 * copy finishes.
	 */
	private String DROP_USER = "drop table _temp_user";
	
	private String CREATE_TEMP_TAG = "alter table tag rename to _temp_tag";
	
	/**
	 * Appends one empty value to fill the sixth tag column.
	 */
	private String INSERT_TAG_DATA_4_T_3 = "insert into tag select *,'' from _temp_tag";
	
	private String DROP_TAG = "drop table _temp_tag";
	

	/**
	 * Set once by the constructor and used by subclasses for every query.
	 */
	protected TxDb db;

	public BaseDao(Context context) {
		TxDb.DaoConfig config = new TxDb.DaoConfig();
		config.setContext(context);
		config.setDbName("live_db");
		config.setDebug(false);
		// Version 5 is the target that the version-5 upgrade paths below build.
		config.setDbVersion(5);
		config.setDbUpdateListener(new TxDb.DbUpdateListener() {
			@Override
			public void onUpgrade(SQLiteDatabase db,int oldVersion, int newVersion) {
				Mlog.e("zngy","SQLiteDatabase onUpgrade:oldVersion=" + oldVersion + "newVersion=" + newVersion);
				// Every case ends in break, so no case falls into the next, and an oldVersion with
				// no case runs no statement.
				switch(oldVersion){
				// For example, a version 1 user table of 33 columns gets 10 empty values to reach
				// 43.
				case 1://从版本1到5
					db.execSQL(CREATE_TEMP_USER);
					db.execSQL(CREATE_USER);
					db.execSQL(INSERT_DATA_1_T_4);
					db.execSQL(DROP_USER);
					
					// The tag table goes through the same rename, create, copy and drop steps as
					// user.
					db.execSQL(CREATE_TEMP_TAG);
					db.execSQL(CREATE_TAG_TOP);
					db.execSQL(INSERT_TAG_DATA_4_T_3);
					db.execSQL(DROP_TAG);
					break;
				// This step rebuilds both tables to the current schema in one pass.
				case 2://从版本2到5
					db.execSQL(CREATE_TEMP_USER);
					db.execSQL(CREATE_USER);
					db.execSQL(INSERT_DATA_2_T_4);
					db.execSQL(DROP_USER);
					
					db.execSQL(CREATE_TEMP_TAG);
					db.execSQL(CREATE_TAG_TOP);
					db.execSQL(INSERT_TAG_DATA_4_T_3);
					db.execSQL(DROP_TAG);
					break;
				// Version 3 depends on the target: for 5 it appends one user column and also
				// rebuilds tag; for any other target it copies the user rows unpadded and leaves
				// tag alone.
				case 3:
					if(newVersion == 5){
						db.execSQL(CREATE_TEMP_USER);
						db.execSQL(CREATE_USER);
						db.execSQL(INSERT_DATA_4_T_2);
						db.execSQL(DROP_USER);
						
						db.execSQL(CREATE_TEMP_TAG);
						db.execSQL(CREATE_TAG_TOP);
						db.execSQL(INSERT_TAG_DATA_4_T_3);
						db.execSQL(DROP_TAG);
						break;
					}else{
						db.execSQL(CREATE_TEMP_USER);
						db.execSQL(CREATE_USER);
						db.execSQL(INSERT_DATA_3_T_2);
						db.execSQL(DROP_USER);
					}
					break;
				// These are the same statements as case 3 uses when the target is 5.
				case 4://从版本4到5
					db.execSQL(CREATE_TEMP_USER);
					db.execSQL(CREATE_USER);
					db.execSQL(INSERT_DATA_4_T_2);
					db.execSQL(DROP_USER);
					
					db.execSQL(CREATE_TEMP_TAG);
					db.execSQL(CREATE_TAG_TOP);
					db.execSQL(INSERT_TAG_DATA_4_T_3);
					db.execSQL(DROP_TAG);
					break;
				}
				
			}
		});
		db = TxDb.create(config);
	}

	/**
	 * Each table is created only when missing, so calling init again keeps existing rows.
	 * TxLocation is created only here; the upgrade path never touches it.
	 */
	public void init() {
		Log.d("TxBaseDao", " init table");
		String locationSql = "create table if not exists TxLocation(_id integer primary key autoincrement, lid INTEGER,name TEXT,fid INTEGER);";
		db.execSql(locationSql);
		String userSql = CREATE_USER;
		db.execSql(userSql);
		db.execSql(CREATE_TAG_TOP);
	}

}
