/*
 * The API stand-in server: sign-in and sign-out, user pages, follows, search, nearby users, the daily sign,
 * one's own data, and the provinces and cities of data.json. A ticket of the sign-in stand-in ("ticket-<account>") with a
 * matching sign opens a session, given back in the .DNAGameAssistant and .ChatAUTH cookies.
 */
package apistub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiPredicate;

final class UserRoutes {
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    UserRoutes(ApiServer server) {
        server.route("/api/User/Login", req -> {
            String ticket = req.param("ticket", "");
            String expected = md5("key=" + SIGN_KEY + "&ticket=" + ticket + "&timestamp="
                    + req.param("timestamp", "") + "&uuid=" + req.param("uuid", ""));
            if (!expected.equals(req.param("sign", ""))) {
                return ApiServer.fail(10002, "签名错误");
            }
            if (!ticket.startsWith("ticket-") || ticket.length() == "ticket-".length()) {
                return ApiServer.fail(10003, "登录票据无效");
            }
            Store.User user = server.store.userOfAccount(ticket.substring("ticket-".length()));
            String token = server.store.openSession(user);
            req.setCookie(Store.SESSION_COOKIE, token);
            req.setCookie(Store.CHAT_COOKIE, token);
            return ApiServer.ok(user);
        });
        // One's own data, or another user's by id in the path or by ?UserName=.
        ApiServer.Route userInfo = req -> {
            Store.User user = req.user();
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            Store.User other = req.path.toLowerCase().startsWith("/api/user/getuserinfo/")
                    ? server.store.user(DynamicRoutes.lastInt(req.path))
                    : req.params.containsKey("UserName") ? server.store.userByName(req.param("UserName", "")) : user;
            return other == null ? ApiServer.fail(10404, "用户不存在") : ApiServer.ok(withStatus(server.store, user, other));
        };
        server.route("/api/User/GetUserInfo", userInfo);
        server.route("/api/User/GetUserInfo/", userInfo);
        server.route("/api/User/PayAttention/", req -> follow(server.store, req, true));
        server.route("/api/User/CancelAttention/", req -> follow(server.store, req, false));
        server.route("/api/User/GetAttentions", req -> friends(server.store, req, (me, u) -> server.store.follows(me.UserId, u.UserId)));
        server.route("/api/User/GetFans", req -> friends(server.store, req, (me, u) -> server.store.follows(u.UserId, me.UserId)));
        server.route("/api/User/SearchUserByName", req -> {
            String key = req.param("key", "");
            return friends(server.store, req, (me, u) -> !key.isEmpty() && u.UserId != me.UserId && u.UserName.contains(key));
        });
        server.route("/api/User/UpdateUserPosition", req -> {
            Store.User user = req.user();
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            server.store.positions.put(user.UserId, new double[] {Double.parseDouble(req.param("lat", "0")),
                    Double.parseDouble(req.param("lon", "0"))});
            return ApiServer.ok(null);
        });
        server.route("/api/User/GetUserNearby", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            double[] stored = server.store.positions.get(me.UserId);
            double lat = Double.parseDouble(req.param("lat", stored == null ? "0" : String.valueOf(stored[0])));
            double lon = Double.parseDouble(req.param("lon", stored == null ? "0" : String.valueOf(stored[1])));
            List<double[]> byDistance = new ArrayList<>();
            for (Store.User u : server.store.users()) {
                double[] there = server.store.positions.get(u.UserId);
                if (u.UserId != me.UserId && there != null) {
                    byDistance.add(new double[] {111.2 * Math.hypot(there[0] - lat, (there[1] - lon) * Math.cos(Math.toRadians(lat))), u.UserId});
                }
            }
            byDistance.sort((x, y) -> Double.compare(x[0], y[0]));
            List<Map<String, Object>> near = new ArrayList<>();
            for (double[] d : byDistance) {
                Map<String, Object> f = friend(server.store, me, server.store.user((int) d[1]));
                f.put("Distance", d[0] < 1 ? Math.round(d[0] * 1000) + "m" : String.format(Locale.US, "%.1fkm", d[0]));
                near.add(f);
            }
            return ApiServer.ok(near);
        });
        server.route("/api/User/DeleteUserPosition", req -> {
            Store.User user = req.user();
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            server.store.positions.remove(user.UserId);
            return ApiServer.ok(null);
        });
        server.route("/api/User/UpdateUserInfo", req -> {
            Store.User user = req.user();
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            String name = req.param("UserName", user.UserName).trim();
            Store.User named = server.store.userByName(name);
            if (name.isEmpty() || named != null && named != user) {
                return ApiServer.fail(10405, name.isEmpty() ? "昵称不能为空" : "昵称已被使用");
            }
            user.UserName = name;
            user.NickName = name;
            user.Gender = req.intParam("Gender", user.Gender);
            user.Age = req.param("Birthday", user.Age);
            user.Province = req.param("province", user.Province);
            user.City = req.param("city", user.City);
            return DynamicRoutes.withMessage(ApiServer.ok(user), "保存成功");
        });
        server.route("/api/Common/Province", req -> ApiServer.ok(server.data.getAsJsonArray("provinces")));
        server.route("/api/Common/City/", req -> cities(server, DynamicRoutes.lastInt(req.path)));
        server.route("/api/User/Sign", req -> {
            Store.User user = req.user();
            Map<String, Object> sign = user == null ? null : sign(user);
            return user == null ? ApiServer.notSignedIn() : sign == null ? ApiServer.fail(10601, "今天已签到") : ApiServer.ok(sign);
        });
        server.route("/api/User/UpdateDevice", req -> {
            Store.User user = req.user();
            server.store.devices.put(user == null ? 0 : user.UserId,
                    req.param("uuid", "") + "|" + req.param("jId", "") + "|" + req.param("gId", ""));
            return ApiServer.ok(null);
        });
        server.route("/api/User/Logout", req -> {
            if (!server.store.closeSession(req.cookies.get(Store.SESSION_COOKIE))) {
                return ApiServer.notSignedIn();
            }
            return ApiServer.ok(null);
        });
    }

    /** The day's sign: 5 points and one more day in a row; null when already signed today. */
    static Map<String, Object> sign(Store.User user) {
        String today = LocalDate.now().toString();
        if (user.LastSignDate.startsWith(today)) {
            return null;
        }
        boolean inRow = user.LastSignDate.startsWith(LocalDate.now().minusDays(1).toString());
        user.SignKeepDays = inRow ? user.SignKeepDays + 1 : 1;
        user.Score += 5;
        user.CurrentScore = user.Score;
        user.SignStatus = 1;
        user.LastSignDate = DynamicRoutes.now();
        Map<String, Object> sign = new HashMap<>();
        sign.put("CurrentScore", user.Score);
        sign.put("SignKeepDays", user.SignKeepDays);
        sign.put("LastSignDate", user.LastSignDate);
        return sign;
    }

    /** The data file's cities of one province. */
    static Object cities(ApiServer server, int provinceId) {
        com.google.gson.JsonArray cities = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement c : server.data.getAsJsonArray("cities")) {
            if (c.getAsJsonObject().get("ProID").getAsInt() == provinceId) {
                cities.add(c);
            }
        }
        return ApiServer.ok(cities);
    }

    /** The user as seen by me: 0 not followed, 1 followed, 2 followed both ways. */
    static Store.User withStatus(Store store, Store.User me, Store.User u) {
        u.FansCount = store.fansCount(u.UserId);
        u.FriendStatusCode = status(store, me, u);
        return u;
    }

    static int status(Store store, Store.User me, Store.User u) {
        return !store.follows(me.UserId, u.UserId) ? 0 : store.follows(u.UserId, me.UserId) ? 2 : 1;
    }

    static Map<String, Object> friend(Store store, Store.User me, Store.User u) {
        Map<String, Object> f = Store.simpleInfo(u);
        f.put("FriendStatusCode", status(store, me, u));
        f.put("GenderCode", u.Gender);
        f.put("JobCode", u.JobCode);
        f.put("LocationAddress", u.Province + u.City);
        return f;
    }

    static Object follow(Store store, Req req, boolean on) {
        Store.User me = req.user();
        Store.User other = store.user(DynamicRoutes.lastInt(req.path));
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (other == null || other.UserId == me.UserId) {
            return ApiServer.fail(10404, "用户不存在");
        }
        if (on) {
            store.follows.add(me.UserId + ":" + other.UserId);
        } else {
            store.follows.remove(me.UserId + ":" + other.UserId);
        }
        return ApiServer.ok(null);
    }

    static Object friends(Store store, Req req, BiPredicate<Store.User, Store.User> filter) {
        Store.User me = req.user();
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.User u : store.users()) {
            if (filter.test(me, u)) {
                all.add(friend(store, me, u));
            }
        }
        int size = req.intParam("pageSize", 10);
        int from = Math.min(all.size(), (req.intParam("page", 1) - 1) * size);
        return ApiServer.ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
