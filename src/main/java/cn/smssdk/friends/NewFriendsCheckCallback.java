package cn.smssdk.friends;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

/** Merges the users found into the buffered new friends and answers their count. */
class NewFriendsCheckCallback extends ContactSyncCallback {

	NewFriendsCheckCallback(FriendSyncManager manager, Handler.Callback callback) {
		super(manager, callback);
	}

	@Override
	Object onFriends(ArrayList<HashMap<String, Object>> friends) {
		friends = manager.mergeFriends(friends);
		manager.prefs.setBufferedNewFriends(friends);
		manager.prefs.setRequestNewFriendsTime();
		return friends.size();
	}
}
