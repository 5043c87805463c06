/*
 * The API stand-in server: the Discover area's routes. The game's partitions, worlds, characters (each owned by a
 * sign-in account), ranking categories and the activation setting come from data.json; what a user binds, draws
 * and buys is kept in the Store.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class DiscoverRoutes {
    private final ApiServer server;
    private final Store store;
    private final Random random = new Random();

    DiscoverRoutes(ApiServer server) {
        this.server = server;
        this.store = server.store;
        server.route("/api/User/GetBindingCharacter", req -> {
            Store.User user = req.user();
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            Object id = store.boundCharacters.get(user.UserId);
            return ApiServer.ok(id == null ? null : view(character((Long) id), user));
        });
        server.route("/api/Discovery/GetWebTabs", req -> {
            JsonArray tabs = server.data.getAsJsonArray("webTabs").deepCopy();
            for (JsonElement tab : tabs) {
                JsonObject t = tab.getAsJsonObject();
                if (!t.get("IsLocal").getAsBoolean()) {
                    t.addProperty("Url", server.url() + t.get("Url").getAsString());
                }
            }
            return ApiServer.ok(tabs);
        });
        server.route("/api/GameInfo/PartitionAndWorld", req -> ApiServer.ok(server.data.getAsJsonArray("partitions")));
        server.route("/api/GameInfo/GetBLCharacters", req -> {
            Store.User user = req.user();
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            int worldId = req.intParam("worldId", 0);
            List<Object> mine = new ArrayList<>();
            for (JsonElement e : server.data.getAsJsonArray("characters")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("Account").getAsString().equals(user.sndaId)
                        && c.get("PartitionId").getAsInt() == req.intParam("partitionId", 0)
                        && (worldId == 0 || c.get("WorldId").getAsInt() == worldId)) {
                    mine.add(view(c, user));
                }
            }
            return ApiServer.ok(mine);
        });
        server.route("/api/User/UpdateCharacter", req -> {
            Store.User user = req.user();
            JsonObject c = character(Long.parseLong(req.param("characterId", "0")));
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            if (c == null || !c.get("Account").getAsString().equals(user.sndaId)
                    || c.get("PartitionId").getAsInt() != req.intParam("partitionId", 0)
                    || c.get("WorldId").getAsInt() != req.intParam("worldId", 0)) {
                return ApiServer.fail(10701, "角色不存在");
            }
            store.boundCharacters.put(user.UserId, c.get("CharacterId").getAsLong());
            Map<String, Object> bound = view(c, user);
            user.CharacterName = (String) bound.get("CharacterName");
            user.PartitionName = (String) bound.get("PartitionName");
            user.WorldName = (String) bound.get("WorldName");
            user.JobCode = c.get("JobCode").getAsInt();
            user.CurrentUserCharacterId = c.get("CharacterId").getAsInt();
            return ApiServer.ok(bound);
        });
        server.route("/api/GameInfo/GetCharacter", req -> {
            JsonObject c = character(Long.parseLong(req.param("characterId", "0")));
            return c == null ? ApiServer.fail(10701, "角色不存在") : ApiServer.ok(view(c, req.user()));
        });
        server.route("/api/GameInfo/GetRankingCategory", req -> ApiServer.ok(server.data.getAsJsonArray("rankingCategories")));
        server.route("/api/GameInfo/GetRankingList", req -> {
            JsonObject category = category(req.intParam("type", 0));
            if (category == null) {
                return ApiServer.fail(10702, "榜单不存在");
            }
            List<JsonObject> ranked = ranking(category, req);
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < ranked.size() && i < 20; i++) {
                JsonObject c = ranked.get(i);
                Store.User owner = owner(c);
                Map<String, Object> row = new HashMap<>();
                row.put("id", c.get("CharacterId").getAsString());
                row.put("place", i + 1);
                row.put("icon", owner == null ? null : owner.HeadImage);
                row.put("content1", c.get("CharacterName").getAsString());
                Map<String, Object> names = view(c, null);
                row.put("content2", names.get("PartitionName") + " " + names.get("WorldName"));
                row.put("value", c.get(category.get("field").getAsString()).getAsString());
                row.put("int1", c.get("PartitionId").getAsInt());
                row.put("int2", c.get("WorldId").getAsInt());
                row.put("int3", c.get("CharacterId").getAsLong());
                row.put("int4", owner == null ? 0 : owner.UserId);
                rows.add(row);
            }
            Map<String, Object> label = new HashMap<>();
            label.put("place_label", "名次");
            label.put("content_label", "角色");
            label.put("value_label", category.get("label").getAsString());
            Map<String, Object> table = new HashMap<>();
            table.put("IsShow", true);
            table.put("IsShowLabel", true);
            table.put("IsDetail", true);
            table.put("Message", "榜单每小时更新一次");
            table.put("table_label", label);
            table.put("table_list", rows);
            return ApiServer.ok(table);
        });
        server.route("/api/gameinfo/GetMyPlace", req -> {
            Store.User user = req.user();
            JsonObject category = category(req.intParam("type", 0));
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            Object bound = store.boundCharacters.get(user.UserId);
            if (category == null || bound == null) {
                return ApiServer.ok("绑定角色后可查看名次");
            }
            List<JsonObject> ranked = ranking(category, req);
            for (int i = 0; i < ranked.size(); i++) {
                if (ranked.get(i).get("CharacterId").getAsLong() == (Long) bound) {
                    return ApiServer.ok("我的名次：第[" + (i + 1) + "]名");
                }
            }
            return ApiServer.ok("未上榜");
        });
        server.route("/api/Discovery/GetActivationSetting", req -> {
            JsonObject setting = server.data.getAsJsonObject("activationSetting").deepCopy();
            setting.addProperty("RuleUrl", server.url() + setting.get("RuleUrl").getAsString());
            setting.remove("Codes");
            setting.remove("WinRate");
            return ApiServer.ok(setting);
        });
        server.route("/api/Discovery/Draw", req -> draw(req));
        server.route("/api/Discovery/BuyCode", req -> buy(req));
        server.route("/api/Discovery/GetMyItem", req -> {
            Store.User user = req.user();
            Map<String, Object> item = store.items.get(req.intParam("id", 0));
            if (user == null) {
                return ApiServer.notSignedIn();
            }
            return item == null || !item.get("UserId").equals(user.UserId) ? ApiServer.fail(10803, "物品不存在") : ApiServer.ok(item);
        });
    }

    JsonObject character(long id) {
        for (JsonElement e : server.data.getAsJsonArray("characters")) {
            if (e.getAsJsonObject().get("CharacterId").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject category(int type) {
        for (JsonElement e : server.data.getAsJsonArray("rankingCategories")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    Store.User owner(JsonObject c) {
        for (Store.User u : store.users()) {
            if (c.get("Account").getAsString().equals(u.sndaId)) {
                return u;
            }
        }
        return null;
    }

    /** The characters by the category's field, highest first; isPart=1 keeps the partition of the viewer's bound one. */
    List<JsonObject> ranking(JsonObject category, Req req) {
        Store.User user = req.user();
        Object bound = user == null ? null : store.boundCharacters.get(user.UserId);
        JsonObject mine = bound == null ? null : character((Long) bound);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("characters")) {
            JsonObject c = e.getAsJsonObject();
            if (req.intParam("isPart", 0) != 1 || mine != null && mine.get("PartitionId").equals(c.get("PartitionId"))) {
                all.add(c);
            }
        }
        String field = category.get("field").getAsString();
        all.sort((x, y) -> Long.compare(y.get(field).getAsLong(), x.get(field).getAsLong()));
        return all;
    }

    /** The character as BaseCharacter: names of its partition and world, its places, and whether the viewer bound it. */
    Map<String, Object> view(JsonObject c, Store.User viewer) {
        Map<String, Object> m = new Gson().fromJson(c, Map.class);
        m.remove("Account");
        m.put("CharacterId", c.get("CharacterId").getAsLong());
        for (JsonElement e : server.data.getAsJsonArray("partitions")) {
            JsonObject p = e.getAsJsonObject();
            if (p.getAsJsonObject("Partition").get("PartitionId").equals(c.get("PartitionId"))) {
                m.put("PartitionName", p.getAsJsonObject("Partition").get("PartitionName").getAsString());
                for (JsonElement w : p.getAsJsonArray("WorldList")) {
                    if (w.getAsJsonObject().get("WorldId").equals(c.get("WorldId"))) {
                        m.put("WorldName", w.getAsJsonObject().get("WorldName").getAsString());
                    }
                }
            }
        }
        Object bound = viewer == null ? null : store.boundCharacters.get(viewer.UserId);
        m.put("IsBind", bound != null && (Long) bound == c.get("CharacterId").getAsLong() ? 1 : 0);
        String[][] places = {{"LadderPlace", "1"}, {"CurrencyPlace", "2"}, {"PlayTimePlace", "3"}};
        for (String[] place : places) {
            List<JsonObject> ranked = new ArrayList<>();
            String field = category(Integer.parseInt(place[1])).get("field").getAsString();
            for (JsonElement e : server.data.getAsJsonArray("characters")) {
                ranked.add(e.getAsJsonObject());
            }
            ranked.sort((x, y) -> Long.compare(y.get(field).getAsLong(), x.get(field).getAsLong()));
            m.put(place[0], "第" + (ranked.indexOf(c) + 1) + "名");
        }
        return m;
    }

    /** A draw costs DrawScore; while codes are left it wins with the setting's WinRate, and a win lets the next BuyCode go free. */
    Map<String, Object> draw(Req req) {
        Store.User user = req.user();
        JsonObject setting = server.data.getAsJsonObject("activationSetting");
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        if (req.intParam("settingId", req.intParam("id", 0)) != setting.get("SettingId").getAsInt()) {
            return ApiServer.fail(10804, "活动不存在");
        }
        int cost = setting.get("DrawScore").getAsInt();
        if (user.Score < cost) {
            return ApiServer.fail(10801, "积分不足");
        }
        user.Score -= cost;
        user.CurrentScore = user.Score;
        Map<String, Object> result = new HashMap<>();
        result.put("Id", 0);
        if (store.items.size() >= setting.getAsJsonArray("Codes").size()) {
            result.put("Type", 0);
            result.put("Tips", "激活码已经发完了");
        } else if (random.nextDouble() < setting.get("WinRate").getAsDouble()) {
            store.wins.add(user.UserId);
            result.put("Type", 11);
            result.put("Tips", "恭喜摇中激活码");
        } else {
            result.put("Type", 0);
            result.put("Tips", "没有摇中，再摇一次吧");
        }
        return ApiServer.ok(result);
    }

    /** Hands out the next code: free after a win, else for BuyScore. */
    Map<String, Object> buy(Req req) {
        Store.User user = req.user();
        JsonObject setting = server.data.getAsJsonObject("activationSetting");
        if (user == null) {
            return ApiServer.notSignedIn();
        }
        JsonArray codes = setting.getAsJsonArray("Codes");
        boolean won = store.wins.remove(user.UserId);
        int cost = won ? 0 : setting.get("BuyScore").getAsInt();
        if (store.items.size() >= codes.size()) {
            return ApiServer.fail(10802, "激活码已经发完了");
        }
        if (user.Score < cost) {
            return ApiServer.fail(10801, "积分不足");
        }
        user.Score -= cost;
        user.CurrentScore = user.Score;
        Map<String, Object> item = new HashMap<>();
        item.put("Id", store.nextId());
        item.put("UserId", user.UserId);
        item.put("Title", setting.get("Title").getAsString());
        item.put("Code", codes.get(store.items.size()).getAsString());
        store.items.put((Integer) item.get("Id"), item);
        Map<String, Object> result = new HashMap<>();
        result.put("Id", item.get("Id"));
        result.put("Type", 11);
        result.put("Tips", "已获得激活码");
        return ApiServer.ok(result);
    }
}
