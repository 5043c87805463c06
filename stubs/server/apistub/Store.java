/* The API stand-in server: what the app has sent, kept in memory. */
package apistub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class Store {
    public static final String SESSION_COOKIE = ".DNAGameAssistant";
    public static final String CHAT_COOKIE = ".ChatAUTH";

    /** A user as the app's User.UserInfo reads it. */
    public static final class User {
        public int UserId;
        public String UserName;
        public String NickName;
        public String HeadImage;
        public int Gender;
        public String Age = "";
        public String Address1 = "";
        public String Address2 = "";
        public String Province = "";
        public String City = "";
        public int IsV;
        public int CurrentScore;
        public int Score;
        public int SignStatus;
        public int SignKeepDays;
        public String LastSignDate = "";
        public String CharacterName = "";
        public String WorldName = "";
        public String PartitionName = "";
        public int JobCode;
        public int FansCount;
        public int FriendStatusCode;
        public int CurrentUserCharacterId;
        transient String sndaId;
    }

    /** A share the app reported. */
    public static final class Share {
        public final int userId;
        public final int shareCode;
        public final long fkeyValue;

        Share(int userId, int shareCode, long fkeyValue) {
            this.userId = userId;
            this.shareCode = shareCode;
            this.fkeyValue = fkeyValue;
        }
    }

    /** An article as the app's BaseArticle reads it. */
    public static final class Article {
        public int ArticleId;
        public String Title;
        public String CreateDate;
        public String LastReplyDate;
        public List<Map<String, Object>> Pics = new ArrayList<>();
        public int OriginalArticleId;
        public int ParentArticleId;
        public Map<String, Object> UserInfo;
        public int ReplyCount;
        public int LikeCount;
        public int ForwardCount;
        public int ShareCount;
        public boolean IsLike;
        public boolean IsHot;
        public boolean IsOfficial;
        public transient int userId;
    }

    /** A comment on an article, or a reply to a comment (TopReplyId the comment, ParentReplyId the one answered). */
    public static final class Comment {
        public int ReplyId;
        public int ArticleId;
        public int TopReplyId;
        public int ParentReplyId;
        public int ParentReplyUserId;
        public int Layer;
        public String Contents;
        public String ReplyDate;
        public int UserId;
    }

    /** A report of an article (code 1) or comment (code 2). */
    public static final class Report {
        public final int userId;
        public final int reportCode;
        public final int fkeyValue;
        public final int reason;

        Report(int userId, int reportCode, int fkeyValue, int reason) {
            this.userId = userId;
            this.reportCode = reportCode;
            this.fkeyValue = fkeyValue;
            this.reason = reason;
        }
    }

    /** A chat room and its members (the first one made it); RoomTypeCode 1 is a group, 0 a private chat. */
    public static final class Room {
        public String RoomId;
        public int RoomTypeCode;
        public String RoomName = "";
        public String RoomLogo = "";
        public final List<Integer> members = new ArrayList<>();
        public final List<Map<String, Object>> messages = new ArrayList<>();
    }

    /** What the chat long-poll still owes a user: changed module counts, new messages per room, counts not yet told. */
    public static final class Inbox {
        public boolean countsChanged;
        public final Map<String, List<Map<String, Object>>> messages = new java.util.LinkedHashMap<>();
        public final Map<String, Integer> unreported = new java.util.LinkedHashMap<>();
    }

    /** Set when the server stops, so held long-polls end. */
    public boolean closed;
    public final Map<String, Room> rooms = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    private final Map<Integer, Inbox> inboxes = new HashMap<>();

    /** The user's inbox; callers hold the Store's lock. */
    public synchronized Inbox inbox(int userId) {
        return inboxes.computeIfAbsent(userId, k -> new Inbox());
    }

    /** Adds one to a module count of the user and wakes their long-poll. */
    public synchronized void countModule(int userId, String module) {
        moduleCounts.computeIfAbsent(userId, k -> new java.util.concurrent.ConcurrentHashMap<>()).merge(module, 1, Integer::sum);
        inbox(userId).countsChanged = true;
        notifyAll();
    }

    /** Sets a module count (reading a list clears it). */
    public synchronized void setModule(int userId, String module, int count) {
        moduleCounts.computeIfAbsent(userId, k -> new java.util.concurrent.ConcurrentHashMap<>()).put(module, count);
    }

    private final AtomicInteger ids = new AtomicInteger(10000);
    /** Feedback sent from the older version's feedback screen. */
    /** "me:inviter" of each friend request that was ignored. */
    public final java.util.Set<String> ignored = Collections.synchronizedSet(new java.util.HashSet<>());
    /** "userId:articleId" of the older version's favourites. */
    public final java.util.Set<String> favours = Collections.synchronizedSet(new java.util.LinkedHashSet<>());
    public final List<String> feedbacks = Collections.synchronizedList(new ArrayList<>());
    public final List<Comment> comments = Collections.synchronizedList(new ArrayList<>());
    public final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
    /** "userId:likeCode:id" of each like. */
    public final java.util.Set<String> likes = Collections.synchronizedSet(new java.util.LinkedHashSet<>());
    /** "follower:followee" of each follow. */
    public final java.util.Set<String> follows = Collections.synchronizedSet(new java.util.LinkedHashSet<>());
    public final List<Article> articles = Collections.synchronizedList(new ArrayList<>());
    /** Last uploaded lat/lon of each user. */
    public final Map<Integer, double[]> positions = Collections.synchronizedMap(new HashMap<>());
    public final Map<Integer, String> devices = Collections.synchronizedMap(new HashMap<>());
    public final Map<Integer, Map<String, Integer>> moduleCounts = Collections.synchronizedMap(new HashMap<>());
    /** Activation codes handed out, by item id. */
    public final Map<Integer, Map<String, Object>> items = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    /** Users whose last draw won a code. */
    public final java.util.Set<Integer> wins = Collections.synchronizedSet(new java.util.HashSet<>());
    public final Map<Integer, Object> boundCharacters = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, User> usersBySndaId = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    public final List<Share> shares = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<>());

    /** The picture a new user gets; ApiServer makes it absolute on its own url(). */
    String headImage = "/files/placeholder.png";

    /** The user of a sign-in account, made on its first sign-in with the account as its name. */
    public synchronized User userOfAccount(String sndaId) {
        User u = usersBySndaId.get(sndaId);
        if (u == null) {
            u = new User();
            u.UserId = ids.incrementAndGet();
            u.sndaId = sndaId;
            u.UserName = sndaId;
            u.NickName = sndaId;
            u.HeadImage = headImage;
            usersBySndaId.put(sndaId, u);
            users.put(u.UserId, u);
        }
        return u;
    }

    /** The user as an article's author: id, name, picture and character. */
    public static Map<String, Object> simpleInfo(User u) {
        Map<String, Object> m = new HashMap<>();
        m.put("UserId", u.UserId);
        m.put("UserName", u.UserName);
        m.put("HeadImage", u.HeadImage);
        m.put("CharacterName", u.CharacterName);
        m.put("WorldName", u.WorldName);
        m.put("PartitionName", u.PartitionName);
        return m;
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User userByName(String name) {
        for (User u : users.values()) {
            if (u.UserName != null && u.UserName.equals(name)) {
                return u;
            }
        }
        return null;
    }

    public boolean follows(int follower, int followee) {
        return follows.contains(follower + ":" + followee);
    }

    public int fansCount(int userId) {
        int n = 0;
        synchronized (follows) {
            for (String f : follows) {
                if (f.endsWith(":" + userId)) {
                    n++;
                }
            }
        }
        return n;
    }

    public Article article(int id) {
        synchronized (articles) {
            for (Article a : articles) {
                if (a.ArticleId == id) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The comments by others that answer the user (on their article, or to their comment), newest first. */
    public List<Comment> repliesTo(int userId) {
        List<Comment> all;
        synchronized (comments) {
            all = new ArrayList<>(comments);
        }
        all.sort((x, y) -> y.ReplyId - x.ReplyId);
        List<Comment> replies = new ArrayList<>();
        for (Comment c : all) {
            Article a = article(c.ArticleId);
            boolean toUser = c.ParentReplyId > 0 ? c.ParentReplyUserId == userId : a != null && a.userId == userId;
            if (toUser && c.UserId != userId) {
                replies.add(c);
            }
        }
        return replies;
    }

    public synchronized User user(int userId) {
        return users.get(userId);
    }

    /** Opens a session for the user and returns its token. */
    public synchronized String openSession(User u) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, u.UserId);
        return token;
    }

    public synchronized User userBySession(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized boolean closeSession(String token) {
        return token != null && sessions.remove(token) != null;
    }

    public synchronized boolean hasSession(int userId) {
        return sessions.containsValue(userId);
    }
}
