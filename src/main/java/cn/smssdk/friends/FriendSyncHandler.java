package cn.smssdk.friends;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.smssdk.contact.ContactManager;
import cn.smssdk.net.SmsRequester;
import cn.smssdk.utils.SMSLog;
import cn.smssdk.utils.SPHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 此类的作用主要就是延时同步通讯录中的联系人
 */
public class FriendSyncHandler implements Handler.Callback {

	int requestType;
	Handler.Callback resultCallback;
	private Handler handler = new Handler(this);
	private FriendSyncManager manager;
	private SmsRequester requester;
	private SPHelper prefs;
	private ContactManager contactManager;

	public FriendSyncHandler(Context context, FriendSyncManager manager) {
		contactManager = ContactManager.getInstance(context);
		prefs = SPHelper.getInstance(context);
		requester = SmsRequester.getInstance(context);
		this.manager = manager;
	}

	/**
	 * Returns the number of merged new friends. It returns 0 when no contact phone is new, and
	 * then the new-friends cache and the request time are left untouched.
	 */
	public int syncNewFriends() throws Throwable {
		int count = 0;
		// 1.1当前的联系人号码
		String[] phones = contactManager.getContactPhones();
		// 1.2之前的联系人
		String[] oldPhones;
		// The cache is replaced with the current phones before diffing, so each phone counts as
		// new only once. If reading or writing fails, every current phone is treated as new.
		try {
			oldPhones = prefs.getBufferedContactPhones();
			prefs.setBufferedContactPhones(phones);
		} catch (Throwable e) {
			oldPhones = new String[0];
			SMSLog.getInstance().w(e);
		}
		// 2.查找新的联系人
		ArrayList<String> phonesList = new ArrayList<String>();
		for (String phone : phones) {
			if(phone != null){
				boolean isNew = true;
				for (String oldPhone : oldPhones) {
					if(phone.equals(oldPhone)){
						isNew = false;
						break;
					}
				}
				if (isNew) {
					phonesList.add(phone);
				}
			}
		}
		// 3.网络请求上传新的联系人
		if (phonesList.size() > 0) {
			String[] phoneArray = new String[phonesList.size()];
			for (int i = 0; i < phoneArray.length; i++) {
				phoneArray[i] = phonesList.get(i);
			}
			ArrayList<HashMap<String, Object>> friends = requester.queryFriends(phoneArray);
			//合并好友
			friends = manager.mergeFriends(friends);
			try {
				prefs.setBufferedNewFriends(friends);
				prefs.setRequestNewFriendsTime();
			} catch (Throwable e) {
				SMSLog.getInstance().w(e);
			} finally {
				// Set in finally so the count is returned even when saving the cache fails.
				count = friends.size();
			}
		}
		return count;
	}

	/**
	 * Repeated calls within 5000 ms restart the delay, and only the latest type and callback are
	 * used.
	 */
	public void scheduleSync(int requestType,Handler.Callback callback){
		handler.removeMessages(1);
		this.requestType = requestType;
		this.resultCallback = callback;
		handler.sendEmptyMessageDelayed(1, 5000);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The handler delivers on the looper of the thread that created it, so the contact and
		// network work runs on its own thread instead.
		new FriendSyncThread(this).start();
		return false;
	}

}
