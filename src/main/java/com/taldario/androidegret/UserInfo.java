/*
 * Holds a user's account and game profile read from a JSON string and can turn it back into JSON.
 * The constructor passes the string to parse, which copies each recognised key into the matching
 * public field and keeps the parsed object. toString returns that kept object's text when it is
 * present and otherwise rebuilds JSON from the fields.
 */
package com.taldario.androidegret;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息存储类
 * 
 *
 */
public class UserInfo {
	
	public String uid;
	public String userId;
	public String serverId;
	public String serverName;
	public String channelUserId;//渠道用户UID
	public String sex;
	public int vip;
	public String name;
	public int level;
	public int rank;
	public long createTime;
	public int serverIdNum;
	public JSONObject friendParams;
	public JSONObject jsonObject;
	public UserInfo(String string) {
		super();
		parse(string);
	}
	
	/**
	 * A key missing from the input leaves its field unchanged, so calling parse again on an
	 * existing instance merges values rather than resetting them. If the input is malformed or a
	 * key has the wrong type, the stack trace is printed and parsing stops there, and fields set
	 * before that key keep their values.
	 */
	public void parse(String string){
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(string);
		
		if (jsonObject.has("uid")) {
			uid = jsonObject.getString("uid");
		}
		if (jsonObject.has("userId")) {
			userId = jsonObject.getString("userId");
		}
		if (jsonObject.has("serverId")) {
			serverId = jsonObject.getString("serverId");
		}
		if (jsonObject.has("serverName")) {
			serverName = jsonObject.getString("serverName");
		}
		if (jsonObject.has("channelUserId")) {
			channelUserId = jsonObject.getString("channelUserId");
		}
		if (jsonObject.has("sex")) {
			sex = jsonObject.getString("sex");
		}
		if (jsonObject.has("vip")) {
			vip = jsonObject.getInt("vip");
		}
		if (jsonObject.has("name")) {
			name = jsonObject.getString("name");
		}
		if (jsonObject.has("level")) {
			level = jsonObject.getInt("level");
		}
		if (jsonObject.has("rank")) {
			rank = jsonObject.getInt("rank");
		}
		if (jsonObject.has("createTime")) {
			createTime = jsonObject.getLong("createTime");
		}
		if (jsonObject.has("serverIdNum")) {
			serverIdNum = jsonObject.getInt("serverIdNum");
		}
		// The isNull check keeps an explicit JSON null away from getJSONObject, which would throw.
		if (jsonObject.has("friendParams")&&!jsonObject.isNull("friendParams")) {
			friendParams = jsonObject.getJSONObject("friendParams");
		}
		// This is assigned last, so it is set only when every key parsed. toString then echoes the
		// input, including keys that have no field.
		this.jsonObject = jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
		if (this.jsonObject != null) {
			return jsonObject.toString();
		}else{
			// Used when no parse has succeeded. Null strings become "" so every key is present,
			// and friendParams is stored as its text rather than as a nested object.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", uid != null?uid:"");
				jsonObject.put("userId", userId != null?userId:"");
				jsonObject.put("serverId", serverId != null?serverId:"");
				jsonObject.put("serverName", serverName != null?serverName:"");
				jsonObject.put("channelUserId", channelUserId != null?channelUserId:"");
				jsonObject.put("sex", sex != null?sex:"");
				jsonObject.put("vip", vip);
				jsonObject.put("name", name != null?name:"");
				jsonObject.put("level", level);
				jsonObject.put("rank", rank);
				jsonObject.put("serverIdNum", serverIdNum);
				jsonObject.put("createTime", createTime);
				jsonObject.put("friendParams", friendParams != null?friendParams.toString():"");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject.toString();
		}
	}

}
