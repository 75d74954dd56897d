package de.zalrinia.amfa.testing;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;

/**
 * JUnit rule that runs a server stand-in, {@code python3 stubs/<name>/server.py --port <free port>},
 * from the project root for the test (or the class, as a {@code @ClassRule}) and stops it after.
 * Extra arguments go to the server as given; its output goes to {@code target/stub-<name>.log}.
 */
public class StubServer extends ExternalResource {

    private final String name;
    private final String[] args;
    private Process process;
    private int port;

    /**
     * One port per stand-in for the whole test run: the app fixes some server URLs once per
     * process (AdlerUrls.BASE_URL), so a stand-in started again for a later test class must answer
     * where the first one did.
     */
    private static final Map<String, Integer> PORTS = new HashMap<>();

    public StubServer(String name, String... args) {
        this.name = name;
        this.args = args;
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    @Override
    protected void before() throws Throwable {
        synchronized (PORTS) {
            Integer known = PORTS.get(name);
            if (known != null) {
                port = known;
            } else {
                try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                    port = socket.getLocalPort();
                }
                PORTS.put(name, port);
            }
        }
        List<String> command = new ArrayList<>(Arrays.asList(
                "python3", "stubs/" + name + "/server.py", "--port", String.valueOf(port)));
        command.addAll(Arrays.asList(args));
        File root = new File(System.getProperty("user.dir"));
        File log = new File(root, "target/stub-" + name + ".log");
        log.getParentFile().mkdirs();
        process = new ProcessBuilder(command).directory(root).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();

        long deadline = System.currentTimeMillis() + 15_000;
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
                return;
            } catch (IOException notYet) {
                if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                    after();
                    throw new IllegalStateException("stub " + name + " did not start, see " + log);
                }
                Thread.sleep(50);
            }
        }
    }

    @Override
    protected void after() {
        if (process == null) {
            return;
        }
        process.destroy();
        try {
            if (!process.waitFor(5, TimeUnit.SECONDS)) {
                process.destroyForcibly();
            }
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
        }
        process = null;
    }
}
