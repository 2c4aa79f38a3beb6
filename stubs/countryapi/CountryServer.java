// Stand-in for the country lookup service at ip-api.com, which can't be reached here. It answers GET /json/ with the
// caller's address and the country code of the first line of its table ("address-or-prefix code") that matches it;
// an address that the table lacks gets an answer without countryCode, as a failed lookup.
// Run it: java -cp target/classes countryapi.CountryServer stubs/countries.txt [port]
package countryapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CountryServer {
    private final HttpServer server;

    /** Serves the table on 127.0.0.1 at the given port (0: a free one). */
    public CountryServer(Path table, int port) throws IOException {
        Map<String, String> codes = new LinkedHashMap<>();
        for (String line : Files.readAllLines(table)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2) {
                codes.put(parts[0], parts[1]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/json/", exchange -> {
            String address = exchange.getRemoteAddress().getAddress().getHostAddress();
            String answer = "{\"status\":\"fail\",\"query\":\"" + address + "\"}";
            for (Map.Entry<String, String> entry : codes.entrySet()) {
                if (address.startsWith(entry.getKey())) {
                    answer = "{\"status\":\"success\",\"countryCode\":\"" + entry.getValue() + "\",\"query\":\"" + address + "\"}";
                    break;
                }
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base URL that the app's "country.api.url" setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new CountryServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0).url());
    }
}
