/*
 * The API stand-in server: chat rooms and the chat long-poll /appim2_0/Push2_0. A message sent to a room is kept
 * and put in the inbox of every other member; the long-poll holds its request until the user's inbox has
 * something (or -Dchat.poll.ms passes, answered 10701) and then tells the changed module counts, the rooms with
 * new messages and their counts, and the new messages of one room, newest first.
 */
package apistub;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ChatRoutes {
    private final ApiServer server;
    private final Store store;
    private final Gson gson = new Gson();

    ChatRoutes(ApiServer server) {
        this.server = server;
        this.store = server.store;
        server.route("/appim2_0/Push2_0", req -> {
            Store.User me = req.user();
            return me == null ? ApiServer.notSignedIn() : poll(me);
        });
        server.route("/api/Chat/GetRoomInfo", req -> {
            Store.User me = req.user();
            Store.Room room = store.rooms.get(req.param("roomId", ""));
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            return room == null || !room.members.contains(me.UserId) ? ApiServer.fail(10901, "聊天室不存在") : ApiServer.ok(view(room, me, true));
        });
        server.route("/api/Chat/GetPrivateRoom", req -> {
            Store.User me = req.user();
            Store.User other = store.user(req.intParam("userId", 0));
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if (other == null || other.UserId == me.UserId) {
                return ApiServer.fail(10404, "用户不存在");
            }
            synchronized (store.rooms) {
                for (Store.Room room : store.rooms.values()) {
                    if (room.RoomTypeCode == 0 && room.members.contains(me.UserId) && room.members.contains(other.UserId)) {
                        return ApiServer.ok(view(room, me, true));
                    }
                }
            }
            return ApiServer.ok(view(newRoom(0, me, List.of(other.UserId)), me, true));
        });
        server.route("/api/Chat/GoIntoRoom", req -> req.user() == null ? ApiServer.notSignedIn() : ApiServer.ok(null));
        server.route("/api/Chat/GoOutRoom", req -> req.user() == null ? ApiServer.notSignedIn() : ApiServer.ok(null));
        server.route("/api/Chat/GetRoomMember", req -> {
            Store.Room room = store.rooms.get(req.param("roomId", ""));
            return room == null ? ApiServer.fail(10901, "聊天室不存在") : ApiServer.ok(members(room));
        });
        server.route("/api/Chat/GetRoomsWithIds", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            List<Object> rooms = new ArrayList<>();
            for (String id : gson.fromJson(new String(req.body, java.nio.charset.StandardCharsets.UTF_8), String[].class)) {
                Store.Room room = store.rooms.get(id);
                if (room != null && room.members.contains(me.UserId)) {
                    rooms.add(view(room, me, true));
                }
            }
            return ApiServer.ok(rooms);
        });
        server.route("/api/Chat/SendMessage", req -> {
            Store.User me = req.user();
            Store.Room room = store.rooms.get(req.param("roomId", ""));
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if (room == null || !room.members.contains(me.UserId)) {
                return ApiServer.fail(10901, "聊天室不存在");
            }
            return ApiServer.ok(send(me, room, req.intParam("type", 0), req.param("content", "{}")).get("CreateDate"));
        });
        server.route("/api/Chat/CreateChatRoom", req -> {
            Store.User me = req.user();
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            Store.Room room = newRoom(1, me, ids(req));
            system(me, room, 2, me.UserName + "发起了群聊");
            return ApiServer.ok(view(room, me, true));
        });
        server.route("/api/Chat/InviteToNewRoom", req -> {
            Store.User me = req.user();
            Store.Room from = store.rooms.get(req.param("roomId", ""));
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if (from == null || !from.members.contains(me.UserId)) {
                return ApiServer.fail(10901, "聊天室不存在");
            }
            List<Integer> others = new ArrayList<>(from.members);
            others.addAll(ids(req));
            Store.Room room = newRoom(1, me, others);
            system(me, room, 2, me.UserName + "发起了群聊");
            return ApiServer.ok(view(room, me, true));
        });
        server.route("/api/Chat/JoinChatRoom", req -> {
            Store.User me = req.user();
            Store.Room room = store.rooms.get(req.param("roomId", ""));
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if (room == null || room.RoomTypeCode != 1 || !room.members.contains(me.UserId)) {
                return ApiServer.fail(10901, "聊天室不存在");
            }
            List<Object> joined = new ArrayList<>();
            for (int id : ids(req)) {
                Store.User u = store.user(id);
                if (u != null && !room.members.contains(id)) {
                    room.members.add(id);
                    joined.add(member(room, u));
                }
            }
            system(me, room, 2, me.UserName + "邀请了新成员");
            return ApiServer.ok(joined);
        });
        server.route("/api/Chat/ExitRoom", req -> {
            Store.User me = req.user();
            Store.Room room = store.rooms.get(req.param("roomId", ""));
            int userId = req.intParam("userId", 0);
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if (room == null || !room.members.contains(me.UserId)) {
                return ApiServer.fail(10901, "聊天室不存在");
            }
            if (userId != 0 && userId != me.UserId && room.members.get(0) != me.UserId) {
                return ApiServer.fail(10902, "只有群主可以移除成员");
            }
            Store.User gone = store.user(userId == 0 ? me.UserId : userId);
            Map<String, Object> left = system(gone, room, 3, gone.UserName + (userId == 0 ? "退出了群聊" : "被移出了群聊"));
            room.members.remove(Integer.valueOf(gone.UserId));
            return ApiServer.ok(left.get("CreateDate"));
        });
        server.route("/api/Chat/UpdateRoomName", req -> {
            Store.User me = req.user();
            Store.Room room = store.rooms.get(req.param("roomId", ""));
            if (me == null) {
                return ApiServer.notSignedIn();
            }
            if (room == null || !room.members.contains(me.UserId)) {
                return ApiServer.fail(10901, "聊天室不存在");
            }
            room.RoomName = req.param("roomName", "").trim();
            system(me, room, 4, me.UserName + "将群名改为" + room.RoomName);
            return ApiServer.ok(null);
        });
    }

    static String date() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date());
    }

    List<Integer> ids(Req req) {
        List<Integer> ids = new ArrayList<>();
        for (String id : req.param("userIds", "").split(",")) {
            if (!id.trim().isEmpty() && store.user(Integer.parseInt(id.trim())) != null) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    Store.Room newRoom(int type, Store.User me, List<Integer> others) {
        Store.Room room = new Store.Room();
        room.RoomId = "r" + store.nextId();
        room.RoomTypeCode = type;
        room.members.add(me.UserId);
        for (int id : others) {
            if (!room.members.contains(id)) {
                room.members.add(id);
            }
        }
        store.rooms.put(room.RoomId, room);
        return room;
    }

    Map<String, Object> member(Store.Room room, Store.User u) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("UserName", u.UserName);
        entry.put("HeadImg", u.HeadImage);
        Map<String, Object> m = new HashMap<>();
        m.put("RoomId", room.RoomId);
        m.put("UserId", u.UserId);
        m.put("JsonContent", gson.toJson(entry));
        return m;
    }

    List<Object> members(Store.Room room) {
        List<Object> list = new ArrayList<>();
        for (int id : new ArrayList<>(room.members)) {
            list.add(member(room, store.user(id)));
        }
        return list;
    }

    /** The room as ChatRoom: a private chat is named after the other member. */
    Map<String, Object> view(Store.Room room, Store.User viewer, boolean withMembers) {
        Map<String, Object> entry = new HashMap<>();
        String name = room.RoomName;
        String logo = room.RoomLogo;
        for (int id : room.members) {
            if (room.RoomTypeCode == 0 && id != viewer.UserId) {
                name = store.user(id).UserName;
                logo = store.user(id).HeadImage;
            }
        }
        entry.put("RoomName", name);
        entry.put("RoomLogo", logo);
        Map<String, Object> last = room.messages.isEmpty() ? null : room.messages.get(room.messages.size() - 1);
        Map<String, Object> m = new HashMap<>();
        if (last != null) {
            Map<?, ?> content = gson.fromJson((String) last.get("JsonContent"), Map.class);
            entry.put("LastChatMessage", content.get("Message"));
            entry.put("LastChatUserName", content.get("UserName"));
            m.put("LastChatDate", last.get("CreateDate"));
            m.put("LastChatUserId", last.get("UserId"));
        }
        m.put("RoomId", room.RoomId);
        m.put("RoomTypeCode", room.RoomTypeCode);
        m.put("JsonContent", gson.toJson(entry));
        m.put("Count", 0);
        if (withMembers) {
            m.put("ChatRoomMembers", members(room));
        }
        return m;
    }

    Map<String, Object> system(Store.User by, Store.Room room, int type, String text) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("UserName", by.UserName);
        entry.put("HeadImg", by.HeadImage);
        entry.put("Message", text);
        return send(by, room, type, gson.toJson(entry));
    }

    /** Keeps a message of the room and puts it in the other members' inboxes. */
    public Map<String, Object> send(Store.User from, Store.Room room, int type, String jsonContent) {
        Map<String, Object> m = new HashMap<>();
        m.put("RoomId", room.RoomId);
        m.put("UserId", from.UserId);
        m.put("ChatMessageTypeCode", type);
        m.put("JsonContent", jsonContent);
        m.put("CreateDate", date());
        m.put("RoomName", room.RoomName);
        m.put("RoomLogo", room.RoomLogo);
        synchronized (store) {
            room.messages.add(m);
            for (int id : room.members) {
                if (id != from.UserId) {
                    Store.Inbox inbox = store.inbox(id);
                    inbox.messages.computeIfAbsent(room.RoomId, k -> new ArrayList<>()).add(0, m);
                    inbox.unreported.merge(room.RoomId, 1, Integer::sum);
                }
            }
            store.notifyAll();
        }
        return m;
    }

    /** Waits for the user's inbox, then answers GlobalMsgModule. */
    Object poll(Store.User me) {
        long end = System.currentTimeMillis() + Long.getLong("chat.poll.ms", 25_000L);
        synchronized (store) {
            Store.Inbox inbox = store.inbox(me.UserId);
            while (!inbox.countsChanged && inbox.messages.isEmpty() && inbox.unreported.isEmpty()) {
                long left = end - System.currentTimeMillis();
                if (left <= 0 || store.closed) {
                    return ApiServer.fail(10701, "没有新消息");
                }
                try {
                    store.wait(left);
                } catch (InterruptedException e) {
                    return ApiServer.fail(10701, "没有新消息");
                }
            }
            Map<String, Object> answer = new HashMap<>();
            if (inbox.countsChanged) {
                answer.put("ModuleMessageCount", new HashMap<>(store.moduleCounts.get(me.UserId)));
                inbox.countsChanged = false;
            }
            List<Object> rooms = new ArrayList<>();
            for (Map.Entry<String, Integer> e : inbox.unreported.entrySet()) {
                Map<String, Object> room = view(store.rooms.get(e.getKey()), me, false);
                room.put("Count", e.getValue());
                rooms.add(room);
            }
            inbox.unreported.clear();
            answer.put("LatestMessageCount", rooms);
            if (!inbox.messages.isEmpty()) {
                String first = inbox.messages.keySet().iterator().next();
                answer.put("RoomMessage", inbox.messages.remove(first));
            }
            return ApiServer.ok(answer);
        }
    }
}
