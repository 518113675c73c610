/*
 * Stand-in for the hospital cloud server, which cannot be had here: a small working server on
 * this machine. Its data is the JSON file beside it; patients, registrations, favourites and
 * consultation messages change as requests come and are kept while it runs. Tests and the start
 * command run it in-process on a free port.
 */
package hospitalserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class HospitalServer {
    private static final String[] WEEKDAYS = { "", "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
    private final JSONArray registrations = new JSONArray();
    private int nextId = 100;

    public HospitalServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/hospital.json").toPath()),
                StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8), null);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (path.equals("/api") && "POST".equals(ex.getRequestMethod())) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = new JSONObject(body);
            String[] cookie = new String[1];
            JSONObject reply = api(request.optInt("request_type"), request.optJSONObject("request_entity"),
                    user(ex), cookie, "http://" + ex.getRequestHeaders().getFirst("Host"));
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8), cookie[0]);
        } else if (path.equals("/api") && "1027".equals(query.get("request_type"))) {
            JSONObject reg = find(registrations, "id", new JSONObject(query.get("request_entity")).optString("id"));
            if (reg == null) {
                send(ex, 404, "text/plain", new byte[0], null);
            } else {
                send(ex, 200, "image/png", card(reg.optString("password")), null);
            }
        } else if (path.startsWith("/images/")) {
            send(ex, 200, "image/png", picture(path), null);
        } else {
            send(ex, 200, "text/html; charset=utf-8", page(path, query).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private JSONObject api(int type, JSONObject entity, JSONObject user, String[] cookie, String base) throws JSONException {
        if (entity == null) {
            entity = new JSONObject();
        }
        JSONObject hospital = data.getJSONObject("hospital");
        switch (type) {
        case 257: {
            JSONObject account = find(data.getJSONArray("accounts"), "phone", entity.optString("phone"));
            if (account == null || !account.optString("password").equals(entity.optString("password"))) {
                return fail("手机号或密码错误");
            }
            String sid = UUID.randomUUID().toString();
            sessions.put(sid, account);
            cookie[0] = "SID=" + sid + "; Path=/";
            return ok().put("user", new JSONObject().put("id", account.get("id")).put("name", account.get("name")));
        }
        case 769:
            return ok(hospital).put("logo", new JSONObject().put("url", base + "/images/logo.png"));
        case 770: {
            JSONArray items = new JSONArray();
            for (JSONObject dep : each(data.getJSONArray("departments"))) {
                items.put(department(dep));
            }
            return ok().put("hid", hospital.get("id")).put("items", items);
        }
        case 774: {
            JSONArray items = new JSONArray();
            for (JSONObject doc : each(data.getJSONArray("doctors"))) {
                if (doc.optString("depId").equals(entity.optString("id"))) {
                    items.put(doctor(doc, user, base));
                }
            }
            return ok().put("items", items);
        }
        case 775:
            return ok().put("items", doctorSchedule(find(data.getJSONArray("doctors"), "id", entity.optString("docId"))));
        case 778:
            return ok().put("type", hospital.optInt("regType")).put("tel", hospital.optString("tel"));
        case 785:
            return ok().put("items", departmentSchedule(find(data.getJSONArray("departments"), "id", entity.optString("id"))));
        case 1280:
            return ok().put("items", data.getJSONArray("knowledge"));
        case 1553:
            return ok().put("items", data.getJSONArray("bodyParts"));
        case 1555: {
            JSONArray items = new JSONArray();
            for (JSONObject s : each(data.getJSONArray("symptoms"))) {
                if (s.optString("part").equals(entity.optString("id"))) {
                    items.put(new JSONObject().put("id", s.get("id")).put("name", s.get("name")));
                }
            }
            return ok().put("items", items);
        }
        case 1556: {
            JSONObject symptom = find(data.getJSONArray("symptoms"), "id", entity.optString("id"));
            if (symptom == null) {
                return fail("没有找到该症状");
            }
            return ok(department(find(data.getJSONArray("departments"), "id", symptom.optString("depId"))));
        }
        case 3585: {
            JSONArray items = new JSONArray();
            for (JSONObject q : each(data.getJSONArray("queue"))) {
                if (q.optString("name").equals(entity.optString("n")) && q.optString("card").equals(entity.optString("c"))) {
                    items.put(q);
                }
            }
            return ok().put("items", items);
        }
        default:
            break;
        }
        if (user == null) {
            return fail("请先登录");
        }
        JSONArray patients = user.getJSONArray("patients");
        switch (type) {
        case 1024:
            return register(entity, user);
        case 1025: {
            JSONArray items = new JSONArray();
            for (JSONObject reg : each(registrations)) {
                if (reg.optString("userId").equals(user.optString("id"))) {
                    items.put(reg);
                }
            }
            return ok().put("items", items);
        }
        case 1028: {
            JSONObject reg = find(registrations, "id", entity.optString("id"));
            if (reg == null || !reg.optString("userId").equals(user.optString("id")) || reg.optInt("status") != 1) {
                return fail("该预约不能取消");
            }
            reg.put("status", 3);
            return ok();
        }
        case 1029:
            return ok().put("items", patients);
        case 1030: {
            for (int i = 0; i < patients.length(); i++) {
                if (patients.getJSONObject(i).optString("id").equals(entity.optString("id"))) {
                    patients.remove(i);
                    return ok();
                }
            }
            return fail("就诊人不存在");
        }
        case 1035:
        case 1036: {
            JSONArray stores = user.optJSONArray("stores");
            if (stores == null) {
                user.put("stores", stores = new JSONArray());
            }
            for (int i = stores.length() - 1; i >= 0; i--) {
                if (stores.getString(i).equals(entity.optString("id"))) {
                    stores.remove(i);
                }
            }
            if (type == 1035) {
                stores.put(entity.optString("id"));
            }
            return ok();
        }
        case 1041: {
            if (entity.optString("name").isEmpty() || entity.optString("idCard").isEmpty()) {
                return fail("就诊人信息不完整");
            }
            String id = "p" + (nextId++);
            patients.put(new JSONObject(entity.toString()).put("id", id).put("card", "C" + nextId));
            return ok().put("id", id);
        }
        case 1042: {
            JSONObject patient = find(patients, "id", entity.optString("id"));
            if (patient == null) {
                return fail("就诊人不存在");
            }
            for (String key : new String[] { "name", "sex", "phone", "idCard", "cardType" }) {
                patient.put(key, entity.opt(key));
            }
            return ok().put("msg", "保存成功");
        }
        case 2050:
            if (!user.optBoolean("avatar")) {
                return fail("没有头像");
            }
            return ok().put("image", new JSONObject().put("url", base + "/images/user/" + user.optString("id") + ".png"));
        case 2563:
        case 2565: {
            JSONObject room = find(data.getJSONArray("rooms"), "id", entity.optString("room_id"));
            if (room == null) {
                return fail("咨询室不存在");
            }
            if (type == 2563) {
                room.getJSONArray("messages").put(new JSONObject().put("sender", user.optString("name"))
                        .put("content", entity.optString("content"))
                        .put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
            }
            return ok().put("items", room.getJSONArray("messages"));
        }
        default:
            return fail("不支持的请求：" + type);
        }
    }

    /**
     * 1024: books a doctor's shift (expect.id is doctorId/date/shift) or a department's time slot
     * (expect.index is given too), for one of the user's patients.
     */
    private JSONObject register(JSONObject entity, JSONObject user) throws JSONException {
        JSONObject expect = entity.optJSONObject("expect");
        JSONObject patient = find(user.getJSONArray("patients"), "id", entity.optJSONObject("patient").optString("id"));
        if (expect == null || patient == null) {
            return fail("预约信息不完整");
        }
        String scheduleId = expect.optString("id");
        String index = expect.optString("index", null);
        String[] parts = scheduleId.split("/");
        int taken = 0;
        for (JSONObject reg : each(registrations)) {
            if (reg.optString("scheduleId").equals(scheduleId) && reg.optInt("status") == 1) {
                taken++;
                if (index != null ? index.equals(reg.optString("index")) : reg.optString("patientId").equals(patient.optString("id"))) {
                    return fail(index != null ? "该时段已被预约" : "该就诊人已预约此号源");
                }
            }
        }
        LocalDate date = LocalDate.parse(parts[1]);
        JSONObject reg = new JSONObject().put("id", "r" + (nextId++)).put("scheduleId", scheduleId)
                .put("userId", user.get("id")).put("patientId", patient.get("id")).put("name", patient.opt("name"))
                .put("phone", patient.opt("phone")).put("card", patient.opt("card"))
                .put("sex", patient.optInt("sex") == 1 ? "男" : "女").put("date", parts[1])
                .put("day", WEEKDAYS[date.getDayOfWeek().getValue()]).put("status", 1)
                .put("hospName", data.getJSONObject("hospital").get("name")).put("hospId", data.getJSONObject("hospital").get("id"))
                .put("password", String.format("%06d", Math.abs(scheduleId.hashCode() + nextId) % 1000000))
                .put("xdTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        if (index != null) {
            JSONObject dep = find(data.getJSONArray("departments"), "id", parts[0]);
            reg.put("depName", dep.get("name")).put("index", index).put("time", dep.getJSONArray("slots").getString(Integer.parseInt(index) - 1));
        } else {
            JSONObject doc = find(data.getJSONArray("doctors"), "id", parts[0]);
            if (taken >= doc.optInt("quota")) {
                return fail("该号源已约满");
            }
            reg.put("depName", find(data.getJSONArray("departments"), "id", doc.optString("depId")).get("name"))
                    .put("drName", doc.get("name")).put("drTitle", doc.get("title"))
                    .put("shift", Integer.parseInt(parts[2])).put("index", String.valueOf(taken + 1));
        }
        registrations.put(reg);
        return ok(reg);
    }

    /**
     * A doctor's shifts in the next seven days, from the weekly timetable.
     */
    private JSONArray doctorSchedule(JSONObject doc) throws JSONException {
        JSONArray items = new JSONArray();
        for (int d = 1; doc != null && d <= 7; d++) {
            LocalDate date = LocalDate.now().plusDays(d);
            JSONArray shifts = doc.getJSONObject("timetable").optJSONArray(String.valueOf(date.getDayOfWeek().getValue()));
            for (int i = 0; shifts != null && i < shifts.length(); i++) {
                String id = doc.optString("id") + "/" + date + "/" + shifts.getInt(i);
                items.put(new JSONObject().put("id", id).put("date", date.toString())
                        .put("day", WEEKDAYS[date.getDayOfWeek().getValue()]).put("shift", shifts.getInt(i))
                        .put("cost", doc.opt("cost")).put("state", booked(id) < doc.optInt("quota") ? 1 : 2));
            }
        }
        return items;
    }

    /**
     * A department's open days in the next seven days, each with its time slots.
     */
    private JSONArray departmentSchedule(JSONObject dep) throws JSONException {
        JSONArray items = new JSONArray();
        for (int d = 1; dep != null && d <= 7; d++) {
            LocalDate date = LocalDate.now().plusDays(d);
            if (!dep.getJSONArray("days").toString().contains(String.valueOf(date.getDayOfWeek().getValue()))) {
                continue;
            }
            String id = dep.optString("id") + "/" + date;
            JSONArray indexes = new JSONArray();
            JSONArray slots = dep.getJSONArray("slots");
            for (int i = 0; i < slots.length(); i++) {
                boolean taken = false;
                for (JSONObject reg : each(registrations)) {
                    taken |= reg.optString("scheduleId").equals(id) && reg.optInt("status") == 1
                            && reg.optString("index").equals(String.valueOf(i + 1));
                }
                indexes.put(new JSONObject().put("index", String.valueOf(i + 1)).put("time", slots.get(i)).put("taken", taken));
            }
            items.put(new JSONObject().put("id", id).put("date", date.toString())
                    .put("day", WEEKDAYS[date.getDayOfWeek().getValue()]).put("cost", dep.opt("cost")).put("indexes", indexes));
        }
        return items;
    }

    private int booked(String scheduleId) {
        int n = 0;
        for (JSONObject reg : each(registrations)) {
            n += reg.optString("scheduleId").equals(scheduleId) && reg.optInt("status") == 1 ? 1 : 0;
        }
        return n;
    }

    private JSONObject department(JSONObject dep) throws JSONException {
        JSONObject out = new JSONObject(dep, new String[] { "id", "name", "address", "scheduleTime", "cost", "detail" });
        return out.put("hid", data.getJSONObject("hospital").get("id"));
    }

    private JSONObject doctor(JSONObject doc, JSONObject user, String base) throws JSONException {
        JSONObject out = new JSONObject(doc, new String[] { "id", "name", "title", "expert", "cost", "goodAt", "intro" });
        JSONArray stores = user == null ? null : user.optJSONArray("stores");
        return out.put("image", base + "/images/doctor/" + doc.optString("id") + ".png")
                .put("depName", find(data.getJSONArray("departments"), "id", doc.optString("depId")).get("name"))
                .put("hosName", data.getJSONObject("hospital").get("name")).put("hosId", data.getJSONObject("hospital").get("id"))
                .put("stored", stores != null && stores.toString().contains("\"" + doc.optString("id") + "\""));
    }

    /**
     * The web pages: lab sheets, exam reports, patient records and fees for the code or card and
     * the name in the url, or a page saying nothing was found.
     */
    private String page(String path, Map<String, String> query) throws JSONException {
        String[] p = path.split("/");
        String name = query.get("n");
        StringBuilder rows = new StringBuilder();
        String title = null;
        if (path.startsWith("/sheet/") || path.startsWith("/examReport/")) {
            JSONObject report = find(data.getJSONArray(path.startsWith("/sheet/") ? "sheets" : "examReports"), "code", p[p.length - 2]);
            if (report != null && report.optString("name").equals(name)) {
                title = report.optString("title");
                for (int i = 0; i < report.getJSONArray("results").length(); i++) {
                    JSONArray r = report.getJSONArray("results").getJSONArray(i);
                    rows.append("<tr><td>").append(r.get(0)).append("</td><td>").append(r.get(1)).append(' ')
                            .append(r.get(2)).append("</td></tr>");
                }
            }
        } else if (path.startsWith("/patient/") || path.startsWith("/fees/")) {
            boolean fees = path.startsWith("/fees/");
            for (JSONObject r : each(data.getJSONArray(fees ? "fees" : "visits"))) {
                if (r.optString("card").equals(query.get("c")) && r.optString("name").equals(name)
                        && r.optBoolean("inpatient") == "1".equals(query.get("t"))) {
                    title = fees ? "费用清单" : "就诊记录";
                    rows.append("<tr><td>").append(fees ? r.opt("item") : r.opt("date") + " " + r.opt("dep"))
                            .append("</td><td>").append(fees ? r.opt("amount") : r.opt("note")).append("</td></tr>");
                }
            }
        }
        if (title == null) {
            return "<html><body><p>没有找到相关记录</p></body></html>";
        }
        return "<html><body><h3>" + title + "</h3><p>" + name + "</p><table>" + rows + "</table></body></html>";
    }

    /**
     * The logo and the doctor and user pictures: a disc whose colour comes from the path.
     */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
        g.fillOval(0, 0, 96, 96);
        g.dispose();
        return png(image);
    }

    /**
     * The registration card: a bar code of the registration's credential.
     */
    private static byte[] card(String password) throws IOException {
        BufferedImage image = new BufferedImage(240, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 240, 80);
        g.setColor(Color.BLACK);
        int x = 10;
        for (char c : password.toCharArray()) {
            for (int bit = 3; bit >= 0; bit--) {
                int w = ((c >> bit) & 1) == 1 ? 4 : 2;
                g.fillRect(x, 10, w, 60);
                x += w + 3;
            }
        }
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JSONObject user(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        return cookie != null && cookie.startsWith("SID=") ? sessions.get(cookie.substring(4)) : null;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("result", true);
    }

    private static JSONObject ok(JSONObject fields) throws JSONException {
        return new JSONObject(fields.toString()).put("result", true);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("result", false).put("msg", msg);
    }

    private static JSONObject find(JSONArray array, String key, String value) {
        for (JSONObject o : each(array)) {
            if (o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static Iterable<JSONObject> each(JSONArray array) {
        java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String cookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cookie != null) {
            ex.getResponseHeaders().set("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
