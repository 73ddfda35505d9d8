/*
 * Stand-in for the activation web server named in
 * com.garnerix.activator.client.server.ActivationServerConnection
 * (https://activation.vendor.example/Commun/activation-logicielle.php), which cannot be had.
 * It ALWAYS REFUSES: every request gets the status line "1" followed by a French message, in the
 * protocol com.garnerix.utilities.io.HTTPSimpleMessage reads. It never issues an activation key.
 *
 * Start (JDK 17, no library needed):
 *   java stubs/activation-server/ActivationServer.java <work dir> [port]
 * On its first run it writes into <work dir>, with the keytool of the running JDK:
 *   keystore.p12    self-signed certificate for activation.vendor.example (the server's key)
 *   truststore.p12  that certificate only (password "changeit")
 *   hosts           activation.vendor.example -> 127.0.0.1 (plus localhost and this machine)
 * It listens on 127.0.0.1:<port>, by default 443, the port of the fixed URL (binding it needs
 * root or CAP_NET_BIND_SERVICE), and prints "READY" once listening.
 * Point the program (its JVM) at it with:
 *   -Djdk.net.hosts.file=<work dir>/hosts
 *   -Djavax.net.ssl.trustStore=<work dir>/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 */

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ActivationServer {

    public static final String HOST = "activation.vendor.example";
    public static final String PATH = "/Commun/activation-logicielle.php";
    public static final String PASSWORD = "changeit";
    public static final String REFUSAL = "Activation refus\u00e9e : ce serveur ne d\u00e9livre aucune cl\u00e9 d'activation.";

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "activation-server").getAbsoluteFile();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        dir.mkdirs();
        File keyStore = new File(dir, "keystore.p12");
        if (!keyStore.exists()) {
            createStores(dir, keyStore);
        }

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(PATH, ActivationServer::refuse);
        server.start();
        System.out.println("READY");
    }

    /** Every request, with or without explicit=1, is refused. */
    private static void refuse(HttpExchange exchange) throws IOException {
        byte[] body = ("1\n" + REFUSAL + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void createStores(File dir, File keyStore) throws Exception {
        File cert = new File(dir, "server.cer");
        keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
                "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
        keytool("-exportcert", "-alias", "server", "-file", cert.getPath(),
                "-keystore", keyStore.getPath(), "-storepass", PASSWORD);
        keytool("-importcert", "-noprompt", "-alias", "server", "-file", cert.getPath(),
                "-keystore", new File(dir, "truststore.p12").getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
        cert.delete();

        // With jdk.net.hosts.file every lookup of that JVM reads this file only, so it also keeps
        // localhost and this machine's own name.
        String hosts = "127.0.0.1 " + HOST + "\n127.0.0.1 localhost\n";
        try {
            InetAddress self = InetAddress.getLocalHost();
            hosts += self.getHostAddress() + " " + self.getHostName() + "\n";
        } catch (IOException e) {
            // no own name to keep
        }
        Files.write(new File(dir, "hosts").toPath(), hosts.getBytes(StandardCharsets.US_ASCII));
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(output));
        }
    }
}
