package cn.smssdk.friends;

import android.os.Handler;
import android.os.Message;

import cn.smssdk.utils.SMSLog;

/** When the contacts can't be read: logs why and hands on no phones. */
class ContactPhonesResultCallback implements Handler.Callback {
	private final Handler.Callback callback;
	private final Message smsg;

	ContactPhonesResultCallback(FriendSyncManager manager, Handler.Callback callback, Message smsg) {
		this.callback = callback;
		this.smsg = smsg;
	}

	@Override
	public boolean handleMessage(Message msg) {
		SMSLog.getInstance().w((Throwable) msg.obj);
		smsg.obj = new String[0];
		return callback.handleMessage(smsg);
	}
}
