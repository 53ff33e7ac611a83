package cn.smssdk.contact;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;

/** Reads the phone numbers of the device's contacts. */
public class ContactManager {
	private final Context context;

	private ContactManager(Context context) {
		this.context = context;
	}

	public static ContactManager getInstance(Context context) {
		return new ContactManager(context);
	}

	public String[] getContactPhones() {
		ArrayList<String> phones = new ArrayList<String>();
		try (Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER },
				null, null, null)) {
			while (cursor != null && cursor.moveToNext()) {
				phones.add(cursor.getString(0));
			}
		}
		return phones.toArray(new String[0]);
	}

	/** On a thread of its own: onPhones gets the String[] in Message.obj, onError the Throwable. */
	public void queryContactPhones(final Handler.Callback onPhones, final Handler.Callback onError) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = getContactPhones();
				} catch (Throwable t) {
					msg.obj = t;
					onError.handleMessage(msg);
					return;
				}
				onPhones.handleMessage(msg);
			}
		}.start();
	}
}
