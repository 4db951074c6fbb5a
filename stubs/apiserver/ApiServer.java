// Stand-in for the app's API server (not part of the app): keeps its data in memory and computes
// every answer from the requests it gets. Start it with the README's command (port as argument).
// Every call is a POST of a JSON object to /<Name>; every reply is HTTP 200 with
// {"code":"200","msg":[...]} or {"code":"400","msg":"<why>"} ("201" only for a repeated suprlike).
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    static final String[] FIELDS = {"fb_id", "first_name", "last_name", "birthday", "gender",
        "image1", "image2", "image3", "pnumber", "guardian_number", "email", "street", "state",
        "city", "pincode", "qualification", "job_title", "father_name", "mother_name", "ebrother",
        "esister", "ybrother", "ysister", "about_me", "cast", "purchased"};
    static final String CONTACT_REQUEST = "Request for sharing contact details";
    static final String MATCH_MSG = "Congrats! you got a match check it in your matches";
    static final DateTimeFormatter BIRTHDAY =
        DateTimeFormatter.ofPattern("d/M/uuuu").withResolverStyle(ResolverStyle.STRICT);

    /** A request that cannot be served; its message becomes the "400" reply's msg. */
    static class Bad extends Exception {
        private static final long serialVersionUID = 1L;
        Bad(String why) { super(why); }
    }

    // All state below is touched only inside the synchronized answer().
    final Map<String, JSONObject> users = new LinkedHashMap<>();     // fb_id -> stored sign-up fields
    final Map<String, Set<String>> likers = new HashMap<>();         // user -> who superliked them
    final Map<String, Set<String>> visitors = new HashMap<>();       // user -> who visited them
    final Map<String, Set<String>> matches = new HashMap<>();        // user -> their matches
    final Map<String, Set<String>> reports = new HashMap<>();        // user -> who flagged them
    final Map<String, String> answers = new HashMap<>();             // "me\nsender" -> accepted/denied
    final Set<String> blocked = new LinkedHashSet<>();
    final Set<String> shared = new LinkedHashSet<>();                // users whose contacts are shared
    final List<JSONObject> notifs = new ArrayList<>();               // oldest first, each with receiverid

    public static HttpServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ApiServer api = new ApiServer();
            server.createContext("/", api::handle);
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        HttpServer server = start(port);
        System.out.println("ApiServer serving on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] out = answer(name, body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    synchronized String answer(String name, String body) {
        String code = "200";
        Object msg;
        try {
            JSONObject q;
            try {
                q = new JSONObject(body);
            } catch (Exception e) {
                throw new Bad("request body is not a JSON object");
            }
            msg = call(name, q);
            if (msg instanceof String) code = "201";
        } catch (Exception e) {
            code = "400";
            msg = e instanceof Bad ? e.getMessage() : "server error: " + e;
        }
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (Exception e) {
            return "{\"code\":\"400\",\"msg\":\"server error\"}";
        }
    }

    /** Returns the msg array, or a String for the "201" reply of a repeated suprlike. */
    Object call(String name, JSONObject q) throws Exception {
        JSONArray msg = new JSONArray();
        switch (name) {
            case "SignUp": {
                String id = need(q, "fb_id");
                JSONObject u = new JSONObject();
                for (String f : FIELDS) u.put(f, str(q, f));
                for (Iterator<String> it = q.keys(); it.hasNext(); ) {
                    String k = it.next();
                    if (!k.equals("age") && !k.equals("likes_count") && !k.equals("visitors_count")) {
                        u.put(k, str(q, k));
                    }
                }
                u.put("fb_id", id);
                users.put(id, u);
                return msg.put(row(id));
            }
            case "getUserInfo": {
                String id = need(q, "fb_id");
                return users.containsKey(id) ? msg.put(row(id)) : msg;
            }
            case "userNearByMe":
                return search(q, need(q, "fb_id"), str(q, "age_range"), null);
            case "agestateFilters":
                return search(q, need(q, "fb_id"), str(q, "age"), str(q, "state"));
            case "myMatch": {
                for (String id : set(matches, need(q, "fb_id"))) {
                    if (users.containsKey(id)) msg.put(row(id));
                }
                return msg;
            }
            case "suprlike": {
                String me = need(q, "fb_id"), them = user(q, "my_id");
                if (!set(likers, them).add(me)) return "You have already superliked this user";
                return msg;
            }
            case "sendPushNotification": {
                notifs.add(notif(need(q, "receiverid"), need(q, "senderid"), str(q, "title"),
                    str(q, "message"), str(q, "action_type")));
                return msg;
            }
            case "listNotif": {
                String me = need(q, "fb_id");
                for (JSONObject n : notifs) {
                    if (!n.optString("receiverid").equals(me)) continue;
                    JSONObject r = new JSONObject();
                    for (String k : new String[] {"senderid", "title", "message", "action_type"}) {
                        r.put(k, n.optString(k));
                    }
                    JSONObject s = users.get(n.optString("senderid"));
                    for (String k : new String[] {"image1", "first_name", "last_name"}) {
                        r.put(k, s == null ? "" : s.optString(k));
                    }
                    msg.put(r);
                }
                return msg;
            }
            case "ClearNotif": {
                String me = need(q, "fb_id");
                notifs.removeIf(n -> n.optString("receiverid").equals(me));
                return msg;
            }
            case "AcceptNotification": {
                String me = need(q, "fb_id"), sender = user(q, "my_id");
                answers.put(me + "\n" + sender, "accepted");
                set(matches, me).add(sender);
                set(matches, sender).add(me);
                notifs.add(notif(sender, me, "Match", MATCH_MSG, "match"));
                shared.add(me);
                shared.add(sender);
                return msg;
            }
            case "deniednotifc": {
                String me = need(q, "fb_id"), sender = need(q, "my_id");
                answers.put(me + "\n" + sender, "denied");
                notifs.removeIf(n -> n.optString("receiverid").equals(me)
                    && n.optString("senderid").equals(sender)
                    && n.optString("message").equals(CONTACT_REQUEST));
                return msg;
            }
            case "ContactShare": {
                String them = user(q, "fb_id");
                boolean open = shared.contains(them);
                JSONObject u = users.get(them);
                return msg.put(new JSONObject()
                    .put("guardian_number", open ? u.optString("guardian_number") : "")
                    .put("email", open ? u.optString("email") : ""));
            }
            case "Visiters": {
                String me = need(q, "fb_id"), them = user(q, "my_id");
                if (!me.equals(them)) set(visitors, them).add(me);
                return msg;
            }
            case "UserFlag": {
                String them = user(q, "fb_id"), me = user(q, "my_id");
                set(reports, them).add(me);
                return msg;
            }
            case "UserBlock": {
                String them = user(q, "fb_id");
                user(q, "my_id");
                String b = str(q, "block").trim();
                if (b.equals("1")) blocked.add(them);
                else if (b.equals("0")) blocked.remove(them);
                else throw new Bad("block must be \"1\" or \"0\"");
                return msg;
            }
            case "dislike_mymatch": {
                String me = need(q, "fb_id"), them = user(q, "my_id");
                set(matches, me).remove(them);
                set(matches, them).remove(me);
                return msg;
            }
            default:
                throw new Bad("unknown call: " + (name.isEmpty() ? "(none)" : name));
        }
    }

    /** Other users of the requested gender, at most maxAge old, in the state if given, not blocked. */
    JSONArray search(JSONObject q, String me, String maxAge, String state) throws JSONException {
        Double max = null;
        try {
            double d = Double.parseDouble(maxAge.trim());
            if (!Double.isNaN(d)) max = d;
        } catch (NumberFormatException e) {
            // no age limit
        }
        String gender = str(q, "gender").trim();
        String block = blocked.contains(me) ? "1" : "0";
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONObject> e : users.entrySet()) {
            String id = e.getKey();
            JSONObject u = e.getValue();
            if (id.equals(me) || blocked.contains(id)) continue;
            if (!u.optString("gender").trim().equalsIgnoreCase(gender)) continue;
            if (state != null && !u.optString("state").equals(state)) continue;
            if (max != null) {
                String a = age(u.optString("birthday"));
                if (a.isEmpty() || Integer.parseInt(a) > max) continue;
            }
            out.put(row(id).put("block", block));
        }
        return out;
    }

    /** The full user record plus the computed age, likes_count and visitors_count. */
    JSONObject row(String id) throws JSONException {
        JSONObject u = users.get(id), r = new JSONObject();
        for (Iterator<String> it = u.keys(); it.hasNext(); ) {
            String k = it.next();
            r.put(k, u.opt(k));
        }
        r.put("age", age(u.optString("birthday")));
        r.put("likes_count", String.valueOf(set(likers, id).size()));
        r.put("visitors_count", String.valueOf(set(visitors, id).size()));
        return r;
    }

    /** Whole years from a "dd/MM/yyyy" birthday to today, or "" when it can't be read. */
    static String age(String birthday) {
        try {
            LocalDate born = LocalDate.parse(birthday.trim(), BIRTHDAY), today = LocalDate.now();
            return born.isAfter(today) ? "" : String.valueOf(Period.between(born, today).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    static JSONObject notif(String receiver, String sender, String title, String message, String type)
        throws JSONException {
        return new JSONObject().put("receiverid", receiver).put("senderid", sender)
            .put("title", title).put("message", message).put("action_type", type);
    }

    static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    /** A request field as text; absent or JSON null gives "" (Android's optString would say "null"). */
    static String str(JSONObject q, String key) {
        return q.isNull(key) ? "" : q.optString(key);
    }

    static String need(JSONObject q, String key) throws Bad {
        String v = str(q, key).trim();
        if (v.isEmpty()) throw new Bad("missing " + key);
        return v;
    }

    String user(JSONObject q, String key) throws Bad {
        String id = need(q, key);
        if (!users.containsKey(id)) throw new Bad("no such user: " + key + " " + id);
        return id;
    }
}
