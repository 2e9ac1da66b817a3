// Stand-in for the maker's version-check server (apps.vendor.example), which can't be had here: a
// small working replacement on this machine. It answers POSTs to /app/thumbfinder/version-check/
// from the posted version. The app reaches it through the JVM's http.proxyHost/http.proxyPort.
//   start: mvn -q compile exec:java -Dexec.mainClass=example.vendor.apps.VersionCheckServer -Dexec.args="PORT LATEST MINIMUM"
package example.vendor.apps;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class VersionCheckServer {

    static final String PATH = "/app/thumbfinder/version-check/";

    private final HttpServer server;
    private final int latestVersion;
    private final int minimumVersion;

    /**
     * Starts on the loopback address; port 0 takes a free one. A posted versionCode below
     * latestVersion gets an update, below minimumVersion a forced one.
     */
    public VersionCheckServer(int port, int latestVersion, int minimumVersion) throws IOException {
        this.latestVersion = latestVersion;
        this.minimumVersion = minimumVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String body = "";
        if (!PATH.equals(exchange.getRequestURI().getPath())) {
            status = 404;
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
        } else {
            Gson gson = new Gson();
            JsonObject param = gson.fromJson(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            int versionCode = Integer.parseInt(param.get("versionCode").getAsString());
            boolean update = versionCode < latestVersion;

            JsonObject answer = new JsonObject();
            answer.addProperty("updateYn", update ? "Y" : "N");
            answer.addProperty("forced", versionCode < minimumVersion ? "Y" : "N");
            answer.addProperty("updateMessage", update ? "Version " + latestVersion + " is out." : "");
            answer.addProperty("updateUrl", "market://details?id=" + param.get("packageName").getAsString());
            status = 200;
            body = gson.toJson(answer);
        }

        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        VersionCheckServer server = new VersionCheckServer(
                Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        System.out.println("version-check server on 127.0.0.1:" + server.getPort() + PATH);
    }
}
