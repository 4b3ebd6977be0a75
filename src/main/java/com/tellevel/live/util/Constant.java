/*
 * Holds the shared constants of a video-chat client: the server base URL, endpoint paths, HTTP
 * parameter and header key names, numeric request-action codes, and small sets of status, type and
 * category codes. No code runs here. Every member is static. All but five are final and set from
 * literals, so Java copies their values into each class that reads them, and a changed value takes
 * effect only after those classes are recompiled. The five non-final fields are the three
 * notification keys, MSG_NUM and FING_TAG. They are read at run time and can be reassigned by any
 * code in the process.
 */
package com.tellevel.live.util;

public class Constant {

	/*** 支付类型 **/
	public static final int KT_ZHOUKA = 1;// 周卡
	/**
	 * Card types use 1 and 2. The same small integers recur in many groups below, so a bare value
	 * does not tell which group it came from.
	 */
	public static final int KT_YUEKA = 2;// 月卡

	/**
	 * The jump codes run from 1 to 5 and are distinct from each other. JUMP_FLAG is a string key,
	 * not one of these codes.
	 */
	public static final int JUMP_REGISTER = 1;
	public static final int JUMP_FIND_PASSWORD = 2;
	public static final int JUMP_EDIT_NICK = 3;
	public static final int JUMP_EDIT_SIGN = 4;
	public static final int JUMP_EDIT_WXID = 5;
	public static final String JUMP_FLAG = "jump_flag";

	public static final String OK = "ok";
	/**
	 * These two choices are distinguished only by 1 versus 2.
	 */
	public static final int REQUEST_CHOOSE_OTHER_URL = 1;
	public static final int REQUEST_CHOOSE_MAIN_URL = 2;
	public static final String MY_CHANNEL_NAME = "TD_CHANNEL_ID";
	/**
	 * Holds exactly the same string as SERVER_URL, so picking either one reaches the same host.
	 */
	public static final String SERVER_URL_BACK = "http://api.videochat.example";
	public static final String SERVER_URL = "http://api.videochat.example";
	/**
	 * Unlike most paths here, this one has no "/api" prefix.
	 */
	public static final String CHECK_SENSITIVEDATABASE_URL = "/keyWord/update";
	public static final String VIDEO_TYPE = "video_type";
	/* 服务条款路径key */
	public static final String INTENT_ADV_URL = "adv_url";

	/**
	 * A path. The next two constants are parameter keys, not paths.
	 */
	public static final String USER_TAG_LIST = "/api/user/tag/list";
	public static final String USER_C_TYPE = "c_type";
	public static final String USER_SEX_TYPE = "sex_type";

	/**
	 * String keys only. Their values are the literal names shown and must match wherever the same
	 * key is read back.
	 */
	public static final String HOST_USER_ID = "host_user_id";
	public static final String HOST_PLAY_URL = "host_play_url";
	public static final String ZHIBO_BEAN = "zhibo_bean";
	public static final String WAITING_TYPE = "waiting_type";
	public static final String WAITING_BEAN = "waiting_bean";
	public static final String TOKEN_VIDEO_ID = "token_video_id";

	// delete
	public static final boolean DELETE_CHATINFO = true;
	/* 返回的key的字段 */
	public static final String ERR_CODE = "err_code";
	/**
	 * Key names for the error code and error text fields.
	 */
	public static final String ERR_INFO = "err_info";

	/**
	 * Two separate keys: one for the logout flag and one for its tip text.
	 */
	public static final String FORCE_LOGOUT = "force_logout";
	public static final String FORCE_LOGOUT_TIP = "force_logout_tip";

	/**
	 * Named aliases for true and false, so comparisons against them are plain boolean tests.
	 */
	public static final boolean JSON_SUCESS = true;
	public static final boolean JSON_FAIL = false;

	/**
	 * A message code, outside the 10001 to 10075 request-action range.
	 */
	public final static int HANDLER_MSG_ERR = 1010;

	/**
	 * Equals the standard HTTP success status, 200.
	 */
	public static final int RESULT_CODE_200 = 200;
	/** 连接延时 **/
	public static final long TIME_OUT = 15000;

	/**
	 * Photo is 1 and video is 2, the same numbering QINIU_TYPE_PIC and QINIU_TYPE_VIDEO use
	 * further down.
	 */
	public final static int TYPE_PHOTO = 1;
	public final static int TYPE_VIDEO = 2;

	// 是否是推广人
	public final static String REQUEST_ISUSER = "isUser";

	/**
	 * 显示正在加载的状态
	 */
	public final static int REQUEST_LOADING = 1;
	/**
	 * 成功
	 */
	public final static int REQUEST_REFRESH = 0;
	/**
	 * 失败
	 */
	public final static int REQUEST_FAIL = -1;

