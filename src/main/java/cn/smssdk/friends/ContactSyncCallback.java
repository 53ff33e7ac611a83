package cn.smssdk.friends;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/** Stores the users among the phones as the buffered friends; what = 1 with them, or 0 with the Throwable. */
class ContactSyncCallback implements Handler.Callback {
	final FriendSyncManager manager;
	private final Handler.Callback callback;

	ContactSyncCallback(FriendSyncManager manager, Handler.Callback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public boolean handleMessage(Message msg) {
		Message smsg = new Message();
		try {
			smsg.obj = onFriends(manager.requester.queryFriends((String[]) msg.obj));
			smsg.what = 1;
		} catch (Throwable t) {
			smsg.obj = t;
		}
		return callback.handleMessage(smsg);
	}

	Object onFriends(ArrayList<HashMap<String, Object>> friends) {
		manager.prefs.setBufferedFriends(friends);
		return friends;
	}
}
