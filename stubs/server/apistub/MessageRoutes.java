/*
 * The API stand-in server: the Message area's routes. Module counts: 2001 @ me, 2002 likes, 2003 replies,
 * 2004 broadcasts (data.json's systemMessages, all unread for a new user); reading the first page of a list
 * clears its count.
 */
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MessageRoutes {
    static final String[] MODULES = { "2001", "2002", "2003", "2004" };
    private final ApiServer server;

    MessageRoutes(ApiServer server) {
        this.server = server;
        Store store = server.store;
        server.route("/api/Message/GetMessageCount", req -> {
            Store.User user = req.user();
            return user == null ? ApiServer.notSignedIn() : ApiServer.ok(counts(user));
        });
        server.route("/api/Message/ReplyList", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            clear(req, me, "2003");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Comment c : store.repliesTo(me.UserId)) {
                Store.Article a = store.article(c.ArticleId);
                if (before(req, c.ReplyId) && rows.size() < req.intParam("pageSize", 10)) {
                    Map<String, Object> row = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(c), Map.class);
                    row.put("UserInfo", Store.simpleInfo(store.user(c.UserId)));
                    row.put("ArticleTitle", a == null ? "" : a.Title);
                    rows.add(row);
                }
            }
            return ApiServer.ok(rows);
        });
        server.route("/api/Message/LikeList", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            clear(req, me, "2002");
            List<String> likes;
            synchronized (store.likes) {
                likes = new ArrayList<>(store.likes);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = likes.size() - 1; i >= 0 && rows.size() < req.intParam("pageSize", 10); i--) {
                String[] l = likes.get(i).split(":");
                Store.Article a = l[1].equals("1") ? store.article(Integer.parseInt(l[2])) : null;
                int liker = Integer.parseInt(l[0]);
                if (a != null && a.userId == me.UserId && liker != me.UserId && before(req, i + 1)) {
                    Map<String, Object> row = new HashMap<>();
                    row.put("Id", i + 1);
                    row.put("ArticleId", a.ArticleId);
                    row.put("ArticleTitle", a.Title);
                    row.put("CreateDate", DynamicRoutes.now());
                    row.put("UserInfo", Store.simpleInfo(store.user(liker)));
                    rows.add(row);
                }
            }
            return ApiServer.ok(rows);
        });
        server.route("/api/Message/SystemMessages", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            clear(req, me, "2004");
            List<JsonObject> rows = new ArrayList<>();
            int id = 0;
            for (JsonElement e : server.data.getAsJsonArray("systemMessages")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("SystemMessageId", ++id);
                if (!m.get("Url").getAsString().isEmpty()) {
                    m.addProperty("Url", server.url() + m.get("Url").getAsString());
                }
                rows.add(0, m);
            }
            rows.removeIf(m -> !before(req, m.get("SystemMessageId").getAsInt()));
            return ApiServer.ok(rows.subList(0, Math.min(rows.size(), req.intParam("pageSize", 10))));
        });
    }

    /** The user's module counts; a new user has every broadcast unread. */
    Map<String, Integer> counts(Store.User user) {
        Map<String, Integer> kept = server.store.moduleCounts.get(user.UserId);
        if (kept == null || !kept.containsKey("2004")) {
            server.store.setModule(user.UserId, "2004", server.data.getAsJsonArray("systemMessages").size());
            kept = server.store.moduleCounts.get(user.UserId);
        }
        Map<String, Integer> counts = new HashMap<>();
        for (String module : MODULES) {
            counts.put(module, kept.get(module) == null ? 0 : kept.get(module));
        }
        return counts;
    }

    void clear(Req req, Store.User me, String module) {
        if (req.intParam("lastId", 0) == 0) {
            counts(me);
            server.store.setModule(me.UserId, module, 0);
        }
    }

    static boolean before(Req req, int id) {
        int lastId = req.intParam("lastId", 0);
        return lastId <= 0 || id < lastId;
    }
}
