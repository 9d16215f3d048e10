// Server stand-in for the app's portal server: the JSON endpoints, told apart by the ct/ac request values. Replies
// are computed from the request and the in-memory model (PortalState), in the shapes the app's beans and parsers read.
package server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import server.PortalState.Account;
import server.PortalState.Address;
import server.PortalState.Claim;
import server.PortalState.Favourite;
import server.PortalState.Game;
import server.PortalState.Gift;
import server.PortalState.Listing;
import server.PortalState.Played;
import server.PortalState.Product;
import server.PortalState.ServerOpen;
import server.PortalState.SubAccount;
import server.PortalState.VCode;

final class PortalApi {
    // the app's sign salts and AES key (kotlin/util/GameNavigator.kt, the impls, OrderDoneActivity)
    static final String SALT = "SIGN_SALT_PLACEHOLDER", KEY = "YOUR_SIGN_KEY", LOGIN_SALT = "LOGIN_SIGN_SALT_PLACEHOLDER",
            GUEST_SALT = "GUEST_SIGN_SALT_PLACEHOLDER", WEAL_SALT = "YOUR_SIGN_SALT", AES_KEY = "YOUR_AES_KEY_16B";
    static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM-dd"), YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            HM = DateTimeFormatter.ofPattern("HH:mm"), HMS = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final PortalState state;
    private final Map<String, String> query;

    private PortalApi(PortalState state, Map<String, String> query) { this.state = state; this.query = query; }

    /** Answers one API request (its merged query and form values); null if ct/ac names no endpoint. */
    static Object answer(PortalState state, Map<String, String> query) {
        synchronized (state) { return new PortalApi(state, query).dispatch(); }
    }

    private String param(String k) { String v = query.get(k); return v == null ? "" : v; }
    private int intParam(String k, int dflt) { try { return Integer.parseInt(param(k).trim()); } catch (NumberFormatException e) { return dflt; } }

    private Object dispatch() {
        switch (param("ct") + "/" + param("ac")) {
            // ---- Kotlin side (ApiUrls) ----
            case "app/welcome": return ok(state.launch, "");
            case "app/config": return ok(map("index_top", state.index_top.stream().map(t -> map("status", t.status, "name", t.name)).toList(), "config", state.config), "");
            case "azupdate/isupdate": return update();
            case "app/index": return home();
            case "app/hot_so": return codes(state.hotWords.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(8).map(e -> map("name", e.getKey())).toList(), 1, 8);
            case "app/search_info": return search();
            case "azindex/contact": return ok(state.about, "");
            case "app/fenlei": return codes(state.categories.stream().map(c -> map("id", c.id, "name", c.name)).toList(), 1, 100);
            case "app/fenlei_game": return sortGames();
            case "app/paihang": return rank();
            case "app/game_info": return gameInfo();
            case "app/game_info1": return gameDetail();
            case "app/game_info2": return gameServers();
            case "app/game_info3": return gameDeals();
            case "app/get_lb": return claimKotlin();
            case "app/username_reg": return usernameRegister();
            case "app/mobile_code": return mobileCode();
            case "app/mobile_reg": return mobileRegister();
            case "azregister/shiwan": return guest();
            case "app/login": return login();
            case "app/account": return me();
            case "app/account_info": return userInfo();
            case "app/re_info": return changeInfo();
            case "app/anquan": return safety();
            case "app/bind_code": return bindCode("phone");
            case "app/bind_email_code": return bindCode("email");
            case "app/bind_phone": return bind("phone");
            case "app/bind_email": return bind("email");
            case "app/edit_passwd": return editPassword();
            case "app/my_address": return addresses();
            case "app/address_add": return addressAdd();
            case "app/address_edit": return addressEdit();
            case "app/address_del": return addressDel();
            case "app/shoucang_add": return collect(true);
            case "app/shoucang_del": return collect(false);
            case "app/mycollect": return myCollect();
            case "app/lastlist": return lastPlayed();
            case "azpay/coin": return coin();
            case "app/kf": return serverTable();
            case "app/renwu": return tasks();
            case "app/welfare": return codes(state.weal, 1, 100);
            case "app/point": return pointLog();
            case "app/mall": return mall();
            case "app/mall_info": return mallInfo();
            case "app/my_sign": return mySign();
            case "app/sign": return signToday();
            case "app/bu_sign": return signMakeUp();
            // ---- Java side (constant/ApiConstants) ----
            case "azlb/": return giftHall();
            case "azlb/search": return giftSearch();
            case "azlb/get_lb": return claimJava();
            case "azlb/info": return giftInfo();
            case "azlb/mylb": return myGifts();
            case "azmall/goods_pay": return goodsPay();
            case "azlogin/re_code": return retrieveCode();
            case "azlogin/re_passwd": return retrievePassword();
            // ---- account trading (deal/) ----
            case "aztrade/small_search": return subAccounts();
            case "aztrade/add_order": return listingSave(null);
            case "aztrade/edit_order": return listingSave(state.listing(param("id")));
            case "aztrade/info": return listingInfo();
            case "aztrade/ordergame": return listingProduct();
            case "aztrade/payorder": return pay();
            case "aztrade/order_del": return listingDelete();
            case "aztrade/order": return myListings();
            case "aztrade/myorder": return bought();
            case "aztrade/": return hall();
            default: return null;
        }
    }

