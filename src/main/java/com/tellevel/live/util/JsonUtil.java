/*
 * Turns server JSON replies into app beans and turns objects into JSON, using fastjson. getResult
 * is the main entry point: getCode reads the top-level "ok" flag, then on success a switch on the
 * request action decides whether the "result" value becomes a bean, a list, a plain string or an
 * Integer, or whether the whole reply is kept raw; on failure it copies "code" and "error" into
 * the result. The remaining helpers are thin wrappers over fastjson parsing and serializing. Many
 * of them print the stack trace and return null on failure instead of throwing, so callers have to
 * check for null.
 */
package com.tellevel.live.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tellevel.live.bean.AuthDo;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.bean.CallHistoryTotalBean;
import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.CommentsBean;
import com.tellevel.live.bean.CutPictureDo;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.bean.FindDo;
import com.tellevel.live.bean.GiftHistoryBean;
import com.tellevel.live.bean.GiftHistoryItemBean;
import com.tellevel.live.bean.InviteDo;
import com.tellevel.live.bean.LookWechatDo;
import com.tellevel.live.bean.MyIncomeDo;
import com.tellevel.live.bean.NoticeBean;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.RecommendBean;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.bean.SensitiveInfo;
import com.tellevel.live.bean.SettingPriceBean;
import com.tellevel.live.bean.SettingPriceDo;
import com.tellevel.live.bean.SignBean;
import com.tellevel.live.bean.SignDo;
import com.tellevel.live.bean.TagDo;
import com.tellevel.live.bean.UpdateDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.VideoComment;
import com.tellevel.live.bean.VideoCommentAll;
import com.tellevel.live.http.CallBackResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class JsonUtil {
	/**
	 * Used to decode byte arrays in bytes2JsonObject and bytes2T.
	 */
	private static final String CHARSET = "UTF-8";

	/**
	 * Fills in and returns the same CallBackResult it is given, or returns null when result is
	 * null or json is null or empty. Each branch parses the json string again through
	 * json2JsonObject. For a request action no case matches, code is set and nothing else changes.
	 */
	public static CallBackResult getResult(CallBackResult result, int request_action, String json) {

		if (result == null || json == null || "".equals(json)) {
			return null;
		}
		// getCode calls fastjson directly without a catch, so text that is not a JSON object
		// throws from here.
		result.code = getCode(json);
		if (result.code) {
			// The success switch keys on the request_action argument, but the failure branch below
			// reads result.request_action; the two are separate inputs.
			switch (request_action) {
			case 10001:
				// These cases need a "result" key: when it is missing, get returns null and the
				// toString call throws NullPointerException. The value is turned back into JSON
				// text and bound to the bean class.
				UserDo userDo = (UserDo) Json2T(json2JsonObject(json).get("result").toString(), UserDo.class);
				result.obj = userDo;
				Mlog.d("REQUEST_ACTION_LOGIN", json);
				break;
			case 10014:
				UserDo userD = (UserDo) Json2T(json2JsonObject(json).get("result").toString(), UserDo.class);
				result.obj = userD;
				Mlog.d("REQUEST_ACTION_REG_BASE", json);
				break;
			case 10003:
				UserDo registObj = (UserDo) Json2T(json2JsonObject(json).get("result").toString(), UserDo.class);
				result.obj = registObj;
				Mlog.d("REQUEST_ACTION_REGISTER", json);
				break;
			case 10013:
				// Cases that set err_code to "200" only mark success and carry no payload.
				result.err_code = "200";
				Mlog.d("REQUEST_ACTION_UPDATE_USER", json);
				break;
			case 10005:
				TagDo obj = (TagDo) Json2T(json2JsonObject(json).get("result").toString(), TagDo.class);
				result.obj = obj;
				Mlog.d("REQUEST_ACTION_AUTOLOGIN", json);
				break;
			case 10002:
				TagDo objTag = (TagDo) Json2T(json2JsonObject(json).get("result").toString(), TagDo.class);
				result.obj = objTag;
				break;
			case 10007:
				FindDo find = (FindDo) Json2T(json2JsonObject(json).get("result").toString(), FindDo.class);
				result.obj = find;
				break;
			case 10006:
				UserDo userInfoDo = (UserDo) Json2T(json2JsonObject(json).get("result").toString(), UserDo.class);
				result.obj = userInfoDo;
				Mlog.d("REQUEST_ACTION_HEARTBEAT", json);
				break;
			case 10011:
				// List cases go through Json2List, which gives null instead of a list when
				// "result" is not a JSON array of matching objects.
				List<CallBean> callLogs = Json2List(json2JsonObject(json).get("result").toString(), CallBean.class);
				result.obj = callLogs;
				break;
			case 10008:
				List<SPBean> callLogs1 = Json2List(json2JsonObject(json).get("result").toString(), SPBean.class);
				result.obj = callLogs1;
				break;
			case 10009:
				List<SPBean> callLogs2 = Json2List(json2JsonObject(json).get("result").toString(), SPBean.class);
				result.obj = callLogs2;
				break;
			case 10010:
				UserDo userInfoDo1 = (UserDo) Json2T(json2JsonObject(json).get("result").toString(), UserDo.class);
				result.obj = userInfoDo1;
				break;
			case 10015:
				List<CallBean> calltimecost = Json2List(json2JsonObject(json).get("result").toString(), CallBean.class);
				result.obj = calltimecost;
				break;
			case 10016:
				List<CallBean> callUSER = Json2List(json2JsonObject(json).get("result").toString(), CallBean.class);
				result.obj = callUSER;
				break;
			case 10017:
				List<CallBean> fans = Json2List(json2JsonObject(json).get("result").toString(), CallBean.class);
				result.obj = fans;
				break;
			case 10012:
				UserDo userTal = (UserDo) Json2T(json2JsonObject(json).get("result").toString(), UserDo.class);
				result.obj = userTal;
				break;
			case 10018:
				UserDo userTalentOne = (UserDo) Json2T(json2JsonObject(json).get("result").toString(), UserDo.class);
				result.obj = userTalentOne;
				break;
			case 10019:
				List<PicBean> talentPic = Json2List(json2JsonObject(json).get("result").toString(), PicBean.class);
				result.obj = talentPic;
				break;
			case 10021:
				List<SettingPriceDo> settingPrice = Json2List(json2JsonObject(json).get("result").toString(), SettingPriceDo.class);
				result.obj = settingPrice;
				break;
			case 10022:
				SettingPriceBean settingBean = (SettingPriceBean) Json2T(json2JsonObject(json).get("result").toString(), SettingPriceBean.class);
				result.obj = settingBean;
				break;
			case 10023:
				result.err_code = "200";
				Mlog.d("REQUEST_ACTION_BINDING_BANK", json);
				break;
			case 10024:
				result.err_code = "200";
				Mlog.d("REQUEST_ACTION_FEEDBACK", json);
				break;
			case 10025:
				MyIncomeDo myIncomeDo = (MyIncomeDo) Json2T(json2JsonObject(json).get("result").toString(), MyIncomeDo.class);
				result.obj = myIncomeDo;
				Mlog.d("REQUEST_ACTION_FEEDBACK", json);
				break;
			case 10026:
				CommentsBean allCommentsBean = new CommentsBean();  //把获取到的json数据(包含)绑定到allCommentsBean上
				JSONObject allCommentsRes = json2JsonObject(json).getJSONObject("result"); // result部分
				// Both total and the comments array are read from the same result object; each
				// comment becomes an EvaluateBean.
				allCommentsBean.setTotal(allCommentsRes.getInteger("total"));
				allCommentsBean.setCommentList(Json2List(allCommentsRes.getJSONArray("comments").toString(),EvaluateBean.class));
				result.obj = allCommentsBean;
				Mlog.d("REQUEST_ACTION_ALL_EVALUATE", json);
				break;
			case 10027:
				UpdateDo updateDo = (UpdateDo) Json2T(json2JsonObject(json).get("result").toString(), UpdateDo.class);
				result.obj = updateDo;
				break;
			case 10004:
				// This case sets err_code to "1006" even though ok was true, and copies "error"
				// into err_info when the key is present.
				result.err_code = "1006";
				if(json2JsonObject(json).containsKey("error")){
					result.err_info = json2JsonObject(json).get("error").toString();
				}
				Mlog.d("REQUEST_ACTION_AUTHPHONE", json);
				break;
			case 10028:
				// For the raw-json cases (10028, 10058, 10065, 10066, 10070, 10072, 10075),
				// result.json keeps the whole reply text so the caller can parse it.
				result.json = json;
				break;
			case 10031:
				List<RecommendBean> recommendBeans = Json2List(json2JsonObject(json).get("result").toString(), RecommendBean.class);
				result.obj = recommendBeans;
				break;
			case 10032:
				// toString gives the text of a string value and compact JSON text for an object or
				// array value.
				result.obj = json2JsonObject(json).get("result").toString();
				break;
			case 10029:
				// The value must be a JSON integer that fastjson parses as Integer; a larger
				// number or a decimal parses as Long or BigDecimal, and the cast throws
				// ClassCastException.
				result.result = (Integer) json2JsonObject(json).get("result");
				break;
			case 10058:
				result.json = json;
				break;
			case 10034:
				result.obj = (UserDo)Json2T(json2JsonObject(json).get("result").toString(),UserDo.class);
				break;
			case 10036:
				result.obj = (UserDo)Json2T(json2JsonObject(json).get("result").toString(),UserDo.class);
				break;
			case 10039:
				result.obj = Json2T(json2JsonObject(json).get("result").toString(), ChatUserInfo.class);
				break;
			case 10061:
				result.err_code = "200";
				Mlog.d("REQUEST_ACTION_UPDATE_USER", json);
				break;
			case 10037:
				// For example {"ok":true,"result":{"isPay":1}} sets obj to "1"; when either key is
				// missing, obj is left as it was.
				if(json2JsonObject(json).containsKey("result")){
					String res = json2JsonObject(json).get("result").toString();
					if(json2JsonObject(res).containsKey("isPay")){
						result.obj = json2JsonObject(res).get("isPay").toString();
					}
				}
				break;
			case 10062:
				result.obj = (UserDo)Json2T(json2JsonObject(json).get("result").toString(),UserDo.class);
				break;
			case 10042:
				VideoCommentAll videoCommentAll = new VideoCommentAll(); //把获取到的json数据(包含评论总数和评论列表)绑定到videoCommentAll上
				JSONObject allCommentsVideo = json2JsonObject(json).getJSONObject("result"); // result部分
				videoCommentAll.setCommentCount(allCommentsVideo.getInteger("total"));
				videoCommentAll.setCommentList(Json2List(allCommentsVideo.getJSONArray("video_comments").toString(), VideoComment.class));
				result.obj = videoCommentAll;
				break;
			case 10045:
				result.obj = (LookWechatDo)Json2T(json2JsonObject(json).get("result").toString(),LookWechatDo.class);
				break;
			case 10046:
				result.obj = (SPBean)Json2T(json2JsonObject(json).get("result").toString(),SPBean.class);
				break;
			case 10048:
				result.obj = json2JsonObject(json).get("result").toString();
				break;
			
			case 10065:
				result.json = json;
				break;
			case 10044:
				if(json2JsonObject(json).containsKey("result")){
					String res = json2JsonObject(json).get("result").toString();
					if(json2JsonObject(res).containsKey("isPay")){
						result.obj = json2JsonObject(res).get("isPay").toString();
					}
				}
				break;
			case 10066:
				result.json = json;
				break;
			case 10070:
				result.json = json;
				break;
			case 10050:
				// This case reads the plural "results" key, not "result".
				result.obj = Json2List(json2JsonObject(json).get("results").toString(), SensitiveInfo.class);
				break;
			case 10067:
				GiftHistoryBean historyBean=new GiftHistoryBean();
				// A missing result or gifts key throws NullPointerException here; the catch still
				// lets historyBean be returned, holding whatever was set before the failure, such
				// as the gift income with no list.
				try {
					historyBean.setGift_price_total(json2JsonObject(json).getJSONObject("result").getLong("giftIncome"));
					historyBean.setGiftlist(Json2List(json2JsonObject(json).getJSONObject("result").getJSONArray("gifts").toString(),GiftHistoryItemBean.class));
				} catch (NullPointerException e) {
					Mlog.i("zngy","礼物记录为空");
				}
				result.obj=historyBean;

				Mlog.d("REQUEST_ACTION_GET_GIFTLOG", json);
				break;
			case 10051:
				result.obj = (InviteDo)Json2T(json2JsonObject(json).get("result").toString(),InviteDo.class);
				break;
			case 10052:
				List<UserDo> listattentionboth = Json2List(json2JsonObject(json).get("result").toString(),UserDo.class);
				result.obj = listattentionboth;
				break;
			case 10053:
				 // Copies only user_face, user_nick, user_sign and user_id from each entry onto a
				 // new UserDo; any other keys are dropped, and an empty array gives an empty list.
				 JSONArray fansjsongetArray =json2JsonObject(json).getJSONObject("result").getJSONArray("fans");
				 List<UserDo> list_fans = new ArrayList<UserDo>();
                 for(int i=0;i<fansjsongetArray.size();i++){
                     JSONObject jsong = fansjsongetArray.getJSONObject(i);
                     UserDo user  = new UserDo();
                     user.setFace(jsong.getString("user_face"));
                     user.setNick(jsong.getString("user_nick"));
                     user.setSign(jsong.getString("user_sign"));
                     user.setUserId(jsong.getString("user_id"));
                     list_fans.add(user);
                 }
                 result.obj = list_fans;
				break;
			case 10054:
				JSONArray attenjsongetArray =json2JsonObject(json).getJSONObject("result").getJSONArray("attention");
				List<UserDo> list_atten = new ArrayList<UserDo>();
                for(int i=0;i<attenjsongetArray.size();i++){
                    JSONObject jsong = attenjsongetArray.getJSONObject(i);
                    UserDo user  = new UserDo();
                    user.setFace(jsong.getString("user_face"));
                    user.setNick(jsong.getString("user_nick"));
                    user.setSign(jsong.getString("user_sign"));
                    user.setUserId(jsong.getString("user_id"));
                    list_atten.add(user);
                }
                result.obj = list_atten;
				break;
			case 10060:
				// Blacklist entries use the o_-prefixed keys and also carry imId, unlike the fans
				// and attention lists.
				JSONArray blackjsongetArray =json2JsonObject(json).getJSONObject("result").getJSONArray("blackList");
				List<UserDo> list_black = new ArrayList<UserDo>();
                for(int i=0;i<blackjsongetArray.size();i++){
                    JSONObject jsong = blackjsongetArray.getJSONObject(i);
                    UserDo user  = new UserDo();
                    user.setFace(jsong.getString("o_face"));
                    user.setNick(jsong.getString("o_nick"));
                    user.setImId(jsong.getString("imId"));
                    user.setSign(jsong.getString("o_sign"));
                    user.setUserId(jsong.getString("o_uid"));
                    list_black.add(user);
                }
                result.obj = list_black;
				break;
			case 10056:
				result.obj = json2JsonObject(json).get("result").toString();
				break;
			case 10069:
				result.obj = (CutPictureDo)Json2T(json2JsonObject(json).get("result").toString(), CutPictureDo.class);
				break;
			case 10057:
				result.obj = (AuthDo)Json2T(json2JsonObject(json).get("result").toString(), AuthDo.class);
				break;
			case 10073:
				result.obj = (SignDo) Json2T(json2JsonObject(json).get("result").toString(), SignDo.class);
				break;
			case 10072:
				result.json = json;
				break;

			case 10071:
				result.obj = (SignBean) Json2T(json2JsonObject(json).get("result").toString(), SignBean.class);
				break;
			case 10075:
				result.json = json;
				break;
			case 10064:
				result.obj = (NoticeBean) Json2T(json2JsonObject(json).get("result").toString(), NoticeBean.class);
				break;
			case 10068:
				CallHistoryTotalBean historyTotalBean=new CallHistoryTotalBean();

				try {
					// getLong returns a Long, so a null or missing callIncome is stored as 0L
					// instead of null.
					if(json2JsonObject(json).getJSONObject("result").getLong("callIncome")==null){
						historyTotalBean.setCallIncome(0L);
					}else {
						historyTotalBean.setCallIncome(json2JsonObject(json).getJSONObject("result").getLong("callIncome"));
					}
					// A missing callLogs array throws NullPointerException here; the catch below
					// keeps the income already set.
					historyTotalBean.setCalllist(Json2List(json2JsonObject(json).getJSONObject("result").getJSONArray("callLogs").toString(),CallBean.class));
				} catch (NullPointerException e) {
					Mlog.i("zngy","通話记录为空");

				}
				result.obj=historyTotalBean;
				Mlog.d("REQUEST_ACTION_GET_NEWGALLLOG", json);

				break;
			case 10074:
				result.err_code="200";
				break;
		}

		} else {

			// For example {"ok":false,"code":401,"error":"x"} gives err_code "401" and err_info
			// "x"; each field keeps its earlier value when its key is missing.
			if (json2JsonObject(json).containsKey("code")) {
				result.err_code = json2JsonObject(json).get("code").toString();
			}

			if (json2JsonObject(json).containsKey("error")) {
				result.err_info = json2JsonObject(json).get("error").toString();
			}
			// Only this action also copies the numeric "result" when the call fails, with the same
			// Integer cast rule as its success case.
			if(result.request_action == 10029){
				if (json2JsonObject(json).containsKey("result")) {
					result.result = (Integer) json2JsonObject(json).get("result");
				}
			}
				
		}
		return result;
	}

	/**
	 * Returns true only when the parsed object has an "ok" key that reads as true; {"ok":true}
	 * gives true, while {"code":1} or an empty string gives false.
	 */
	public static boolean getCode(String msg) {
		if (isEmptyString(msg)) {
			return false;
		}

		boolean state = false;
		JSONObject jsonObj = JSON.parseObject(msg);
		if (jsonObj.containsKey("ok")) {
			state = jsonObj.getBoolean("ok");
		}
		return state;
	}
	/**
	 * Takes an org.json object, reads "result" as a string and parses that string again with
	 * fastjson to get "url". Returns "" unless ok is true and result is present; only org.json's
	 * JSONException is caught.
	 */
	public static String getQiNiuUrl(org.json.JSONObject json){
		String str = "";
		try{
			if(json.has("ok") && json.getBoolean("ok")){
				if (json.has("result")) {
					str = json2JsonObject(json.getString("result")).get("url").toString();
				}
				
			} 
		}catch(JSONException e){
			e.printStackTrace();
		}

		return str;
	}
	/**
	 * Works like getCode for any key: false for empty input or a missing key.
	 */
	public static boolean getBooleanFromJson(String msg, String key) {
		if (isEmptyString(msg)) {
			return false;
		}

		boolean state = false;
		JSONObject jsonObj = JSON.parseObject(msg);
		if (jsonObj.containsKey(key)) {
			state = jsonObj.getBoolean(key);
		}
		return state;
	}

	/**
	 * Returns "" for empty input or a missing key; otherwise returns the value as text, so a
	 * nested object comes back as JSON text.
	 */
	public static String getStringFromJson(String msg, String key) {
		String errorMsg = "";

		if (isEmptyString(msg)) {
			return errorMsg;
		}

		String state = "";
		JSONObject jsonObj = JSON.parseObject(msg);
		if (jsonObj.containsKey(key)) {
			state = jsonObj.getString(key);
		}
		return state;
	}

	public static boolean isEmptyString(String paramString) {
		// Whitespace-only strings count as non-empty.
		return (paramString == null) || (paramString.length() == 0);
	}

	/**
	 * 将对象转换为JSONObject对象
	 *
	 * @param clazz
	 *            要转换的对象
	 */
	public static JSONObject Object2JsonObject(Object clazz) {
		try {
			// The cast fails for objects that toJSON does not turn into a JSONObject, such as a
			// collection or a String; the catch then returns null.
			return (JSONObject) JSON.toJSON(clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将字符串转换为JSONObject对象
	 */
	public static JSONObject json2JsonObject(String string) {
		try {
			// Catches Throwable, so any parse failure becomes null; getResult's later calls on
			// that null would then throw.
			return JSON.parseObject(string);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将字节数组转换为JSONObject对象
	 */
	public static JSONObject bytes2JsonObject(byte[] bytes) {
		try {
			// The bytes are decoded as UTF-8 before parsing.
			return (JSONObject) JSON.parseObject(new String(bytes, CHARSET));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将字节数组转换为指定类型的对象
	 */
	public static <T> T bytes2T(byte[] bytes, Class<T> clazz) {
		try {
			T t = JSON.parseObject(new String(bytes, CHARSET), clazz);
			return t;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将对象转换为JSONArray
	 */
	public static JSONArray Collection2JsonArray(Collection clazz) {
		try {
			// Works like Object2JsonObject, but the toJSON result must be a JSONArray, which
			// collections give.
			return (JSONArray) JSON.toJSON(clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将对象转换为String
	 */
	public static String Object2Json(Object clazz) {
		try {
			return JSON.toJSONString(clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将对象转换为String
	 */
	public static <T> String toJson(T object) {
		// Unlike Object2Json, this has no catch, so serialization errors reach the caller.
		return JSON.toJSON(object).toString();
	}

	/**
	 * 将对象转换为格式化String
	 */
	public static String Object2JsonPrettyFormat(Object clazz) {
		try {
			// Passing true asks fastjson for indented, multi-line output.
			return JSON.toJSONString(clazz, true);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将对象转换为序列化的String(JSON格式)
	 */
	public static String Object2JsonSerial(Object clazz) {
		try {
			// WriteClassName writes each object's class name into the output under fastjson's
			// "@type" key.
			return JSON.toJSONString(clazz, SerializerFeature.WriteClassName);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将List转换为序列化的String(JSON格式)
	 */
	public static String list2JsonSerial(List<?> clazz) {
		if (clazz == null) {
			return null;
		}
		try {
			return JSON.toJSONString(clazz, SerializerFeature.WriteClassName);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将List转换为String(JSON格式)
	 */
	public static String list2Json(List<?> clazz) {
		if (clazz == null) {
			return null;
		}
		try {
			return JSON.toJSONString(clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将序列化的String转换为对象
	 */
	public static Object JsonSerial2Object(String jsonStr) {
		try {
			// Returns a JSONObject, a JSONArray or a plain value, depending on the top-level JSON.
			return JSON.parse(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将序列化的String转换为List
	 */
	public static List JsonSerial2List(String jsonStr) {
		try {
			return JSON.parseArray(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将序列化的String转换为JSONArray
	 */
	public static JSONArray JsonSerial2JsonArray(String jsonStr) {
		try {
			return JSON.parseArray(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将JSONString转换为JSONArray
	 */
	public static JSONArray Json2JsonArray(String json) {
		// A digits-only string such as "123" returns null without parsing; TextUtils.isDigitsOnly
		// is also true for "", so an empty string returns null too.
		if (TextUtils.isDigitsOnly(json)) {
			return null;
		}
		try {
			return JSON.parseArray(json);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null for null input or any parse failure; the failure log includes the full message
	 * and the target class name.
	 */
	public static <T> T Json2T(String msg, Class<T> clazz) {
		if ( msg == null) {
			return null;
		}
		try {
			return JSON.parseObject(msg, clazz);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("JsonUtil.Json2T", "msg:" + msg + "\nclazz:" + clazz.getName() + "，e = " + e.getMessage());
			return null;
		}
	}

	/**
	 * Unlike Json2T, this catches only Exception and prints no stack trace; the log tag is the
	 * same as Json2T's.
	 */
	public static <T> List<T> Json2List(String msg, Class<T> clazz) {
		if ( msg == null) {
			return null;
		}
		try {
			return JSON.parseArray(msg, clazz);
		} catch (Exception e) {
			Log.e("JsonUtil.Json2T", "msg:" + msg + "\r\nclazz:" + clazz.getName());
			return null;
		}
	}


	 public static Map<String, String> convertJsonStrToMap(String json) {
		 // The anonymous TypeReference keeps the Map<String, String> type, so fastjson turns every
		 // value into a String; a parse failure is thrown to the caller.
		 Map<String, String> maps = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
	     return maps;
	 }
}
