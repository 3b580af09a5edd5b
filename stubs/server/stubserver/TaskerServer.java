// Replacement for the app's backend (network/ApiManager), which cannot be had. It keeps the contract in
// shared/api.md with state in memory, starting from stubs/data.json, on 127.0.0.1.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Accounts, jobs, notifications and uploads live in memory; every handler runs under the server's lock.
 */
public class TaskerServer {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private final HttpServer server;
    private final String web;
    private final JsonObject data;
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> services = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> customers = new HashMap<>();
    private final Map<Integer, JsonObject> jobs = new LinkedHashMap<>();
    private final List<JsonObject> accounts = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int nextAccount = 1;
    private int nextNotification = 1;

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Req {
        String path;
        String contentType;
        String token;
        byte[] body;
        Map<String, String> query;
        JsonObject account;
    }

    private TaskerServer(int port, String dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        web = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        LocalDate today = LocalDate.now();
        for (JsonElement e : data.getAsJsonArray("categories")) categories.put(id(e), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("services")) services.put(id(e), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("customers")) customers.put(id(e), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("jobs")) {
            JsonObject j = e.getAsJsonObject();
            j.addProperty("day_working", today.plusDays(j.get("day").getAsInt()).format(DAY));
            j.addProperty("tasker_id", 0);
            j.addProperty("status", 0);
            j.addProperty("is_rated", 0);
            jobs.put(id(j), j);
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            nextAccount = Math.max(nextAccount, id(a) + 1);
            accounts.add(newAccount(a));
        }
        server.createContext("/", this::handle);
    }

    public static TaskerServer start(int port) {
        return start(port, "stubs/data.json");
    }

