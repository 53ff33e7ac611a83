package cn.smssdk.friends;

import android.os.Message;

/** Runs a scheduled sync; its callback gets what = the request type, obj = the count or the Throwable. */
class FriendSyncThread extends Thread {
	private final FriendSyncHandler handler;

	FriendSyncThread(FriendSyncHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = handler.requestType;
		try {
			msg.obj = handler.syncNewFriends();
		} catch (Throwable t) {
			msg.obj = t;
		}
		handler.resultCallback.handleMessage(msg);
	}
}