	/**
	 * 请求获取r验证码
	 */
	public final static String REQUEST_MVERSION = "mversion";
	/**
	 * Parameter keys are case-sensitive, so "mType" and a key spelled "mtype" would be different
	 * parameters.
	 */
	public final static String REQUEST_MTYPE = "mType";
	// 登录注册
	public final static String REQUEST_LOGIN_NICK = "nick";
	/**
	 * Four constants hold the string "type": this one, REQUEST_TYPE, REQUEST_RESOURCE_TYPE and
	 * PARESE_TYPE. Changing one does not change the others, even though they send the same key.
	 */
	public final static String REQUEST_LOGIN_TYPE = "type";
	/**
	 * Same string as REQUEST_USERID, "userId".
	 */
	public final static String REQUEST_LOGIN_USERID = "userId";
	public final static String REQUEST_LOGIN_AGE = "age";
	/** 用户token **/
	public static final String REQUEST_TOKEN = "token";
	public static final String REQUEST_UID = "uid";
	public static final String REQUEST_PRICE = "price";// 价格档位-Int
	public static final String REQUEST_COUNT = "count";// 结束时长 （P/S：up_counts写过后，此值变0）

	public static final String REQUEST_PLATFORM = "platform";// 微信支付-[wx_client],支付宝支付-[ali_pay],钱包支付-[zt_pay]
	/**
	 * 滑道
	 */
	public static final String REQUEST_CHANNEL = "channel";
	/**
	 * 登陆
	 */
	public final static String REQUEST_PHONE = "phone";
	/**
	 * Same string as REQUEST_LOGIN_NICK, "nick".
	 */
	public final static String REQUEST_NICK = "nick";
	public final static String REQUEST_PWD = "pwd";
	/**
	 * 密码找回
	 */
	public final static String REQUEST_VERSION = "version";
	/**
	 * Distinct from REQUEST_PWD, so a request can carry both the old and the new value.
	 */
	public final static String REQUEST_NEWPWD = "newPwd";
	/**
	 * 反馈
	 */
	public final static String REQUEST_CONTENT = "content";
	public final static String REQUEST_CONTACT_WAY = "contact_way";
	public final static String REQUEST_CONTENTTAG = "contentTag";

	/**
	 * 快捷方式好友
	 */
	public final static String REQUEST_INVITE = "invite";
	/**
	 * Two different keys, "invite" and "inviteCode".
	 */
	public final static String REQUEST_INVITECODE = "inviteCode";
	/**
	 * 个人信息修改
	 */
	public final static String REQUEST_COMMENT = "comment";// 写评价
	public final static String REQUEST_SEX = "sex";
	/**
	 * The value is "cover", which is the key actually sent.
	 */
	public final static String REQUEST_CONVER = "cover";
	public final static String REQUEST_BIRTHDAY = "birthday";
	public final static String REQUEST_WXID = "wxId";
	public final static String REQUEST_SIGN = "sign";
	public final static String REQUEST_HEIGHT = "height";
	/**
	 * The "u_" prefixed keys are separate parameters from their unprefixed counterparts. For
	 * example, REQUEST_USER_PHONE sends "u_phone" while REQUEST_PHONE sends "phone", and
	 * REQUEST_USER_STAR sends "u_star" while REQUEST_STAR sends "star".
	 */
	public final static String REQUEST_UCHECK = "u_check";
	public final static String REQUEST_USER_ADDRESS = "address";
	public final static String REQUEST_USER_HEAVY = "u_heavy";
	public final static String REQUEST_USER_SKILL = "u_skill";
	public final static String REQUEST_USER_STAR = "u_star";
	public final static String REQUEST_USER_PHONE = "u_phone";

	/**
	 * 常用语
	 */
	public final static String REQUEST_TYPE = "type";
	public final static String REQUEST_TAG = "tag";
	public static final String REQUEST_FACE = "face";
	public static final String REQUEST_STAR = "star";

	/**
	 * 更改视频
	 */
	public static final String REQUEST_VIDEOFACE = "video_url";
	/**
	 * "video_id" (snake case) and the next constant "videoId" (camel case) are different keys to
	 * any server that reads them. The same holds for "video_url" and "videoUrl".
	 */
	public static final String REQUEST_VIDEOID = "video_id";
	public static final String REQUEST_VIDEO_ID = "videoId";
	public static final String REQUEST_VIDEO_URL = "videoUrl";

	/**
	 * 视频
	 */
	public final static String REQUEST_USERID = "userId";

	/**
	 * 获取关注列表
	 */
	public final static String REQUEST_OTHER_USERID = "tuserId";
	/**
	 * Paging keys. The values sent with them are supplied by the caller.
	 */
	public final static String REQUEST_PAGE = "page";
	public final static String REQUEST_PAGESIZE = "pageSize";

	/**
	 * 加关注
	 */
	public final static String REQUEST_GZ_TYPE = "cType";

	/**
	 * 更新礼物
	 */
	public final static String REQUEST_GIFTID = "giftId";
	/**
	 * Year and month are sent as two separate keys.
	 */
	public final static String REQUEST_GIFTLOG_YEAR = "year";
	public final static String REQUEST_GIFTLOG_MONTH = "month";

	/**
	 * 更新设置价格清单
	 */
	public static final String REQUEST_TAGS = "tags";

