package cn.smssdk.friends;

import android.os.Handler;
import android.os.Message;

/** Hands the contact phones read on to the callback in smsg. */
class ContactPhonesCallback implements Handler.Callback {
	private final Message smsg;
	private final Handler.Callback callback;

	ContactPhonesCallback(FriendSyncManager manager, Message smsg, Handler.Callback callback) {
		this.smsg = smsg;
		this.callback = callback;
	}

	@Override
	public boolean handleMessage(Message msg) {
		smsg.obj = msg.obj;
		return callback.handleMessage(smsg);
	}
}
