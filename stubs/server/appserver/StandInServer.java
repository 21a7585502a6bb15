/*
 * Stand-in for the app's server, which cannot be had here: a small HTTP server on this machine (JDK only).
 * It answers the ad-switch query from the switch values it is given and keeps the feedback it receives.
 *
 *   java stubs/server/appserver/StandInServer.java [port] [switches.properties] [feedback.txt]
 *
 * switches.properties holds "<package>.<switch>=<value>" lines (switches: haoping, banner, jili, qidongye;
 * 1 = on), read again on each query; each feedback is kept in memory and appended to feedback.txt as one
 * line, "content<TAB>phone", with line breaks and tabs written as \n and \t.
 */

package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class StandInServer {
    private static final String[] SWITCHES = {"haoping", "banner", "jili", "qidongye"};

    private final HttpServer server;
    private final File switches;
    private final File feedbackFile;
    public final List<String[]> feedback = new ArrayList<>();

    public StandInServer(int port, File switches, File feedbackFile) throws IOException {
        this.switches = switches;
        this.feedbackFile = feedbackFile;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/adSwitch", exchange -> answer(exchange, adSwitch(form(exchange.getRequestURI().getRawQuery()))));
        server.createContext("/api/feedback", exchange -> answer(exchange, feedback(exchange)));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private String adSwitch(Map<String, String> query) throws IOException {
        Properties values = new Properties();
        if (switches != null && switches.exists()) {
            try (InputStream in = new FileInputStream(switches)) {
                values.load(in);
            }
        }
        StringBuilder data = new StringBuilder();
        for (String name : SWITCHES) {
            String value = values.getProperty(query.get("packageName") + "." + name);
            if (value != null) {
                data.append(data.length() == 0 ? "" : ",").append('"').append(name).append("\":").append(Integer.parseInt(value.trim()));
            }
        }
        return "{\"code\":200,\"message\":\"ok\",\"data\":{" + data + "}}";
    }

    private String feedback(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            return "{\"code\":405,\"message\":\"POST only\"}";
        }
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String[] entry = {fields.getOrDefault("content", ""), fields.getOrDefault("phone", "")};
        synchronized (feedback) {
            feedback.add(entry);
            if (feedbackFile != null) {
                try (Writer out = new FileWriter(feedbackFile, StandardCharsets.UTF_8, true)) {
                    out.write(escape(entry[0]) + "\t" + escape(entry[1]) + "\n");
                }
            }
        }
        return "{\"code\":200,\"message\":\"ok\"}";
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\n", "\\n").replace("\t", "\\t");
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new StandInServer(port, new File(args.length > 1 ? args[1] : "switches.properties"),
                new File(args.length > 2 ? args[2] : "feedback.txt"));
        System.out.println("Stand-in server on http://localhost:" + port + "/");
    }
}