	public static final String VIDEO_COMMENT = "/api/video/listComment";// 评论列表

	public static final String EVALUATE = "/api/user/report/evaluate";

	/**
	 * 获取验证码类型
	 */
	public final static String REQUEST_QUERYID_USERID = "queryId";

	/**
	 * 支付
	 */
	public final static String REQUEST_HXUSERID = "imId";
	/**
	 * 版本更新
	 */
	public static final String CHECK_UPDATE = "/api/sys/android/update";

	/**
	 * 搜索
	 */
	public final static String REQUEST_SEARCH_MSG = "keyword";
	/**
	 * The value is "searchId", which differs from the keyword key above.
	 */
	public final static String REQUEST_SAERCHID = "searchId";

	/** 视频描述 **/
	public static final String REQUEST_VIDEO_DESCRIP = "description";
	/**
	 * Holds "video_descip", which is not the "description" key of the constant above.
	 */
	public static final String VIDEO_DESCIP = "video_descip";

	/**
	 * Shares the string "type" with three other constants (see REQUEST_LOGIN_TYPE).
	 */
	public final static String REQUEST_RESOURCE_ID = "id";
	public final static String REQUEST_RESOURCE_TYPE = "type";

	public final static String REQUEST_REASON = "reason";
	public final static String REQUEST_WARNINTTIME = "warnintTime";
	/**
	 * The leading underscore is part of the key and must be kept.
	 */
	public final static String REQUEST_INPUT_CHARSET = "_input_charset";

	/**
	 * Across all REQUEST_ACTION_* constants, each value from 10001 to 10075 appears exactly once,
	 * though not in declaration order. A new action would take 10076 to stay unique.
	 */
	public static final int REQUEST_ACTION_LOGIN = 10001;// 登陆
	public static final int REQUEST_ACTION_TAG = 10002;// 常用语
	public static final int REQUEST_ACTION_REGISTER = 10003;// 注册

	public static final int REQUEST_ACTION_HEARTBEAT = 10006;// 心跳关注

	public static final int REQUEST_ACTION_FIND = 10007;// 发现
	public static final int REQUEST_ACTION_SP = 10008;// 视频列表
	public static final int REQUEST_ACTION_MESSAGE = 10009;// 消息列表
	public static final int REQUEST_ACTION_FIND_PASSWORD = 10010;// 发现密码
	public static final int REQUEST_ACTION_CALL_LOG = 10011;

	public static final int REQUEST_ACTION_QINIU_TOKEN = 10012;// 七牛Token
	/**
	 * Endpoint that returns an upload token. It pairs with the QINIU_TYPE_* codes below only by
	 * naming.
	 */
	public static final String GET_QINIU_TOKEN = "/api/sys/upload/token";

	public static final int REQUEST_ACTION_UPDATE_USER = 10013;// 个人信息设置

	public static final int REQUEST_ACTION_REG_BASE = 10014; // 注册基础
	/**
	 * Endpoint path for base registration.
	 */
	public static final String REG_BASE = "/api/user/regBase";

	public static final int REQUEST_ACTION_TOKEN_LOG = 10015;// 咪币记录

	public static final int REQUEST_ACTION_MY_TOKEN = 10016;// 咪币详情
	public static final int REQUEST_ACTION_MY_TOKEN_DETAIL = 10017;// 咪币记录
	public static final int REQUEST_ACTION_OTHER_INFO = 10018;// 其他人信息
	/**
	 * Declared before 10019. Order in this file carries no meaning; only the values count.
	 */
	public static final int REQUEST_ACTION_GZ = 10020;
	public static final int REQUEST_ACTION_GET_PIC = 10019;// 照片
	public static final int REQUEST_ACTION_SETTING_PRICE_LIST = 10021;// 滑道单价
	/**
	 * 10033 sits among the 10020s. It still collides with no other action code.
	 */
	public static final int REQUEST_ACTION_TIP = 10033;// 举报状态
	public static final int REQUEST_ACTION_PAY_LIST = 10022;// 充值清单
	public static final int REQUEST_ACTION_BINDING_BANK = 10023;// 绑定银行卡
	public static final int REQUEST_ACTION_FEEDBACK = 10024;// 意见反馈
	public static final int REQUEST_ACTION_MY_INCOME = 10025;// 视频收入
	public static final int REQUEST_ACTION_ALL_EVALUATE = 10026;// 我的评价
	/**
	 * 10027 is not missing; it is REQUEST_ACTION_CHECK_UPDATE further down.
	 */
	public static final int REQUEST_ACTION_PAY = 10028;// 支付
	public static final int REQUEST_ACTION_QUREY_ORDER = 10029;// 订单状态
	public static final int REQUEST_ACTION_LH = 10030;
	public static final int REQUEST_ACTION_RECOMMEND = 10031;// 推荐

	public static final int REQUEST_ACTION_GIFT_BUY = 10036;// 购买礼物
	public static final int REQUEST_ACTION_WE_VIDEO_PAY = 10037;// 富友支付
	public static final int REQUEST_ACTION_DELETE_RESOURCE = 10038;

