package cn.smssdk.friends;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrevex.ft.Start;
import com.belrevex.ft.stubs.ContactsStandIn;
import com.belrevex.ft.stubs.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** SMS server users: 1 and 3; contacts: 1 and 2. */
@RunWith(RobolectricTestRunner.class)
public class FriendSyncTest {
	private Start caller;
	private FriendSyncManager manager;

	@Before
	public void start() throws Exception {
		caller = new Start();
		caller.answers.clear();
		StubServers.smsUsers.addAll(List.of("1", "3"));
		ContactsStandIn.register("1", "2");
		Field instance = FriendSyncManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		manager = FriendSyncManager.getInstance(caller.app);
	}

	@Test
	public void sendIsRecordedOrRefused() throws Throwable {
		manager.submitSmsRequest("key", "1", "5,6", "86", "hi");
		assertTrue(StubServers.outbox.containsAll(List.of("86 5: hi", "86 6: hi")));
		assertEquals("zone is required", assertThrows(IOException.class,
				() -> manager.submitSmsRequest("key", "1", "5", "", "hi")).getMessage());
	}

	@Test
	public void friendsInAppAreTheUsersAmongTheContacts() throws Exception {
		manager.loadContactsForSync(caller);
		assertEquals("what=1 obj=[{phone=1}]", caller.next());
	}

	@Test
	public void newFriendsAreCountedOncePerDay() throws Exception {
		manager.checkNewFriends(caller);
		assertEquals("what=1 obj=1", caller.next());
		ContactsStandIn.register("1", "3");
		manager.checkNewFriends(caller);
		assertEquals("what=1 obj=1", caller.next());
		caller.app.getSharedPreferences("smssdk", 0).edit().putLong("lastRequestNewFriendsTime",
				System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)).commit();
		manager.checkNewFriends(caller);
		assertEquals("what=1 obj=2", caller.next());
	}

	@Test
	public void scheduledSyncCountsEachPhoneOnce() throws Exception {
		manager.scheduleNewFriendsSync(3, caller);
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertEquals("what=3 obj=1", caller.next());
		manager.scheduleNewFriendsSync(4, caller);
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertEquals("what=4 obj=0", caller.next());
	}

	@Test
	public void aFailingQueryReachesTheCallback() throws Exception {
		shadowOf(caller.app.getPackageManager()).getInternalMutablePackageInfo(caller.app.getPackageName())
				.applicationInfo.metaData.putString("smssdk_server_url", "http://127.0.0.1:1/");
		manager.loadContactsForSync(caller);
		assertTrue(caller.next().startsWith("what=0 obj=java.net.ConnectException"));
	}

	private static HashMap<String, Object> friend(String phone, String name) {
		return new HashMap<>(Map.of("phone", phone, "name", name));
	}

	@Test
	public void mergeDropsKnownFriendsAndPhonelessOnesAndKeepsCachedNewOnes() {
		manager.prefs.setBufferedFriends(new ArrayList<>(List.of(friend("1", "Ann"))));
		manager.prefs.setBufferedNewFriends(new ArrayList<>(List.of(friend("3", "Bob (cached)"))));
		ArrayList<HashMap<String, Object>> merged = manager.mergeFriends(new ArrayList<>(List.of(friend("1", "Ann"),
				friend("3", "Bob"), new HashMap<>(Map.of("name", "Nobody")))));
		assertEquals(List.of(friend("3", "Bob (cached)")), merged);
	}
}
