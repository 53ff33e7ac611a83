package cn.smssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;

/** The library's buffers, kept as JSON texts in SharedPreferences. */
public class SPHelper {
	private final SharedPreferences prefs;

	private SPHelper(Context context) {
		prefs = context.getSharedPreferences("smssdk", Context.MODE_PRIVATE);
	}

	public static SPHelper getInstance(Context context) {
		return new SPHelper(context);
	}

	public String[] getBufferedContactPhones() {
		return JSON.parseObject(prefs.getString("bufferedContactPhones", "[]"), String[].class);
	}

	public void setBufferedContactPhones(String[] phones) {
		put("bufferedContactPhones", phones);
	}

	public ArrayList<HashMap<String, Object>> getBufferedFriends() {
		return getList("bufferedFriends");
	}

	public void setBufferedFriends(ArrayList<HashMap<String, Object>> friends) {
		put("bufferedFriends", friends);
	}

	public ArrayList<HashMap<String, Object>> getBufferedNewFriends() {
		return getList("bufferedNewFriends");
	}

	public void setBufferedNewFriends(ArrayList<HashMap<String, Object>> friends) {
		put("bufferedNewFriends", friends);
	}

	public void setRequestNewFriendsTime() {
		prefs.edit().putLong("lastRequestNewFriendsTime", System.currentTimeMillis()).apply();
	}

	/** 0 when never requested. */
	public long getLastRequestNewFriendsTime() {
		return prefs.getLong("lastRequestNewFriendsTime", 0);
	}

	private ArrayList<HashMap<String, Object>> getList(String key) {
		return JSON.parseObject(prefs.getString(key, "[]"), new TypeReference<ArrayList<HashMap<String, Object>>>() {
		});
	}

	private void put(String key, Object value) {
		prefs.edit().putString(key, JSON.toJSONString(value)).apply();
	}
}
