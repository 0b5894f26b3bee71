// Stands in for the habit app's server (and its SMS gateway and OSS file store): every ApiService call, served from in-memory state seeded from seed.json.
package tv.qualatia.habit.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.imageio.ImageIO;

import tv.qualatia.habit.utils.crypto.PasswordEncoder;

/**
 * All state lives in memory, built afresh from seed.json each time the server starts, so users,
 * orders, check-ins and uploads made while it runs are gone once the process ends.
 */
public class HabitServer {
    static final int PAGE_SIZE = 10;
    static final int[] LEVEL_POINTS = {0, 50, 150, 300, 600, 1000};

    // ---- stored state ----
    public static class User {
        public int id, userType, point, gender, students, headteacher, loginType;
        public String phone, password, userName, avatar, inviteCode, invitedBy, school, question, desc, teacherClass,
                teacherSchool, thirdId;
        public long birthday;
        Appointment appointment;
    }

    static class Appointment {
        double cost;
        int level, point, count;
        String desc, introduction;
        Set<Integer> bookedBy = new HashSet<>();
    }

    static class HabitType {
        int id;
        String name;
    }

    static class Habit {
        int id, typeId, ownerId;
        String name, imgUrl;
    }

    static class Join {
        int userId, habitId, add2SomeOne;
        String days = "1111111";
        long time, joinedAt;
        List<Long> checkIns = new ArrayList<>();
    }

    static class Record {
        int id, userId, type, dataId;
        String content = "";
        long time;
        List<String> images = new ArrayList<>();
        Set<Integer> likes = new LinkedHashSet<>();
        List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        int userId;
        String content;
        long time;
    }

    static class Activity {
        int id, status;
        String name, imgUrl, tagName, location, description;
        double cost;
        long startTime, endTime;
    }

    static class Order {
        String orderId, name, tel;
        int activityId, userId, person, pay, paymentType;
    }

    static class Article {
        int id;
        String title, author, content, imgUrl;
        long time;
    }

    static class Video {
        int id;
        String title, imgUrl, videoUrl;
    }

    static class Question {
        int id, userId;
        String title, content, images = "";
        long creatDate;
        Answer answer;
    }

    static class Answer {
        int userId;
        String content, images = "";
        long createDate;
    }

    static class Message {
        int toUserId, box, type, dataId, fromUserId;
        String content;
        long time;
    }

    static class PointLog {
        int userId, value;
        boolean growth;
        String name, desc;
        long time;
    }

    static class Seed {
        Map<String, Object> version;
        Map<String, String> clientVersions;
        String screenAd;
        List<HabitType> habitTypes = new ArrayList<>();
        List<Habit> habits = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Join> joins = new ArrayList<>();
        List<Record> records = new ArrayList<>();
        List<Activity> activities = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<String> follows = new ArrayList<>();
    }

    final Seed db;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Set<String> verifiedPhones = new HashSet<>();
    final Set<String> follows = new HashSet<>();
    final List<Order> orders = new ArrayList<>();
    final List<PointLog> pointLogs = new ArrayList<>();
    final List<String> feedbacks = new ArrayList<>();
    final List<Map<String, String>> devices = new ArrayList<>();
    /** Endpoints answered as a failed request (HTTP 500), as a lost network would be: only a test's own call sets them. */
    public final Set<String> failing = Collections.synchronizedSet(new HashSet<>());
    final Map<String, byte[]> files = new HashMap<>();
    int firstRuns;
    int nextId = 1000;
    final Random random = new Random();
    final Gson gson = new Gson();
    final Map<String, Handler> handlers = new HashMap<>();
    HttpServer http;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Req {
        Map<String, String> p = new HashMap<>();
        int uid;
        String host;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k) {
            String v = s(k).trim();
            return v.isEmpty() ? 0 : Integer.parseInt(v);
        }

