/*
 * The API stand-in server: the older version's .aspx routes, answering from the same store as the current
 * routes: feedback (/Community/ask.aspx), a reply (/Community/addreply.aspx: to a post with type 0 or 1, else
 * to a news item of that category type; counted for the author it answers under module 2003), the message box
 * (/MessageBox/MessageBoxList.aspx: the replies to the user, module 2003; its first page clears that count), the
 * activation codes of the old shake (/act/*.aspx: the Discover area's activation setting, draws and purchases),
 * and friend requests (/sns/*.aspx): a request is a follow not yet returned; accepting follows back, and
 * friends follow each other. The status screens' feeds (/Community/GetFeeds.aspx, MyFeeds.aspx, MyFavorite.aspx),
 * hot topics, picture upload, posts (ask.aspx with type 1) and forwards are the current routes' articles;
 * /UserCenter/* and /Resource/*.aspx edit the same users from the data file's provinces and cities; /news/*.aspx
 * serve the data file's news items, whose comments, praise and favours live beside the articles'.
 */
package apistub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OldRoutes {
    /** The data file's news items, with their counts as they change. */
    final List<Map<String, Object>> news = new ArrayList<>();

    OldRoutes(ApiServer server) {
        Store store = server.store;
        for (com.google.gson.JsonElement n : server.data.getAsJsonArray("news")) {
            Map<String, Object> item = new com.google.gson.Gson().fromJson(n, Map.class);
            item.put("Id", ((Number) item.get("Id")).intValue());
            item.put("Type", ((Number) item.get("Type")).intValue());
            item.put("ReplyCount", 0);
            item.put("SupportCount", 0);
            item.put("FavoriteCount", 0);
            news.add(item);
        }
        server.route("/Community/ask.aspx", req -> {
            Store.User me = req.user();
            String content = req.param("content", "");
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if (req.intParam("type", 0) == 1) {
                return post(server, req, null);
            }
            if (content.trim().length() < 5) {
                return ApiServer.fail(10505, "反馈内容至少5个字");
            }
            store.feedbacks.add(req.param("Title", "") + ": " + content);
            return DynamicRoutes.withMessage(ApiServer.ok(null), "感谢您的反馈");
        });
        server.route("/Community/addreply.aspx", req -> {
            Store.User me = req.user();
            boolean onNews = req.intParam("type", 1) > 1;
            Map<String, Object> news = onNews ? news(req.intParam("articleId", 0)) : null;
            Store.Article article = onNews ? null : store.article(req.intParam("articleId", 0));
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if (article == null && news == null || req.param("content", "").trim().isEmpty()) {
                return ApiServer.fail(10501, article == null && news == null ? "文章不存在" : "内容不能为空");
            }
            Store.Comment c = new Store.Comment();
            c.ReplyId = store.nextId();
            c.ArticleId = req.intParam("articleId", 0);
            c.ParentReplyId = req.intParam("parentReplyId", 0);
            c.ParentReplyUserId = req.intParam("parentReplyUserId", 0);
            c.TopReplyId = c.ParentReplyId;
            c.Contents = req.param("content", "");
            c.ReplyDate = DynamicRoutes.now();
            c.UserId = me.UserId;
            if (c.ParentReplyId == 0 && article != null) {
                article.ReplyCount++;
            } else if (c.ParentReplyId == 0) {
                news.put("ReplyCount", ((Number) news.get("ReplyCount")).intValue() + 1);
            }
            store.comments.add(c);
            server.dynamic.notify(c.ParentReplyUserId > 0 ? c.ParentReplyUserId : article == null ? 0 : article.userId,
                    me, "2003");
            return DynamicRoutes.withMessage(ApiServer.ok(null), "回复成功");
        });
        server.route("/act/getactlist.aspx", req -> {
            com.google.gson.JsonObject setting = server.data.getAsJsonObject("activationSetting");
            Map<String, Object> act = new HashMap<>();
            act.put("Id", setting.get("SettingId").getAsInt());
            act.put("Type", 11);
            act.put("Pic", setting.get("Pic").getAsString());
            act.put("Title", setting.get("Title").getAsString());
            act.put("Description", setting.get("Description").getAsString());
            act.put("BtnTxt", setting.get("BuyBtnText").getAsString());
            act.put("BeginTime", setting.get("BeginDate").getAsString());
            act.put("EndTime", setting.get("EndDate").getAsString());
            act.put("BuyScore", setting.get("BuyScore").getAsInt());
            act.put("DrawScore", setting.get("DrawScore").getAsInt());
            return ApiServer.ok(List.of(act));
        });
        server.route("/act/drawcode.aspx", req -> {
            Map<String, Object> drawn = server.discover.draw(req);
            Map<?, ?> result = (Map<?, ?>) drawn.get("ReturnObject");
            if (result == null) {
                return drawn;
            }
            if (Integer.valueOf(11).equals(result.get("Type"))) {
                return code(server, req);
            }
            // A draw without a code: the score after it, and the tip where the app shows the code.
            Map<String, Object> lost = new HashMap<>();
            lost.put("CurrentScore", req.user().Score);
            lost.put("Code", result.get("Tips"));
            return ApiServer.ok(lost);
        });
        server.route("/act/buyCode.aspx", req -> code(server, req));
        server.route("/Community/GetFeeds.aspx", req -> {
            String topic = "#" + req.param("Topic", "") + "#";
            Store.User me = req.user();
            boolean friends = req.intParam("scope", 0) == 1 && me != null;
            return feed(server, req, a -> (topic.length() == 2 || a.Title != null && a.Title.contains(topic))
                    && (!friends || a.userId == me.UserId || store.follows(me.UserId, a.userId)));
        });
        server.route("/Community/MyFeeds.aspx", req -> {
            Store.User user = userOf(store, req);
            return user == null ? ApiServer.fail(10404, "用户不存在") : feed(server, req, a -> a.userId == user.UserId);
        });
        server.route("/Community/MyFavorite.aspx", req -> {
            Store.User me = req.user();
            return me == null ? ApiServer.notSignedIn()
                    : feed(server, req, a -> store.favours.contains(me.UserId + ":" + a.ArticleId));
        });
        server.route("/Community/GetHotTopics.aspx",
                req -> ApiServer.ok(pageOf(server.dynamic.topicList(req.param("key", ""), "TopicCount"), req)));
        server.route("/Community/UploadImage.aspx", req -> upload(server, req));
        server.route("/Community/Forward.aspx", req -> {
            Store.Article parent = store.article(req.intParam("parentId", 0));
            if (req.user() == null) {
                return ApiServer.notSignedIn();
            }
            return parent == null ? ApiServer.fail(10501, "文章不存在") : post(server, req, parent);
        });
        server.route("/UserCenter/UserInfo.aspx", req -> {
            Store.User user = userOf(store, req);
            if (req.user() == null || user == null) {
                return req.user() == null ? ApiServer.notSignedIn() : ApiServer.fail(10404, "用户不存在");
            }
            user.Address1 = user.Province;
            user.Address2 = user.City;
            return ApiServer.ok(UserRoutes.withStatus(store, req.user(), user));
        });
        server.route("/UserCenter/UpdateUserInfo.aspx", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            String name = req.param("nickName", "").trim();
            Store.User named = store.userByName(name);
            if (name.isEmpty() || named != null && named != me) {
                return ApiServer.fail(10405, name.isEmpty() ? "昵称不能为空" : "昵称已被使用");
            }
            me.UserName = name;
            me.NickName = name;
            me.Age = req.param("brithday", me.Age);
            me.Province = req.param("addr1", me.Province);
            me.City = req.param("addr2", me.City);
            me.Gender = req.intParam("gender", me.Gender);
            me.HeadImage = req.param("headImage", me.HeadImage);
            return DynamicRoutes.withMessage(ApiServer.ok(null), "保存成功");
        });
        server.route("/usercenter/updateHeadImage.aspx", req -> upload(server, req));
        server.route("/Resource/Province.aspx", req -> ApiServer.ok(server.data.getAsJsonArray("provinces")));
        server.route("/Resource/City.aspx", req -> UserRoutes.cities(server, req.intParam("Pid", 0)));
        server.route("/sns/MyAppFriends.aspx", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            List<Object> friends = new ArrayList<>();
            for (Store.User u : store.users()) {
                if (store.follows(me.UserId, u.UserId) && store.follows(u.UserId, me.UserId)) {
                    friends.add(friendInfo(u));
                }
            }
            return ApiServer.ok(pageOf(friends, req));
        });
        server.route("/news/category.aspx", req -> ApiServer.ok(server.data.getAsJsonArray("newsCategories")));
        server.route("/news/GetList.aspx", req -> {
            int type = req.intParam("type", req.intParam("Type", 0));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> n : news) {
                if ((Integer) n.get("Type") == type) {
                    list.add(newsView(store, n, req.user()));
                }
            }
            return ApiServer.ok(pageOf(list, req));
        });
        server.route("/news/get.aspx", req -> {
            Map<String, Object> n = news(req.intParam("id", 0));
            return n == null ? ApiServer.fail(10501, "资讯不存在") : ApiServer.ok(newsView(store, n, req.user()));
        });
        server.route("/Community/Article.aspx", req -> {
            Store.Article a = store.article(req.intParam("id", 0));
            return a == null ? ApiServer.fail(10501, "文章不存在") : ApiServer.ok(article(store, a, req.user()));
        });
        server.route("/Community/replylist.aspx", req -> {
            int id = req.intParam("articleId", 0);
            List<Store.Comment> all = new ArrayList<>(store.comments);
            List<Object> list = new ArrayList<>();
            for (Store.Comment c : all) {
                if (c.ArticleId == id) {
                    Store.User author = store.user(c.UserId);
                    Store.User parent = store.user(c.ParentReplyUserId);
                    Map<String, Object> m = new HashMap<>();
                    m.put("Id", c.ReplyId);
                    m.put("UserId", c.UserId);
                    m.put("NickName", author.NickName);
                    m.put("HeadImage", author.HeadImage);
                    m.put("IsV", author.IsV);
                    m.put("ParentReplyId", c.ParentReplyId);
                    m.put("ParentReplyUserId", c.ParentReplyUserId);
                    m.put("ParentReplyUserName", parent == null ? "" : parent.NickName);
                    m.put("Contents", c.Contents);
                    m.put("ArticleId", c.ArticleId);
                    m.put("CreateTime", c.ReplyDate);
                    list.add(m);
                }
            }
            return ApiServer.ok(pageOf(list, req));
        });
        server.route("/Community/Report.aspx", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            store.reports.add(new Store.Report(me.UserId, 1, req.intParam("id", 0), 0));
            return DynamicRoutes.withMessage(ApiServer.ok(null), "举报成功");
        });
        server.route("/Community/Support.aspx", req -> mark(store, req, "support", true));
        server.route("/Community/CancelSupport.aspx", req -> mark(store, req, "support", false));
        server.route("/Community/AddFavorite.aspx", req -> mark(store, req, "favour", true));
        server.route("/Community/DelFavorite.aspx", req -> mark(store, req, "favour", false));
        server.route("/UserCenter/Sign.aspx", req -> {
            Store.User me = req.user();
            Map<String, Object> sign = me == null ? null : UserRoutes.sign(me);
            if (sign == null) {
                return me == null ? ApiServer.notSignedIn() : ApiServer.fail(10601, "今天已签到");
            }
            sign.put("LastSignScore", 5);
            sign.put("Tip", "签到成功，积分+5");
            return ApiServer.ok(sign);
        });
        server.route("/MessageBox/FriendCount.aspx", req -> {
            Store.User me = req.user();
            return me == null ? ApiServer.notSignedIn() : ApiServer.ok(invitesOf(store, me).size());
        });
        server.route("/MessageBox/ModuleMessageCount.aspx", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            int box = 0;
            for (int count : store.moduleCounts.getOrDefault(me.UserId, new HashMap<>()).values()) {
                box += count;
            }
            return ApiServer.ok(new int[] {box, 0, 0, invitesOf(store, me).size()});
        });
        server.route("/sns/DelFriend.aspx", req -> {
            Store.User me = req.user();
            int other = req.intParam("fUserId", 0);
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if (!store.follows.remove(me.UserId + ":" + other)) {
                return ApiServer.fail(10408, "不是好友");
            }
            store.follows.remove(other + ":" + me.UserId);
            return DynamicRoutes.withMessage(ApiServer.ok(null), "已删除好友");
        });
        server.route("/sns/GetInviteList.aspx", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            List<Object> invites = new ArrayList<>();
            for (Store.User u : invitesOf(store, me)) {
                invites.add(friendInfo(u));
            }
            return ApiServer.ok(invites);
        });
        server.route("/sns/Search.aspx", req -> {
            Store.User me = req.user();
            String name = req.param("nickname", "").trim();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            List<Object> found = new ArrayList<>();
            for (Store.User u : store.users()) {
                if (u.UserId != me.UserId && !name.isEmpty() && u.NickName.contains(name)) {
                    found.add(friendInfo(u));
                }
            }
            return ApiServer.ok(pageOf(found, req));
        });
        server.route("/sns/AddFriend.aspx", req -> {
            Store.User me = req.user();
            Store.User other = store.user(req.intParam("fUserId", 0));
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if (other == null || other.UserId == me.UserId) {
                return ApiServer.fail(10404, "用户不存在");
            }
            store.follows.add(me.UserId + ":" + other.UserId);
            return DynamicRoutes.withMessage(ApiServer.ok(null), "好友请求已发送");
        });
        server.route("/sns/GetGPSFriends.aspx", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            double lat = Double.parseDouble(req.param("latitude", "0"));
            double lon = Double.parseDouble(req.param("longitude", "0"));
            store.positions.put(me.UserId, new double[] {lat, lon});
            List<Store.User> near = new ArrayList<>();
            for (Store.User u : store.users()) {
                if (u.UserId != me.UserId && store.positions.containsKey(u.UserId)) {
                    near.add(u);
                }
            }
            near.sort((x, y) -> Double.compare(distance(store.positions.get(x.UserId), lat, lon),
                    distance(store.positions.get(y.UserId), lat, lon)));
            List<Object> found = new ArrayList<>();
            for (Store.User u : near) {
                found.add(friendInfo(u));
            }
            return ApiServer.ok(found);
        });
        server.route("/sns/delposition.aspx", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            store.positions.remove(me.UserId);
            return DynamicRoutes.withMessage(ApiServer.ok(null), "位置已清除");
        });
        server.route("/sns/Accept.aspx", req -> answerInvite(store, req, true));
        server.route("/sns/Ignore.aspx", req -> answerInvite(store, req, false));
        server.route("/MessageBox/MessageBoxList.aspx", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            int module = req.intParam("moduleId", 0);
            if ((module == 0 || module == 2003) && req.intParam("pageIndex", 1) == 1) {
                store.setModule(me.UserId, "2003", 0);
            }
            List<Map<String, Object>> box = new ArrayList<>();
            for (Store.Comment c : store.repliesTo(me.UserId)) {
                if (module == 0 || module == 2003) {
                    Map<String, Object> m = new HashMap<>();
                    m.put("Id", c.ReplyId);
                    m.put("Type", 1);
                    m.put("ModuleId", 2003);
                    m.put("ContentId", c.ArticleId);
                    m.put("FromUserId", c.UserId);
                    m.put("ToUserId", me.UserId);
                    m.put("Contents", store.user(c.UserId).UserName + "：" + c.Contents);
                    m.put("CreateTime", c.ReplyDate);
                    box.add(m);
                }
            }
            return ApiServer.ok(pageOf(box, req));
        });
    }


    /** Keeps the Base64 picture "data" and answers its address. */
    static Object upload(ApiServer server, Req req) {
        Map<String, Object> saved = req.user() == null ? null : server.dynamic.saveFile(req.param("data", ""));
        return req.user() == null ? ApiServer.notSignedIn()
                : saved == null ? ApiServer.fail(10504, "图片无效") : ApiServer.ok(saved.get("Url"));
    }

    Map<String, Object> news(int id) {
        for (Map<String, Object> n : news) {
            if ((Integer) n.get("Id") == id) {
                return n;
            }
        }
        return null;
    }

    static Map<String, Object> newsView(Store store, Map<String, Object> n, Store.User viewer) {
        Map<String, Object> m = new HashMap<>(n);
        int viewerId = viewer == null ? 0 : viewer.UserId;
        m.put("IsSupport", store.likes.contains(viewerId + ":news:" + n.get("Id")) ? 1 : 0);
        m.put("IsFavorite", store.favours.contains(viewerId + ":news:" + n.get("Id")) ? 1 : 0);
        return m;
    }

    /** Praise ("support") or favour an article (type 1) or a news item, or take it back. */
    Object mark(Store store, Req req, String what, boolean on) {
        Store.User me = req.user();
        int id = req.intParam("id", 0);
        boolean onArticle = req.intParam("type", 1) == 1;
        Store.Article a = onArticle ? store.article(id) : null;
        Map<String, Object> n = onArticle ? null : news(id);
        if (me == null || a == null && n == null) {
            return me == null ? ApiServer.notSignedIn() : ApiServer.fail(10501, "文章不存在");
        }
        boolean support = what.equals("support");
        String key = support ? me.UserId + (onArticle ? ":1:" : ":news:") + id : me.UserId + (onArticle ? ":" : ":news:") + id;
        java.util.Set<String> set = support ? store.likes : store.favours;
        if (on ? !set.add(key) : !set.remove(key)) {
            return ApiServer.fail(10407, on ? "已经操作过了" : "还没有操作过");
        }
        int step = on ? 1 : -1;
        if (a != null && support) {
            a.LikeCount += step;
        } else if (n != null) {
            String count = support ? "SupportCount" : "FavoriteCount";
            n.put(count, ((Number) n.get(count)).intValue() + step);
        }
        return DynamicRoutes.withMessage(ApiServer.ok(null), on ? "操作成功" : "已取消");
    }

    /** Who asked me to be friends and was neither followed back nor ignored. */
    static List<Store.User> invitesOf(Store store, Store.User me) {
        List<Store.User> invites = new ArrayList<>();
        for (Store.User u : store.users()) {
            if (store.follows(u.UserId, me.UserId) && !store.follows(me.UserId, u.UserId)
                    && !store.ignored.contains(me.UserId + ":" + u.UserId)) {
                invites.add(u);
            }
        }
        return invites;
    }

    /** The page "pageIndex" (from 1) of "pageSize" items; a size of 0 or less is all of them at once. */
    static <T> List<T> pageOf(List<T> items, Req req) {
        int size = req.intParam("pageSize", 10);
        int page = Math.max(1, req.intParam("pageIndex", 1));
        if (size <= 0) {
            return page == 1 ? items : new ArrayList<>();
        }
        int from = Math.min(items.size(), (page - 1) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** The user named by userName or userId, else the signed-in one. */
    static Store.User userOf(Store store, Req req) {
        String name = req.param("userName", "");
        if (!name.isEmpty()) {
            return store.userByName(name);
        }
        return req.params.containsKey("userId") ? store.user(req.intParam("userId", 0)) : req.user();
    }

    /** The articles that pass the filter, newest first, paged, as Articles.BaseArticle. */
    static Object feed(ApiServer server, Req req, java.util.function.Predicate<Store.Article> filter) {
        List<Store.Article> all = new ArrayList<>(server.store.articles);
        all.sort((x, y) -> y.ArticleId - x.ArticleId);
        List<Object> list = new ArrayList<>();
        for (Store.Article a : all) {
            if (filter.test(a)) {
                list.add(article(server.store, a, req.user()));
            }
        }
        return ApiServer.ok(pageOf(list, req));
    }

    static Map<String, Object> article(Store store, Store.Article a, Store.User viewer) {
        Store.User author = store.user(a.userId);
        Map<String, Object> m = new HashMap<>();
        m.put("Id", a.ArticleId);
        m.put("UserId", a.userId);
        m.put("UserName", author == null ? "" : author.NickName);
        m.put("UserPic", author == null ? "" : author.HeadImage);
        m.put("IsV", author == null ? 0 : author.IsV);
        m.put("Title", a.Title);
        m.put("CreateTime", a.CreateDate);
        m.put("ReplyCount", a.ReplyCount);
        m.put("SupportCount", a.LikeCount);
        m.put("FowardCount", a.ForwardCount);
        m.put("IsSupport", viewer != null && store.likes.contains(viewer.UserId + ":1:" + a.ArticleId) ? 1 : 0);
        m.put("IsFavorite", viewer != null && store.favours.contains(viewer.UserId + ":" + a.ArticleId) ? 1 : 0);
        m.put("FPic1", a.Pics.isEmpty() ? "" : a.Pics.get(0).get("Url"));
        Store.Article f = a.ParentArticleId > 0 ? store.article(a.ParentArticleId) : null;
        if (f != null) {
            Store.User fAuthor = store.user(f.userId);
            m.put("FId", f.ArticleId);
            m.put("FTitle", f.Title);
            m.put("FNickName", fAuthor == null ? "" : fAuthor.NickName);
            m.put("FHeadImage", fAuthor == null ? "" : fAuthor.HeadImage);
        }
        return m;
    }

    /** A new post (Title, pic) or, with a parent, a forward of it that may also reply to it (isReply=1). */
    static Object post(ApiServer server, Req req, Store.Article parent) {
        Store.User me = req.user();
        String title = req.param("Title", "");
        if (title.trim().isEmpty() && parent == null) {
            return ApiServer.fail(10505, "内容不能为空");
        }
        Store.Article a = new Store.Article();
        a.ArticleId = server.store.nextId();
        a.Title = title;
        a.CreateDate = DynamicRoutes.now();
        a.LastReplyDate = a.CreateDate;
        a.userId = me.UserId;
        a.UserInfo = Store.simpleInfo(me);
        if (!req.param("pic", "").isEmpty()) {
            Map<String, Object> pic = new HashMap<>();
            pic.put("Id", server.store.nextId());
            pic.put("Url", req.param("pic", ""));
            a.Pics.add(pic);
        }
        if (parent != null) {
            a.ParentArticleId = parent.ArticleId;
            a.OriginalArticleId = parent.OriginalArticleId > 0 ? parent.OriginalArticleId : parent.ArticleId;
            parent.ForwardCount++;
            if (req.intParam("isReply", 0) == 1 && !title.trim().isEmpty()) {
                Store.Comment c = new Store.Comment();
                c.ReplyId = server.store.nextId();
                c.ArticleId = parent.ArticleId;
                c.Contents = title;
                c.ReplyDate = a.CreateDate;
                c.UserId = me.UserId;
                parent.ReplyCount++;
                server.store.comments.add(c);
            }
        }
        server.store.articles.add(a);
        return DynamicRoutes.withMessage(ApiServer.ok(null), parent == null ? "发布成功" : "转发成功");
    }
    /** Buys (or, after a win, takes) the next code: ActiveCode {CurrentScore, Code}. */
    static Object code(ApiServer server, Req req) {
        Map<String, Object> bought = server.discover.buy(req);
        Map<?, ?> result = (Map<?, ?>) bought.get("ReturnObject");
        if (result == null) {
            return bought;
        }
        Map<String, Object> code = new HashMap<>();
        code.put("CurrentScore", req.user().Score);
        code.put("Code", server.store.items.get((Integer) result.get("Id")).get("Code"));
        return ApiServer.ok(code);
    }

    /** A user as FriendInfoModel.BaseFriendInfo. */
    static Map<String, Object> friendInfo(Store.User u) {
        Map<String, Object> fuser = new HashMap<>();
        fuser.put("UserId", u.UserId);
        fuser.put("Gender", u.Gender);
        fuser.put("IsV", u.IsV);
        fuser.put("HeadImage", u.HeadImage);
        fuser.put("NickName", u.NickName);
        fuser.put("Age", u.Age);
        fuser.put("Address1", u.Province);
        fuser.put("Address2", u.City);
        Map<String, Object> info = new HashMap<>();
        info.put("UserId", u.UserId);
        info.put("Status", 0);
        info.put("FUser", fuser);
        return info;
    }

    static Object answerInvite(Store store, Req req, boolean accept) {
        Store.User me = req.user();
        Store.User inviter = store.user(req.intParam("inviter", 0));
        if (me == null) {
            return ApiServer.notSignedIn();
        }
        if (inviter == null || !store.follows(inviter.UserId, me.UserId)) {
            return ApiServer.fail(10409, "好友请求不存在");
        }
        if (accept) {
            store.follows.add(me.UserId + ":" + inviter.UserId);
        } else {
            store.ignored.add(me.UserId + ":" + inviter.UserId);
        }
        return DynamicRoutes.withMessage(ApiServer.ok(null), accept ? "已添加好友" : "已忽略");
    }

    static double distance(double[] at, double lat, double lon) {
        return Math.hypot(at[0] - lat, (at[1] - lon) * Math.cos(Math.toRadians(lat)));
    }
}
