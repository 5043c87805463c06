/* The API stand-in server: the Dynamic area's routes (timelines, ads, sharing). */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class DynamicRoutes {
    private final ApiServer server;

    DynamicRoutes(ApiServer server) {
        this.server = server;
        for (JsonElement e : server.data.getAsJsonArray("officialArticles")) {
            Store.Article a = new Gson().fromJson(e, Store.Article.class);
            a.ArticleId = server.store.nextId();
            a.IsOfficial = true;
            a.LastReplyDate = a.CreateDate;
            a.UserInfo = new Gson().fromJson(server.data.get("officialUser"), Map.class);
            server.store.articles.add(a);
        }
        server.route("/api/Dynamic/Share", req -> {
            Store.User user = req.user();
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            server.store.shares.add(new Store.Share(user.UserId, req.intParam("shareCode", 0),
                    Long.parseLong(req.param("fkeyValue", "0"))));
            return ApiServer.ok(null);
        });
        server.route("/api/Home/GetBootImgs", req -> ads(req, "bootImages"));
        server.route("/api/Home/GetAdImgs", req -> ads(req, "headerImages"));
        server.route("/api/Statuses/Public_TimeLine", req -> timeline(req, a -> true));
        server.route("/api/Statuses/Hot_TimeLine", req -> timeline(req, a -> a.IsHot || a.LikeCount + a.ReplyCount >= 3));
        server.route("/api/Statuses/Official_TimeLine", req -> timeline(req, a -> a.IsOfficial));
    }

    /** The ads with absolute picture and link addresses; the same version as the app's gives them again. */
    private Object ads(Req req, String key) {
        JsonObject ad = server.data.getAsJsonObject(key).deepCopy();
        for (JsonElement img : ad.getAsJsonArray("AdImgs")) {
            img.getAsJsonObject().addProperty("Pic", server.url() + img.getAsJsonObject().get("Pic").getAsString());
            img.getAsJsonObject().addProperty("Url", server.url() + img.getAsJsonObject().get("Url").getAsString());
        }
        return ApiServer.ok(ad);
    }

    /** A page of the articles that pass, newest first, older than the cursor "ts" (an article id; 0 = newest). */
    Object timeline(Req req, Predicate<Store.Article> filter) {
        int pageSize = req.intParam("pageSize", 10);
        long ts = Long.parseLong(req.param("ts", "0").trim().isEmpty() ? "0" : req.param("ts", "0").trim());
        List<Store.Article> page = new ArrayList<>();
        List<Store.Article> all;
        synchronized (server.store.articles) {
            all = new ArrayList<>(server.store.articles);
        }
        all.sort((x, y) -> y.ArticleId - x.ArticleId);
        for (Store.Article a : all) {
            if ((ts <= 0 || a.ArticleId < ts) && filter.test(a) && page.size() < pageSize) {
                page.add(a);
            }
        }
        Map<String, Object> list = new HashMap<>();
        list.put("list", page);
        list.put("ts", page.isEmpty() ? ts : page.get(page.size() - 1).ArticleId);
        return ApiServer.ok(list);
    }
}
