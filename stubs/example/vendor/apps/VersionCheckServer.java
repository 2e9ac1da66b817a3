// Stand-in for the maker's version-check server (apps.vendor.example), which can't be had here: a
// small working replacement on this machine. It answers POSTs to /app/thumbfinder/version-check/
// over HTTPS from the posted version. The app reaches it through the JVM's
// https.proxyHost/https.proxyPort, which point at this server's CONNECT tunnel, and trusts its
// certificate through javax.net.ssl.trustStore (the key store that keytool makes at the start).
//   start: mvn -q compile exec:java -Dexec.mainClass=example.vendor.apps.VersionCheckServer -Dexec.args="PORT LATEST MINIMUM"
package example.vendor.apps;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VersionCheckServer {

    static final String PATH = "/app/thumbfinder/version-check/";
    static final String HOST = "apps.vendor.example";
    public static final String KEY_STORE_PASSWORD = "vendor";

    private static File keyStore;

    private final HttpsServer server;
    private final ServerSocket tunnel;
    private final int latestVersion;
    private final int minimumVersion;
    private volatile String lastRequest;

    /**
     * Starts the tunnel on the loopback address; port 0 takes a free one. A posted versionCode
     * below latestVersion gets an update, below minimumVersion a forced one.
     */
    public VersionCheckServer(int port, int latestVersion, int minimumVersion)
            throws IOException, GeneralSecurityException, InterruptedException {
        this.latestVersion = latestVersion;
        this.minimumVersion = minimumVersion;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(getKeyStore())) {
            keys.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEY_STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
        tunnel = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept);
        accept.setDaemon(true);
        accept.start();
    }

    /** The PKCS12 key store with the certificate for apps.vendor.example, made once by keytool. */
    public static synchronized File getKeyStore() throws IOException, InterruptedException {
        if (keyStore == null) {
            File file = File.createTempFile("vendor", ".p12");
            file.delete();
            file.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12",
                    "-storepass", KEY_STORE_PASSWORD, "-alias", HOST, "-keyalg", "RSA", "-validity", "30",
                    "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            keyStore = file;
        }
        return keyStore;
    }

    /** The tunnel's port, for https.proxyPort. */
    public int getPort() {
        return tunnel.getLocalPort();
    }

    /** The body of the last version check posted. */
    public String getLastRequest() {
        return lastRequest;
    }

    public void stop() {
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
    }

    private void accept() {
        while (true) {
            try {
                Socket client = tunnel.accept();
                Thread connection = new Thread(() -> connect(client));
                connection.setDaemon(true);
                connection.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Answers a CONNECT and then passes the bytes both ways between the client and the server. */
    private void connect(Socket client) {
        try (Socket upstream = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
             Socket downstream = client) {
            InputStream in = downstream.getInputStream();
            // the request head ends at its first empty line
            String end = "\r\n\r\n";
            for (int matched = 0, b; matched < end.length(); ) {
                if ((b = in.read()) < 0) {
                    return;
                }
                matched = b == end.charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
            }
            downstream.getOutputStream().write(
                    "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread forward = new Thread(() -> {
                try {
                    in.transferTo(upstream.getOutputStream());
                } catch (IOException ignored) {
                }
            });
            forward.setDaemon(true);
            forward.start();
            upstream.getInputStream().transferTo(downstream.getOutputStream());
        } catch (IOException ignored) {
        }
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
            lastRequest = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject param = gson.fromJson(lastRequest, JsonObject.class);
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

    public static void main(String[] args) throws Exception {
        VersionCheckServer server = new VersionCheckServer(
                Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        System.out.println("version-check tunnel on 127.0.0.1:" + server.getPort() + ", key store "
                + getKeyStore() + " (password " + KEY_STORE_PASSWORD + ")");
    }
}