    public static TaskerServer start(int port, String dataFile) {
        try {
            TaskerServer s = new TaskerServer(port, dataFile);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String baseUrl() {
        return web + "api/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        TaskerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/data.json");
        System.out.println(s.baseUrl());
    }

    /** The account record as held (password, services, bank_account...) with its badge, or null. */
    public synchronized JsonObject account(String email) {
        JsonObject a = byEmail(email);
        if (a == null) return null;
        JsonObject copy = a.deepCopy();
        copy.addProperty("badge", badge(a));
        return copy;
    }

    /** The job as the app sees it, plus tasker_id (0 when open), taken_at, finished_at, rate and review. */
    public synchronized JsonObject job(int id) {
        JsonObject j = jobs.get(id);
        if (j == null) return null;
        JsonObject v = jobView(j, null);
        v.addProperty("tasker_id", j.get("tasker_id").getAsInt());
        copy(j, v, "taken_at", "finished_at", "rate", "review");
        return v;
    }

    /** The account's notifications, newest first, as the app lists them. */
    public synchronized JsonArray notifications(String email) {
        JsonArray out = new JsonArray();
        JsonObject a = byEmail(email);
        if (a != null) for (JsonObject n : notificationsOf(a)) out.add(notificationView(n));
        return out;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex);
            if (path.startsWith("/api/")) {
                Req r = new Req();
                r.path = path.substring(5);
                r.body = body;
                r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
                r.token = ex.getRequestHeaders().getFirst("Authorization");
                r.query = form(ex.getRequestURI().getRawQuery());
                send(ex, 200, "application/json; charset=utf-8", api(r).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
                byte[] file = uploads.get(path.substring(9));
                send(ex, 200, imageType(file), file);
            } else if (path.startsWith("/static/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/pages/") && page(path.substring(7)) != null) {
                send(ex, 200, "text/html; charset=utf-8", page(path.substring(7)).getBytes(StandardCharsets.UTF_8));
            } else {
                throw new Refusal(404, "Không tìm thấy");
            }
        } catch (Refusal e) {
            send(ex, e.code, "application/json; charset=utf-8", message(e.getMessage()).toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", message("Lỗi máy chủ").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(Req r) {
        switch (r.path) {
            case "tasker/register": return register(json(r));
            case "tasker/login": return login(json(r));
            case "tasker/authentication-google": return google(form(text(r)));
            case "tasker/authentication-facebook": return facebook(form(text(r)));
            case "auth/reset-password": return resetPassword(json(r));
        }
        r.account = r.token == null ? null : tokens.get(r.token);
        if (r.account == null) throw new Refusal(401, "Phiên đăng nhập đã hết hạn");
        JsonObject a = r.account;
        switch (r.path) {
            case "auth/logout":
                tokens.remove(r.token);
                return ok("Đã đăng xuất");
            case "user/change-password": return changePassword(a, json(r));
            case "user/addition-user-data": return additionUserData(r, json(r));
            case "tasker/tasker": return taskerDetail(a, null);
            case "tasker/update-tasker": return updateTasker(a, r);
            case "tasker/tasker-title": return taskerTitles();
            case "tasker/reg_categories": return regCategories(a);
            case "tasker/reg_services": return regServices(a, json(r));
            case "tasker/become_tasker": return becomeTasker(a, json(r));
            case "tasker/tasker_home": return home();
            case "tasker/list_schedules": return listSchedules(a, r.query);
            case "tasker/take_job": return takeJob(a, num(r.query.get("id"), 0));
            case "tasker/start_job": return step(a, num(r.query.get("id"), 0), 0, "Không thể bắt đầu công việc này");
            case "tasker/finish_job": return step(a, num(r.query.get("id"), 0), 1, "Công việc chưa được bắt đầu");
            case "tasker/my_schedule": return mySchedule(a, r.query);
            case "tasker/rate_user": return rateUser(a, json(r));
            case "tasker/search-schedules": return search(a, r.query);
            case "service/schedule-detail": return scheduleDetail(a, num(r.query.get("id"), 0));
            case "service/notifications": return notificationList(a, r.query);
            case "service/notification-detail": return notificationDetail(a, num(r.query.get("id"), 0));
            case "tasker/tutorials": return tutorials(r.query);
            case "tasker/revenue-statistics": return revenue(a);
            case "tasker/schedule-statistics": return scheduleStatistics(a);
            case "tasker/salary-data": return salary(a);
            case "tasker/add-bank-account": return addBankAccount(a, json(r));
        }
        throw new Refusal(404, "Không tìm thấy");
    }

    // ACCOUNTS

    private JsonObject register(JsonObject b) {
        String email = str(b, "email");
        if (email == null || email.isEmpty() || byEmail(email) != null) throw new Refusal(409, "Email đã được sử dụng");
        JsonObject a = new JsonObject();
        copy(b, a, "name", "email", "password", "telephone");
        signUp(a);
        return withAccount("Đăng ký thành công", a, newToken(a));
    }

    private JsonObject login(JsonObject b) {
        JsonObject a = byEmail(str(b, "email"));
        if (a == null || str(a, "password") == null || !str(a, "password").equals(str(b, "password"))) {
            throw new Refusal(400, "Email hoặc mật khẩu không đúng");
        }
        return withAccount("Đăng nhập thành công", a, newToken(a));
    }

    private JsonObject google(Map<String, String> f) {
        JsonObject claims;
        try {
            String[] parts = f.get("access_token").split("\\.");
            claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(400, "Mã đăng nhập Google không hợp lệ");
        }
        String sub = str(claims, "sub");
        String email = str(claims, "email");
        JsonObject a = null;
        for (JsonObject x : accounts) if (sub != null && sub.equals(str(x, "google_sub"))) a = x;
        if (a == null && email != null) a = byEmail(email);
        if (a == null) {
            a = new JsonObject();
            String name = f.get("name") != null && !f.get("name").isEmpty() ? f.get("name") : str(claims, "name");
            a.addProperty("name", name != null ? name : email);
            a.addProperty("email", email);
            signUp(a);
        }
        a.addProperty("google_sub", sub);
        return withAccount("Đăng nhập thành công", a, newToken(a));
    }

    private JsonObject facebook(Map<String, String> f) {
        String key = f.get("access_token");
        if (key == null || key.isEmpty()) throw new Refusal(400, "Mã đăng nhập Facebook không hợp lệ");
        JsonObject a = null;
        for (JsonObject x : accounts) if (key.equals(str(x, "facebook_token"))) a = x;
        if (a == null) {
            a = new JsonObject();
            a.addProperty("name", "Người dùng Facebook");
            a.addProperty("facebook_token", key);
            signUp(a).addProperty("email_is_real", false);
        }
        return withAccount("Đăng nhập thành công", a, newToken(a));
    }

    private JsonObject resetPassword(JsonObject b) {
        JsonObject a = byEmail(str(b, "email"));
        if (a == null || str(a, "telephone") == null || !str(a, "telephone").equals(str(b, "telephone"))) {
            throw new Refusal(404, "Email hoặc số điện thoại không đúng");
        }
        a.addProperty("password", Integer.toString(100000 + random.nextInt(900000)));
        return ok("Mật khẩu mới đã được gửi tới email của bạn");
    }

    private JsonObject changePassword(JsonObject a, JsonObject b) {
        String current = str(a, "password");
        if (current != null && !current.equals(str(b, "current_password"))) throw new Refusal(400, "Mật khẩu hiện tại không đúng");
        a.addProperty("password", str(b, "new_password"));
        return ok("Đổi mật khẩu thành công");
    }

    private JsonObject additionUserData(Req r, JsonObject b) {
        JsonObject a = r.account;
        String email = str(b, "email");
        if (email != null && !email.isEmpty()) {
            JsonObject other = byEmail(email);
            if (other != null && other != a) throw new Refusal(409, "Email đã được sử dụng");
            a.addProperty("email", email);
            a.addProperty("email_is_real", true);
        }
        for (String k : new String[]{"telephone", "password", "name"}) {
            if (str(b, k) != null && !str(b, k).isEmpty()) a.addProperty(k, str(b, k));
        }
        return withAccount("Cập nhật thành công", a, r.token);
    }

    private JsonObject taskerDetail(JsonObject a, String message) {
        JsonObject o = withAccount(message, a, null);
        JsonArray docs = new JsonArray();
        for (JsonElement d : a.getAsJsonArray("documents")) docs.add(url(d.getAsString()));
        o.add("documents", docs);
        return o;
    }

    private JsonObject updateTasker(JsonObject a, Req r) {
        List<Part> parts = multipart(r.body, r.contentType);
        for (Part p : parts) {
            JsonObject other = p.name.equals("email") ? byEmail(p.text()) : null;
            if (other != null && other != a) throw new Refusal(409, "Email đã được sử dụng");
        }
        for (Part p : parts) {
            if (p.filename != null) {
                String name = uploads.size() + 1 + "-" + p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
                uploads.put(name, p.content);
                if (p.name.equals("avatar")) a.addProperty("avatar", "uploads/" + name);
                else if (p.name.startsWith("documents")) a.getAsJsonArray("documents").add("uploads/" + name);
            } else if (p.name.equals("gender")) {
                a.addProperty("gender", num(p.text(), 0));
            } else if (Arrays.asList("name", "birthday", "telephone", "address", "email").contains(p.name)) {
                a.addProperty(p.name, p.text());
            }
        }
        return taskerDetail(a, "Cập nhật thành công");
    }

    // REGISTER SERVICE

    private JsonObject taskerTitles() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tasker_titles")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("image", url(str(t, "image")));
            out.add(t);
        }
        return datas(out);
    }

