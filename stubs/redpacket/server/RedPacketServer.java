/*
 * Replacement for the red packet server behind Url.BASE_URL, for runs on this machine. POST
 * /new/webact/nearlist with {userId, latitude, longitude} answers {Msg, Code, Data}: the packets
 * of the data file (packets.json) that lie within RADIUS_KM of the posted point, each avatarUrl
 * made absolute on this server, which serves avatar.png beside the data file.
 */
package redpacket.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RedPacketServer {

    public static final Path DATA = Paths.get("stubs/redpacket/server/packets.json");
    static final double RADIUS_KM = 5;
    private static final Gson GSON = new Gson();

    /** Starts on localhost; port 0 takes a free port (server.getAddress().getPort()). */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/new/webact/nearlist", exchange -> {
            try {
                Map<String, Object> request = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(),
                        StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
                double lat = ((Number) request.get("latitude")).doubleValue();
                double lng = ((Number) request.get("longitude")).doubleValue();
                List<Map<String, Object>> packets = GSON.fromJson(Files.readString(data),
                        new TypeToken<List<Map<String, Object>>>() { }.getType());
                List<Map<String, Object>> near = new ArrayList<>();
                for (Map<String, Object> packet : packets) {
                    double distance = distanceKm(lat, lng, Double.parseDouble((String) packet.get("latitude")),
                            Double.parseDouble((String) packet.get("longitude")));
                    if (distance <= RADIUS_KM) {
                        packet.put("avatarUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + packet.get("avatarUrl"));
                        near.add(packet);
                    }
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("Msg", "ok");
                reply.put("Code", 200);
                reply.put("Data", near);
                send(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/avatar.png", exchange -> send(exchange, 200,
                Files.readAllBytes(data.resolveSibling("avatar.png"))));
        server.start();
        return server;
    }

    /** Great-circle distance on a sphere of the earth's mean radius. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, DATA).getAddress().getPort();
        System.out.println("red packet server on http://localhost:" + port + "/");
    }
}