    // ================= helpers =================
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
    static Object ok(Object data, String msg) { return map("code", 1, "data", data, "message", msg); }
    static Object err(String msg) { return map("code", 0, "data", null, "message", msg); }
    /** A Codes reply: p is the next page to ask for, max_p the last page. */
    static Object codes(List<?> all, int page, int size) {
        page = Math.max(page, 1);
        int max = Math.max(1, (all.size() + size - 1) / size);
        List<?> part = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return map("code", 1, "message", "", "data", part, "p", page + 1, "max_p", max);
    }
    private Object codes(List<?> all) { return codes(all, intParam("p", 1), state.pageSize); }
    static Object codesErr(String msg) { return map("code", 0, "message", msg, "data", List.of(), "p", 1, "max_p", 1); }
    /** A reply for the Java side (read with JsonUtils.parseJsonToMap): code "1"/"0" and the given fields. */
    static Object javaReply(boolean ok, Object... kv) {
        Map<String, Object> r = map(kv);
        Map<String, Object> out = map("code", ok ? "1" : "0");
        out.putAll(r);
        return out;
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    /** The sign as the app computes it: md5(base + t + salt), t sent beside it. */
    private boolean signed(String base, String salt) { return !param("sign").isEmpty() && md5(base + param("t") + salt).equals(param("sign")); }

    /** The AES `value` as GameNavigator.encrypt makes it: AES/ECB/PKCS5 of the JSON, Base64 with '+' sent as '_'. */
    static Map<String, Object> decodeValue(String value) {
        String v = value.trim();
        try {
            byte[] raw = v.indexOf('-') >= 0 ? Base64.getUrlDecoder().decode(v) : Base64.getMimeDecoder().decode(v.replace('_', '+').replace(' ', '+'));
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new Gson().fromJson(new String(c.doFinal(raw), StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
        } catch (Exception e) {
            return null;
        }
    }
    static String str(Object o) { return o == null ? "" : o instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : o.toString(); }

    private int sinceDay0(int offset) { return (int) ChronoUnit.DAYS.between(state.day(offset), state.today()); }
    private String time(long ms, DateTimeFormatter f) { return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), java.time.ZoneId.systemDefault()).format(f); }
    static String money(BigDecimal b) { return b.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString(); }
    static BigDecimal amount(String text) {
        try { BigDecimal b = new BigDecimal(text.trim()); return b.signum() > 0 ? b : null; } catch (Exception e) { return null; }
    }

    // ================= games =================
    private boolean released(Game g) { return !state.day(g.release).isAfter(state.today()); }
    private String gameIcon(Game g) { return "/img/game" + g.id + "_icon.png"; }
    private String gameImage(Game g) { return "/img/game" + g.id + "_banner.png"; }

    Map<String, Object> game(Game g, int style, String uid) {
        Favourite f = favourite(uid, 0, g.id);
        LocalDate rel = state.day(g.release);
        return map("style_type", style, "id", g.id, "name", g.name, "icon", gameIcon(g), "size", g.size, "type", state.categoryName(g.category),
                "image", gameImage(g), "aurl", g.system_type == 1 ? "/download/game/" + g.id + ".apk" : "", "summary", g.summary,
                "number", String.valueOf(g.downloads), "guanggao", g.ad ? "1" : "0", "paihang", "", "gid", g.id, "system_type", g.system_type,
                "shangjia", released(g) ? "已上线" : rel.format(MD) + "上线", "shoufa", rel.format(MD) + "首发", "point", g.point,
                "shoucang", f != null ? "1" : "0", "shoucang_id", f != null ? g.id : "", "zhekou", g.zhekou, "biaoqian", g.tags);
    }
    private List<Object> games(List<Game> list) { return list.stream().map(g -> (Object) game(g, 0, "")).toList(); }
    private List<Game> releasedBy(Comparator<Game> order, Predicate<Game> filter) {
        return state.games.stream().filter(this::released).filter(filter).sorted(order).toList();
    }
    static final Comparator<Game> HOT = Comparator.comparingInt((Game g) -> -g.downloads);
    private final Comparator<Game> NEWEST = Comparator.comparingInt((Game g) -> -g.release);

    private Object update() {
        int latest = Integer.parseInt(str(state.update.get("versionCode")));
        long asked;
        try { asked = Long.parseLong(param("versionCode").trim()); } catch (NumberFormatException e) { return err("版本号错误"); }
        if (latest <= asked) return err("当前已是最新版本");
        byte[] apk = PortalServer.fileBytes("app" + latest, PortalServer.appApkLength(state));
        return ok(map("apk_file_url", "/download/app/" + latest + ".apk", "constraint", str(state.update.get("constraint")),
                "new_md5", md5Bytes(apk), "new_version", str(state.update.get("new_version")), "target_size", String.valueOf(apk.length),
                "update", str(state.update.get("update")), "update_log", str(state.update.get("update_log")), "versionCode", String.valueOf(latest)), "");
    }
    static String md5Bytes(byte[] b) {
        try {
            StringBuilder r = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) r.append(String.format("%02x", x));
            return r.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** Home: type = position among the enabled top tabs; t = bottom tab (0 popular, 1 newest, 2 coming), p = page. */
    private Object home() {
        List<PortalState.Tab> on = state.index_top.stream().filter(t -> t.status).toList();
        int type = intParam("type", -1);
        if (type < 0 || type >= on.size()) return map("code", "0", "message", "分类不存在", "banner", null, "data", null, "jingpin", null, "news", null);
        int st = on.get(type).system_type;
        Predicate<Game> inTab = g -> st == 0 || g.system_type == st;
        if (!param("t").isEmpty()) {
            int t = intParam("t", 0), page = Math.max(1, intParam("p", 1));
            return map("code", "1", "message", "", "data", List.of(homeList(t, page, inTab)));
        }
        List<Object> banner = state.banners.stream().map(state::game).filter(g -> g != null && inTab.test(g))
                .map(g -> (Object) map("image", gameImage(g), "gid", g.id)).toList();
        List<Object> news = state.news.stream().map(n -> (Object) map("title", n.title, "id", n.id)).toList();
        List<Object> lists = List.of(homeList(0, 1, inTab), homeList(1, 1, inTab), homeList(2, 1, inTab));
        return map("code", "1", "message", "", "banner", banner, "data", lists, "jingpin", games(releasedBy(HOT, g -> g.featured && inTab.test(g))), "news", news);
    }
    private Object homeList(int t, int page, Predicate<Game> inTab) {
        List<Object> rows = new ArrayList<>();
        if (t == 2) {
            LocalDate from = state.today().minusDays(7);
            state.games.stream().filter(inTab).filter(g -> !state.day(g.release).isBefore(from)).sorted(Comparator.comparingInt((Game g) -> g.release))
                    .forEach(g -> rows.add(game(g, 1, "")));
        } else {
            List<Game> list = releasedBy(t == 0 ? HOT : NEWEST, inTab);
            List<Game> ads = list.stream().filter(g -> g.ad).toList();
            if (t == 0) rows.add(map("style_type", 3, "id", "", "name", "", "gid", ""));
            for (int i = 0; i < list.size(); i++) {
                rows.add(game(list.get(i), 0, ""));
                if (i % 5 == 4 && !ads.isEmpty()) rows.add(game(ads.get((i / 5) % ads.size()), 2, ""));
            }
        }
        @SuppressWarnings("unchecked") Map<String, Object> c = (Map<String, Object>) codes(rows, page, state.pageSize);
        return map("p", c.get("p"), "max_p", c.get("max_p"), "list", c.get("data"));
    }

    private Object search() {
        String k = param("keyword").trim().toLowerCase();
        if (k.isEmpty()) return codesErr("请输入搜索内容");
        state.hotWords.merge(param("keyword").trim(), 1, Integer::sum);
        List<Game> found = state.games.stream().filter(g -> g.name.toLowerCase().contains(k) || g.summary.toLowerCase().contains(k)
                || state.categoryName(g.category).contains(k) || g.tags.stream().anyMatch(x -> x.toLowerCase().contains(k))).sorted(HOT).toList();
        // No match is an error reply: the app shows its empty view only on an error.
        return found.isEmpty() ? codesErr("没有找到相关游戏") : codes(games(found));
    }
    private Object sortGames() {
        int type = intParam("type", 0);
        return codes(games(releasedBy(HOT, g -> type == 0 ? g.featured : g.category == type)));
    }
    /** t: 0 most downloaded, 1 newest; type: category id (0 = all). */
    private Object rank() {
        int t = intParam("t", 0), type = intParam("type", 0);
        List<Game> list = releasedBy(t == 1 ? NEWEST : HOT, g -> type == 0 || g.category == type);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) { Map<String, Object> g = game(list.get(i), 0, ""); g.put("paihang", String.valueOf(i + 1)); rows.add(g); }
        return codes(rows);
    }
    private Object gameInfo() {
        Game g = state.game(param("id"));
        return g == null ? err("游戏不存在") : ok(game(g, 0, param("uid")), "");
    }
    private Object gameDetail() {
        Game g = state.game(param("id"));
        if (g == null) return err("游戏不存在");
        List<Object> imgs = new ArrayList<>();
        for (int i = 1; i <= 3; i++) imgs.add("/img/game" + g.id + "_shot" + i + ".png");
        List<Object> like = games(state.games.stream().filter(x -> x != g && x.category == g.category).sorted(HOT).limit(4).toList());
        List<Object> lb = state.gifts.stream().filter(x -> x.gid.equals(g.id)).map(x -> (Object) lb(x)).toList();
        return ok(map("content", g.content, "fuli_info", g.fuli_info, "game", like, "imgs", imgs, "lb", lb, "system", "安卓",
                "system_type", String.valueOf(g.system_type), "type", state.categoryName(g.category)), "");
    }
    private Map<String, Object> lb(Gift x) {
        Game g = state.game(x.gid);
        return map("cardname", x.cardname, "cate", String.valueOf(x.total), "content", x.content, "end_time", state.day0.plusDays(x.days).format(YMD),
                "gid", x.gid, "gname", g == null ? "" : g.name, "id", x.id, "meth", x.meth, "num", String.valueOf(x.codes.size()),
                "start_time", state.day0.format(YMD), "type", x.type);
    }

    // ================= server openings =================
    private LocalDateTime opens(ServerOpen o) { return LocalDateTime.of(state.day(o.day), LocalTime.parse(o.time)); }
    private Map<String, Object> server(ServerOpen o) {
        Game g = state.game(o.game_id);
        LocalDateTime at = opens(o);
        boolean open = !at.isAfter(state.nowTime());
        return map("create_time", String.valueOf(state.millis(state.day0.atStartOfDay()) / 1000), "game_id", o.game_id, "icon", g == null ? "" : gameIcon(g),
                "id", o.id, "name", g == null ? "" : g.name, "new", at.toLocalDate().equals(state.today()) ? "1" : "0", "server_id", o.id,
                "server_name", o.server_name, "status", open ? "1" : "0", "type", open ? "已开服" : "未开服",
                "time1", at.format(MD), "time2", at.format(HM));
    }
    private Object gameServers() {
        List<Object> rows = state.servers.stream().filter(o -> o.game_id.equals(param("id"))).sorted(Comparator.comparing(this::opens)).map(o -> (Object) server(o)).toList();
        return rows.isEmpty() ? codesErr("暂无开服信息") : codes(rows);
    }
    /** type 0: opening soon (earliest first); 1: already open (latest first). */
    private Object serverTable() {
        boolean soon = intParam("type", 0) == 0;
        Comparator<ServerOpen> byTime = Comparator.comparing(this::opens);
        return codes(state.servers.stream().filter(o -> opens(o).isAfter(state.nowTime()) == soon)
                .sorted(soon ? byTime : byTime.reversed()).map(o -> (Object) server(o)).toList());
    }

    // ================= gifts =================
    /** Takes a code of the gift for the user, or gives the error text. */
    private Object takeCode(Account a, Gift g) {
        if (a == null) return "请先登录";
        if (g == null) return "礼包不存在";
        for (Claim c : state.claims) if (c.uid.equals(a.uid) && c.giftId.equals(g.id)) return "您已领取过该礼包";
        if (g.codes.isEmpty()) return "礼包已领完";
        Claim c = new Claim();
        c.id = state.nextId(); c.uid = a.uid; c.giftId = g.id; c.code = g.codes.remove(0); c.time = state.now();
        state.claims.add(c);
        return c;
    }
    private Object claimKotlin() {
        if (!signed(param("uid"), SALT)) return err("签名错误");
        Object r = takeCode(state.account(param("uid")), state.gift(param("id")));
        return r instanceof Claim c ? ok(c.code, "领取成功") : err((String) r);
    }
    private Object claimJava() {
        Gift g = state.gifts.stream().filter(x -> x.gid.equals(param("gid")) && x.type.equals(param("type"))).findFirst().orElse(null);
        Object r = takeCode(state.account(param("uid")), g);
        return r instanceof Claim c ? javaReply(true, "KEY", c.code) : javaReply(false, "KEY", r);
    }
    private Map<String, Object> giftV(Gift x) {
        Game g = state.game(x.gid);
        return map("id", x.id, "gid", x.gid, "gname", g == null ? "" : g.name, "icon", g == null ? "" : gameIcon(g), "cate", String.valueOf(Math.max(1, x.total)),
                "num", String.valueOf(x.codes.size()), "content", x.content, "type", x.type);
    }
    private Map<String, Object> giftH(Gift x) {
        Game g = state.game(x.gid);
        return map("id", x.id, "gname", g == null ? "" : g.name, "icon", g == null ? "" : gameIcon(g), "cardname", x.cardname);
    }
    private long claimed(Gift x) { return state.claims.stream().filter(c -> c.giftId.equals(x.id)).count(); }
    /** Gift hall: p here is the page itself (the fragment counts pages on its own). */
    private Object giftHall() {
        int page = Math.max(1, intParam("p", 1)), size = state.pageSize, max = Math.max(1, (state.gifts.size() + size - 1) / size);
        List<Object> lb = state.gifts.stream().skip((long) (page - 1) * size).limit(size).map(x -> (Object) giftV(x)).toList();
        return javaReply(true, "p", String.valueOf(page), "max_p", String.valueOf(max),
                "love", state.gifts.stream().sorted(Comparator.comparingLong(x -> -claimed(x))).limit(4).map(this::giftH).toList(),
                "xslb", state.gifts.stream().filter(x -> x.type.equals("1")).limit(4).map(this::giftH).toList(),
                "lb", lb.isEmpty() ? null : lb);
    }
    private Object giftSearch() {
        String k = param("name").trim().toLowerCase();
        if (k.isEmpty()) return javaReply(false, "success", "请输入搜索内容");
        return javaReply(true, "success", state.gifts.stream().filter(x -> x.cardname.toLowerCase().contains(k) || x.content.toLowerCase().contains(k)
                || (state.game(x.gid) != null && state.game(x.gid).name.toLowerCase().contains(k))).map(this::giftV).toList());
    }
    private Object giftInfo() {
        Gift x = state.gift(param("id"));
        if (x == null) return javaReply(false, "message", "礼包不存在");
        Game g = state.game(x.gid);
        List<Object> related = state.gifts.stream().filter(o -> o != x && o.gid.equals(x.gid)).map(o -> (Object) giftV(o)).toList();
        if (related.isEmpty()) related = state.gifts.stream().filter(o -> o != x).limit(3).map(o -> (Object) giftV(o)).toList();
        return javaReply(true, "lb", map("cardname", x.cardname, "gname", g == null ? "" : g.name, "num", String.valueOf(x.codes.size()), "icon", g == null ? "" : gameIcon(g),
                "gid", x.gid, "type", x.type, "time", state.day0.format(YMD) + " 至 " + state.day0.plusDays(x.days).format(YMD), "content", x.content,
                "tiaojian", x.tiaojian, "meth", x.meth), "xglb", related);
    }
    private Object myGifts() {
        Account a = state.account(param("uid"));
        if (a == null) return javaReply(false, "list", List.of(), "message", "请先登录");
        List<Object> list = new ArrayList<>();
        for (Claim c : state.claims) {
            if (!c.uid.equals(a.uid)) continue;
            Gift x = state.gift(c.giftId);
            Game g = state.game(x.gid);
            list.add(map("id", c.id, "user_id", a.uid, "game_id", x.gid, "server_id", "", "gname", g == null ? "" : g.name, "icon", g == null ? "" : gameIcon(g),
                    "type", x.type, "content", x.content, "create_time", String.valueOf(c.time / 1000), "card_no", c.code, "state", "1", "lb_id", x.id, "name", x.cardname));
        }
        return javaReply(true, "list", list);
    }

    // ================= accounts =================
    private int today0() { return (int) ChronoUnit.DAYS.between(state.day0, state.today()); }
    private Account newAccount(String name, String passwd) {
        Account a = new Account();
        a.uid = state.nextId(); a.user_name = name; a.passwd = passwd; a.pet_name = name; a.member_id = param("member_id"); a.created = today0();
        state.accounts.add(a);
        return a;
    }
    private String checkPassword(String pw) { return pw.length() < 6 ? "密码不能少于6位" : null; }
    private Object usernameRegister() {
        if (!signed(param("user_name") + param("passwd"), SALT)) return err("签名错误");
        String name = param("user_name").trim();
        if (!name.matches("[A-Za-z0-9_]{4,20}")) return err("用户名须为4-20位字母、数字或下划线");
        if (state.accountByName(name) != null) return err("用户名已存在");
        String bad = checkPassword(param("passwd"));
        return bad != null ? err(bad) : ok(Integer.parseInt(newAccount(name, param("passwd")).uid), "注册成功");
    }
    private static boolean phoneOk(String phone) { return phone.matches("1[35789]\\d{9}"); }
    private Object mobileCode() {
        String phone = param("phone").trim();
        if (!phoneOk(phone)) return err("手机号码格式错误");
        if (state.accountByPhone(phone) != null) return err("该手机号已注册");
        return ok(state.issueCode(phone, "reg").sessionId, "验证码已发送");
    }
    private Object mobileRegister() {
        String phone = param("phone").trim();
        if (!phoneOk(phone)) return err("手机号码格式错误");
        if (state.accountByPhone(phone) != null || state.accountByName(phone) != null) return err("该手机号已注册");
        String bad = checkPassword(param("passwd"));
        if (bad != null) return err(bad);
        Account inviter = null;
        if (!param("invite_code").trim().isEmpty()) {
            inviter = state.accounts.stream().filter(x -> x.recommend().equalsIgnoreCase(param("invite_code").trim())).findFirst().orElse(null);
            if (inviter == null) return err("邀请码不存在");
        }
        if (!state.useCode(param("sessionid"), phone, "reg", param("code"))) return err("验证码错误");
        Account a = newAccount(phone, param("passwd"));
        a.phone = phone;
        if (inviter != null) a.invitedBy = inviter.uid;
        return ok(Integer.parseInt(a.uid), "注册成功");
    }
    private Object guest() {
        if (param("sign").isEmpty() || !md5(param("time") + GUEST_SALT).equals(param("sign"))) return map("code", "0", "message", "签名错误", "data", null);
        Account a = newAccount("", state.randomDigits(6));
        a.user_name = "sw" + a.uid;
        a.pet_name = "试玩" + a.uid;
        a.guest = true;
        return map("code", "1", "message", "试玩账号已生成", "data", map("user_name", a.user_name, "passwd", a.passwd));
    }
    private Object login() {
        if (!signed(param("user_name") + param("passwd"), LOGIN_SALT)) return err("签名错误");
        Account a = state.accountByName(param("user_name").trim());
        if (a == null) a = state.accountByPhone(param("user_name").trim());
        if (a == null || !a.passwd.equals(param("passwd"))) return err("用户名或密码错误");
        state.session(a.uid);
        return ok(a.uid, "登录成功");
    }
    /** The account of a uid-signed request, or null with the error reply (Codes-shaped if list) in error[0]. */
    private Account user(String salt, Object[] error, boolean list) {
        if (!signed(param("uid"), salt)) { error[0] = list ? codesErr("签名错误") : err("签名错误"); return null; }
        Account a = state.account(param("uid"));
        if (a == null) error[0] = list ? codesErr("请先登录") : err("请先登录");
        return a;
    }
    private Object me() {
        if (!signed(param("uid"), KEY)) return err("签名错误");
        Account a = state.account(param("uid"));
        if (a == null && !param("uid").isEmpty()) return err("用户不存在");
        long team = a == null ? 0 : state.accounts.stream().filter(x -> x.invitedBy.equals(a.uid)).count();
        Map<String, Object> u = map("coin", a == null ? "0" : money(a.coins), "face", a == null ? "" : face(a), "fans", "0", "faquan", "0", "guanzhu", "0",
                "huiyuan", a == null ? "" : vip(a), "money", a == null ? "0" : money(a.money), "pet_name", a == null ? "" : a.pet_name, "pinglun", "0",
                "points", a == null ? "0" : String.valueOf(a.points), "user_name", a == null ? "" : a.user_name,
                "vip", "/img/vip" + (a == null ? 0 : level(a)) + ".png", "team_user_count", String.valueOf(team));
        return ok(map("nav", state.nav, "user", u, "token", a == null ? "" : state.session(a.uid)), "");
    }
    private int level(Account a) { return a.points >= 1000 ? 2 : a.points >= 100 ? 1 : 0; }
    private String vip(Account a) { return new String[]{"普通会员", "白银会员", "黄金会员"}[level(a)]; }
    private String face(Account a) { return a.face.isEmpty() ? "/img/face_" + a.uid + ".png" : a.face; }
    private Map<String, Object> info(Account a) {
        return map("face", face(a), "gender", a.gender, "pet_name", a.pet_name, "user_name", a.user_name, "recommend", a.recommend(),
                "share_url", "/?ct=share&inapp=1&uid=" + a.uid, "share_qrcode", "/img/qr_" + a.uid + ".png",
                "share_content", "注册时填写邀请码 " + a.recommend() + " 一起玩", "share_title", "邀请你来玩游戏", "share_image_url", "/img/share.png");
    }
    private Object userInfo() {
        Object[] e = {null};
        Account a = user(SALT, e, false);
        return a == null ? e[0] : ok(info(a), "");
    }
    /** re_info: value = AES JSON of the fields to change (face as Base64 JPEG, gender, pet_name, or name + idcard). */
    private Object changeInfo() {
        Object[] e = {null};
        Account a = user(SALT, e, false);
        if (a == null) return e[0];
        Map<String, Object> v = decodeValue(param("value"));
        if (v == null || v.isEmpty()) return err("资料格式错误");
        String msg = "修改成功";
        for (Map.Entry<String, Object> f : v.entrySet()) {
            String val = str(f.getValue()).trim();
            switch (f.getKey()) {
                case "face" -> {
                    byte[] img;
                    try { img = Base64.getMimeDecoder().decode(val); } catch (IllegalArgumentException x) { return err("头像格式错误"); }
                    if (img.length == 0) return err("头像格式错误");
                    state.faces.put(a.uid, img);
                    a.face = "/face/" + a.uid + ".jpg?v=" + state.nextId();
                }
                case "gender" -> { // the app sends "1" man, "0" woman; the profile shows the word
                    if (!val.equals("1") && !val.equals("0")) return err("性别格式错误");
                    a.gender = val.equals("1") ? "男" : "女";
                }
                case "pet_name" -> { if (val.isEmpty()) return err("昵称不能为空"); a.pet_name = val; }
                case "name" -> { }
                case "idcard" -> {
                    String name = str(v.get("name")).trim();
                    if (!a.realName.isEmpty()) return err("您已实名认证");
                    if (name.isEmpty()) return err("请输入真实姓名");
                    if (!val.matches("\\d{17}[\\dXx]|\\d{15}")) return err("身份证号码格式错误");
                    a.realName = name; a.idcard = val.toUpperCase(); msg = "实名认证成功";
                }
                default -> { return err("不支持修改该项"); }
            }
        }
        if (v.containsKey("name") && !v.containsKey("idcard")) return err("请输入身份证号码");
        return ok(info(a), msg);
    }
    private Object safety() {
        Object[] e = {null};
        Account a = user(KEY, e, false);
        if (a == null) return e[0];
        boolean real = !a.realName.isEmpty(), phone = !a.phone.isEmpty(), mail = !a.email.isEmpty();
        List<Object> nav = List.of(
                map("icon", "/img/safe_real.png", "id", "1", "name", "实名认证", "type", 0, "url", "", "status", real ? "已认证" : "未认证", "login", 1),
                map("icon", "/img/safe_pass.png", "id", "2", "name", "修改密码", "type", 2, "url", "", "status", "修改", "login", 1),
                map("icon", "/img/safe_phone.png", "id", "3", "name", "绑定手机", "type", 3, "url", "", "status", phone ? "已绑定" : "未绑定", "login", 1),
                map("icon", "/img/safe_mail.png", "id", "4", "name", "绑定邮箱", "type", 4, "url", "", "status", mail ? "已绑定" : "未绑定", "login", 1));
        return ok(map("grade", 25 + (real ? 25 : 0) + (phone ? 25 : 0) + (mail ? 25 : 0), "nav", nav), "");
    }
    private Object bindCode(String what) {
        Object[] e = {null};
        Account a = user(KEY, e, false);
        if (a == null) return e[0];
        String target = param(what).trim();
        if (what.equals("phone") ? !phoneOk(target) : !target.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err(what.equals("phone") ? "手机号码格式错误" : "邮箱格式错误");
        boolean taken = state.accounts.stream().anyMatch(x -> x != a && (what.equals("phone") ? x.phone : x.email).equalsIgnoreCase(target));
        if (taken) return err(what.equals("phone") ? "该手机号已被其他账号绑定" : "该邮箱已被其他账号绑定");
        return ok(state.issueCode(target, "bind_" + what).sessionId, "验证码已发送");
    }
    private Object bind(String what) {
        Object[] e = {null};
        Account a = user(KEY, e, false);
        if (a == null) return e[0];
        String target = param(what).trim();
        if (!state.useCode(param("sessionid"), target, "bind_" + what, param("code"))) return err("验证码错误");
        if (what.equals("phone")) a.phone = target; else a.email = target;
        return ok("绑定成功", "绑定成功");
    }
    private Object editPassword() {
        Object[] e = {null};
        Account a = user(KEY, e, false);
        if (a == null) return e[0];
        if (!a.passwd.equals(param("oldpasswd"))) return err("原密码错误");
        if (!param("passwd").equals(param("repasswd"))) return err("两次密码不一致");
        String bad = checkPassword(param("passwd"));
        if (bad != null) return err(bad);
        a.passwd = param("passwd");
        return ok("", "修改成功");
    }
    private Object retrieveCode() {
        Account a = state.accountByName(param("petname").trim());
        if (a == null) return javaReply(false, "message", "用户不存在");
        if (a.phone.isEmpty()) return javaReply(false, "message", "该账号未绑定手机号");
        if (!a.phone.equals(param("phone").trim())) return javaReply(false, "message", "手机号与账号绑定的手机号不一致");
        VCode c = state.issueCode(a.phone, "retrieve");
        return javaReply(true, "success", c.sessionId, "uid", a.uid, "message", "验证码已发送");
    }
    private Object retrievePassword() {
        Account a = state.account(param("uid"));
        if (a == null) return javaReply(false, "success", "用户不存在");
        String bad = checkPassword(param("passwd"));
        if (bad != null) return javaReply(false, "success", bad);
        if (!state.useCode(param("sessionid"), a.phone, "retrieve", param("code"))) return javaReply(false, "success", "验证码错误");
        a.passwd = param("passwd");
        return javaReply(true, "success", "密码重置成功");
    }
    private Object coin() {
        Account a = state.account(param("uid"));
        return a == null ? map("code", 0, "data", null, "message", "用户不存在") : map("code", 1, "data", money(a.coins), "message", "");
    }

    // ================= addresses =================
    private Map<String, Object> address(Address x) {
        return map("area", "", "city", x.city, "consignee", x.consignee, "id", x.id, "mobile", x.mobile, "moren", x.moren ? "1" : "0",
                "province", x.province, "uaddress", x.uaddress, "uid", x.uid);
    }
    private List<Address> addressesOf(String uid) { return state.addresses.stream().filter(x -> x.uid.equals(uid)).toList(); }
    private Object addresses() {
        Object[] e = {null};
        Account a = user(SALT, e, true);
        if (a == null) return e[0];
        return codes(addressesOf(a.uid).stream().sorted(Comparator.comparing((Address x) -> !x.moren)).map(x -> (Object) address(x)).toList(), 1, 1000);
    }
    private String fill(Address x, Map<String, Object> v) {
        if (v.containsKey("consignee")) x.consignee = str(v.get("consignee")).trim();
        if (v.containsKey("mobile")) x.mobile = str(v.get("mobile")).trim();
        if (v.containsKey("uaddress")) x.uaddress = str(v.get("uaddress")).trim();
        if (x.consignee == null || x.consignee.isEmpty()) return "请输入收货人";
        if (x.mobile == null || !phoneOk(x.mobile)) return "手机号码格式错误";
        if (x.uaddress == null || x.uaddress.isEmpty()) return "请输入详细地址";
        if ("1".equals(str(v.get("moren")))) for (Address o : addressesOf(x.uid)) o.moren = o == x;
        return null;
    }
    private Object addressAdd() {
        Object[] e = {null};
        Account a = user(SALT, e, false);
        if (a == null) return e[0];
        Map<String, Object> v = decodeValue(param("value"));
        if (v == null) return err("地址格式错误");
        Address x = new Address();
        x.id = state.nextId(); x.uid = a.uid;
        state.addresses.add(x);
        String bad = fill(x, v);
        if (bad != null) { state.addresses.remove(x); return err(bad); }
        if (addressesOf(a.uid).stream().noneMatch(o -> o.moren)) x.moren = true;
        return ok("", "添加成功");
    }
    private Address ownAddress(Account a) { return addressesOf(a.uid).stream().filter(x -> x.id.equals(param("id"))).findFirst().orElse(null); }
    private Object addressEdit() {
        Object[] e = {null};
        Account a = user(SALT, e, true);
        if (a == null) return e[0];
        Address x = ownAddress(a);
        if (x == null) return codesErr("地址不存在");
        Map<String, Object> v = decodeValue(param("value"));
        if (v == null) return codesErr("地址格式错误");
        String[] old = {x.consignee, x.mobile, x.uaddress};
        String bad = fill(x, v);
        if (bad != null) { x.consignee = old[0]; x.mobile = old[1]; x.uaddress = old[2]; return codesErr(bad); }
        return map("code", 1, "message", "修改成功", "data", List.of(), "p", 1, "max_p", 1);
    }
    private Object addressDel() {
        Object[] e = {null};
        Account a = user(SALT, e, true);
        if (a == null) return e[0];
        Address x = ownAddress(a);
        if (x == null) return codesErr("地址不存在");
        state.addresses.remove(x);
        if (x.moren) addressesOf(a.uid).stream().findFirst().ifPresent(o -> o.moren = true);
        return map("code", 1, "message", "删除成功", "data", List.of(), "p", 1, "max_p", 1);
    }

    // ================= favourites, recently played =================
    private Favourite favourite(String uid, int type, String target) {
        for (Favourite f : state.favourites) if (f.uid.equals(uid) && f.type == type && f.target.equals(target)) return f;
        return null;
    }
    private Object collect(boolean add) {
        Object[] e = {null};
        Account a = user(SALT, e, false);
        if (a == null) return e[0];
        int type = intParam("type", -1);
        String id = param("id");
        Favourite f = favourite(a.uid, type, id);
        if (!add) {
            if (f == null) return err("未收藏");
            state.favourites.remove(f);
            return ok("", "取消成功");
        }
        boolean exists = type == 0 ? state.game(id) != null : type == 1 ? state.listing(id) != null : type == 2 && state.product(id) != null;
        if (!exists) return err("收藏的内容不存在");
        if (f != null) return err("已收藏");
        f = new Favourite();
        f.uid = a.uid; f.type = type; f.target = id; f.time = state.now();
        state.favourites.add(0, f);
        return ok("", "收藏成功");
    }
    /** A Collection / Lastplay row (the two beans share their fields; Lastplay adds game_id). */
    private Map<String, Object> row(String uid, int type, String target, long time) {
        Map<String, Object> r = map("biaoqian", List.of(), "gid", "", "icon", "", "id", target, "name", "", "size", "", "system_type", 0, "t", time(time, YMD),
                "type", type, "uid", uid, "summary", "", "number", "", "time", time(time, YMD), "introduction", "", "money", "", "image", "", "game_id", "");
        if (type == 0 && state.game(target) != null) {
            Game g = state.game(target);
            r.putAll(map("biaoqian", g.tags, "gid", g.id, "game_id", g.id, "icon", gameIcon(g), "name", g.name, "size", g.size, "system_type", g.system_type,
                    "summary", g.summary, "number", String.valueOf(g.downloads), "image", gameImage(g)));
        } else if (type == 1 && state.listing(target) != null) {
            Listing l = state.listing(target);
            Game g = state.game(l.gid);
            r.putAll(map("gid", l.gid, "game_id", l.gid, "icon", g == null ? "" : gameIcon(g), "name", l.name, "introduction", l.introduction, "money", l.money,
                    "time", state.day(l.created).format(YMD), "image", listingImage(l)));
        } else if (type == 2 && state.product(target) != null) {
            Product pr = state.product(target);
            r.putAll(map("icon", "/img/goods" + pr.goods_id + ".png", "name", pr.goods_name, "money", String.valueOf(pr.price), "image", "/img/goods" + pr.goods_id + ".png"));
        }
        return r;
    }
    private Object myCollect() {
        Object[] e = {null};
        Account a = user(SALT, e, true);
        if (a == null) return e[0];
        int type = intParam("type", 0);
        return codes(state.favourites.stream().filter(f -> f.uid.equals(a.uid) && f.type == type).map(f -> (Object) row(a.uid, type, f.target, f.time)).toList());
    }
    private Object lastPlayed() {
        Object[] e = {null};
        Account a = user(SALT, e, true);
        if (a == null) return e[0];
        int type = intParam("type", 0);
        List<Object> rows = new ArrayList<>();
        if (type == 0) for (Played x : state.played) if (x.uid.equals(a.uid)) { Map<String, Object> r = row(a.uid, 0, x.gid, x.time); r.put("id", x.gid); rows.add(r); }
        return codes(rows);
    }
    /** An H5 game opened through the H5 login page: recently played, and the game joins the user's sub-account. */
    static void played(PortalState state, Account a, Game g) {
        state.played.removeIf(x -> x.uid.equals(a.uid) && x.gid.equals(g.id));
        Played x = new Played();
        x.uid = a.uid; x.gid = g.id; x.time = state.now();
        state.played.add(0, x);
        SubAccount sub = state.subAccounts.stream().filter(o -> o.owner.equals(a.uid)).findFirst().orElse(null);
        if (sub == null) {
            sub = new SubAccount();
            sub.uid = state.nextId(); sub.user_name = a.user_name + "_xh1"; sub.owner = a.uid; sub.created = (int) ChronoUnit.DAYS.between(state.day0, state.today());
            state.subAccounts.add(sub);
        }
        if (!sub.games.contains(g.id)) sub.games.add(g.id);
    }

    // ================= welfare: tasks, points, mall, sign-in =================
    /** The welfare endpoints' sign check: null if good, else the error reply. */
    private Object badWealSign() { return signed(param("uid"), WEAL_SALT) ? null : codesErr("签名错误"); }
    private Object tasks() {
        Object bad = badWealSign();
        if (bad != null) return bad;
        Account a = state.account(param("uid"));
        boolean signedToday = a != null && days(a).contains(state.today().format(YMD));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : state.tasks) {
            Map<String, Object> r = new LinkedHashMap<>(t);
            if (str(t.get("type")).equals("0") && signedToday) r.put("summary", "今日已签到");
            if (str(t.get("type")).equals("1") && a != null) r.put("url", t.get("url") + "&uid=" + a.uid);
            list.add(r);
        }
        return map("code", 1, "message", a == null ? "0" : String.valueOf(a.points), "data", list, "p", 2, "max_p", 1);
    }
    private Object pointLog() {
        Object bad = badWealSign();
        if (bad != null) return bad;
        Account a = state.account(param("uid"));
        if (a == null) return codesErr("请先登录");
        boolean income = intParam("type", 0) == 0;
        return codes(state.pointLog.stream().filter(x -> x.uid.equals(a.uid) && (x.points > 0) == income).map(x -> (Object) map("id", x.id,
                "points", (x.points > 0 ? "+" : "") + x.points, "t1", time(x.time, YMD), "t2", time(x.time, HMS), "time", String.valueOf(x.time / 1000),
                "type", x.points > 0 ? "1" : "2", "type_name", x.typeName, "user_id", x.uid)).toList());
    }
    private Object mall() {
        Object bad = badWealSign();
        if (bad != null) return bad;
        Account a = state.account(param("uid"));
        String cat = String.valueOf(intParam("type", 0));
        @SuppressWarnings("unchecked") Map<String, Object> r = (Map<String, Object>) codes(state.products.stream().filter(x -> x.cat_id.equals(cat))
                .sorted(Comparator.comparingInt(x -> x.sort)).map(x -> (Object) map("goods_id", x.goods_id, "goods_name", x.goods_name,
                        "goods_thumb", "/img/goods" + x.goods_id + ".png", "market_price", String.valueOf(x.price))).toList());
        r.put("message", a == null ? "0" : String.valueOf(a.points));
        return r;
    }
    private Object mallInfo() {
        Product x = state.product(param("id"));
        if (x == null) return err("商品不存在");
        String img = "/img/goods" + x.goods_id + ".png";
        return ok(map("bfb", x.total == 0 ? 0 : x.stock * 100 / x.total, "cat_id", x.cat_id, "goods_desc", x.desc, "goods_id", x.goods_id, "goods_img", img,
                "goods_name", x.goods_name, "goods_number", String.valueOf(x.stock), "goods_thumb", img, "market_price", String.valueOf(x.price),
                "number", String.valueOf(x.total), "sort_order", String.valueOf(x.sort)), "");
    }
    private Object goodsPay() {
        Account a = state.account(param("uid"));
        if (a == null) return javaReply(false, "message", "请先登录");
        if (!md5(a.uid + SALT).equals(param("sign"))) return javaReply(false, "message", "签名错误");
        Product x = state.product(param("goods_id"));
        if (x == null) return javaReply(false, "message", "商品不存在");
        Address ad = addressesOf(a.uid).stream().filter(o -> o.id.equals(param("address_id"))).findFirst().orElse(null);
        if (ad == null) return javaReply(false, "message", "请选择地址");
        int num = intParam("goods_num", 0);
        if (num < 1) return javaReply(false, "message", "数量错误");
        if (intParam("order_amount", -1) != x.price) return javaReply(false, "message", "商品价格已变动");
        if (x.stock < num) return javaReply(false, "message", "库存不足");
        if (a.points < x.price * num) return javaReply(false, "message", "积分不足");
        x.stock -= num;
        state.addPoints(a, -x.price * num, "兑换" + x.goods_name);
        PortalState.MallOrder o = new PortalState.MallOrder();
        o.id = state.nextId(); o.uid = a.uid; o.goodsId = x.goods_id; o.addressId = ad.id; o.num = num; o.points = x.price * num; o.time = state.now();
        state.mallOrders.add(o);
        return javaReply(true, "message", "兑换成功");
    }
    private TreeSet<String> days(Account a) { return state.signIns.computeIfAbsent(a.uid, k -> new TreeSet<>()); }
    private int serial(Account a, LocalDate end) {
        int n = 0;
        for (LocalDate d = end; days(a).contains(d.format(YMD)); d = d.minusDays(1)) n++;
        return n;
    }
    private int rule(String k) { return state.signRule.getOrDefault(k, 0); }
    private int makeUpsLeft(Account a) { return Math.max(0, rule("makeUpPerMonth") - state.makeUps.getOrDefault(a.uid + "|" + YearMonth.from(state.today()), 0)); }
    /** The sign-in strip shows this many days before and after today. */
    private static final int STRIP_DAYS = 15;
    private Object mySign() {
        if (!signed(param("uid"), WEAL_SALT)) return err("签名错误");
        Account a = state.account(param("uid"));
        if (a == null) return err("请先登录");
        LocalDate today = state.today();
        List<Object> top = new ArrayList<>();
        for (int d = -STRIP_DAYS; d <= STRIP_DAYS; d++) {
            LocalDate day = today.plusDays(d);
            top.add(map("sign", days(a).contains(day.format(YMD)) ? 1 : 0, "t", day.format(MD), "time", day.format(YMD)));
        }
        long count = days(a).size();
        int serial = serial(a, days(a).contains(today.format(YMD)) ? today : today.minusDays(1));
        return ok(map("my", map("bu_num", makeUpsLeft(a), "charge_points", String.valueOf(a.points), "count", String.valueOf(count), "huiyuan", vip(a),
                "serial", String.valueOf(serial)), "top", top), "");
    }
    private Object signToday() {
        if (!signed(param("uid"), WEAL_SALT)) return err("签名错误");
        Account a = state.account(param("uid"));
        if (a == null) return err("请先登录");
        String today = state.today().format(YMD);
        if (days(a).contains(today)) return err("今日已签到");
        days(a).add(today);
        int points = rule("base") + rule("step") * (Math.min(serial(a, state.today()), rule("serialMax") + 1) - 1);
        state.addPoints(a, points, "签到");
        return ok("", "签到成功,获得" + points + "积分");
    }
    private Object signMakeUp() {
        Object bad = badWealSign();
        if (bad != null) return bad;
        Account a = state.account(param("uid"));
        if (a == null) return codesErr("请先登录");
        LocalDate d;
        try { d = LocalDate.parse(param("date").trim(), YMD); } catch (Exception e) { return codesErr("日期错误"); }
        if (!d.isBefore(state.today())) return codesErr("只能补签今天之前的日期");
        if (d.isBefore(state.today().minusDays(STRIP_DAYS))) return codesErr("只能补签近期的日期");
        if (days(a).contains(d.format(YMD))) return codesErr("该日已签到");
        if (makeUpsLeft(a) == 0) return codesErr("本月补签次数已用完");
        days(a).add(d.format(YMD));
        state.makeUps.merge(a.uid + "|" + YearMonth.from(state.today()), 1, Integer::sum);
        state.addPoints(a, rule("makeUpPoints"), "补签");
        return map("code", 1, "message", "补签成功,获得" + rule("makeUpPoints") + "积分", "data", List.of(), "p", 1, "max_p", 1);
    }

    // ================= account trading =================
    static String listingImage(PortalState state, Listing l) {
        if (!l.images.isEmpty()) return "/upload/" + l.images.get(0);
        return "/img/game" + l.gid + "_banner.png";
    }
    private String listingImage(Listing l) { return listingImage(state, l); }
    private String gname(String gid) { Game g = state.game(gid); return g == null ? "" : g.name; }
    private Map<String, Object> product(Listing l) {
        return map("id", l.id, "name", l.name, "gname", gname(l.gid), "money", l.money, "images", listingImage(l), "introduction", l.introduction);
    }
    private Map<String, Object> order(Listing l) {
        Game g = state.game(l.gid);
        return map("id", l.id, "icon", g == null ? "" : gameIcon(g), "images", listingImage(l), "gname", gname(l.gid), "name", l.name,
                "introduction", l.introduction, "money", l.money, "shop_ok", l.shop_ok, "status", l.status);
    }
    private boolean onSale(Listing l) { return l.status.equals("1") && l.shop_ok.equals("0"); }
    private Object gameDeals() {
        List<Object> rows = state.listings.stream().filter(l -> l.gid.equals(param("id")) && onSale(l)).sorted(Comparator.comparingInt((Listing l) -> -l.created))
                .map(l -> (Object) map("create_time", String.valueOf(state.millis(state.day(l.created).atStartOfDay()) / 1000), "id", l.id, "image", listingImage(l),
                        "introduction", l.introduction, "money", l.money, "name", l.name, "time", state.day(l.created).format(YMD))).toList();
        return rows.isEmpty() ? codesErr("暂无交易") : codes(rows);
    }
    private Object subAccounts() {
        Account a = state.account(param("uid"));
        if (a == null) return javaReply(false, "result", "请先登录");
        List<SubAccount> subs = state.subAccounts.stream().filter(x -> x.owner.equals(a.uid)
                && state.listings.stream().noneMatch(l -> l.xuid.equals(x.uid) && l.shop_ok.equals("0"))).toList();
        if (subs.isEmpty()) return javaReply(true, "result", "false");
        Map<String, Object> games = new LinkedHashMap<>();
        for (SubAccount x : subs) games.put(x.user_name, x.games.isEmpty() ? "" : x.games.stream().map(g -> map("gameid", g, "gname", gname(g))).toList());
        return javaReply(true, "result", subs.stream().map(x -> map("uid", x.uid, "user_name", x.user_name)).toList(), "game", games);
    }
    static List<String> imageNames(String list) {
        String t = list.trim();
        if (t.startsWith("[")) t = t.substring(1);
        if (t.endsWith("]")) t = t.substring(0, t.length() - 1);
        List<String> r = new ArrayList<>();
        for (String x : t.split(",")) if (!x.trim().isEmpty()) r.add(x.trim());
        return r;
    }
    /** add_order (l == null) and edit_order. */
    private Object listingSave(Listing l) {
        Account a = state.account(param("uid"));
        if (a == null) return javaReply(false, "result", "请先登录");
        if (l == null && !param("ac").equals("add_order")) return javaReply(false, "result", "商品不存在");
        if (l != null && (!l.uid.equals(a.uid) || !l.shop_ok.equals("0"))) return javaReply(false, "result", "该商品不能修改");
        SubAccount sub = state.subAccount(l == null ? param("xuid") : l.xuid);
        if (sub == null || !sub.owner.equals(a.uid)) return javaReply(false, "result", "小号不存在");
        if (l == null && state.listings.stream().anyMatch(o -> o.xuid.equals(sub.uid) && o.shop_ok.equals("0"))) return javaReply(false, "result", "该小号已在出售中");
        if (param("name").trim().isEmpty()) return javaReply(false, "result", "请输入标题");
        BigDecimal price = amount(param("money"));
        if (price == null) return javaReply(false, "result", "请输入正确的价格");
        if (l == null) {
            if (state.game(param("gid")) == null || !sub.games.contains(param("gid"))) return javaReply(false, "result", "该小号没有玩过这个游戏");
            l = new Listing();
            l.id = state.nextId(); l.uid = a.uid; l.xuid = sub.uid; l.gid = param("gid"); l.created = today0();
            state.listings.add(l);
        } else if (state.game(param("gid")) != null && sub.games.contains(param("gid"))) l.gid = param("gid");
        l.name = param("name").trim(); l.money = price.stripTrailingZeros().toPlainString(); l.introduction = param("introduction");
        l.sname = param("sname"); l.two_passwd = param("two_passwd"); l.paddress = param("paddress"); l.status = "0";
        List<String> imgs = imageNames(param("images"));
        if (!imgs.isEmpty() || param("ac").equals("add_order")) l.images = imgs;
        return javaReply(true, "result", l.id);
    }
    private Object listingInfo() {
        Listing l = state.listing(param("gid"));
        if (l == null) return javaReply(false, "result", "商品不存在");
        Account seller = state.account(l.uid);
        SubAccount sub = state.subAccount(l.xuid);
        Game g = state.game(l.gid);
        LocalDate made = state.day(l.created);
        List<Object> other = state.listings.stream().filter(o -> o != l && o.uid.equals(l.uid) && onSale(o)).map(o -> (Object) product(o)).toList();
        return javaReply(true,
                "top", map("id", l.id, "uid", l.uid, "xuid", l.xuid, "name", gname(l.gid), "server", l.sname, "money", l.money, "icon", g == null ? "" : gameIcon(g),
                        "xiaohao", sub == null ? "" : sub.user_name, "regday", String.valueOf(sub == null ? 0 : sinceDay0(sub.created)),
                        "recharge", "0", "status", l.status, "year", String.valueOf(made.getYear()), "month", String.valueOf(made.getMonthValue())),
                "content", map("title", l.name, "content", l.introduction, "imgs", l.images.stream().map(x -> "/upload/" + x).toList()),
                "sellerinfo", map("phone", seller == null ? "" : seller.phone, "mregday", String.valueOf(seller == null ? 0 : sinceDay0(seller.created)),
                        "selling", String.valueOf(state.listings.stream().filter(o -> o.uid.equals(l.uid) && o.shop_ok.equals("0")).count()),
                        "soldout", String.valueOf(state.listings.stream().filter(o -> o.uid.equals(l.uid) && o.shop_ok.equals("1")).count()),
                        "petname", seller == null ? "" : seller.pet_name.isEmpty() ? seller.user_name : seller.pet_name),
                "other", other.isEmpty() ? null : other);
    }
    private Object listingProduct() {
        Listing l = state.listing(param("id"));
        return l == null ? javaReply(false, "result", "商品不存在") : javaReply(true, "result", product(l));
    }
    /** payorder: the buyer pays in platform coins (type 0); the sub-account passes to the buyer, the price to the seller's balance. */
    private Object pay() {
        Account buyer = state.account(param("suid"));
        if (buyer == null) return javaReply(false, "result", "请先登录");
        Listing l = state.listing(param("goods_id"));
        if (l == null) return javaReply(false, "result", "商品不存在");
        if (!onSale(l)) return javaReply(false, "result", l.shop_ok.equals("1") ? "该商品已售出" : "该商品未通过审核");
        if (l.uid.equals(buyer.uid)) return javaReply(false, "result", "不能购买自己的商品");
        if (!param("type").equals("0")) return javaReply(false, "result", "暂不支持该支付方式");
        BigDecimal price = new BigDecimal(l.money), asked = amount(param("money"));
        if (asked == null || asked.compareTo(price) != 0) return javaReply(false, "result", "商品价格已变动");
        if (buyer.coins.compareTo(price) < 0) return javaReply(false, "result", "平台币余额不足");
        state.addCoins(buyer, price.negate(), "购买账号 " + l.name);
        Account seller = state.account(l.uid);
        if (seller != null) seller.money = seller.money.add(price);
        SubAccount sub = state.subAccount(l.xuid);
        if (sub != null) sub.owner = buyer.uid;
        l.shop_ok = "1";
        l.buyer = buyer.uid;
        return javaReply(true, "result", "购买成功");
    }
    private Object listingDelete() {
        Listing l = state.listing(param("id"));
        if (l == null) return javaReply(false, "result", "商品不存在");
        if (l.shop_ok.equals("1")) l.sellerDeleted = true; else state.listings.remove(l);
        return javaReply(true, "result", "ok");
    }
    private Object myListings() {
        Account a = state.account(param("uid"));
        if (a == null) return javaReply(false, "result", "请先登录");
        String type = param("type");
        return javaReply(true, "result", state.listings.stream().filter(l -> l.uid.equals(a.uid) && !l.sellerDeleted
                && (type.equals("selling") ? l.shop_ok.equals("0") : !type.equals("soldout") || l.shop_ok.equals("1")))
                .sorted(Comparator.comparingInt((Listing l) -> -l.created)).map(this::order).toList());
    }
    private Object bought() {
        Account a = state.account(param("uid"));
        if (a == null) return javaReply(false, "result", "请先登录");
        return javaReply(true, "result", state.listings.stream().filter(l -> l.buyer.equals(a.uid)).map(this::order).toList());
    }
    /** Trade hall: sort 0 newest, 1 price high to low, 2 price low to high. */
    private Object hall() {
        Comparator<Listing> byPrice = Comparator.comparing((Listing l) -> new BigDecimal(l.money));
        Comparator<Listing> order = switch (param("sort")) {
            case "1" -> byPrice.reversed();
            case "2" -> byPrice;
            default -> Comparator.comparingInt((Listing l) -> -l.created).thenComparing(l -> -Integer.parseInt(l.id));
        };
        // the caller's counters for the hall's header: bought, selling, sold (as the My-trades tabs count them)
        String uid = param("uid");
        Predicate<Listing> mine = l -> l.uid.equals(uid) && !l.sellerDeleted;
        return javaReply(true, "result", state.listings.stream().filter(this::onSale).sorted(order).map(this::product).collect(Collectors.toList()),
                "buy", String.valueOf(state.listings.stream().filter(l -> !uid.isEmpty() && l.buyer.equals(uid)).count()),
                "selling", String.valueOf(state.listings.stream().filter(mine.and(l -> l.shop_ok.equals("0"))).count()),
                "soldout", String.valueOf(state.listings.stream().filter(mine.and(l -> l.shop_ok.equals("1"))).count()));
    }
}
