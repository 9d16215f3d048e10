// Server stand-in for the app's portal server: its in-memory model (accounts, sessions, codes, games, gifts,
// sign-ins, points, orders, trade listings ...), seeded from portal-data.json. Test code may read and change it
// (for example give coins: nothing in the server or the app gives coins, payment being billing).
package server;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.LongSupplier;

public class PortalState {
    public static class Tab { public String name; public boolean status; public int system_type; }
    public static class Category { public int id; public String name; }
    public static class Game {
        public String id, name, size = "0", summary = "", content = "", fuli_info = "", zhekou = "10折", point = "0";
        public int category, system_type = 1, downloads, release, apkKb = 64;
        public boolean featured, ad;
        public List<String> tags = new ArrayList<>();
    }
    public static class Gift {
        public String id, gid, type, cardname, content, tiaojian, meth;
        public int days, total;
        /** The codes still in stock; a claim takes the first one. */
        public List<String> codes = new ArrayList<>();
    }
    public static class Claim { public String id, uid, giftId, code; public long time; }
    public static class ServerOpen { public String id, game_id, server_name, time; public int day; }
    public static class Product {
        public String goods_id, goods_name, cat_id, desc = "";
        public int price, stock, total, sort;
    }
    public static class MallOrder { public String id, uid, goodsId, addressId; public int num, points; public long time; }
    public static class News { public String id, title, content; }
    public static class Account {
        public String uid, user_name, passwd, phone = "", email = "", pet_name = "", gender = "保密", member_id = "",
                realName = "", idcard = "", invitedBy = "", face = "";
        public BigDecimal coins = BigDecimal.ZERO, money = BigDecimal.ZERO;
        public int points, created;
        public boolean guest;
        public String recommend() { return "YQ" + uid; }
    }
    public static class Address { public String id, uid, consignee, mobile, uaddress, province = "", city = ""; public boolean moren; }
    /** type: 0 game, 1 trade listing, 2 mall product. */
    public static class Favourite { public String uid, target; public int type; public long time; }
    public static class Played { public String uid, gid; public long time; }
    public static class PointEntry { public String id, uid, typeName; public int points; public long time; }
    public static class CoinEntry { public String uid, note; public BigDecimal amount; public long time; }
    public static class VCode { public String sessionId, target, code, purpose; public boolean used; }
    public static class SubAccount { public String uid, user_name, owner; public int created; public List<String> games = new ArrayList<>(); }
    /** status: "0" waiting for review, "1" reviewed, "2" refused; shop_ok: "0" on sale, "1" sold. */
    public static class Listing {
        public String id, uid, xuid, gid, name, money, introduction = "", sname = "", two_passwd = "", paddress = "",
                status = "0", shop_ok = "0", buyer = "";
        public int created;
        public boolean sellerDeleted;
        public List<String> images = new ArrayList<>();
    }

    // ---- seed (portal-data.json) ----
    public Map<String, String> ftp = new HashMap<>();
    public Map<String, Integer> signRule = new HashMap<>();
    public int pageSize = 10, config = 1;
    public List<Tab> index_top = new ArrayList<>();
    public Map<String, String> launch = new LinkedHashMap<>(), about = new LinkedHashMap<>();
    /** The newest app version offered by the update check; no newer than the app by default. */
    public Map<String, Object> update = new LinkedHashMap<>();
    public List<Category> categories = new ArrayList<>();
    public List<Game> games = new ArrayList<>();
    public List<String> banners = new ArrayList<>();
    public List<Gift> gifts = new ArrayList<>();
    public List<ServerOpen> servers = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public Map<String, Integer> hotWords = new LinkedHashMap<>();
    public List<Map<String, Object>> nav = new ArrayList<>(), tasks = new ArrayList<>(), weal = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public List<SubAccount> subAccounts = new ArrayList<>();
    public List<Listing> listings = new ArrayList<>();

    // ---- built up while the server runs ----
    public List<Claim> claims = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Favourite> favourites = new ArrayList<>();
    public List<Played> played = new ArrayList<>();
    /** uid -> signed days (yyyy-MM-dd); uid|yyyy-MM -> make-up sign-ins used that month. */
    public Map<String, TreeSet<String>> signIns = new HashMap<>();
    public Map<String, Integer> makeUps = new HashMap<>();
    public List<PointEntry> pointLog = new ArrayList<>();
    public List<CoinEntry> coinLog = new ArrayList<>();
    public List<MallOrder> mallOrders = new ArrayList<>();
    public List<VCode> codes = new ArrayList<>();
    /** session token -> uid */
    public Map<String, String> sessions = new HashMap<>();
    /** File names received by the FTP stand-in. */
    public Set<String> uploads = new LinkedHashSet<>();
    public Map<String, byte[]> faces = new HashMap<>();
    public int seq = 1000;
    /** While true the server is out of service: every request gets 503 (tests set it). */
    public boolean down;
    /** While above 0, download files are sent at this many KB a second (tests slow them to watch progress). */
    public int downloadKbPerSecond;

