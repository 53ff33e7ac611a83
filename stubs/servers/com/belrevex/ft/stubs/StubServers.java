// Stand-ins for the channel's login/order server and the SMS server (can't be had here), run on loopback.
package com.belrevex.ft.stubs;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class StubServers {
    /** The phones of the SMS server's registered users. */
    public static final Set<String> smsUsers = ConcurrentHashMap.newKeySet();
    /** Each message the SMS server sent: "zone phone: text". */
    public static final List<String> outbox = new CopyOnWriteArrayList<>();
    private static boolean started;

    /** Starts both, once, at the URLs of the app's settings. */
    public static synchronized void start(Context app) throws Exception {
        if (started) {
            return;
        }
        started = true;
        BuildPackageInfo info = JSON.parseObject(app.getAssets().open("build_package_info.json"), BuildPackageInfo.class);
        // Channel server: login refuses an empty uid or sid, order a missing order id or an amount <= 0.
        serve(info.getServerUrl(), Map.of("/login", body -> {
            require(!field(body, "uid").isEmpty() && !field(body, "sid").isEmpty(), "uid and sid are required");
            return new JSONObject().fluentPut("uid", field(body, "uid")).fluentPut("token", "" + UUID.randomUUID())
                    .toJSONString();
        }, "/order", body -> {
            require(!field(body, "orderId").isEmpty(), "order id is required");
            require(field(body, "amount").matches("[1-9][0-9]*"), "amount must be above 0");
            return "{}";
        }));
        // SMS server: friends are its users among the phones asked; send puts each message in the outbox.
        serve(app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("smssdk_server_url"), Map.of("/friends", body -> {
            return JSON.toJSONString(JSON.parseObject(body).getJSONArray("phones").stream().filter(smsUsers::contains)
                    .map(phone -> Map.of("phone", phone)).toList());
        }, "/send", body -> {
            JSONObject sms = JSON.parseObject(body);
            for (String key : new String[] { "appkey", "zone", "phones" }) {
                require(!sms.getOrDefault(key, "").toString().isEmpty(), key + " is required");
            }
            for (String phone : sms.getString("phones").split(",")) {
                outbox.add(sms.getString("zone") + " " + phone + ": " + sms.getString("text"));
            }
            return "{}";
        }));
    }

    private static void require(boolean ok, String refusal) {
        if (!ok) {
            throw new IllegalArgumentException(refusal);
        }
    }

    private static String field(String form, String key) {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(key) && kv.length == 2) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void serve(String baseUrl, Map<String, Function<String, String>> routes) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        routes.forEach((path, route) -> server.createContext(path, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int code = 200;
            String answer;
            try {
                answer = route.apply(body);
            } catch (IllegalArgumentException e) {
                code = 400;
                answer = e.getMessage();
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        }));
        server.start();
    }
}
