/*
 * Parses the game's pay message with org.json and reads each of cost, itemName, id and orderInfo
 * only when that key is present. Malformed JSON is printed and leaves every field at its default.
 */
package com.taldario.androidegret;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付信息，由游戏发来的支付消息解析而来
 */
public class PayInfo {

	/**
	 * Stays 0 when the message has no cost.
	 */
	public int cost;
	public String itemName;
	public String id;//订单号
	public JSONObject orderInfo;

	public PayInfo(String string) {
		super();
		parse(string);
	}

	public void parse(String string){
		try {
			JSONObject jsonObject = new JSONObject(string);

			if (jsonObject.has("cost")) {
				// getInt accepts the numeric text "12" as 12, but text such as "abc" throws, which
				// ends parsing and leaves the later fields unset.
				cost = jsonObject.getInt("cost");
			}
			if (jsonObject.has("itemName")) {
				itemName = jsonObject.getString("itemName");
			}
			if (jsonObject.has("id")) {
				id = jsonObject.getString("id");
			}
			// orderInfo stays null when it is absent or JSON null.
			if (jsonObject.has("orderInfo") && !jsonObject.isNull("orderInfo")) {
				orderInfo = jsonObject.getJSONObject("orderInfo");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