	public static final int REQUEST_ACTION_IM_USERINFO = 10039;// [im到后台拿密码]
	public static final int REQUEST_ACTION_UPLOAD_ZHIBO_STATE = 10040;

	/**
	 * 10048 is declared ahead of 10042 and 10043, which follow it.
	 */
	public static final int REQUEST_ACTION_USER_TAG_LIST = 10048;// 常用语改进
	public static final int REQUEST_ACTION_VIDEO_COMMENT = 10043;// 视频评论
	public static final int REQUEST_ACTION_GET_VIDEO_COMMENT = 10042;// 视频评论列表
	public static final int REQUEST_ACTION_VIDEO_ID_INFOR = 10046;// 视频ID详情
	public static final int REQUEST_ACTION_EVALUATE = 10047;// 用户评价列表

	public static final int REQUEST_ACTION_INIT_STATE = 10041;// 程序启动状态
	public static final int REQUEST_ACTION_CHECK_UPDATE = 10027;// 更新检测
	public static final int REQUEST_ACTION_VIDEO_DESCRIP = 10049;// 更新视频描述
	public static final int REQUEST_ACTION_CHECK_SENSITIVEDATABASE = 10050;// 敏感词汇
	public static final int REQUEST_ACTION_GET_NOTICE = 10064;// 每日首次提醒

	public static final int REQUEST_ACTION_GET_ATTANTION = 10054;// 获取关注列表
	public static final int REQUEST_ACTION_GET_FANS = 10053;// 粉丝列表

	public static final int REQUEST_ACTION_LOGIN_AUTH = 10034;// 登陆时需要的Auth
	public static final int REQUEST_ACTION_VIDEO_PAY = 10035;// 支付宝支付

	public static final int REQUEST_ACTION_INVITE_FRIEND = 10051;
	public static final int REQUEST_ACTION_SEARCH_INFO = 10052;// 搜索信息

	public static final int REQUEST_ACTION_GIFT_LIST = 10032;// 获取礼物列表

	// 用户微信支付

	public static final int REQUEST_ACTION_PAY_WEIXIN = 10044;
	// 微信支付回查订单

	public static final int REQUEST_ACTION_PAY_WEIXIN_RESULT = 10045;

	/**
	 * Action code for the bank card check. The external check URL is GET_VERIFY_BANK_URL.
	 */
	public static final int REQUEST_ACTION_VERIFY_BANK = 10055;// 检查银行卡

	/**
	 * The low codes 10004 and 10005 are defined here, far from 10001 to 10003.
	 */
	public static final int REQUEST_ACTION_AUTHPHONE = 10004;// 认证手机

	public static final int REQUEST_ACTION_AUTOLOGIN = 10005;// 赋值过来的时候调用登陆检测登陆状态

	public static final int REQUEST_ACTION_ABOUT_US = 10056;// 关于我们

	public static final int REQUEST_ACTION_AUTH_STATE = 10057;// 获取用户认证列表
	
	public static final int REQUEST_ACTION_SENTWARN = 10058;//提醒信息收集
	public static final int REQUEST_ACTION_CALLCUSTOMER = 10059;
	public static final int REQUEST_ACTION_GETBLACKLIST = 10060;//黑名单列表

	public static final int REQUEST_ACTION_UPDATEPRICE = 10061;//语音视频接听与否

	/**
	 * 10063 precedes 10062. Each is still unique.
	 */
	public static final int REQUEST_ACTION_SET_VIDEOFACE = 10063;// 设置视频封面

	public static final int REQUEST_ACTION_GET_USER_BALANCE = 10062;// 获取个人余额

	public static final int REQUEST_ACTION_AUTO_CHECK_STATE = 10065;//检测user当前状态
	
	public static final int REQUEST_ACTION_GET_ONEONLINE = 10066;
	public static final int REQUEST_ACTION_GET_GIFTLOG = 10067;//赠送礼物日志
	public static final int REQUEST_ACTION_GET_NEWGALLLOG = 10068;//通话记录接口
	public static final int REQUEST_ACTION_GET_CUTPICTURELIMI = 10069;//免费打招功能
	public static final int REQUEST_ACTION_CHATMOBILE = 10070;//私信电话收取详细费用
	public static final int REQUEST_ACTION_SIGNDETAILLIST = 10071;//签到记录
	public static final int REQUEST_ACTION_DATESIGN= 10072;//签到，点亮等请求
	public static final int REQUEST_ACTION_MEMBERSIGNSTATE = 10073;//vip签到状
	public static final int REQUEST_ACTION_DATESIGNOVER = 10074;//固定时限后点亮，朋友圈是为获得终点
	/**
	 * The highest action code in the file.
	 */
	public static final int REQUEST_ACTION_CUSPAY_ORDER = 10075;//点亮以后npc的充值，
	
