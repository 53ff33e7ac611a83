package com.belrevex.open.fastaccess.channel.impl.xiaoy;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.stvgame.ysdk.activity.SplashScreen2Activity;

public class SplashActivity extends SplashScreen2Activity {
	@Override
	public void toMainActivity() {
		// The class of the activity to start is read from the "belreVexStartActivity" application
		// meta-data.
		String launcherActivityName = null;
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			launcherActivityName = bundle.getString("belreVexStartActivity");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		LogUtil.i(launcherActivityName == null ? "null" : launcherActivityName);
		// If the value equals this literal, or the class cannot be loaded or started, launching
		// falls back to the action intents below.
		if (!"$[LAUNCHERActivityName]".equals(launcherActivityName)) {
			try {
				Class<?> loadClass = this.getClassLoader().loadClass(launcherActivityName);
				startActivity(new Intent(this, loadClass));
				this.finish();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			startActivity(new Intent(getPackageName() + ".xiaoy.MAIN"));
		} catch (Exception e) {
			// Second fallback, used when starting the package-based action throws.
			startActivity(new Intent("replaceByBelrevexPackageName.xiaoy.MAIN"));
		}
		finish();
	}

}
