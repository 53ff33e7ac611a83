package cn.smssdk.friends;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.smssdk.contact.ContactManager;
import cn.smssdk.net.SmsRequester;
import cn.smssdk.utils.SMSLog;
import cn.smssdk.utils.SPHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class FriendSyncManager {

	private static FriendSyncManager instance;

	private FriendSyncHandler friendSyncHandler;
	ContactManager contactManager;
	SmsRequester requester;
	SPHelper prefs;

	private FriendSyncManager(Context context) {
		requester = SmsRequester.getInstance(context);
		prefs = SPHelper.getInstance(context);
		friendSyncHandler = new FriendSyncHandler(context, this);
		contactManager = ContactManager.getInstance(context);
	}

	public static FriendSyncManager getInstance(Context context) {
		if (instance == null) {
			instance = new FriendSyncManager(context);
		}
		return instance;
	}

	public void submitSmsRequest(String appkey, String templateId,
			String phones, String zone, String text) throws Throwable {
		requester.submitSmsRequest(appkey, templateId, phones, zone, text);
	}

	/**
	 * Compares calendar dates in the default time zone, not a 24-hour span, so requests at 23:59
	 * and at 00:01 the next day count as different days.
	 */
	private boolean isNewDaySinceLastRequest() {
 		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		cal.setTimeInMillis(prefs.getLastRequestNewFriendsTime());
		int lastYear = cal.get(Calendar.YEAR);
		int lastMonth = cal.get(Calendar.MONTH);
		int lastDay = cal.get(Calendar.DAY_OF_MONTH);
		return year != lastYear || month != lastMonth || day != lastDay;
	}

	/**
	 * Delivers a String[] of phones in Message.obj. A non-empty cache answers at once on the
	 * calling thread; a null, empty or unreadable cache falls through to a contact query.
	 */
	private void loadContactPhones(final Handler.Callback callback) {
		final Message smsg = new Message();
		// 先读取缓存是否有值,有直接返回
		String[] localPhones = null;
		try {
			localPhones = prefs.getBufferedContactPhones();
		} catch (Throwable e) {
			SMSLog.getInstance().w(e);
		}
		if (localPhones != null && localPhones.length > 0) {
			smsg.obj = localPhones;
			callback.handleMessage(smsg);
		}
		// 无值则重新读取联系人
		else {
			contactManager.queryContactPhones(new ContactPhonesCallback(this, smsg, callback),
					new ContactPhonesResultCallback(this, callback, smsg));
		}
	}

	public void scheduleNewFriendsSync(int requestType,
			final Handler.Callback callback) {
		friendSyncHandler.scheduleSync(requestType, callback);
	}
	/**
	 * 同步新增好友情况(与上次请求不在同一天则重新读取联系人，否则返回缓存的新好友数)
	 */
	public void checkNewFriends(final Handler.Callback callback) {

		// On the same day no contacts are read. The reply has what = 1 and obj = the number of
		// cached new friends, or 0 if that cache cannot be read.
		if (isNewDaySinceLastRequest()) {
			// 读取设备联系人的电话号码
			loadContactPhones(new NewFriendsCheckCallback(this, callback));
		} else {// 检索缓存看是否有新好友
			Message smsg = new Message();
			smsg.what = 1;
			try {
				smsg.obj = prefs.getBufferedNewFriends().size();
			} catch (Throwable e) {
				SMSLog.getInstance().w(e);
				smsg.obj = 0;
			}
			callback.handleMessage(smsg);
		}
	}

	/**
	 * 合并好友<br>
	 * 去掉已有的好友，再并入缓存的新好友（号码重复时以缓存为准）
	 * @param friends 好友
	 * @return 返回新的好友列表
	 */
	protected ArrayList<HashMap<String, Object>> mergeFriends(
			ArrayList<HashMap<String, Object>> friends) {
		ArrayList<HashMap<String, Object>> oldFriends;
		try {
			oldFriends = prefs.getBufferedFriends();
		} catch (Throwable e) {
			SMSLog.getInstance().w(e);
			oldFriends = new ArrayList<HashMap<String, Object>>();
		}

		// Keyed by phone, so entries without a phone are dropped and a later duplicate replaces an
		// earlier one.
		HashMap<Object, HashMap<String, Object>> temp = new HashMap<Object, HashMap<String, Object>>();
		for (HashMap<String, Object> friend : friends) {
			Object phone = friend.get("phone");
			if (phone != null) {
				boolean isNew = true;
				for (HashMap<String, Object> oldFriend : oldFriends) {
					if (phone.equals(oldFriend.get("phone"))) {
						isNew = false;
						break;
					}
				}

				if (isNew) {
					temp.put(phone, friend);
				}
			}
		}

		ArrayList<HashMap<String, Object>> oldNewFriends;
		try {
			oldNewFriends = prefs.getBufferedNewFriends();
		} catch (Throwable e) {
			SMSLog.getInstance().w(e);
			oldNewFriends = new ArrayList<HashMap<String, Object>>();
		}

		// Cached new friends are put last, so they win over a freshly found entry with the same
		// phone. They are kept even when their phone is among the buffered friends.
		for (HashMap<String, Object> friend : oldNewFriends) {
			Object phone = friend.get("phone");
			if (phone != null) {
				temp.put(phone, friend);
			}
		}

		// The order follows HashMap iteration, not the input order.
		ArrayList<HashMap<String, Object>> res = new ArrayList<HashMap<String, Object>>();
		for (Map.Entry<Object, HashMap<String, Object>> e : temp.entrySet()) {
			res.add(e.getValue());
		}

		return res;
	}

	public void loadContactsForSync(final Handler.Callback callback) {
		loadContactPhones(new ContactSyncCallback(this, callback));
	}
}