    private JsonObject regCategories(JsonObject a) {
        List<Integer> mine = new ArrayList<>();
        for (int s : ints(a.getAsJsonArray("services"))) mine.add(services.get(s).get("category").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject c : categories.values()) out.add(checkItem(id(c), str(c, "name"), mine.contains(id(c))));
        return datas(out);
    }

    private JsonObject regServices(JsonObject a, JsonObject b) {
        List<Integer> chosen = ints(b.getAsJsonArray("categories"));
        List<Integer> mine = ints(a.getAsJsonArray("services"));
        if (b.has("tasker_type") && !b.get("tasker_type").isJsonNull()) a.addProperty("tasker_type", b.get("tasker_type").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject s : services.values()) {
            if (chosen.contains(s.get("category").getAsInt())) out.add(checkItem(id(s), str(s, "name"), mine.contains(id(s))));
        }
        return datas(out);
    }

    private JsonObject becomeTasker(JsonObject a, JsonObject b) {
        List<Integer> ids = ints(b.getAsJsonArray("service_ids"));
        ids.removeIf(i -> !services.containsKey(i));
        if (ids.isEmpty()) throw new Refusal(400, "Vui lòng chọn dịch vụ");
        int type = a.has("tasker_type") ? a.get("tasker_type").getAsInt() : a.get("tasker").getAsInt();
        if (type == 0) throw new Refusal(400, "Vui lòng chọn vị trí chuyên môn");
        List<Integer> before = new ArrayList<>();
        for (int s : ints(a.getAsJsonArray("services"))) before.add(services.get(s).get("category").getAsInt());
        a.addProperty("tasker", type);
        JsonArray list = new JsonArray();
        JsonArray out = new JsonArray();
        List<Integer> added = new ArrayList<>();
        for (int i : ids) {
            list.add(i);
            out.add(checkItem(i, str(services.get(i), "name"), true));
            int c = services.get(i).get("category").getAsInt();
            if (!before.contains(c) && !added.contains(c)) added.add(c);
        }
        a.add("services", list);
        for (int c : added) {
            int open = openJobs(c).size();
            if (open == 0) continue;
            JsonObject cat = categories.get(c);
            JsonObject n = notify(a, 5, "Việc mới: " + str(cat, "name"), "Có " + open + " việc đang chờ nhận trong nhóm " + str(cat, "name"), str(cat, "image"));
            n.addProperty("target", c);
        }
        JsonObject o = datas(out);
        o.addProperty("message", "Đăng ký dịch vụ thành công");
        return o;
    }

