package cn.smssdk.net;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/** The SMS server, at the application meta-data "smssdk_server_url". */
public class SmsRequester {
	private final Context context;

	private SmsRequester(Context context) {
		this.context = context;
	}

	public static SmsRequester getInstance(Context context) {
		return new SmsRequester(context);
	}

	public ArrayList<HashMap<String, Object>> queryFriends(String[] phones) throws Throwable {
		String text = post("friends", new JSONObject().fluentPut("phones", phones));
		return JSON.parseObject(text, new TypeReference<ArrayList<HashMap<String, Object>>>() {
		});
	}

	public void submitSmsRequest(String appkey, String templateId, String phones, String zone, String text)
			throws Throwable {
		post("send", new JSONObject().fluentPut("appkey", appkey).fluentPut("templateId", templateId)
				.fluentPut("phones", phones).fluentPut("zone", zone).fluentPut("text", text));
	}

	/** An answer other than 200 throws with the server's message. */
	private String post(String path, JSONObject body) throws Throwable {
		String baseUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("smssdk_server_url");
		HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
		conn.setDoOutput(true);
		conn.getOutputStream().write(body.toJSONString().getBytes("UTF-8"));
		boolean ok = conn.getResponseCode() == 200;
		InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
		String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		if (!ok) {
			throw new IOException(text);
		}
		return text;
	}
}