    /** The server's clock (ms); by default the one the calling code sees (under Robolectric: its clock). */
    public transient LongSupplier clock = () -> System.currentTimeMillis();
    transient Random random = new Random(20240601L);
    /** The day the data was loaded; the data file's day numbers count from it. */
    public transient LocalDate day0;

    void afterLoad() {
        day0 = today();
        for (Gift g : gifts) g.total = g.codes.size();
        for (Account a : accounts) seq = Math.max(seq, Integer.parseInt(a.uid));
        for (SubAccount s : subAccounts) seq = Math.max(seq, Integer.parseInt(s.uid));
    }

    // ---- codes for tests ----
    /** The last verification code issued (null if none). */
    public synchronized String lastCode() { return codes.isEmpty() ? null : codes.get(codes.size() - 1).code; }
    /** The last verification code issued for a phone number or e-mail address (null if none). */
    public synchronized String lastCodeFor(String target) {
        for (int i = codes.size() - 1; i >= 0; i--) if (codes.get(i).target.equals(target)) return codes.get(i).code;
        return null;
    }

    // ---- look-ups ----
    public Account account(String uid) {
        if (uid == null || uid.isEmpty()) return null;
        for (Account a : accounts) if (a.uid.equals(uid)) return a;
        return null;
    }
    public Account accountByName(String name) {
        for (Account a : accounts) if (a.user_name.equals(name)) return a;
        return null;
    }
    public Account accountByPhone(String phone) {
        for (Account a : accounts) if (!phone.isEmpty() && a.phone.equals(phone)) return a;
        return null;
    }
    public Game game(String id) {
        for (Game g : games) if (g.id.equals(id)) return g;
        return null;
    }
    public Gift gift(String id) {
        for (Gift g : gifts) if (g.id.equals(id)) return g;
        return null;
    }
    public Product product(String id) {
        for (Product p : products) if (p.goods_id.equals(id)) return p;
        return null;
    }
    public Listing listing(String id) {
        for (Listing l : listings) if (l.id.equals(id)) return l;
        return null;
    }
    public SubAccount subAccount(String uid) {
        for (SubAccount s : subAccounts) if (s.uid.equals(uid)) return s;
        return null;
    }
    public String categoryName(int id) {
        for (Category c : categories) if (c.id == id) return c.name;
        return "";
    }

    // ---- time ----
    public long now() { return clock.getAsLong(); }
    public LocalDateTime nowTime() { return LocalDateTime.ofInstant(Instant.ofEpochMilli(now()), ZoneId.systemDefault()); }
    public LocalDate today() { return nowTime().toLocalDate(); }
    public LocalDate day(int offset) { return day0.plusDays(offset); }
    public long millis(LocalDateTime t) { return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

    String nextId() { return String.valueOf(++seq); }
    String randomDigits(int n) {
        StringBuilder b = new StringBuilder().append(1 + random.nextInt(9));
        while (b.length() < n) b.append(random.nextInt(10));
        return b.toString();
    }
    String randomHex() { return Long.toHexString(random.nextLong() & Long.MAX_VALUE); }

    /** Issues a code for a phone number or e-mail address; returns the session id it belongs to. */
    VCode issueCode(String target, String purpose) {
        VCode c = new VCode();
        c.sessionId = randomHex();
        c.target = target;
        c.purpose = purpose;
        c.code = randomDigits(6);
        synchronized (this) { codes.add(c); }
        return c;
    }
    /** Checks (and uses up) the code issued for this session id, target and purpose. */
    boolean useCode(String sessionId, String target, String purpose, String code) {
        for (VCode c : codes)
            if (c.sessionId.equals(sessionId) && c.target.equals(target) && c.purpose.equals(purpose) && !c.used
                    && c.code.equals(code.trim())) {
                c.used = true;
                return true;
            }
        return false;
    }
    String session(String uid) {
        for (Map.Entry<String, String> e : sessions.entrySet()) if (e.getValue().equals(uid)) return e.getKey();
        String token = randomHex() + randomHex();
        sessions.put(token, uid);
        return token;
    }

    void addPoints(Account a, int points, String why) {
        a.points += points;
        PointEntry p = new PointEntry();
        p.id = nextId(); p.uid = a.uid; p.points = points; p.typeName = why; p.time = now();
        pointLog.add(0, p);
    }
    void addCoins(Account a, BigDecimal amount, String why) {
        a.coins = a.coins.add(amount);
        CoinEntry c = new CoinEntry();
        c.uid = a.uid; c.amount = amount; c.note = why; c.time = now();
        coinLog.add(0, c);
    }
}
