// Stand-in for the app's servers: one small HTTP server on this machine that replaces the account/data
// server (/api/), the legacy server (/legacy/), the static config host (/static/), the file server
// (/file/), the weather service behind the com.qweather.sdk stand-in (/weather/), the qiniu upload host
// (/upload/) and the Veep cloud (/veep/). The app finds it through the server_*_url settings
// (values/servers.xml, values/veep_added.xml). It keeps what the app sends in memory for one run and
// answers from that; the files it serves are in stubs/server/data.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final int DEFAULT_PORT = 18080;

    private static StandInServer defaultServer;

    private final HttpServer server;
    private final ApiServer api;
    private final LegacyServer legacy;
    private final StaticFiles staticFiles;
    private final FileServer fileServer;
    private final WeatherServer weather;
    private final CloudUpload upload;
    private final VeepCloud veep;

    StandInServer(int port, boolean daemon) throws IOException {
        File data = findDataDir();
        Accounts accounts = new Accounts(data);
        upload = new CloudUpload();
        api = new ApiServer(accounts, upload);
        veep = new VeepCloud(new File(data, "veep"));
        legacy = new LegacyServer(accounts, data, veep);
        staticFiles = new StaticFiles(new File(data, "static"));
        fileServer = new FileServer(new File(data, "file"));
        weather = new WeatherServer(new File(data, "weather"));

        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(daemon);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::dispatch);
        // The server's own dispatcher thread takes the daemon flag of the thread that starts it.
        Thread starter = new Thread(server::start, "standin-server-start");
        starter.setDaemon(daemon);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StandInServer(port, false);
        System.out.println("stand-in server on http://localhost:" + port + "/");
    }

    /**
     * Starts the server on the default port once in this JVM (daemon threads); later calls do
     * nothing.
     */
    public static synchronized void startDefault() {
        if (defaultServer != null) {
            return;
        }
        try {
            defaultServer = new StandInServer(DEFAULT_PORT, true);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on port " + DEFAULT_PORT, e);
        }
    }

    /**
     * The static host serves text at /static/{path} from now on in place of its file (a newer
     * release of a config file); null gives the held file again.
     */
    public static void publishStatic(String path, String text) {
        if (text == null) {
            StaticFiles.PUBLISHED.remove(path);
        } else {
            StaticFiles.PUBLISHED.put(path, text);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rest = path.startsWith("/") ? path.substring(1) : path;
        int slash = rest.indexOf('/');
        String prefix = slash < 0 ? rest : rest.substring(0, slash);
        String tail = slash < 0 ? "" : rest.substring(slash + 1);
        Call call = new Call(exchange, tail);
        try {
            switch (prefix) {
                case "api":
                    api.handle(call);
                    break;
                case "legacy":
                    legacy.handle(call);
                    break;
                case "static":
                    staticFiles.handle(call);
                    break;
                case "file":
                    fileServer.handle(call);
                    break;
                case "weather":
                    weather.handle(call);
                    break;
                case "upload":
                    upload.handle(call);
                    break;
                case "veep":
                    veep.handle(call);
                    break;
                default:
                    // ApiService names its paths from the host root ("/getUserinfo"), so Retrofit
                    // drops the /api/ of the base URL: those names are the account server's too.
                    if (ApiServer.serves(prefix) && tail.isEmpty()) {
                        api.handle(new Call(exchange, prefix));
                    } else {
                        call.notFound();
                    }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            call.sendText(500, "text/plain", "stand-in server error: " + e);
        } finally {
            exchange.close();
        }
    }

    /**
     * The data folder: stubs/server/data under the working directory (Maven runs from the project
     * folder), data under the working directory, or stubs/server/data found upwards from the
     * classes.
     */
    private static File findDataDir() {
        File[] candidates = {new File("stubs/server/data"), new File("data")};
        for (File f : candidates) {
            if (new File(f, "users.json").isFile()) {
                return f;
            }
        }
        try {
            File dir = new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (int i = 0; dir != null && i < 5; i++, dir = dir.getParentFile()) {
                for (File f : new File[]{new File(dir, "data"), new File(dir, "stubs/server/data")}) {
                    if (new File(f, "users.json").isFile()) {
                        return f;
                    }
                }
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // fall through
        }
        throw new IllegalStateException("stand-in server: no data folder (stubs/server/data) found from "
                + new File("").getAbsolutePath());
    }
}