    // JOBS

    private JsonObject home() {
        JsonArray banners = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("image", url(str(b, "image")));
            banners.add(b);
        }
        JsonArray cats = new JsonArray();
        for (JsonObject c : categories.values()) {
            JsonObject v = new JsonObject();
            v.addProperty("id", id(c));
            v.addProperty("name", str(c, "name"));
            v.addProperty("image", url(str(c, "image")));
            v.addProperty("schedules_count", openJobs(id(c)).size());
            cats.add(v);
        }
        JsonObject d = new JsonObject();
        d.add("banners", banners);
        d.add("categories", cats);
        JsonObject o = ok(null);
        o.add("data", d);
        return o;
    }

    private JsonObject listSchedules(JsonObject a, Map<String, String> q) {
        List<JsonObject> list = openJobs(num(q.get("category_id"), 0));
        if (q.get("job_id") != null) list.removeIf(j -> id(j) != num(q.get("job_id"), 0));
        return pagedJobs(list, a, q);
    }

    private JsonObject takeJob(JsonObject a, int id) {
        JsonObject j = jobs.get(id);
        if (j == null) throw new Refusal(404, "Không tìm thấy công việc");
        if (j.get("tasker_id").getAsInt() != 0) throw new Refusal(409, "Công việc đã có người nhận");
        j.addProperty("tasker_id", id(a));
        j.addProperty("status", 0);
        j.addProperty("taken_at", LocalDateTime.now().format(STAMP));
        JsonObject s = services.get(j.get("service").getAsInt());
        String day = LocalDate.parse(str(j, "day_working")).format(SHOW);
        JsonObject n = notify(a, 1, "Nhận việc thành công", "Bạn đã nhận " + str(s, "name") + " ngày " + day + " lúc "
                + str(j, "time").substring(0, 5), str(customers.get(j.get("customer").getAsInt()), "avatar"));
        n.addProperty("schedule_id", id);
        return ok("Nhận việc thành công");
    }

    private JsonObject step(JsonObject a, int id, int from, String refusal) {
        JsonObject j = own(a, id);
        if (j.get("status").getAsInt() != from) throw new Refusal(400, refusal);
        j.addProperty("status", from + 1);
        if (from == 1) {
            LocalDateTime now = LocalDateTime.now();
            j.addProperty("finished_at", now.format(STAMP));
            j.addProperty("day_end", now.format(DAY));
            j.addProperty("time_end", now.format(TIME));
            return ok("Đã hoàn thành công việc");
        }
        return ok("Đã bắt đầu công việc");
    }

    private JsonObject mySchedule(JsonObject a, Map<String, String> q) {
        boolean old = num(q.get("type"), 1) == 2;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject j : mine(a)) if ((j.get("status").getAsInt() == 2) == old) list.add(j);
        if (old) list.sort(Comparator.comparing((JsonObject j) -> str(j, "finished_at")).reversed());
        else list.sort(Comparator.comparing((JsonObject j) -> str(j, "day_working") + str(j, "time")));
        JsonObject o = pagedJobs(list, a, q);
        JsonObject d = new JsonObject();
        d.add("schedules", old ? new JsonArray() : o.get("datas"));
        d.add("old_schedules", old ? o.get("datas") : new JsonArray());
        o.remove("datas");
        o.add("data", d);
        return o;
    }

    private JsonObject rateUser(JsonObject a, JsonObject b) {
        JsonObject j = own(a, num(str(b, "id"), 0));
        if (j.get("is_rated").getAsInt() == 1) throw new Refusal(409, "Bạn đã đánh giá khách hàng này");
        int rate = num(str(b, "rate"), 5);
        JsonObject c = customers.get(j.get("customer").getAsInt());
        int count = c.get("rate_count").getAsInt();
        double avg = (c.get("avg_rate").getAsDouble() * count + rate) / (count + 1);
        c.addProperty("avg_rate", Math.round(avg * 10) / 10.0);
        c.addProperty("rate_count", count + 1);
        j.addProperty("is_rated", 1);
        j.addProperty("rate", rate);
        j.addProperty("review", str(b, "review"));
        return ok("Đánh giá thành công");
    }

    private JsonObject search(JsonObject a, Map<String, String> q) {
        String text = q.get("search") == null ? "" : q.get("search").toLowerCase();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject j : mine(a)) {
            JsonObject v = jobView(j, a);
            String hay = (str(v, "service") + " " + str(v, "service_code") + " " + str(v, "category") + " "
                    + str(v, "address") + " " + str(v.getAsJsonObject("user"), "name")).toLowerCase();
            if (hay.contains(text)) list.add(j);
        }
        return pagedJobs(list, a, q);
    }

    private JsonObject scheduleDetail(JsonObject a, int id) {
        JsonObject o = ok(null);
        o.add("data", jobView(own(a, id), a));
        return o;
    }

    private JsonObject revenue(JsonObject a) {
        LocalDate today = LocalDate.now();
        String month = today.format(DateTimeFormatter.ofPattern("yyyy-MM"));
        String last = today.minusMonths(1).format(DateTimeFormatter.ofPattern("yyyy-MM"));
        int total = 0, day = 0, thisMonth = 0, lastMonth = 0;
        for (JsonObject j : mine(a)) {
            if (j.get("status").getAsInt() != 2) continue;
            int m = share(j);
            String at = str(j, "finished_at");
            total += m;
            if (at.startsWith(today.format(DAY))) day += m;
            if (at.startsWith(month)) thisMonth += m;
            if (at.startsWith(last)) lastMonth += m;
        }
        JsonArray out = new JsonArray();
        out.add(money("total_revenue", total));
        out.add(money("today_revenue", day));
        out.add(money("this_month_revenue", thisMonth));
        out.add(money("last_month_revenue", lastMonth));
        return datas(out);
    }

    private JsonObject scheduleStatistics(JsonObject a) {
        int[] count = new int[3];
        List<JsonObject> list = mine(a);
        for (JsonObject j : list) count[j.get("status").getAsInt()]++;
        JsonObject d = new JsonObject();
        d.addProperty("count_total_schedules", list.size());
        d.addProperty("count_pending_schedules", count[0]);
        d.addProperty("count_working_schedules", count[1]);
        d.addProperty("count_complete_schedules", count[2]);
        JsonObject o = ok(null);
        o.add("data", d);
        return o;
    }

    private JsonObject salary(JsonObject a) {
        int total = 0;
        for (JsonObject j : mine(a)) if (j.get("status").getAsInt() == 2) total += share(j);
        JsonObject d = new JsonObject();
        d.add("salary", money("salary", total));
        d.add("bank_account", a.get("bank_account"));
        JsonObject o = ok(null);
        o.add("data", d);
        return o;
    }

    private JsonObject addBankAccount(JsonObject a, JsonObject b) {
        JsonObject bank = new JsonObject();
        copy(b, bank, "bank", "city", "bank_branch", "bank_account_number", "owner_name");
        a.add("bank_account", bank);
        JsonObject o = ok("Đã lưu tài khoản ngân hàng");
        o.add("data", bank);
        return o;
    }

    // NOTIFICATIONS AND GUIDES

    private JsonObject notificationList(JsonObject a, Map<String, String> q) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject n : notificationsOf(a)) views.add(notificationView(n));
        return paged(views, q);
    }

    private JsonObject notificationDetail(JsonObject a, int id) {
        for (JsonObject n : notificationsOf(a)) {
            if (id(n) == id) {
                n.addProperty("status", 1);
                JsonObject o = ok(null);
                o.add("data", notificationView(n));
                return o;
            }
        }
        throw new Refusal(404, "Không tìm thấy thông báo");
    }

    private JsonObject tutorials(Map<String, String> q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("guides")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject post = new JsonObject();
            copy(g, post, "title", "desc");
            post.addProperty("thumbnail", url(str(g, "thumbnail")));
            post.addProperty("url", web + "pages/guide-" + id(g));
            JsonObject item = new JsonObject();
            item.addProperty("id", id(g));
            item.add("post", post);
            list.add(item);
        }
        return paged(list, q);
    }

    private JsonObject notify(JsonObject a, int type, String title, String description, String image) {
        JsonObject n = new JsonObject();
        n.addProperty("id", nextNotification++);
        n.addProperty("account", id(a));
        n.addProperty("notification_type", type);
        n.addProperty("title", title);
        n.addProperty("description", description);
        n.addProperty("image", image);
        n.addProperty("created_at", LocalDateTime.now().format(STAMP));
        n.addProperty("status", 0);
        n.addProperty("schedule_id", 0);
        n.addProperty("target", 0);
        notifications.add(n);
        return n;
    }

    /** Gives a signed-up account the next id, keeps it and welcomes it. */
    private JsonObject signUp(JsonObject a) {
        a.addProperty("id", nextAccount++);
        accounts.add(newAccount(a));
        welcome(a);
        return a;
    }

    private void welcome(JsonObject a) {
        JsonObject n = notify(a, 3, "Chào mừng bạn", "Chào mừng " + str(a, "name") + " đến với ứng dụng", "static/logo.png");
        n.addProperty("url", "pages/welcome");
    }

    private JsonObject notificationView(JsonObject n) {
        JsonObject v = n.deepCopy();
        v.remove("account");
        v.addProperty("notification_title", str(n, "title"));
        v.addProperty("image", url(str(n, "image")));
        if (n.has("url")) v.addProperty("url", url(str(n, "url")));
        return v;
    }

    private List<JsonObject> notificationsOf(JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : notifications) if (n.get("account").getAsInt() == id(a)) list.add(0, n);
        return list;
    }

    private int badge(JsonObject a) {
        int count = 0;
        for (JsonObject n : notificationsOf(a)) if (n.get("status").getAsInt() == 0) count++;
        return count;
    }

    // VIEWS

    private JsonObject newAccount(JsonObject a) {
        String[] strings = {"name", "email", "password", "telephone", "address", "birthday", "avatar"};
        for (String k : strings) if (!a.has(k)) a.add(k, null);
        if (!a.has("gender")) a.addProperty("gender", 0);
        if (!a.has("tasker")) a.addProperty("tasker", 0);
        if (!a.has("services")) a.add("services", new JsonArray());
        a.add("documents", new JsonArray());
        a.addProperty("email_is_real", true);
        a.addProperty("invite_code", "TK" + (1000 + id(a)));
        a.addProperty("created_at", LocalDateTime.now().format(STAMP));
        a.add("bank_account", null);
        return a;
    }

    private JsonObject withAccount(String message, JsonObject a, String token) {
        JsonObject d = new JsonObject();
        copy(a, d, "id", "name", "email", "telephone", "address", "gender", "birthday", "tasker", "email_is_real", "invite_code", "created_at");
        d.addProperty("avatar", url(str(a, "avatar")));
        d.addProperty("active", 1);
        d.addProperty("password_is_null", str(a, "password") == null);
        d.addProperty("registed_service", a.getAsJsonArray("services").size() > 0 ? 1 : 0);
        d.addProperty("badge", badge(a));
        for (JsonElement e : data.getAsJsonArray("tasker_titles")) {
            if (id(e) == a.get("tasker").getAsInt()) d.addProperty("tasker_name", str(e.getAsJsonObject(), "tasker"));
        }
        if (token != null) d.addProperty("token", token);
        JsonObject o = ok(message);
        o.add("data", d);
        return o;
    }

    private JsonObject jobView(JsonObject j, JsonObject viewer) {
        JsonObject s = services.get(j.get("service").getAsInt());
        JsonObject c = customers.get(j.get("customer").getAsInt());
        JsonObject v = new JsonObject();
        v.addProperty("id", id(j));
        v.addProperty("service", str(s, "name"));
        v.addProperty("service_code", str(s, "code") + id(j));
        v.addProperty("category", str(categories.get(s.get("category").getAsInt()), "name"));
        v.addProperty("day_working", str(j, "day_working"));
        v.addProperty("time_start", str(j, "time"));
        copy(j, v, "day_end", "time_end", "address", "price", "discount", "app_fee", "payment_method", "paid", "status", "is_rated");
        v.addProperty("address_active", viewer != null && str(viewer, "address") != null && !str(viewer, "address").isEmpty());
        v.addProperty("payment_method_title", j.get("payment_method").getAsInt() == 1 ? "Tiền mặt" : "Chuyển khoản");
        v.addProperty("paid_title", j.get("paid").getAsInt() == 1 ? "Đã thanh toán" : "Chưa thanh toán");
        int status = j.get("status").getAsInt();
        boolean open = j.get("tasker_id").getAsInt() == 0;
        v.addProperty("status_title", open ? "Chờ nhận việc" : status == 0 ? "Đã nhận việc" : status == 1 ? "Đang làm" : "Hoàn thành");
        v.addProperty("service_template_type", s.get("template").getAsInt());
        if (j.has("option")) v.add("service_option", j.get("option"));
        JsonObject user = new JsonObject();
        copy(c, user, "id", "name", "avg_rate", "job", "telephone");
        user.addProperty("avatar", url(str(c, "avatar")));
        v.add("user", user);
        JsonObject job = new JsonObject();
        copy(j, job, "note");
        v.add("job", job);
        if (!open) {
            JsonObject t = new JsonObject();
            for (JsonObject x : accounts) if (id(x) == j.get("tasker_id").getAsInt()) copy(x, t, "name", "telephone");
            v.add("tasker", t);
        }
        return v;
    }

    private JsonObject pagedJobs(List<JsonObject> list, JsonObject viewer, Map<String, String> q) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject j : list) views.add(jobView(j, viewer));
        return paged(views, q);
    }

    private JsonObject paged(List<JsonObject> list, Map<String, String> q) {
        int page = Math.max(1, num(q.get("page"), 1));
        int limit = Math.max(1, num(q.get("limit"), 20));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) out.add(list.get(i));
        JsonObject o = datas(out);
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", page);
        meta.addProperty("last_page", Math.max(1, (list.size() + limit - 1) / limit));
        meta.addProperty("total", list.size());
        o.add("meta", meta);
        return o;
    }

    private String page(String name) {
        String title = null, body = null;
        JsonObject pages = data.getAsJsonObject("pages");
        if (pages.has(name)) {
            title = str(pages.getAsJsonObject(name), "title");
            body = str(pages.getAsJsonObject(name), "body");
        }
        for (JsonElement e : data.getAsJsonArray("guides")) {
            if (name.equals("guide-" + id(e))) {
                title = str(e.getAsJsonObject(), "title");
                body = str(e.getAsJsonObject(), "desc");
            }
        }
        if (title == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
                + html(title) + "</h1><p>" + html(body) + "</p></body></html>";
    }

    // HELPERS

    private List<JsonObject> openJobs(int category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject j : jobs.values()) {
            if (j.get("tasker_id").getAsInt() == 0 && services.get(j.get("service").getAsInt()).get("category").getAsInt() == category) list.add(j);
        }
        return list;
    }

    private List<JsonObject> mine(JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject j : jobs.values()) if (j.get("tasker_id").getAsInt() == id(a)) list.add(j);
        return list;
    }

    private JsonObject own(JsonObject a, int id) {
        JsonObject j = jobs.get(id);
        if (j == null || j.get("tasker_id").getAsInt() != id(a)) throw new Refusal(404, "Không tìm thấy lịch làm việc");
        return j;
    }

    private static int share(JsonObject j) {
        return Integer.parseInt(str(j, "price")) - j.get("app_fee").getAsInt();
    }

    private JsonObject byEmail(String email) {
        for (JsonObject a : accounts) if (email != null && email.equalsIgnoreCase(str(a, "email"))) return a;
        return null;
    }

    private String newToken(JsonObject a) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, a);
        return token;
    }

    private String url(String path) {
        return path == null || path.startsWith("http") ? path : web + path;
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        if (message != null) o.addProperty("message", message);
        return o;
    }

    private static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject datas(JsonArray list) {
        JsonObject o = ok(null);
        o.add("datas", list);
        return o;
    }

    private static JsonObject money(String type, int money) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("money", Integer.toString(money));
        return o;
    }

    private static JsonObject checkItem(int id, String name, boolean checked) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("checked", checked ? 1 : 0);
        return o;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k));
    }

    private static int id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsInt();
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static int num(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> list = new ArrayList<>();
        if (a != null) for (JsonElement e : a) list.add(e.getAsInt());
        return list;
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String text(Req r) {
        return new String(r.body, StandardCharsets.UTF_8);
    }

    private static JsonObject json(Req r) {
        String s = text(r).trim();
        return s.isEmpty() ? new JsonObject() : new JsonParser().parse(s).getAsJsonObject();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return map;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static class Part {
        String name;
        String filename;
        byte[] content;

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    private static List<Part> multipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!m.find()) throw new Refusal(400, "Dữ liệu không hợp lệ");
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            p.name = name.find() ? name.group(1) : "";
            p.filename = file.find() ? file.group(1) : null;
            p.content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int k = 0; k < what.length; k++) if (data[i + k] != what[k]) continue outer;
            return i;
        }
        return -1;
    }

    private static String imageType(byte[] f) {
        if (f.length > 3 && f[0] == (byte) 0x89 && f[1] == 'P') return "image/png";
        if (f.length > 3 && f[0] == 'G' && f[1] == 'I' && f[2] == 'F') return "image/gif";
        if (f.length > 11 && f[8] == 'W' && f[9] == 'E' && f[10] == 'B' && f[11] == 'P') return "image/webp";
        return "image/jpeg";
    }

    /** A small one-colour PNG whose colour follows the name, for the data's static images. */
    private static byte[] png(String name) {
        int size = 48, rgb = name.hashCode();
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int i = y * (1 + size * 3) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16 | 0x40);
                raw[i + 1] = (byte) (rgb >> 8 | 0x40);
                raw[i + 2] = (byte) (rgb | 0x40);
            }
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(raw);
            }
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(content);
        d.writeInt(content.length);
        d.write(t);
        d.write(content);
        d.writeInt((int) crc.getValue());
    }
}