	/**
	 * A parameter key, not an endpoint path.
	 */
	public static final String RANDOM_UID = "randomUid";
	public static final String ALL_EVALUATE = "/api/user/userComments";
	public static final String LOGIN_AUTH = "/api/user/auth/login";
	public static final String VIDEO_PAY_URL = "/api/video/deductBalance";
	public static final String VIDEO_WE_PAY_URL = "/api/video/payState"; // 富友支付

	/**
	 * Endpoint path for the cash exchange request. The snake_case keys below name its fields.
	 */
	public static final String BINDING_BANK = "/api/user/exchangeCash";
	public static final String FEEDBACK = "/api/user/feedback/add";
	public static final String MY_INCOME = "/api/user/myIncome";
	/**
	 * These keys use snake_case, while login and paging keys use camelCase. Each must be sent
	 * exactly as written.
	 */
	public static final String REQUEST_CASH_MONEY = "cash_money";
	public static final String REQUEST_BANK_ACCOUNT = "bank_account";
	public static final String REQUEST_BANK_NAME = "bank_name";
	public static final String REQUEST_REMARKS = "remarks";
	public static final String REQUEST_BALANCE = "balance";
	public static final String REQUEST_ACCOUNT_NAME = "account_name";
	public static final String REQUEST_PHONE_VERSION = "phone_version";
	public static final String REQUEST_PHONE_MODEL = "phone_model";

	/**
	 * PAY, QUREY_ORDER and GET_CUSPAY_ORDER have no "/api" prefix, unlike most other paths.
	 */
	public static final String PAY = "/pay/order"; // 支付接口
	public static final String QUREY_ORDER = "/pay/payResult"; // 查询订单状
	public static final String RECOMMEND_URL = "/api/user/recommend"; // 推荐
		public static final String REQUEST_CARDNO = "cardNo";
	/**
	 * Key names only. The card number itself is supplied at call time.
	 */
	public static final String REQUEST_CARDBINCHECK = "cardBinCheck";

	// 检测银行卡是否合法
	public static final String GET_VERIFY_BANK_URL = "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json";

	/**
	 * Registration channels are numbered 1 to 5, with no 0 value.
	 */
	public static final int REG_PHONE = 1;
	public static final int REG_WECHAT = 2;
	public static final int REG_QQ = 3;
	public static final int REG_WEIBO = 4;
	public static final int REG_ALIPAY = 5;

	/**
	 * Online is 2 and pay is 1; they are declared in descending order.
	 */
	public static final int HEART_ONLINE = 2;// 心跳包
	public static final int HEART_PAY = 1;// 支付状态的包

	/**
	 * Payment states start at 1, so 0 is not a valid payment state.
	 */
	public static final int PAY_NOW = 1;
	public static final int PAY_SUCCESS = 2;
	public static final int PAY_FAIL = 3;

	/**
	 * The names carry the values directly, 0 and 1.
	 */
	public static final int WAITING_TYPE_0 = 0;
	public static final int WAITING_TYPE_1 = 1;

	/**
	 * 我的评价 用户标签
	 */
	public static final int USER_EVALUATE_TAG_LIST = 1;// 男嘉宾标签,女特权标签
	/**
	 * Tag list selectors 1 and 2. Which tags each returns is given only by the existing comments.
	 */
	public static final int USER_TYPE_TAG_LIST = 2;// 男特权标签 男嘉宾标签

	/**
	 * Good is 1 and bad is 2; there is no neutral value.
	 */
	public static final int GOOD_PRAISE = 1;
	public static final int BAD_PRAISE = 2;

	/**
	 * 我的视频认证
	 **/
	public static final int VIDEO_TYPE_SHIPAI = 1;
	/**
	 * The two video types and the three SIPAI values each restart at 1.
	 */
	public static final int VIDEO_TYPE_AUTH = 2;
	public static final int SIPAI_TJ = 1;
	public static final int SIPAI_ZR = 2;
	public static final int SIPAI_ZX = 3;

	/**
	 * Declared in reverse order. Pending is 1, passed is 2, not passed is 3.
	 */
	public static final int AUTH_NO_PASS = 3;
	public static final int AUTH_PASS = 2;
	public static final int AUTH_NOW = 1;

	/**
	 * Another status numbering for the same idea. Here 2 means in progress, whereas AUTH_PASS uses
	 * 2 for passed, so values from the two groups cannot be mixed.
	 */
	public static final int AUTH_NORMAL_NO = 1;
	public static final int AUTH_NORMAL_NOW = 2;
	public static final int AUTH_NORMAL_FAIL = 3;
	public static final int AUTH_NORMAL_SUCCESS = 4;

	/**
	 * Covers 1 to 8 in one sequence: ID states occupy 1 to 4, video states 5 to 7, and 8 is the
	 * VIP case.
	 */
	public static final int NO_AUTH_ID = 1;
	public static final int AUTH_ID_NOW = 2;
	public static final int AUTH_ID_SUCCESS = 3;
	public static final int AUTH_ID_FAIL = 4;
	public static final int AUTH_VIDEO_NOW = 5;
	public static final int AUTH_VIDEO_FAIL = 6;
	public static final int AUTH_VIDEO_SUCCESS = 7;
	public static final int AUTH_VIDEO_ISVIP = 8;

