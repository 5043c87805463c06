/*
 * The API stand-in server: the older version's .aspx routes, answering from the same store as the current
 * routes: feedback (/Community/ask.aspx), a reply to an article (/Community/addreply.aspx, a comment of the
 * article), the message box (/MessageBox/MessageBoxList.aspx: the replies to the user, module 2003) and the
 * activation codes of the old shake (/act/*.aspx: the Discover area's activation setting, draws and purchases),
 * and friend requests (/sns/*.aspx): a request is a follow not yet returned; accepting follows back.
 */
package apistub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OldRoutes {
    OldRoutes(ApiServer server) {
        Store store = server.store;
        server.route("/Community/ask.aspx", req -> {
            Store.User me = req.user();
            String content = req.param("content", "");
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if (content.trim().length() < 5) {
                return ApiServer.fail(10505, "反馈内容至少5个字");
            }
            store.feedbacks.add(req.param("Title", "") + ": " + content);
            return DynamicRoutes.withMessage(ApiServer.ok(null), "感谢您的反馈");
        });
        server.route("/Community/addreply.aspx", req -> {
            Store.User me = req.user();
            Store.Article article = store.article(req.intParam("articleId", 0));
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if (article == null || req.param("content", "").trim().isEmpty()) {
                return ApiServer.fail(10501, article == null ? "文章不存在" : "内容不能为空");
            }
            Store.Comment c = new Store.Comment();
            c.ReplyId = store.nextId();
            c.ArticleId = article.ArticleId;
            c.ParentReplyId = req.intParam("parentReplyId", 0);
            c.ParentReplyUserId = req.intParam("parentReplyUserId", 0);
            c.TopReplyId = c.ParentReplyId;
            c.Contents = req.param("content", "");
            c.ReplyDate = DynamicRoutes.now();
            c.UserId = me.UserId;
            if (c.ParentReplyId == 0) {
                article.ReplyCount++;
            }
            store.comments.add(c);
            return DynamicRoutes.withMessage(ApiServer.ok(null), "回复成功");
        });
        server.route("/act/getactlist.aspx", req -> {
            com.google.gson.JsonObject setting = server.data.getAsJsonObject("activationSetting");
            Map<String, Object> act = new HashMap<>();
            act.put("Id", setting.get("SettingId").getAsInt());
            act.put("Type", 11);
            act.put("Pic", server.url() + setting.get("Pic").getAsString());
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
            return Integer.valueOf(11).equals(result.get("Type")) ? code(server, req)
                    : ApiServer.fail(10805, (String) result.get("Tips"));
        });
        server.route("/act/buyCode.aspx", req -> code(server, req));
        server.route("/sns/GetInviteList.aspx", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            List<Object> invites = new ArrayList<>();
            for (Store.User u : store.users()) {
                if (store.follows(u.UserId, me.UserId) && !store.follows(me.UserId, u.UserId)
                        && !store.ignored.contains(me.UserId + ":" + u.UserId)) {
                    invites.add(friendInfo(u));
                }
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
            int size = req.intParam("pageSize", 10);
            int from = Math.min(found.size(), Math.max(0, req.intParam("pageIndex", 1) - 1) * size);
            return ApiServer.ok(new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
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
            int size = req.intParam("pageSize", 10);
            int from = Math.min(box.size(), Math.max(0, req.intParam("pageIndex", 1) - 1) * size);
            return ApiServer.ok(new ArrayList<>(box.subList(from, Math.min(box.size(), from + size))));
        });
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
            return ApiServer.fail(10406, "好友请求不存在");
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
