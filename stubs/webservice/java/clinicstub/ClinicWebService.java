/*
 * Stand-in for the pet clinic's web service, which can't be reached from here: a small HTTP server
 * on this machine's loopback that does the service's work from the data files in
 * stubs/webservice/data (clinics, users, coupons, and the images and pages they link to).
 * "{server}" in the data stands for this server's own address.
 *
 *   GET  /webservice/clinics?country_id=&state_id=&city_id=   the clinics of a city
 *   POST /webservice/         {"data":{...},"action":...,"status":"Request"}
 *   POST /webservice/signup   multipart sign-up form
 *   GET  /files/NAME          images and pages
 *
 * Run alone: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=clinicstub.ClinicWebService [-Dexec.args=PORT]
 */
package clinicstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.util.Streams;

public class ClinicWebService {

    static final File DATA = new File(System.getProperty("clinic.data", "stubs/webservice/data"));

    private final HttpServer server;
    private final String base;
    private final JsonArray clinics, users, coupons;
    private final Map<String, JsonObject> signedIn = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private ClinicWebService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        clinics = load("clinics.json");
        users = load("users.json");
        coupons = load("coupons.json");
        server.createContext("/webservice/clinics", exchange -> reply(exchange, clinicsOf(query(exchange))));
        server.createContext("/webservice/signup", exchange -> reply(exchange, envelope(signUp(exchange))));
        server.createContext("/webservice/", exchange -> reply(exchange, envelope(action(exchange))));
        server.createContext("/files/", this::file);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the service on the port (0 for any free one). */
    public static ClinicWebService start(int port) throws IOException {
        return new ClinicWebService(port);
    }

    public static void main(String[] args) throws IOException {
        ClinicWebService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Clinic web service stand-in at " + service.baseUrl());
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** A user of the clinic as the service holds it, or null. */
    public synchronized JsonObject user(String appId, String email) {
        for (JsonElement user : users) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("app_id").getAsString().equals(appId) && u.get("email").getAsString().equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private JsonArray load(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{server}", base)).getAsJsonArray();
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject clinicsOf(Map<String, String> query) {
        JsonArray found = new JsonArray();
        for (JsonElement clinic : clinics) {
            JsonObject c = clinic.getAsJsonObject();
            if (c.get("country_id").getAsString().equals(query.get("country_id"))
                    && c.get("state_id").getAsString().equals(query.get("state_id"))
                    && c.get("city_id").getAsString().equals(query.get("city_id"))) {
                JsonObject entry = new JsonObject();
                entry.add("app_id", c.get("app_id"));
                entry.add("clinic_name", c.get("clinic_name"));
                found.add(entry);
            }
        }
        JsonObject result = new JsonObject();
        if (found.size() == 0) {
            result.addProperty("Status", "Error");
            result.addProperty("Message", "No clinic in this city");
        } else {
            result.addProperty("Status", "Success");
            JsonObject data = new JsonObject();
            data.add("clinics_data", found);
            result.add("Data", data);
        }
        return result;
    }

    private synchronized JsonObject action(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
        JsonObject data = request.getAsJsonObject("data");
        String action = request.get("action").getAsString();
        switch (action) {
            case "RequestAuthenticateUser": {
                JsonObject user = user(text(data, "app_id"), text(data, "email"));
                if (user == null || !user.get("password").getAsString().equals(text(data, "password"))) {
                    return error("Invalid email or password");
                }
                String token = UUID.randomUUID().toString();
                signedIn.put(token, user);
                JsonObject name = new JsonObject();
                name.add("First_name", user.get("First_name"));
                name.add("Last_name", user.get("Last_name"));
                JsonObject result = success("Signed in");
                result.addProperty("token", token);
                result.add("user", name);
                return result;
            }
            case "RequestClinicDetail": {
                JsonObject clinic = find(clinics, "app_id", text(data, "app_id"));
                if (clinic == null) {
                    return error("Unknown clinic");
                }
                JsonObject result = success("Clinic detail");
                result.add("clinicDetail", clinic.get("clinicDetail"));
                return result;
            }
            case "RequestForgotPassword": {
                String email = text(data, "email");
                if (user(text(data, "app_id"), email) == null) {
                    return error("This email is not registered with the clinic");
                }
                int code = 100000 + random.nextInt(900000);
                System.out.println("[clinic web service] mail to " + email + ": your verification code is " + code);
                JsonObject result = success("A verification code has been sent to " + email);
                result.addProperty("token", code);
                return result;
            }
            case "RequestRedeemCoupon": {
                JsonObject coupon = find(coupons, "id", text(data, "coupon_id"));
                if (!signedIn.containsKey(text(data, "token"))) {
                    return error("Please sign in again");
                } else if (coupon == null) {
                    return error("Unknown coupon");
                } else if (!coupon.get("password").getAsString().equals(text(data, "password"))) {
                    return error("Wrong coupon password");
                }
                return success("Coupon " + coupon.get("deal_title").getAsString() + " redeemed");
            }
            default:
                return error("Unknown action " + action);
        }
    }

    private synchronized JsonObject signUp(final HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        byte[] photo = null;
        try {
            FileItemIterator items = new FileUpload().getItemIterator(new RequestContext() {
                public String getCharacterEncoding() {
                    return "UTF-8";
                }

                public String getContentType() {
                    return exchange.getRequestHeaders().getFirst("Content-Type");
                }

                public int getContentLength() {
                    return -1;
                }

                public InputStream getInputStream() {
                    return exchange.getRequestBody();
                }
            });
            while (items.hasNext()) {
                FileItemStream item = items.next();
                try (InputStream in = item.openStream()) {
                    if (item.isFormField()) {
                        fields.put(item.getFieldName(), Streams.asString(in, "UTF-8"));
                    } else if (item.getFieldName().equals("image")) {
                        photo = in.readAllBytes();
                    }
                }
            }
        } catch (Exception e) {
            return error("Unreadable sign-up form");
        }
        String appId = fields.getOrDefault("app_id", "");
        String email = fields.getOrDefault("email", "");
        if (find(clinics, "app_id", appId) == null) {
            return error("Unknown clinic");
        } else if (user(appId, email) != null) {
            return error("This email is already registered with the clinic");
        }
        JsonObject user = new JsonObject();
        user.addProperty("app_id", appId);
        user.addProperty("email", email);
        user.addProperty("password", fields.get("password"));
        user.addProperty("First_name", fields.get("firstName"));
        user.addProperty("Last_name", fields.get("lastName"));
        user.addProperty("contactNo", fields.get("contactNo"));
        user.addProperty("device_id", fields.get("device_id"));
        if (photo != null) {
            user.addProperty("photo", Base64.getEncoder().encodeToString(photo));
        }
        users.add(user);
        String token = UUID.randomUUID().toString();
        signedIn.put(token, user);
        JsonObject result = success("Thank you for signing up");
        result.addProperty("token", token);
        return result;
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(new File(DATA, "files"), new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = file.getName();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
        send(exchange, Files.readAllBytes(file.toPath()));
    }

    private static String text(JsonObject data, String key) {
        JsonElement value = data.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject success(String message) {
        return status("success", message);
    }

    private static JsonObject error(String message) {
        return status("error", message);
    }

    private static JsonObject status(String status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        return result;
    }

    private static JsonObject envelope(JsonObject data) {
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, JsonObject json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

}