	/**
	 * These sit in the 1000s, apart from the small state codes. BIND_FAIL below is 1003 in the
	 * same range.
	 */
	public static final int AUTH_FAIL = 1007;
	public static final int AUTH_SUCCESS = 1006;

	/**
	 * 资源 type: urlType is(1 图片临时; 2 视频临时; 3 头像临时; )
	 */
	public static final int QINIU_TYPE_SCREENSHOT_HOST = 1;// 主播截图
	/**
	 * The resource upload types 1, 2 and 4 to 7 are declared here. Value 3 is QINIU_TYPE_FACE,
	 * declared separately, which makes a continuous range from 1 to 7.
	 */
	public static final int QINIU_TYPE_SCREENSHOT_USER = 2;// 用户截图
	public static final int QINIU_TYPE_AUTH_PIC_POSITIVE = 4;// 身份证正面
	public static final int QINIU_TYPE_AUTH_PIC_NEGATIVE = 5;// 身份证反面
	public static final int QINIU_TYPE_AUTH_PIC_FACE = 6;// 认证时拍摄照片
	public static final int QINIU_TYPE_IDENTIFY_PORN_PICTURE = 7;

	/**
	 * Fills the gap at 3 in the upload type sequence above.
	 */
	public static final int QINIU_TYPE_FACE = 3;// 头像

	/**
	 * A zone selector that reuses 1 and 2.
	 */
	public static final int QINIU_TYPE_ZONE_ZHIBO = 1;
	public static final int QINIU_TYPE_ZONE_YOUDIAN = 2;

	/**
	 * 我的视频
	 */
	public static final int QINIU_TYPE_VIDEO = 2;
	/**
	 * Video is 2 and picture is 1. These equal the screenshot codes at the top of this group, so a
	 * value alone cannot say which meaning is intended.
	 */
	public static final int QINIU_TYPE_PIC = 1;

	/**
	 * Upload sources use 100, 101 and 103 to 107, declared out of order. 102 is not assigned in
	 * this group.
	 */
	public static final int UPLOAD_TYPE_GALLERY = 101;
	public static final int UPLOAD_TYPE_CAMARA = 100;
	public static final int UPLOAD_TYPE_CUT = 103;
	public static final int UPLOAD_TYPE_SELECT_VIDEO = 105;
	public static final int UPLOAD_TYPE_RECORD_VIDEO = 104;
	public static final int UPLOAD_TYPE_CAMARA_WITHOUT_CUT = 107;
	public static final int UPLOAD_TYPE_GALLERY_WITHOUT_CUT = 106;

	/**
	 * 上线 下线 忙碌
	 */
	public static final int STATE_FREE = 1;
	/**
	 * Free is 1, busy is 2, offline is 3. Offline is declared before busy.
	 */
	public static final int STATE_OFFLINE = 3;
	public static final int STATE_BUSY = 2;

	/**
	 * 鉴权的头信息
	 */
	public static final String HEADER_DEVICE_TOKEN = "device_token";
	/**
	 * Header names sent as written. Header lookups in HTTP are case-insensitive, but the server's
	 * own reading of them is not shown.
	 */
	public static final String HEADER_TIMESTAMP = "timeStamp";
	public static final String HEADER_RANDOM = "random";
	public static final String HEADER_SIGNATURE = "signature";// 签名
	/**
	 * The one standard HTTP header name in this group. The rest are custom keys.
	 */
	public static final String HEADER_USER_AGENT = "User-Agent";

	/**
	 * "appname" and HEADER_APP_NAME's "app_name" are two different headers.
	 */
	public static final String HEADER_APPNAME = "appname";
	/**
	 * "app_package" differs from HEADER_PACKAGE's "package".
	 */
	public static final String HEADER_PACKAGENAME = "app_package";
	public static final String HEADER_APPVERSION = "app_version";
	/**
	 * Sends the header key "uuid". The header named "imei" is HEADER_NEW_IMEI.
	 */
	public static final String HEADER_IMEI = "uuid";
	public static final String HEADER_MAC = "mac";
	public static final String HEADER_NET = "net";
	public static final String HEADER_NET_MODE = "net_mode";
	public static final String HEADER_SCREEN = "screen";
	public static final String HEADER_MIP = "mip";
	public static final String HEADER_OBAND = "oband";// 手机型号

	public static final String HEADER_OS = "os";
	public static final String HEADER_OS_VERSION = "os_version";
	public static final String HEADER_UA = "ua";
	public static final String HEADER_PACKAGE = "package";
	public static final String HEADER_IMSI = "imsi";
	public static final String HEADER_ICCID = "iccid";
	public static final String HEADER_LAC = "lac";
	public static final String HEADER_APP_NAME = "app_name";
	public static final String HEADER_MOBILE_MODEL = "mobile_model";
	public static final String HEADER_MOBILE_BRAND = "mobile_brand";
	public static final String HEADER_MOBILE_APN = "mobile_apn";
	public static final String HEADER_NEW_IMEI = "imei";