        long l(String k) {
            String v = s(k).trim();
            return v.isEmpty() ? 0 : Long.parseLong(v);
        }
    }

    HabitServer() {
        InputStream in = HabitServer.class.getResourceAsStream("seed.json");
        db = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        for (User u : db.users) {
            u.password = encode(u.password);
            if (u.inviteCode == null) u.inviteCode = inviteCode(u.id);
            users.put(u.id, u);
        }
        follows.addAll(db.follows);
        // a plain placeholder, one solid colour each, for every image that the seed names
        List<String> images = new ArrayList<>(Collections.singletonList(db.screenAd));
        for (Habit h : db.habits) images.add(h.imgUrl);
        for (Activity a : db.activities) images.add(a.imgUrl);
        for (Article a : db.articles) images.add(a.imgUrl);
        for (Video v : db.videos) images.add(v.imgUrl);
        // Each image the seed names is a 160 by 120 PNG of one solid colour, taken from the low 24
        // bits of the path's hash code. The same path always gives the same colour.
        for (String path : images) if (path != null) files.put(path, placeholder(path.hashCode() & 0xffffff));
        routes();
    }

    static byte[] placeholder(int rgb) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 120; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public static HabitServer start(int port) throws IOException {
        HabitServer server = new HabitServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        System.out.println("[HabitServer] listening on http://127.0.0.1:" + port + "/");
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8180);
    }

    // ---- HTTP ----
    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            if (failing.contains(path)) {
                send(ex, 500, "text/plain", new byte[0]);
                return;
            }
            if (path.startsWith("files/")) {
                byte[] data = files.get(path.substring("files/".length()));
                send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
                return;
            }
            Req r = new Req();
            r.host = ex.getRequestHeaders().getFirst("Host");
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            if (path.equals("upload")) {
                String folder = r.s("folder");
                String key = folder + (folder.isEmpty() || folder.endsWith("/") ? "" : "/") + r.s("name");
                // Uploads go into the in-memory files map in place of the OSS store and are served
                // back under files/. Posting the same folder and name again replaces the earlier
                // bytes.
                files.put(key, body);
                attachUpload(key, r);
                send(ex, 200, "text/plain; charset=utf-8", key.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            }
            String remote = ex.getRemoteAddress().getAddress().getHostAddress();
            Integer uid = tokens.get(ex.getRequestHeaders().getFirst("token"));
            if (uid == null) uid = sessions.get(remote);
            r.uid = uid == null ? 0 : uid;
            Handler h = handlers.get(path);
            Object out = h == null ? fail("未知接口: " + path) : h.handle(r);
            if (out instanceof Map && ((Map<?, ?>) out).containsKey("_uid")) {
                sessions.put(remote, (Integer) ((Map<?, ?>) out).remove("_uid"));
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // Photos uploaded to record/<id>/ become that record's images.
    void attachUpload(String key, Req r) {
        if (!key.startsWith("record/")) return;
        String[] parts = key.split("/");
        Record rec = find(db.records, x -> String.valueOf(x.id).equals(parts[1]));
        if (rec != null) rec.images.add(key);
    }

    // ---- answers ----
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("status", 1, "info", "成功");
        m.putAll(map(kv));
        return m;
    }

    static Map<String, Object> fail(String info) {
        return map("status", 0, "info", info);
    }

    static <T> Map<String, Object> page(String key, List<T> all, int page, Object... kv) {
        int p = Math.max(page, 1);
        int total = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<T> cut = all.subList(Math.min((p - 1) * PAGE_SIZE, all.size()), Math.min(p * PAGE_SIZE, all.size()));
        Map<String, Object> m = ok(kv);
        m.put(key, new ArrayList<>(cut));
        m.put("currentPage", p);
        m.put("totalPage", Math.max(total, 1));
        return m;
    }

    interface Test<T> {
        boolean ok(T t);
    }

    static <T> T find(Collection<T> list, Test<T> test) {
        for (T t : list) if (test.ok(t)) return t;
        return null;
    }

    static <T> List<T> filter(Collection<T> list, Test<T> test) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (test.ok(t)) out.add(t);
        return out;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String encode(String plain) {
        return new PasswordEncoder().encode(plain.getBytes());
    }

    static String inviteCode(int userId) {
        return "HB" + (100000 + userId * 7919 % 900000);
    }

    String url(Req r, String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.startsWith("http") || keyOrUrl.startsWith("/")) {
            return keyOrUrl;
        }
        return "http://" + r.host + "/files/" + keyOrUrl;
    }

    static int level(int point) {
        int level = 1;
        while (level < LEVEL_POINTS.length && point >= LEVEL_POINTS[level]) level++;
        return level;
    }

    Map<String, Object> userObj(Req r, User u) {
        if (u == null) return null;
        return map("userId", u.id, "userName", u.userName, "avatar", url(r, u.avatar == null ? "" : u.avatar), "userType", u.userType,
                "level", level(u.point));
    }

    User me(Req r) {
        return users.get(r.uid);
    }

    Join join(int userId, int habitId) {
        return find(db.joins, j -> j.userId == userId && j.habitId == habitId);
    }

    static int dayOf(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    static int totalDays(Join j) {
        Set<Integer> days = new HashSet<>();
        for (long t : j.checkIns) days.add(dayOf(t));
        return days.size();
    }

    static int continueDays(Join j) {
        Set<Integer> days = new HashSet<>();
        for (long t : j.checkIns) days.add(dayOf(t));
        Calendar c = Calendar.getInstance();
        if (!days.contains(dayOf(c.getTimeInMillis()))) c.add(Calendar.DAY_OF_YEAR, -1);
        int n = 0;
        while (days.contains(dayOf(c.getTimeInMillis()))) {
            n++;
            c.add(Calendar.DAY_OF_YEAR, -1);
        }
        return n;
    }

    Map<String, Object> habitObj(Req r, Habit h, Join j) {
        if (h == null) return null;
        int count = filter(db.joins, x -> x.habitId == h.id).size();
        return map("id", h.id, "name", h.name, "imgUrl", url(r, h.imgUrl), "count", count, "in", j == null ? 0 : 1,
                "days", j == null ? 0 : totalDays(j), "continueDays", j == null ? 0 : continueDays(j),
                "inDays", j == null ? 0 : (int) ((now() - j.joinedAt) / 86400000L) + 1,
                "userType", j == null ? 0 : j.add2SomeOne);
    }

    Map<String, Object> habitObj(Req r, Habit h) {
        return habitObj(r, h, h == null ? null : join(r.uid, h.id));
    }

    /** The habit as its record's author keeps it (days); "in" stays the viewer's, as the habit opens from it. */
    Map<String, Object> recordHabit(Req r, Record rec) {
        Map<String, Object> m = habitObj(r, habit(rec.dataId), join(rec.userId, rec.dataId));
        if (m != null) m.put("in", join(r.uid, rec.dataId) == null ? 0 : 1);
        return m;
    }

    Habit habit(int id) {
        return find(db.habits, h -> h.id == id);
    }

    List<Map<String, Object>> imgs(Req r, Collection<String> keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String k : keys) if (!k.isEmpty()) out.add(map("url", url(r, k)));
        return out;
    }

    Map<String, Object> recordObj(Req r, Record rec) {
        return map("id", rec.id, "userInfo", userObj(r, users.get(rec.userId)), "time", rec.time,
                "content", rec.content, "imgObjList", imgs(r, rec.images),
                "habitInfo", rec.type == 0 ? recordHabit(r, rec) : null,
                "goodCount", rec.likes.size(), "commentCount", rec.comments.size(),
                "good", rec.likes.contains(r.uid) ? 1 : 0);
    }

    List<Map<String, Object>> likers(Req r, Record rec) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int id : rec.likes) out.add(userObj(r, users.get(id)));
        return out;
    }

    List<Map<String, Object>> comments(Req r, Record rec) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment c : rec.comments) {
            out.add(map("userinfo", userObj(r, users.get(c.userId)), "content", c.content, "time", c.time));
        }
        return out;
    }

    List<Map<String, Object>> recordRows(Req r, List<Record> recs) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Record rec : recs) {
            out.add(map("recordInfo", recordObj(r, rec), "goodList", likers(r, rec), "commentList", comments(r, rec)));
        }
        return out;
    }

    static List<Record> newestFirst(List<Record> recs) {
        recs.sort((a, b) -> Long.compare(b.time, a.time));
        return recs;
    }

    Map<String, Object> activityObj(Req r, Activity a) {
        int count = 0;
        for (Order o : orders) if (o.activityId == a.id) count += o.person;
        return map("id", a.id, "name", a.name, "imgUrl", url(r, a.imgUrl), "tagName", a.tagName, "cost", a.cost,
                "startTime", a.startTime, "endTime", a.endTime, "location", a.location, "count", count,
                "status", a.status, "description", a.description);
    }

    boolean following(int from, int to) {
        return follows.contains(from + ">" + to);
    }

    int followingCount(int id) {
        int n = 0;
        for (String f : follows) if (f.startsWith(id + ">")) n++;
        return n;
    }

    int fansCount(int id) {
        int n = 0;
        for (String f : follows) if (f.endsWith(">" + id)) n++;
        return n;
    }

    void message(int to, int box, int type, int dataId, int from, String content) {
        if (to == from) return;
        Message m = new Message();
        m.toUserId = to;
        m.box = box;
        m.type = type;
        m.dataId = dataId;
        m.fromUserId = from;
        m.content = content;
        m.time = now();
        db.messages.add(m);
    }

    void addPoints(int userId, int value, String name, String desc) {
        User u = users.get(userId);
        if (u == null) return;
        u.point += value;
        for (boolean growth : new boolean[]{false, true}) {
            PointLog log = new PointLog();
            log.userId = userId;
            log.value = value;
            log.growth = growth;
            log.name = name;
            log.desc = growth ? desc : "+" + value;
            log.time = now() / 1000;
            pointLogs.add(0, log);
        }
    }

    Map<String, Object> loggedIn(Req r, User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        Map<String, Object> m = ok("userInfo", userObj(r, u), "token", token);
        m.put("_uid", u.id);
        return m;
    }

    Map<String, Object> mineInfo(Req r, User u) {
        int questions = filter(db.questions, q -> q.userId == u.id).size();
        int paid = filter(orders, o -> o.userId == u.id && o.pay == 1).size();
        int booked = filter(users.values(), t -> t.appointment != null && t.appointment.bookedBy.contains(u.id)).size();
        return ok("userInfo", userObj(r, u), "attentionCount", followingCount(u.id), "fansCount", fansCount(u.id),
                "attented", following(r.uid, u.id) ? 1 : 0, "point", u.point, "questions", questions,
                "activities", paid, "orders", booked);
    }

    Map<String, Object> orderItem(Req r, Order o) {
        Activity a = find(db.activities, x -> x.id == o.activityId);
        return map("orderId", o.orderId, "activityInfo", activityObj(r, a), "name", o.name, "tel", o.tel,
                "person", o.person, "pay", o.pay);
    }

    Map<String, Object> teacherItem(Req r, User t) {
        Appointment a = t.appointment;
        return map("userInfo", userObj(r, t), "desc", a.desc, "cost", a.cost, "count", a.count + a.bookedBy.size(),
                "level", a.level, "point", a.point, "introduction", a.introduction);
    }

    Map<String, Object> followerObj(Req r, User u) {
        return map("userInfo", userObj(r, u), "attentionCount", followingCount(u.id), "fansCount", fansCount(u.id),
                "state", following(r.uid, u.id) ? 1 : 0);
    }

    Map<String, Object> profile(Req r, User u, Map<String, String> p) {
        if (u == null) return fail("用户不存在");
        if (p.containsKey("name")) u.userName = p.get("name");
        if (p.containsKey("school")) u.school = p.get("school");
        if (p.containsKey("birthday")) u.birthday = Long.parseLong(p.get("birthday"));
        if (p.containsKey("gender")) u.gender = Integer.parseInt(p.get("gender"));
        if (p.containsKey("problems")) u.question = p.get("problems");
        if (p.containsKey("students")) u.students = Integer.parseInt(p.get("students"));
        if (p.containsKey("teacherClass")) u.teacherClass = p.get("teacherClass");
        if (p.containsKey("headteacher")) u.headteacher = Integer.parseInt(p.get("headteacher"));
        if (p.containsKey("imgUrl")) u.avatar = p.get("imgUrl");
        return ok("info", "保存成功");
    }

    // ---- endpoints ----
    void routes() {
        // start
        handlers.put("getLatestVersion", r -> {
            int code = ((Number) db.version.get("versionCode")).intValue();
            if (code <= r.i("versionCode")) return fail("已是最新版本");
            Map<String, Object> m = ok("version", db.version.get("version"),
                    "downUrl", url(r, (String) db.version.get("downUrl")),
                    "enforce", ((Number) db.version.get("enforce")).intValue());
            m.put("info", db.version.get("info"));
            return m;
        });
        handlers.put("getChang", r -> {
            devices.add(new HashMap<>(r.p));
            return ok("android", db.clientVersions.get("android"), "iOS", db.clientVersions.get("iOS"));
        });
        handlers.put("getScreenAd", r -> ok("adInfo", map("imageUrl", url(r, db.screenAd), "screen", r.s("screen"))));
        handlers.put("getFirstRun", r -> {
            firstRuns++;
            return ok();
        });

        // account
        handlers.put("login", r -> {
            User u = find(users.values(), x -> r.s("phone").equals(x.phone));
            if (u == null) return fail("该手机号未注册");
            if (!u.password.equals(r.s("password"))) return fail("密码错误");
            return loggedIn(r, u);
        });
        handlers.put("thirdPartyLogin", r -> {
            User u = find(users.values(), x -> r.s("thirdId").equals(x.thirdId) && x.loginType == r.i("loginType"));
            if (u == null) {
                u = new User();
                u.id = ++nextId;
                u.thirdId = r.s("thirdId");
                u.loginType = r.i("loginType");
                u.userName = r.s("nickname");
                u.avatar = r.s("avatar");
                u.gender = r.i("gender");
                u.inviteCode = inviteCode(u.id);
                users.put(u.id, u);
            }
            return loggedIn(r, u);
        });
        Handler sendCode = r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            // No text message is sent. The code is only printed to standard output, and tests read
            // it through lastCode.
            System.out.println("[HabitServer] SMS to " + phone + ": verification code " + code);
            return ok("info", "验证码已发送");
        };
        handlers.put("sendVerifyCode", sendCode);
        handlers.put("register", r -> {
            String phone = r.s("phone");
            if (find(users.values(), x -> phone.equals(x.phone)) != null) return fail("该手机号已注册");
            if (!r.s("code").equals(codes.get(phone))) return fail("验证码错误");
            if (r.s("password").isEmpty()) return fail("请输入密码");
            codes.remove(phone);
            User u = new User();
            u.id = ++nextId;
            u.phone = phone;
            u.password = r.s("password");
            u.userName = phone;
            u.inviteCode = inviteCode(u.id);
            users.put(u.id, u);
            Map<String, Object> m = ok("info", "注册成功", "userInfo", userObj(r, u));
            m.put("_uid", u.id);
            return m;
        });
        handlers.put("verifyCode", r -> {
            String phone = r.s("phone");
            if (find(users.values(), x -> phone.equals(x.phone)) == null) return fail("该手机号未注册");
            if (!r.s("code").equals(codes.get(phone))) return fail("验证码错误");
            codes.remove(phone);
            verifiedPhones.add(phone);
            return ok("info", "验证成功");
        });
        handlers.put("setPassword", r -> {
            User u = find(users.values(), x -> r.s("phone").equals(x.phone));
            if (u == null || !verifiedPhones.remove(u.phone)) return fail("请先验证手机号");
            u.password = r.s("password");
            Map<String, Object> m = loggedIn(r, u);
            m.put("info", "密码已设置");
            return m;
        });
        handlers.put("verifyInviteCode", r -> {
            String code = r.s("inviteCode").trim();
            if (code.isEmpty()) return fail("参数缺失");
            User inviter = find(users.values(), x -> code.equalsIgnoreCase(x.inviteCode));
            if (inviter == null) return fail("邀请码无效");
            User u = r.s("account").isEmpty() ? me(r) : find(users.values(), x -> r.s("account").equals(x.phone));
            if (u == null) return fail("用户不存在");
            if (u.id == inviter.id) return fail("不能使用自己的邀请码");
            u.invitedBy = inviter.inviteCode;
            if (u.userType == 0) u.userType = inviter.userType == 1 ? 3 : inviter.userType;
            addPoints(inviter.id, 10, "邀请好友", "邀请" + u.userName);
            return ok("info", "验证成功", "userInfo", userObj(r, u));
        });
        handlers.put("save", r -> {
            User u = users.get(r.i("userId") != 0 ? r.i("userId") : r.uid);
            if (u == null) return fail("用户不存在");
            u.userType = r.i("userType");
            u.birthday = r.l("birthday");
            u.gender = r.i("gender");
            if (!r.s("name").isEmpty()) u.userName = r.s("name");
            u.desc = r.s("desc");
            u.school = u.userType == 1 ? r.s("teacherSchool") : r.s("school");
            u.headteacher = r.i("headteacher");
            u.students = r.i("students");
            u.teacherClass = r.s("teacherClass");
            u.teacherSchool = r.s("teacherSchool");
            Map<String, Object> m = ok("info", "保存成功");
            m.put("_uid", u.id);
            return m;
        });
        handlers.put("getInviteCode", r -> me(r) == null ? fail("请先登录") : ok("info", me(r).inviteCode));
        handlers.put("logout", r -> {
            tokens.values().removeIf(id -> id == r.uid);
            sessions.values().removeIf(id -> id == r.uid);
            return ok("info", "已退出");
        });

        // habits
        Handler habits = r -> {
            int uid = r.i("userId") != 0 ? r.i("userId") : r.uid;
            int member = r.i("subType");
            List<Join> mine = filter(db.joins, j -> j.userId == uid);
            List<Map<String, Object>> list = new ArrayList<>();
            if (mine.isEmpty()) {
                for (Habit h : db.habits) list.add(habitObj(r, h));
                return page("habitList", list, r.i("page"), "type", 0);
            }
            for (Join j : mine) {
                if ((member == 0 || member == 2 || member == 3) && j.add2SomeOne != member) continue;
                if (r.s("key").isEmpty() || habit(j.habitId).name.contains(r.s("key"))) {
                    list.add(habitObj(r, habit(j.habitId), j));
                }
            }
            return page("habitList", list, r.i("page"), "type", 1);
        };
        handlers.put("getHabits", habits);
        handlers.put("getAllHabitTypes", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (HabitType t : db.habitTypes) list.add(map("id", t.id, "name", t.name));
            return ok("typeList", list);
        });
        handlers.put("getHabitsByType", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Habit h : db.habits) if (h.typeId == r.i("typeId")) list.add(habitObj(r, h));
            return page("habitList", list, r.i("page"), "type", r.i("typeId"));
        });
        handlers.put("listHabits", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Habit h : db.habits) if (r.i("type") == 0 || h.typeId == r.i("type")) list.add(habitObj(r, h));
            return page("habitList", list, r.i("page"), "type", r.i("type"));
        });
        handlers.put("searchHabit", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Habit h : db.habits) if (h.name.contains(r.s("keyword").trim())) list.add(habitObj(r, h));
            return page("habitList", list, r.i("page"));
        });
        Handler saveSettings = r -> {
            if (me(r) == null) return fail("请先登录");
            Habit h = habit(r.i("habitId"));
            if (h == null) return fail("习惯不存在");
            Join j = join(r.uid, h.id);
            if (j == null) {
                j = new Join();
                j.userId = r.uid;
                j.habitId = h.id;
                j.joinedAt = now();
                db.joins.add(j);
            }
            // the member comes only from the settings screen; createHabit's interaction type is none
            if (r.p.containsKey("add2SomeOne")) j.add2SomeOne = r.i("add2SomeOne");
            if (!r.s("days").isEmpty()) j.days = r.s("days");
            j.time = r.l("time");
            return ok("info", "保存成功", "habitId", h.id);
        };
        handlers.put("post2CreateHabit", saveSettings);
        handlers.put("createHabit", r -> {
            String name = r.s("name").trim();
            if (me(r) == null) return fail("请先登录");
            if (name.isEmpty()) return fail("请输入习惯名称");
            Habit h = r.i("habitId") != 0 ? habit(r.i("habitId")) : find(db.habits, x -> x.name.equals(name));
            if (h == null) {
                h = new Habit();
                h.id = ++nextId;
                h.ownerId = r.uid;
                db.habits.add(h);
            }
            if (h.ownerId == r.uid) h.name = name;
            r.p.put("habitId", String.valueOf(h.id));
            Map<String, Object> m = (Map<String, Object>) saveSettings.handle(r);
            if (((Integer) m.get("status")) == 1) m.put("info", "创建成功");
            return m;
        });
        handlers.put("queryUserHabitSetInfo", r -> {
            Join j = join(r.i("userId") != 0 ? r.i("userId") : r.uid, r.i("habitId"));
            return j == null ? ok("day", "1111111", "add2SomeOne", 0, "time", now() / 1000)
                    : ok("day", j.days, "add2SomeOne", j.add2SomeOne, "time", j.time);
        });
        handlers.put("getCheckInState", r -> {
            Join j = join(r.uid, r.i("habitId"));
            boolean today = j != null && !j.checkIns.isEmpty()
                    && dayOf(j.checkIns.get(j.checkIns.size() - 1)) == dayOf(now());
            return ok("checkIn", today ? 1 : 0);
        });
        handlers.put("checkIn", r -> {
            Join j = join(r.uid, r.i("habitId"));
            if (j == null) return fail("请先加入该习惯");
            if (!j.checkIns.isEmpty() && dayOf(j.checkIns.get(j.checkIns.size() - 1)) == dayOf(now())) {
                return fail("今天已经签到过了");
            }
            j.checkIns.add(now());
            int score = 5;
            addPoints(r.uid, score, "习惯签到", "坚持" + habit(j.habitId).name);
            return ok("info", "签到成功", "totaldays", totalDays(j), "count", continueDays(j), "score", score);
        });
        handlers.put("getHabitRecords", r -> {
            List<Record> recs = newestFirst(filter(db.records, x -> x.type == 0 && x.dataId == r.i("habitId")));
            return page("dataList", recordRows(r, recs), r.i("page"));
        });
        handlers.put("getHabitRank", r -> {
            List<Join> joins = filter(db.joins, j -> j.habitId == r.i("habitId"));
            joins.sort(Comparator.comparingInt(HabitServer::totalDays).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Join j : joins) list.add(map("userObj", userObj(r, users.get(j.userId)), "days", totalDays(j)));
            return page("data", list, r.i("page"));
        });
        handlers.put("getGrowthInfo", r -> {
            Join j = join(r.uid, r.i("habitId"));
            Habit h = habit(r.i("habitId"));
            if (j == null || h == null) return fail("尚未加入该习惯");
            return ok("growthTime", String.valueOf(j.joinedAt / 1000), "imgUrl", url(r, h.imgUrl));
        });
        handlers.put("getGrowthRecordDetail", r -> {
            Join j = join(r.uid, r.i("habitId"));
            if (j == null) return ok("check", 0, "days", 0, "checkTimeList", new ArrayList<Long>());
            return ok("check", j.checkIns.size(), "days", totalDays(j), "checkTimeList", j.checkIns);
        });
        handlers.put("operateRecord", r -> {
            int n = 0;
            for (Join j : db.joins) if (j.userId == r.i("userId")) n += j.checkIns.size();
            return ok("info", String.valueOf(n));
        });

        // records
        handlers.put("postRecord", r -> {
            if (me(r) == null) return fail("请先登录");
            Record rec = new Record();
            rec.id = ++nextId;
            rec.userId = r.uid;
            rec.type = r.i("type");
            rec.dataId = r.i("dataId");
            rec.content = r.s("content");
            rec.time = now();
            db.records.add(rec);
            addPoints(r.uid, 2, "发布记录", rec.content);
            return ok("info", String.valueOf(rec.id));
        });
        handlers.put("queryRecordDetail", r -> {
            Record rec = find(db.records, x -> x.id == r.i("recordId"));
            if (rec == null) return fail("记录不存在");
            return ok("recordInfo", recordObj(r, rec), "goodList", likers(r, rec), "commentList", comments(r, rec));
        });
        handlers.put("praiseRecord", r -> {
            Record rec = find(db.records, x -> x.id == r.i("recordId"));
            if (rec == null || me(r) == null) return fail("操作失败");
            if (r.i("goodStatus") == 1) {
                if (rec.likes.add(r.uid)) message(rec.userId, 1, 1, rec.id, r.uid, me(r).userName + "赞了你的记录");
                return ok("info", "点赞成功");
            }
            rec.likes.remove(r.uid);
            return ok("info", "已取消点赞");
        });
        handlers.put("addComment", r -> {
            Record rec = find(db.records, x -> x.id == r.i("recordId"));
            if (rec == null || me(r) == null) return fail("评论失败");
            if (r.s("content").trim().isEmpty()) return fail("评论的内容不能为空");
            Comment c = new Comment();
            c.userId = r.uid;
            c.content = r.s("content");
            c.time = now();
            rec.comments.add(c);
            message(rec.userId, 1, 2, rec.id, r.uid, me(r).userName + "评论: " + c.content);
            return ok("info", "评论成功");
        });
        handlers.put("deleteRecord", r -> {
            Record rec = find(db.records, x -> x.id == r.i("recordId"));
            if (rec == null) return fail("记录不存在");
            if (rec.userId != r.uid) return fail("只能删除自己的记录");
            db.records.remove(rec);
            return ok("info", "删除成功");
        });
        handlers.put("getColumnRecords", r -> {
            List<Record> recs = newestFirst(filter(db.records, x -> x.type == 0));
            if (r.i("type") == 1) recs.sort((a, b) -> b.likes.size() - a.likes.size());
            if (r.i("type") == 2) recs = filter(recs, x -> following(r.uid, x.userId));
            return page("dataList", recordRows(r, recs), r.i("page"));
        });
        handlers.put("getTagList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Habit h : db.habits) {
                List<Record> recs = newestFirst(filter(db.records, x -> x.type == 0 && x.dataId == h.id));
                List<String> images = new ArrayList<>();
                for (Record rec : recs) for (String k : rec.images) images.add(url(r, k));
                list.add(map("id", h.id, "title", h.name, "count", recs.size(), "in", join(r.uid, h.id) == null ? 0 : 1,
                        "imgList", images));
            }
            return page("dataList", list, r.i("page"));
        });

        // points and level
        handlers.put("getLevel", r -> {
            User u = users.get(r.i("userId") != 0 ? r.i("userId") : r.uid);
            if (u == null) return fail("用户不存在");
            int level = level(u.point);
            int next = level < LEVEL_POINTS.length ? LEVEL_POINTS[level] - u.point : 0;
            return ok("level", level, "point", u.point, "nextPoint", next,
                    "content", "签到一次得5成长值，发布一条记录得2成长值，邀请一位好友得10成长值。");
        });
        handlers.put("getPoints", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (PointLog p : pointLogs) {
                if (p.userId == r.uid && !p.growth) list.add(map("name", p.name, "desc", p.desc, "time", p.time));
            }
            return page("dataList", list, r.i("page"));
        });
        handlers.put("getGrowList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (PointLog p : pointLogs) {
                if (p.userId == r.uid && p.growth) list.add(map("name", p.name, "desc", p.desc, "time", p.time));
            }
            return page("dataList", list, r.i("page"));
        });

        // activities
        handlers.put("queryActivityDataList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Activity a : db.activities) list.add(activityObj(r, a));
            return page("activityList", list, r.i("page"));
        });
        handlers.put("queryActivityDetail", r -> {
            Activity a = find(db.activities, x -> x.id == r.i("activityId"));
            if (a == null) return fail("活动不存在");
            boolean paid = find(orders, o -> o.activityId == a.id && o.userId == r.uid && o.pay == 1) != null;
            List<Record> recs = newestFirst(filter(db.records, x -> x.type == 1 && x.dataId == a.id));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Record rec : recs) list.add(recordObj(r, rec));
            return page("recordList", list, r.i("page"), "activityInfo", activityObj(r, a), "paySuccess", paid ? 1 : 0);
        });
        handlers.put("signUpActivity", r -> {
            Activity a = find(db.activities, x -> x.id == r.i("activityId"));
            if (a == null || me(r) == null) return fail("报名失败");
            if (a.status == 2) return fail("活动已结束");
            if (r.s("name").trim().isEmpty() || r.s("mobile").trim().isEmpty()) return fail("请填写姓名和手机号");
            if (r.i("count") < 1) return fail("报名人数至少为1");
            Order o = new Order();
            o.orderId = "O" + (++nextId);
            o.activityId = a.id;
            o.userId = r.uid;
            o.name = r.s("name");
            o.tel = r.s("mobile");
            o.person = r.i("count");
            o.paymentType = r.i("paymentType");
            orders.add(o);
            return ok("info", o.orderId);
        });
        handlers.put("deleteSignUp", r -> {
            Order o = find(orders, x -> x.orderId.equals(r.s("orderId")) && x.userId == r.uid);
            if (o == null) return fail("订单不存在");
            if (o.pay == 1) return fail("已支付的订单不能删除");
            orders.remove(o);
            return ok("info", "已取消报名");
        });
        handlers.put("prePay", r -> {
            Order o = find(orders, x -> x.orderId.equals(r.s("orderId")));
            if (o == null) return fail("订单不存在");
            String nonce = Long.toHexString(random.nextLong());
            String timestamp = String.valueOf(now() / 1000);
            String prepayId = "wx" + o.orderId + timestamp;
            // The app id, partner id and package value are fixed strings. The sign is only a hex
            // hash code of the prepay id, nonce and timestamp, not a WeChat Pay signature, so no
            // real payment can start from it.
            return ok("appid", "wx-standin-app", "partnerid", "standin-partner", "prepayId", prepayId,
                    "packageValue", "Sign=WXPay", "nonceStr", nonce, "timestamp", timestamp,
                    "sign", Integer.toHexString((prepayId + nonce + timestamp).hashCode()));
        });
        handlers.put("getMyActivityList", r -> {
            int uid = r.i("userId") != 0 ? r.i("userId") : r.uid;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : orders) if (o.userId == uid && o.pay == r.i("type")) list.add(orderItem(r, o));
            return page("dataList", list, r.i("page"));
        });

        // column and experts
        handlers.put("getArticles", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Article a : db.articles) {
                list.add(map("id", a.id, "title", a.title, "author", a.author, "imgUrl", url(r, a.imgUrl), "time", a.time));
            }
            return page("dataList", list, r.i("page"));
        });
        handlers.put("getArticleDetail", r -> {
            Article a = find(db.articles, x -> x.id == r.i("articleId"));
            if (a == null) return fail("文章不存在");
            return ok("title", a.title, "author", a.author, "content", a.content,
                    "imgList", imgs(r, a.imgUrl == null ? Collections.<String>emptyList() : Collections.singletonList(a.imgUrl)));
        });
        Handler questions = r -> {
            List<Question> qs = new ArrayList<>(db.questions);
            if (r.p.containsKey("memberId")) {
                int uid = r.i("memberId") != 0 ? r.i("memberId") : r.uid;
                qs = filter(qs, q -> q.userId == uid);
            }
            qs.sort((a, b) -> Long.compare(b.creatDate, a.creatDate));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Question q : qs) {
                list.add(map("id", q.id, "question", q.title, "statue", q.answer == null ? 0 : 1,
                        "answer", q.answer == null ? "" : q.answer.content, "userInfo", userObj(r, users.get(q.userId))));
            }
            return page("dataList", list, r.i("page"));
        };
        handlers.put("getEduQuestions", questions);
        handlers.put("getMemberEduQuestions", questions);
        handlers.put("getQuestionDetail", r -> {
            Question q = find(db.questions, x -> x.id == r.i("questionId"));
            if (q == null) return fail("问题不存在");
            List<String> covers = new ArrayList<>();
            for (String k : q.images.split(",")) if (!k.isEmpty()) covers.add(url(r, k));
            Map<String, Object> answer = null;
            if (q.answer != null) {
                List<String> keys = new ArrayList<>();
                for (String k : q.answer.images.split(",")) keys.add(k);
                answer = map("content", q.answer.content, "createDate", q.answer.createDate,
                        "author", userObj(r, users.get(q.answer.userId)), "images", imgs(r, keys));
            }
            return ok("state", q.answer == null ? 0 : 1, "questionInfo", map("id", q.id, "title", q.title,
                    "content", q.content, "images", String.join(",", covers), "creatDate", q.creatDate,
                    "author", userObj(r, users.get(q.userId)), "answer", answer));
        });
        handlers.put("postQuestion", r -> {
            if (me(r) == null) return fail("请先登录");
            if (r.s("title").trim().isEmpty()) return fail("标题不能为空");
            if (r.s("desc").trim().isEmpty()) return fail("内容不能为空");
            Question q = new Question();
            q.id = ++nextId;
            q.userId = r.uid;
            q.title = r.s("title");
            q.content = r.s("desc");
            q.images = r.s("imageUrls");
            q.creatDate = now();
            db.questions.add(q);
            return ok("info", "提问成功");
        });
        handlers.put("getMicroVideos", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Video v : db.videos) {
                list.add(map("id", v.id, "title", v.title, "imgUrl", url(r, v.imgUrl), "videoUrl", url(r, v.videoUrl)));
            }
            return page("dataList", list, r.i("page"));
        });
        handlers.put("getAppointments", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (User t : users.values()) {
                if (t.appointment != null && (r.i("memberId") == 0 || t.appointment.bookedBy.contains(r.i("memberId")))) {
                    list.add(teacherItem(r, t));
                }
            }
            return page("dataList", list, r.i("page"));
        });
        handlers.put("getAppointmentDetail", r -> {
            User t = users.get(r.i("userId"));
            if (t == null || t.appointment == null) return fail("老师不存在");
            Map<String, Object> m = ok();
            m.putAll(teacherItem(r, t));
            m.put("attention", following(r.uid, t.id) ? 1 : 0);
            m.put("state", t.appointment.bookedBy.contains(r.uid) ? 1 : 0);
            return m;
        });
        handlers.put("bookAppointment", r -> {
            User t = users.get(r.i("userId"));
            User u = me(r);
            if (t == null || t.appointment == null) return fail("老师不存在");
            if (u == null) return fail("请先登录");
            Appointment a = t.appointment;
            if (a.bookedBy.contains(u.id)) return fail("您已预约过该老师");
            if (level(u.point) < a.level || u.point < a.point) return fail("等级或积分不足");
            a.bookedBy.add(u.id);
            u.point -= a.point;
            return ok("info", "预约成功");
        });

        // mine and social
        handlers.put("getMineInfo", r -> {
            User u = users.get(r.i("userId") != 0 ? r.i("userId") : r.uid);
            return u == null ? fail("用户不存在") : mineInfo(r, u);
        });
        handlers.put("getUserInfo", r -> {
            User u = users.get(r.i("userId"));
            return u == null ? fail("用户不存在") : mineInfo(r, u);
        });
        handlers.put("getMineData", r -> {
            User u = users.get(r.i("memberId") != 0 ? r.i("memberId") : r.uid);
            if (u == null) return fail("用户不存在");
            return ok("userInfo", userObj(r, u), "birthday", u.birthday, "gender", u.gender,
                    "school", u.school == null ? "" : u.school, "question", u.question == null ? "" : u.question,
                    "students", u.students, "teacherClass", u.teacherClass == null ? "" : u.teacherClass,
                    "headteacher", u.headteacher);
        });
        handlers.put("updateStudentProfile", r -> profile(r, users.get(r.i("memberId") != 0 ? r.i("memberId") : r.uid), r.p));
        handlers.put("updateTeacherProfile", r -> profile(r, users.get(r.i("memberId") != 0 ? r.i("memberId") : r.uid), r.p));
        handlers.put("changeAttention", r -> {
            User u = users.get(r.i("userId"));
            if (u == null || me(r) == null) return fail("操作失败");
            if (u.id == r.uid) return fail("不能关注自己");
            if (r.i("state") == 1) {
                if (follows.add(r.uid + ">" + u.id)) message(u.id, 1, 4, r.uid, r.uid, me(r).userName + "关注了你");
                return ok("info", "关注成功", "state", 1);
            }
            follows.remove(r.uid + ">" + u.id);
            return ok("info", "已取消关注", "state", 0);
        });
        handlers.put("getFollowers", r -> {
            int uid = r.i("userId") != 0 ? r.i("userId") : r.uid;
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : users.values()) {
                boolean in = r.i("type") == 0 ? following(uid, u.id) : following(u.id, uid);
                if (in && u.userName != null && u.userName.contains(r.s("key"))) list.add(followerObj(r, u));
            }
            int size = r.i("pageSize") > 0 ? r.i("pageSize") : PAGE_SIZE;
            return ok("dataList", list.subList(0, Math.min(size, list.size())));
        });
        handlers.put("searchMembers", r -> {
            String key = r.s("keyWord").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : users.values()) {
                if (u.id != r.uid && !key.isEmpty()
                        && ((u.userName != null && u.userName.contains(key)) || key.equals(u.phone))) {
                    list.add(map("userInfo", userObj(r, u), "attentionCount", followingCount(u.id), "fansCount", fansCount(u.id)));
                }
            }
            return page("dataList", list, 1);
        });
        handlers.put("getGroupMembers", r -> {
            Set<String> ids = new TreeSet<>();
            for (String id : r.s("userIds").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : users.values()) {
                if (ids.isEmpty() ? u.id != r.uid : ids.contains(String.valueOf(u.id))) list.add(userObj(r, u));
            }
            return page("dataList", list, r.p.containsKey("page") ? r.i("page") : 1);
        });
        handlers.put("postFeedback", r -> {
            if (r.s("content").trim().isEmpty()) return fail("请输入反馈内容");
            feedbacks.add(r.uid + ": " + r.s("content"));
            return ok("info", "感谢您的反馈");
        });

        // messages
        handlers.put("queryMessageList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Message m : db.messages) {
                if (m.toUserId == r.uid && m.box == r.i("type")) {
                    list.add(map("type", m.type, "dataId", m.dataId, "userInfo", userObj(r, users.get(m.fromUserId)),
                            "content", m.content, "time", m.time));
                }
            }
            return ok("dataList", list);
        });
    }

    // ---- read by tests ----
    public User user(String phone) {
        return find(users.values(), u -> phone.equals(u.phone));
    }

    public List<String> feedbacks() {
        return feedbacks;
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    public void markPaid(String orderId) {
        find(orders, o -> o.orderId.equals(orderId)).pay = 1;
    }
}
