/*
 * The API stand-in server: the Dynamic area's routes. Articles, comments, likes, follows, uploads and reports are
 * kept in the Store; timelines page newest first with a cursor (the last id shown).
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DynamicRoutes {
    static final Pattern TOPIC = Pattern.compile("#([^#\\s]+)#");
    static final Pattern AT = Pattern.compile("@([^\\s@#:：,，]+)");
    private final ApiServer server;
    private final Store store;
    private final Gson gson = new Gson();

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    DynamicRoutes(ApiServer server) {
        this.server = server;
        this.store = server.store;
        for (JsonElement e : server.data.getAsJsonArray("officialArticles")) {
            Store.Article a = gson.fromJson(e, Store.Article.class);
            a.ArticleId = store.nextId();
            a.IsOfficial = true;
            a.LastReplyDate = a.CreateDate;
            a.UserInfo = gson.fromJson(server.data.get("officialUser"), Map.class);
            store.articles.add(a);
        }
        server.route("/api/Dynamic/Share", req -> {
            Store.User user = req.user();
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            store.shares.add(new Store.Share(user.UserId, req.intParam("shareCode", 0),
                    Long.parseLong(req.param("fkeyValue", "0"))));
            Store.Article a = store.article(req.intParam("fkeyValue", 0));
            if (a != null) {
                a.ShareCount++;
            }
            return ApiServer.ok(null);
        });
        server.route("/api/Home/GetBootImgs", req -> ads("bootImages"));
        server.route("/api/Home/GetAdImgs", req -> ads("headerImages"));
        server.route("/api/Statuses/Public_TimeLine", req -> timeline(req, a -> true));
        server.route("/api/Statuses/Hot_TimeLine", req -> timeline(req, a -> a.IsHot || a.LikeCount + a.ReplyCount >= 3));
        server.route("/api/Statuses/Official_TimeLine", req -> timeline(req, a -> a.IsOfficial));
        server.route("/api/Statuses/Friends_TimeLine", req -> {
            Store.User me = req.user();
            return me == null ? ApiServer.notSignedIn()
                    : timeline(req, a -> a.userId == me.UserId || store.follows(me.UserId, a.userId));
        });
        server.route("/api/Statuses/User_Timeline", req -> {
            int userId = req.intParam("userId", 0);
            return timeline(req, a -> a.userId == userId);
        });
        server.route("/api/Statuses/Topic_TimeLine", req -> {
            String topic = "#" + req.param("topic", "") + "#";
            return timeline(req, a -> a.Title != null && a.Title.contains(topic));
        });
        server.route("/api/Statuses/At_TimeLine", req -> {
            Store.User me = req.user();
            if (me != null && req.intParam("ts", 0) == 0) {
                store.setModule(me.UserId, "2001", 0);
            }
            return me == null ? ApiServer.notSignedIn()
                    : timeline(req, a -> a.Title != null && a.Title.contains("@" + me.UserName));
        });
        server.route("/api/Statuses/Topics", req -> topics(req));
        server.route("/api/Dynamic/Article/", req -> {
            Store.Article a = store.article(lastInt(req.path));
            return a == null ? ApiServer.fail(10501, "动态不存在") : ApiServer.ok(view(a, req.user()));
        });
        server.route("/api/Dynamic/DeleteArticle/", req -> {
            Store.User me = req.user();
            Store.Article a = store.article(lastInt(req.path));
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if (a == null || a.userId != me.UserId) {
                return ApiServer.fail(10502, "只能删除自己的动态");
            }
            store.articles.remove(a);
            return ApiServer.ok(null);
        });
        server.route("/api/Dynamic/Like", req -> like(req));
        server.route("/api/Dynamic/Report", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            store.reports.add(new Store.Report(me.UserId, req.intParam("reportCode", 1), req.intParam("fkeyValue", 0),
                    req.intParam("reportReasoncode", 0)));
            return withMessage(ApiServer.ok(null), "举报成功");
        });
        server.route("/api/Dynamic/Comment", req -> comment(req, false));
        server.route("/api/Dynamic/Reply", req -> comment(req, true));
        server.route("/api/Dynamic/GetComment", req -> {
            Store.Comment c = commentById(req.intParam("replyId", 0));
            return c == null ? ApiServer.fail(10503, "评论不存在") : ApiServer.ok(view(c, req.user(), true));
        });
        server.route("/api/Dynamic/GetReplies", req -> {
            int articleId = req.intParam("articleId", 0);
            int replyId = req.intParam("replyId", 0);
            List<Object> out = new ArrayList<>();
            for (Store.Comment c : page(new ArrayList<>(store.comments), req,
                    c -> replyId > 0 ? c.TopReplyId == replyId : c.ArticleId == articleId && c.TopReplyId == 0,
                    c -> c.ReplyId)) {
                out.add(view(c, req.user(), replyId == 0));
            }
            return ApiServer.ok(out);
        });
        server.route("/api/Dynamic/ArticleLikes", req -> {
            int articleId = req.intParam("articleId", 0);
            List<Integer> likeIds = new ArrayList<>();
            List<String> likes;
            synchronized (store.likes) {
                likes = new ArrayList<>(store.likes);
            }
            List<Object> out = new ArrayList<>();
            int lastId = req.intParam("lastId", 0);
            for (int i = likes.size() - 1; i >= 0 && out.size() < req.intParam("pageSize", 10); i--) {
                String[] l = likes.get(i).split(":");
                if (l[1].equals("1") && Integer.parseInt(l[2]) == articleId && (lastId <= 0 || i + 1 < lastId)) {
                    Map<String, Object> m = new HashMap<>();
                    m.put("Id", i + 1);
                    m.put("UserInfo", Store.simpleInfo(store.user(Integer.parseInt(l[0]))));
                    out.add(m);
                }
            }
            return ApiServer.ok(out);
        });
        server.route("/api/Dynamic/ArticleForwards", req -> {
            int articleId = req.intParam("articleId", 0);
            List<Object> out = new ArrayList<>();
            for (Store.Article a : page(new ArrayList<>(store.articles), req,
                    a -> a.OriginalArticleId == articleId || a.ParentArticleId == articleId, a -> a.ArticleId)) {
                Map<String, Object> m = new HashMap<>();
                m.put("ArticleId", a.ArticleId);
                m.put("Title", a.Title);
                m.put("UserInfo", a.UserInfo);
                m.put("CreateDate", a.CreateDate);
                out.add(m);
            }
            return ApiServer.ok(out);
        });
        server.route("/api/Dynamic/FileUpload", req -> upload(req));
        server.route("/api/User/UpdateHeadImage", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            Map<String, Object> file = saveFile(req.param("file", ""));
            if (file == null) {
                return ApiServer.fail(10504, "图片无效");
            }
            me.HeadImage = (String) file.get("Url");
            return ApiServer.ok(me.HeadImage);
        });
        server.route("/api/Dynamic/Send", req -> send(req));
        server.route("/api/Dynamic/GetAlbum", req -> {
            int userId = req.intParam("userId", 0);
            List<Map<String, Object>> album = new ArrayList<>();
            synchronized (store.articles) {
                for (Store.Article a : store.articles) {
                    if (a.userId == userId) {
                        for (Map<String, Object> pic : a.Pics) {
                            Map<String, Object> m = new LinkedHashMap<>(pic);
                            m.put("Id", ((Number) pic.get("Id")).intValue());
                            m.put("ArticleId", a.ArticleId);
                            m.put("Title", a.Title);
                            album.add(m);
                        }
                    }
                }
            }
            album.sort((x, y) -> (Integer) y.get("Id") - (Integer) x.get("Id"));
            int lastId = req.intParam("lastId", 0);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : album) {
                if ((lastId <= 0 || (Integer) m.get("Id") < lastId) && out.size() < req.intParam("pageSize", 15)) {
                    out.add(m);
                }
            }
            return ApiServer.ok(out);
        });
    }

    static Map<String, Object> withMessage(Map<String, Object> answer, String message) {
        answer.put("Message", message);
        return answer;
    }

    static int lastInt(String path) {
        try {
            return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    Store.Comment commentById(int id) {
        synchronized (store.comments) {
            for (Store.Comment c : store.comments) {
                if (c.ReplyId == id) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The items that pass, newest (highest id) first, below the cursor "lastId" or "ts" (0 = newest). */
    <T> List<T> page(List<T> items, Req req, Predicate<T> filter, java.util.function.ToIntFunction<T> id) {
        long cursor = Long.parseLong(req.param("lastId", req.param("ts", "0")).trim().isEmpty() ? "0"
                : req.param("lastId", req.param("ts", "0")).trim());
        items.sort((x, y) -> id.applyAsInt(y) - id.applyAsInt(x));
        List<T> page = new ArrayList<>();
        for (T item : items) {
            if ((cursor <= 0 || id.applyAsInt(item) < cursor) && filter.test(item) && page.size() < req.intParam("pageSize", 10)) {
                page.add(item);
            }
        }
        return page;
    }

    private Object ads(String key) {
        JsonObject ad = server.data.getAsJsonObject(key).deepCopy();
        for (JsonElement img : ad.getAsJsonArray("AdImgs")) {
            img.getAsJsonObject().addProperty("Url", server.url() + img.getAsJsonObject().get("Url").getAsString());
        }
        return ApiServer.ok(ad);
    }

    Object timeline(Req req, Predicate<Store.Article> filter) {
        List<Store.Article> page = page(new ArrayList<>(store.articles), req, filter, a -> a.ArticleId);
        List<Object> list = new ArrayList<>();
        for (Store.Article a : page) {
            list.add(view(a, req.user()));
        }
        Map<String, Object> body = new HashMap<>();
        body.put("list", list);
        body.put("ts", page.isEmpty() ? Long.parseLong(req.param("ts", "0").trim().isEmpty() ? "0" : req.param("ts", "0").trim())
                : page.get(page.size() - 1).ArticleId);
        return ApiServer.ok(body);
    }

    /** The article as the viewer sees it: whether they like it and follow its author, with the forwarded original. */
    Map<String, Object> view(Store.Article a, Store.User viewer) {
        Map<String, Object> m = gson.fromJson(gson.toJson(a), Map.class);
        int viewerId = viewer == null ? 0 : viewer.UserId;
        m.put("IsLike", store.likes.contains(viewerId + ":1:" + a.ArticleId));
        m.put("FriendStatus", store.follows(viewerId, a.userId) ? 1 : 0);
        Store.Article original = a.OriginalArticleId > 0 ? store.article(a.OriginalArticleId) : null;
        if (original != null) {
            m.put("OriginalArticleModel", gson.fromJson(gson.toJson(original), Map.class));
        }
        return m;
    }

    Map<String, Object> view(Store.Comment c, Store.User viewer, boolean withReplies) {
        Map<String, Object> m = gson.fromJson(gson.toJson(c), Map.class);
        int viewerId = viewer == null ? 0 : viewer.UserId;
        Store.User author = store.user(c.UserId);
        m.put("UserInfo", author == null ? null : Store.simpleInfo(author));
        int replies = 0;
        int likes = 0;
        List<Object> preview = new ArrayList<>();
        synchronized (store.comments) {
            for (Store.Comment r : store.comments) {
                if (r.TopReplyId == c.ReplyId) {
                    replies++;
                    if (withReplies && preview.size() < 2) {
                        preview.add(view(r, viewer, false));
                    }
                }
            }
        }
        synchronized (store.likes) {
            for (String l : store.likes) {
                if (l.endsWith(":2:" + c.ReplyId)) {
                    likes++;
                }
            }
        }
        m.put("ReplyCount", replies);
        m.put("LikeCount", likes);
        m.put("IsLike", store.likes.contains(viewerId + ":2:" + c.ReplyId));
        m.put("Replies", preview);
        return m;
    }

    /** Likes an article (likeCode 1) or comment (2); a second like takes it back. */
    private Object like(Req req) {
        Store.User me = req.user();
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        int code = req.intParam("likeCode", 1);
        int id = req.intParam("fkeyValue", 0);
        String key = me.UserId + ":" + code + ":" + id;
        boolean liked = store.likes.add(key);
        if (!liked) {
            store.likes.remove(key);
        }
        int owner = 0;
        if (code == 1) {
            Store.Article a = store.article(id);
            if (a == null) {
                return ApiServer.fail(10501, "动态不存在");
            }
            a.LikeCount += liked ? 1 : -1;
            owner = a.userId;
        } else {
            Store.Comment c = commentById(id);
            owner = c == null ? 0 : c.UserId;
        }
        if (liked) {
            notify(owner, me, "2002");
        }
        return withMessage(ApiServer.ok(null), liked ? "点赞成功" : "已取消赞");
    }

    /** Counts a message for the user, unless it is the actor's own doing. */
    void notify(int userId, Store.User actor, String module) {
        if (userId > 0 && userId != actor.UserId) {
            store.countModule(userId, module);
        }
    }

    private Object comment(Req req, boolean reply) {
        Store.User me = req.user();
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        String content = req.param("Content", "").trim();
        Store.Article a = store.article(req.intParam("ArticleId", 0));
        Store.Comment parent = reply ? commentById(req.intParam("replyId", 0)) : null;
        if (content.isEmpty()) {
            return ApiServer.fail(10505, "内容不能为空");
        }
        if (a == null || reply && parent == null) {
            return ApiServer.fail(10501, "动态不存在");
        }
        Store.Comment c = new Store.Comment();
        c.ReplyId = store.nextId();
        c.ArticleId = a.ArticleId;
        c.Contents = content;
        c.ReplyDate = now();
        c.UserId = me.UserId;
        if (parent != null) {
            c.TopReplyId = parent.TopReplyId > 0 ? parent.TopReplyId : parent.ReplyId;
            c.ParentReplyId = parent.ReplyId;
            c.ParentReplyUserId = parent.UserId;
            c.Layer = parent.Layer + 1;
        } else {
            a.ReplyCount++;
        }
        a.LastReplyDate = c.ReplyDate;
        store.comments.add(c);
        notify(parent != null ? parent.UserId : a.userId, me, "2003");
        return ApiServer.ok(view(c, me, false));
    }

    /** The form of an upload (contentType, fileName, file as Base64), read from the raw body as the app sends it. */
    private Object upload(Req req) {
        Store.User me = req.user();
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        String file = req.param("file", null);
        if (file == null) {
            for (String pair : new String(req.body, StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("file=")) {
                    file = pair.substring("file=".length());
                }
            }
        }
        Map<String, Object> saved = file == null ? null : saveFile(file);
        return saved == null ? ApiServer.fail(10504, "图片无效") : ApiServer.ok(saved);
    }

    /** Keeps a Base64 picture and gives its file option: Url, Size, Width, Height. */
    Map<String, Object> saveFile(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base64.replace(' ', '+').trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        int width = 0;
        int height = 0;
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            if (img == null) {
                return null;
            }
            width = img.getWidth();
            height = img.getHeight();
        } catch (java.io.IOException e) {
            return null;
        }
        String id = store.nextId() + ".jpg";
        store.files.put(id, bytes);
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("Url", server.url() + "/files/" + id);
        option.put("Size", bytes.length);
        option.put("Width", width);
        option.put("Height", height);
        return option;
    }

    /** A post, or a forward of ParentArticleId; @names in it are told. */
    private Object send(Req req) {
        Store.User me = req.user();
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        Store.Article a = new Store.Article();
        a.Title = req.param("Title", "");
        int parent = req.intParam("ParentArticleId", 0);
        Store.Article forwarded = parent > 0 ? store.article(parent) : null;
        List<Map<String, Object>> pics = gson.fromJson(req.param("Pics", "[]"), List.class);
        if (a.Title.trim().isEmpty() && (pics == null || pics.isEmpty()) && forwarded == null) {
            return ApiServer.fail(10505, "内容不能为空");
        }
        a.ArticleId = store.nextId();
        a.CreateDate = now();
        a.LastReplyDate = a.CreateDate;
        a.userId = me.UserId;
        a.UserInfo = Store.simpleInfo(me);
        if (pics != null) {
            for (Map<String, Object> pic : pics) {
                pic.put("Id", store.nextId());
                a.Pics.add(pic);
            }
        }
        if (forwarded != null) {
            a.ParentArticleId = parent;
            a.OriginalArticleId = forwarded.OriginalArticleId > 0 ? forwarded.OriginalArticleId : forwarded.ArticleId;
            Store.Article original = store.article(a.OriginalArticleId);
            if (original != null) {
                original.ForwardCount++;
            }
        }
        store.articles.add(a);
        Matcher at = AT.matcher(a.Title);
        while (at.find()) {
            Store.User named = store.userByName(at.group(1));
            if (named != null) {
                notify(named.UserId, me, "2001");
            }
        }
        return ApiServer.ok(view(a, me));
    }

    /** The data file's topics and those of the articles, with how many articles name each; "key" filters. */
    private Object topics(Req req) {
        List<Object> all = topicList(req.param("key", ""), "ArticleCount");
        int pageSize = req.intParam("pageSize", 20);
        int from = Math.max(0, req.intParam("page", 1) - 1) * pageSize;
        return ApiServer.ok(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size())));
    }

    /** The topics whose name holds the key, each with how many articles name it under the given key. */
    List<Object> topicList(String key, String countName) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement t : server.data.getAsJsonArray("topics")) {
            counts.put(t.getAsString(), 0);
        }
        synchronized (store.articles) {
            for (Store.Article a : store.articles) {
                Matcher m = TOPIC.matcher(a.Title == null ? "" : a.Title);
                while (m.find()) {
                    counts.merge(m.group(1), 1, Integer::sum);
                }
            }
        }
        List<Object> all = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (e.getKey().contains(key)) {
                Map<String, Object> t = new HashMap<>();
                t.put("Topic", e.getKey());
                t.put(countName, e.getValue());
                all.add(t);
            }
        }
        return all;
    }
}