	/** 直播间公告 **/
	public static final int NOTICE_WINDOW_SHOW = 0;
	/**
	 * Show is 0 and hide is 1.
	 */
	public static final int NOTICE_WINDOW_HIDE = 1;

	/** 通知栏附加数据的key **/
	public static String NOTIFICATION_EXTRA_TYPE = "extra_type";
	/**
	 * Non-final, so these keys are not copied into callers at compile time. Any reassignment is
	 * seen by every later reader in the process.
	 */
	public static String NOTIFICATION_EXTRA_TOUSER = "to_user";
	public static String NOTIFICATION_EXTRA_ISOK = "extra_isok";

	/** 解析字段 **/
	public static final String PARESE_RESULT = "result";
	/**
	 * Shares "type" with three other constants; the other keys here are camelCase field names.
	 */
	public static final String PARESE_TYPE = "type";
	public static final String PARESE_TEXT = "text";
	public static final String PARESE_ICONURL = "iconUrl";
	public static final String PARESE_ISVISIBLE = "isVisible";
	public static final String PARESE_TOPTAG = "topTag";
	public static final String PARESE_BOTTOMTAG = "bottomTag";

	/**
	 * Several of these equal REQUEST_ACTION_* codes: 10010, 10011, 10012, 10030, 10031, 10033,
	 * 10041, 10042 and 10043. For example, 10010 is also REQUEST_ACTION_FIND_PASSWORD, so the two
	 * groups can only be told apart by the context they are read in.
	 */
	public static final int TYPE_HX_SUCCESS = 10010;
	public static final int TYPE_HX_RECEIVE_MSG = 10011;
	public static final int TYPE_HX_ENDCALL = 10012;
	public static final int TYPE_HX_NOTICE1 = 10030;
	public static final int TYPE_HX_CLICKMORE = 10031;
	public static final int TYPE_HX_NOTICE2 = 10033;
	public static final int TYPE_HX_USERINFO = 10041;
	public static final int TYPE_HX_ACCEPT = 10042;
	public static final int TYPE_HX_DONOTDELETE = 10043;
	public static final int TYPE_HX_FAILD = 10086;
	/**
	 * 10099 and the 20000s fall outside the request-action range.
	 */
	public static final int TYPE_CHECKHEART = 10099;
	public static final int TYPE_ONLINEDOCALL = 20011;
	public static final int TYPE_ONLINEOFFCALL = 20012;

	/**
	 * Signed is 1 and unsigned is 0.
	 */
	public static final int HAS_SIGN = 1;
	public static final int NO_SIGN = 0;

	/**
	 * Off is 2, not 0, so a zero here matches neither state.
	 */
	public static final int CUTPICTURELIMIT_STATE_ON = 1;
	public static final int CUTPICTURELIMIT_STATE_OFF = 2;

	/**
	 * Starts at 0, Java's default for an int field, and holds whatever value was last assigned
	 * anywhere in the process.
	 */
	public static int MSG_NUM;

	// ------------------------------------------------------------------------------------------------

	public static final int BIND_FAIL = 1003;

	/**
	 * Endpoint paths to be appended to the base URL.
	 */
	public static final String MY_TOKEN_URL = "/api/video/person";
	public static final String CALL_LOG_URL = "/api/sns/callLog";
	public static final String CALL_CUSTOMER = "/api/user/askCustomer";// 有问题
	public static final String MESSAGE_URL = "/api/sns/chatList";
	public static final String AUTHPHONE_URL = "/api/user/authPhone";

	public static final String CHATMOBILE_URL = "/api/user/chatMobile";
	public static final String AUTOLOGIN_URL = "/api/user/autoLogin";
	public static final String AUTO_CHECK_STATE = "/api/user/autoCheckState";

	public static final String DO_VIDEO_COMMENT = "/api/video/comment";
	public static final String DO_VIDEO_DES = "/api/video/update";

	public static final String DO_VIDEO_ID_INFOR = "/api/video/get";

	public static final String OTHER_INFORMATION_URL = "/api/user/index";

	public static final String TAG_URL = "/api/user/showTag";
	public static final String LH_URL = "/api/user/blacklist";

	public static final String INIT_URL = "/api/init";
	public static final String IM_USERINFO_URL = "/api/user/imInfo";
	public static final String GET_ABOUT_US = "/api/sys/aboutUs";

	public static final String GET_FANS = "/api/user/fans/list";
	public static final String GET_ATTANTION = "/api/user/attention/list";
	public static final String GET_AUTH_STATE = "/api/user/auth/state";

	/**
	 * Endpoint path for the answer-or-not price setting.
	 */
	public static final String UPDATE_PRICE = "/api/user/updatePrice"; // 语音
																	// 视频接听与否

	public static final String REGISTER_URL = "/api/user/reg";
	public static final String FIND_PASSWORD = "/api/user/updatePwd";
	public static final String GET_UPDATE_USER = "/api/user/update";
	public static final String SET_VIDEOFACE = "/api/user/updateVideoUrl";
	public static final String GRT_GZ_URL = "/api/user/follow";
	public static final String FIND_URL = "/api/user/find";

