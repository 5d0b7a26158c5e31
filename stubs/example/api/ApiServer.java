// Stand-in for the app's web service at api.example (not to be had here). It serves
// POST /Services/countries.json and /Services/languages.json from the data files beside it,
// and keeps the registrations sent to GET /Generate Word File/metrocdmx_user_register.php.
// Run: java -cp target/classes example.api.ApiServer <port>   (listens on 127.0.0.1)
package example.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {

    public static final File DATA = new File("stubs/example/api");

    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    public final HttpServer server;
    private final File data;

    public ApiServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/Services/", this::service);
        server.createContext("/Generate Word File/metrocdmx_user_register.php", this::register);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(Integer.parseInt(args[0]), DATA);
        System.out.println("api.example stand-in on 127.0.0.1:" + args[0]);
    }

    private void service(HttpExchange exchange) throws IOException {
        File file = new File(data, new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            answer(exchange, 200, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } else {
            answer(exchange, 404, "{\"status\":\"false\",\"message\":\"No existe " + file.getName() + "\"}");
        }
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> user = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            user.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        if (user.getOrDefault("name", "").isEmpty() || user.getOrDefault("e_mail", "").isEmpty()) {
            answer(exchange, 200, "{\"success\":0,\"message\":\"Faltan el nombre o el correo\"}");
        } else {
            registrations.add(user);
            answer(exchange, 200, "{\"success\":1,\"message\":\"Usuario registrado\"}");
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
