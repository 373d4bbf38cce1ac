/*
 * Deploys the built WAR into an external Tomcat and waits until the application answers a real
 * endpoint. The test picks a free port, rewrites conf/server.xml to use it, and copies the WAR in
 * as pu.war. It then runs catalina.sh in the foreground and polls once a second through post,
 * stopping Tomcat in finally whatever the outcome.
 */
package cc.mirifen.pu;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.springframework.util.StreamUtils;

import com.alibaba.fastjson.JSON;

/** The built WAR, deployed into an external Tomcat 8.5, starts through configure and serves. */
public class WarDeployIT {

    @Test
    public void warDeploysIntoTomcat() throws Exception {
        File tomcat = new File(System.getProperty("catalina.dir"));
        int port;
        // Closing the socket frees the port for Tomcat, though another process could still take it
        // before Tomcat binds.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Path serverXml = tomcat.toPath().resolve("conf/server.xml");
        String xml = new String(Files.readAllBytes(serverXml), StandardCharsets.UTF_8);
        // The regex needs the port attribute directly before protocol="HTTP/1.1". Setting the
        // shutdown port 8005 to -1 turns off Tomcat's shutdown listener, so the process is stopped
        // only through destroy.
        Files.write(serverXml, xml.replaceAll("port=\"\\d+\" protocol=\"HTTP/1.1\"", "port=\"" + port + "\" protocol=\"HTTP/1.1\"")
                .replace("port=\"8005\"", "port=\"-1\"").getBytes(StandardCharsets.UTF_8));
        Files.copy(new File(System.getProperty("war")).toPath(), tomcat.toPath().resolve("webapps/pu.war"),
                StandardCopyOption.REPLACE_EXISTING);

        ProcessBuilder builder = new ProcessBuilder("sh", "bin/catalina.sh", "run").directory(tomcat)
                .redirectErrorStream(true).redirectOutput(new File(tomcat, "logs/it.out"));
        // --add-opens lets code reflect into java.lang on newer JDKs. jdk.net.hosts.file makes the
        // JVM resolve host names from the file given by the hosts.file property.
        builder.environment().put("CATALINA_OPTS", "--add-opens java.base/java.lang=ALL-UNNAMED -Duser.timezone=GMT+8 -Djdk.net.hosts.file="
                + System.getProperty("hosts.file"));
        Process catalina = builder.start();
        try {
            String answer = null;
            // Makes up to 240 tries one second apart; if every try fails, answer stays null and
            // the parse and assertion fail.
            for (int i = 0; i < 240 && answer == null; i++) {
                Thread.sleep(1000);
                answer = post(new URL("http://localhost:" + port + "/pu/materiel/saveOrUpdatePurchaseMateriels"));
            }
            assertEquals("没有需要保存的信息", JSON.parseObject(answer).getString("msg"));
        } finally {
            catalina.destroy();
            catalina.waitFor();
        }
    }

    /** The answer of a POST of an empty JSON list, or null while the application is not up. */
    private static String post(URL url) {
        // A refused connection while Tomcat starts and a non-200 answer while the webapp deploys
        // both give null, so the loop tries again.
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write("[]".getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
            }
        } catch (Exception notUpYet) {
            return null;
        }
    }
}
