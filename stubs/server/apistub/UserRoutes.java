/*
 * The API stand-in server: sign-in and sign-out. A ticket of the sign-in stand-in ("ticket-<account>") with a
 * matching sign opens a session, given back in the .DNAGameAssistant and .ChatAUTH cookies.
 */
package apistub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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
        server.route("/api/User/GetUserInfo", req -> {
            Store.User user = req.user();
            return user == null ? ApiServer.notSignedIn() : ApiServer.ok(user);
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

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