	public static final String SEARCH_URL = "/api/user/search";
	public static final String GRT_PIC_URL = "/api/user/getPhotoVideoList";// 用户照片
	public static final String DELETE_RESOURCE = "/api/user/delPhotoVideo";
	public static final String SP_URL = "/api/video/list";// 视频

	public static final String TOKEN_DETAIL_URL = "/api/video/person/details";
	public static final String CALL_TOKEN_URL = "/api/video/playLog";

	/**
	 * Login endpoint path; see the example on SERVER_URL.
	 */
	public static final String LONGIN_URL = "/api/user/login";

	public static final String GET_PAY_LIST = "/api/pay/item/list";
	public static final String SETTING_PRICE_LIST = "/api/setting/price/list";

	public static final String TIP_URL = "/api/user/complaint";

	public static final String GET_NOTICE = "/api/user/recnotice";

	public static final String GET_ONEONLINE = "/api/user/onlineUser";

	public static final String HEARTBEAT_URL = "/api/user/online/heartbeat";

	public static final String GET_GIFT_LIST = "/api/gift/list";
	public static final String GET_GIFTLOG = "/api/gift/giftLlist";
	public static final String GET_NEWGALLLOG = "/api/sns/callListLog";
	public static final String GET_CUTPICTURELIMIT = "/api/user/cutPictureLimit";
	public static final String GET_SIGNDETAILLIST = "/api/user/signDetailList";
	public static final String GET_DATESIGN = "/api/user/dateSign";
	public static final String GET_MEMBERSIGNSTATE = "/api/user/memberSignState";
	public static final String GET_DATESIGNOVER = "/api/user/dateSignOver";
	public static final String GET_CUSPAY_ORDER = "/cuspay/order";

	public static final String WEHT_WEIXIN_PAY = "/api/user/check/wx/state";
	public static final String WEHT_WEIXIN_PAY_RESULT = "/api/user/check/wx/deduct";

	public static final String GIFT_BUY = "/api/gift/buy";

	/**
	 * The path and its three state values are kept together. Hang-up is 0, connected is 1, request
	 * is 2.
	 */
	public static final String UPLOAD_ZHIBO_STATE = "/api/liveVideo/upload";
	public static final int UPLOAD_ZHIBO_STATE_HANDUP = 0;
	public static final int UPLOAD_ZHIBO_STATE_CONNECT = 1;
	public static final int UPLOAD_ZHIBO_STATE_REQUEST = 2;

	public static final String GET_USER_BALANCE = "/api/user/userBalance";

	/**
	 * Values 0 to 9 are each used once. FIND_ZX_MAN (6) is declared before FIND_RM_MAN (5).
	 */
	public static final int FIND_RM = 0;
	public static final int FIND_ZX = 1;
	public static final int FIND_GZ = 2;
	public static final int FIND_DAY = 3;
	public static final int FIND_WEEK = 4;
	public static final int FIND_ZX_MAN = 6;
	public static final int FIND_RM_MAN = 5;
	public static final int FIND_POPULAR = 7;
	public static final int FIND_ACTIVE = 8;
	public static final int FIND_GOOD_PRAISE = 9;

	/**
	 * A second numbering for the same category names, running 1 to 7.
	 */
	public static final int FIND_TYPE_RM = 1;
	public static final int FIND_TYPE_ZX = 2;
	public static final int FIND_TYPE_GZ = 3;
	public static final int FIND_TYPE_STAR = 4;
	public static final int FIND_TYPE_POPULAR = 5;
	public static final int FIND_TYPE_ACTIVE = 6;
	public static final int FIND_TYPE_GOOD_PRAISE = 7;

	/**
	 * Non-final and starts at 0, the same value as FIND_RM.
	 */
	public static int FING_TAG;

	public static final String INVITE_FRIEND = "/api/sys/invite";

	/**
	 * A third numbering for the categories. The same suffix gets a different number in each group.
	 * For example, POPULAR is FIND_POPULAR 7, FIND_TYPE_POPULAR 5 and FIND_ORDER_POPULAR 2, so
	 * converting between groups needs an explicit per-value mapping.
	 */
	public static final int FIND_ORDER_POPULAR = 2;
	public static final int FIND_ORDER_RM = 1;
	public static final int FIND_ORDER_GZ = 7;
	public static final int FIND_ORDER_ACTIVE = 3;
	public static final int FIND_ORDER_GOOD_PRAISE = 4;
	public static final int FIND_ORDER_ZX = 5;
	public static final int FIND_ORDER_STAR = 6;

	/**
	 * Unlike the other paths, this one is under "/api/monitor".
	 */
	public static final String SENT_WARN = "/api/monitor/sentWarn";//提醒信息收集
	/**
	 * Paths are case-sensitive, so "/api/user/blackList/list" is a different path from LH_URL's
	 * "/api/user/blacklist".
	 */
	public static final String CALL_GETBLACKLIST= "/api/user/blackList/list";//获取黑名单列表

}
