// Stand-in for the recharge backend (the app owner's ASP.NET server): a small HTTP server on
// 127.0.0.1 answering the XML that the app parses, computed from the request and from one data file
// (stubs/backend.json: users, their recharges, slider images). Images are served from stubs/images.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeBackend {
    private static final String[] LIMITS = {"MinRet", "MaxRet", "MinDist", "MaxDist", "MinSd", "MaxSd", "MinAPIUser", "MaxAPIUser", "MinUser", "MaxUser"};
    private final JSONObject data;
    private final Path images;

    private RechargeBackend(Path dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        images = dataFile.resolveSibling("images");
    }

    /**
     * Serves the data file on 127.0.0.1 at the port (0 for a free one) until the server is stopped.
     */
    public static HttpServer start(int port, String dataFile) throws IOException, JSONException {
        RechargeBackend backend = new RechargeBackend(Paths.get(dataFile));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        serve(server, "/login.aspx", backend::login);
        serve(server, "/lastrecharges.aspx", backend::lastRecharges);
        serve(server, "/getusertype.aspx", backend::userType);
        server.createContext("/images/", backend::image);
        server.start();
        return server;
    }

    private String login(HttpExchange exchange) throws JSONException {
        JSONObject user = user(exchange);
        if (user == null) {
            return "<data><status>Failure</status><message>Invalid username or password</message></data>";
        }
        if (user.optString("otp").equals("required")) {
            return "<data><status>Failure</status><message>OTP verification required</message></data>";
        }
        StringBuilder xml = new StringBuilder("<data><status>Success</status><message>Login successful</message>");
        boolean askOtp = user.optString("otp").equals("yes");
        tag(xml, "askotp", askOtp ? "yes" : "no");
        if (askOtp) {
            tag(xml, "otp", String.valueOf(100000 + new SecureRandom().nextInt(900000)));
        }
        for (String field : new String[]{"balance", "balance2", "usertype", "email", "whatsapp", "name", "mobile", "EnableGateway", "EnableGateway2", "PINStatus", "KycStatus", "wallettype", "shopping", "color", "news", "amobile", "aaddress", "aemail"}) {
            tag(xml, field, user.optString(field));
        }
        Map<String, Integer> counts = new HashMap<>();
        for (JSONObject recharge : recharges(exchange)) {
            counts.merge(recharge.optString("Status"), 1, Integer::sum);
        }
        tag(xml, "f", String.valueOf(counts.getOrDefault("Failure", 0)));
        tag(xml, "s", String.valueOf(counts.getOrDefault("Success", 0)));
        tag(xml, "p", String.valueOf(counts.getOrDefault("Pending", 0)));
        tag(xml, "r", String.valueOf(counts.getOrDefault("Refund", 0)));
        for (String limit : LIMITS) {
            tag(xml, limit, data.getJSONObject("limits").optString(limit));
        }
        JSONArray sliders = data.getJSONArray("sliders");
        for (int i = 0; i < sliders.length(); i++) {
            xml.append("<slider>");
            tag(xml, "sliderimage", imageUrl(exchange, sliders.getString(i)));
            xml.append("</slider>");
        }
        return xml.append("</data>").toString();
    }

    /**
     * The user's recharges, newest first.
     */
    private String lastRecharges(HttpExchange exchange) throws JSONException {
        StringBuilder xml = new StringBuilder("<NewDataSet>");
        JSONObject user = user(exchange);
        if (user != null) {
            List<JSONObject> recharges = recharges(exchange);
            recharges.sort((a, b) -> b.optString("Date").compareTo(a.optString("Date")));
            for (JSONObject recharge : recharges) {
                xml.append("<Recharge>");
                tag(xml, "Logo", imageUrl(exchange, recharge.optString("Logo")));
                for (String field : new String[]{"Service", "Id", "Operator", "Number", "Cost", "Amount", "Status", "User", "Date", "OperatorRef"}) {
                    tag(xml, field, recharge.optString(field));
                }
                xml.append("</Recharge>");
            }
        }
        return xml.append("</NewDataSet>").toString();
    }

    private String userType(HttpExchange exchange) throws JSONException {
        JSONObject user = user(exchange);
        if (user == null) {
            return "<data><status>Failure</status><message>Invalid username or password</message></data>";
        }
        StringBuilder xml = new StringBuilder("<data><status>Success</status>");
        tag(xml, "usertype", user.optString("usertype"));
        tag(xml, "gettype", query(exchange).getOrDefault("gettype", ""));
        return xml.append("</data>").toString();
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = images.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The user whose UserName and Password the request gives, or null.
     */
    private JSONObject user(HttpExchange exchange) throws JSONException {
        Map<String, String> query = query(exchange);
        JSONObject user = data.getJSONObject("users").optJSONObject(query.getOrDefault("UserName", ""));
        return user != null && user.optString("password").equals(query.get("Password")) ? user : null;
    }

    private List<JSONObject> recharges(HttpExchange exchange) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        String username = query(exchange).get("UserName");
        JSONArray all = data.getJSONArray("recharges");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("User").equals(username)) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String imageUrl(HttpExchange exchange, String name) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/" + name;
    }

    private static void tag(StringBuilder xml, String name, String value) {
        xml.append('<').append(name).append('>')
                .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }

    private interface Page {
        String xml(HttpExchange exchange) throws JSONException;
    }

    private static void serve(HttpServer server, String path, Page page) {
        server.createContext(path, exchange -> {
            try {
                send(exchange, 200, "text/xml; charset=utf-8", page.xml(exchange).getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
