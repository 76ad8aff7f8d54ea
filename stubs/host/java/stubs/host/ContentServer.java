// Stand-in for the app's content server (test scope): serves the folder of system property content.root
// (stubs/content) on 127.0.0.1 at the port of BuildConfig.SERVER_ENDPOINT and computes every JSON listing
// (NetResponse {"data": ...}) from the files present there. Data files:
//   Frames/<folder>/info.properties: nameEn, nameVi, cover (file in Frames/IconAndCover), defineFrame=1-2:1,3:2
//   Sticker/<folder>/info.properties: name, icon (file in Sticker/IconSticker)
//   APP_DG/SettingAds.properties: admob, facebook;  APP_DG/MoreApps/apps.txt: name|icon|packageName per line
package stubs.host;

import com.google.gson.Gson;
import com.selravik.butterfly.photo.frame.frame.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public class ContentServer {
    private static final String FRAMES = "APP_DG/APP/PhotoEditor/Frames", STICKERS = "APP_DG/APP/PhotoEditor/Sticker";
    private static final File ROOT = new File(System.getProperty("content.root",
            new File(System.getProperty("basedir", "."), "stubs/content").getPath()));
    /** The running server is kept JVM-wide: each Robolectric sandbox loads this class again. */
    private static final String KEY = "stubs.host.ContentServer";

    /** Starts the server once (daemon threads). A port already bound is taken as the server already running. */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(KEY) == null) bind();
        }
    }

    private static void bind() {
        try {
            URL url = new URL(BuildConfig.SERVER_ENDPOINT);
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort() < 0 ? url.getDefaultPort() : url.getPort()), 16);
            s.createContext("/", ContentServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "content-server");
                t.setDaemon(true);
                return t;
            }));
            Thread starter = new Thread(s::start); // the dispatcher thread inherits daemon from its creator
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.getProperties().put(KEY, s);
        } catch (BindException e) {
            System.err.println("ContentServer: port in use, assuming the server already runs: " + e);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stop() {
        HttpServer s = (HttpServer) System.getProperties().remove(KEY);
        if (s != null) s.stop(0);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            respond(ex, ex.getRequestURI().getPath().replaceFirst("^/+", ""));
        } catch (IOException | RuntimeException e) {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    private static void respond(HttpExchange ex, String path) throws IOException {
        Object data = null;
        if (path.equals(FRAMES + "/ButterflyPhotoFrame_ExampleStudio_PhotoFrames.php")) data = map("listPhotoFrames", frames());
        else if (path.equals(STICKERS + "/ButterflyPhotoFrame_ExampleStudio_Stickers.php")) data = map("listCateSticker", stickers());
        else if (path.equals("APP_DG/SettingAds.php")) data = map("controlAds", props(new File(ROOT, "APP_DG/SettingAds.properties")));
        else if (path.equals("APP_DG/MoreApps.php")) data = moreApps();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        File f = new File(ROOT, path).getCanonicalFile();
        if (data != null) {
            body = new Gson().toJson(map("data", data)).getBytes(StandardCharsets.UTF_8);
        } else if (f.isFile() && f.getPath().startsWith(ROOT.getCanonicalPath() + File.separator)
                && f.getName().matches(".*\\.(png|jpg)")) {
            body = Files.readAllBytes(f.toPath());
            type = f.getName().endsWith(".png") ? "image/png" : "image/jpeg";
        } else {
            body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
            code = 404;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static List<Object> frames() throws IOException {
        List<Object> list = new ArrayList<>();
        for (File dir : folders(FRAMES, "IconAndCover")) {
            Map<String, Object> p = props(new File(dir, "info.properties"));
            List<Object> define = new ArrayList<>();
            for (String range : String.valueOf(p.getOrDefault("defineFrame", "")).split(",")) {
                if (range.trim().isEmpty()) continue;
                String[] n = range.trim().split("\\s*[-:]\\s*"); // "start-end:result" or "n:result"
                define.add(map("start", Integer.parseInt(n[0]), "end", Integer.parseInt(n[n.length - 2]),
                        "result", Integer.parseInt(n[n.length - 1])));
            }
            list.add(map("nameFolder", dir.getName(), "nameEn", p.get("nameEn"), "nameVi", p.get("nameVi"),
                    "urlCover", BuildConfig.SERVER_ENDPOINT + FRAMES + "/IconAndCover/" + p.get("cover"),
                    "totalFrame", count(dir, "frame\\d+\\.png"), "defineFrame", define));
        }
        return list;
    }

    private static List<Object> stickers() throws IOException {
        List<Object> list = new ArrayList<>();
        for (File dir : folders(STICKERS, "IconSticker")) {
            Map<String, Object> p = props(new File(dir, "info.properties"));
            list.add(map("name", p.get("name"), "folder", dir.getName(), "icon", p.get("icon"),
                    "totalImage", count(dir, "image_\\d+\\.png")));
        }
        return list;
    }

    private static List<Object> moreApps() throws IOException {
        List<Object> list = new ArrayList<>();
        for (String line : Files.readAllLines(new File(ROOT, "APP_DG/MoreApps/apps.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] a = line.split("\\|");
            if (line.startsWith("#") || a.length < 3) continue;
            list.add(map("name", a[0].trim(), "urlImage", BuildConfig.SERVER_ENDPOINT + "APP_DG/MoreApps/" + a[1].trim(),
                    "packageName", a[2].trim()));
        }
        return list;
    }

    private static List<File> folders(String path, String except) {
        File[] all = new File(ROOT, path).listFiles(f -> f.isDirectory() && !f.getName().equals(except));
        List<File> dirs = new ArrayList<>(Arrays.asList(all == null ? new File[0] : all));
        dirs.sort(null);
        return dirs;
    }

    private static int count(File dir, String regex) {
        String[] names = dir.list((d, name) -> name.matches(regex));
        return names == null ? 0 : names.length;
    }

    private static Map<String, Object> props(File file) throws IOException {
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : p.stringPropertyNames()) m.put(k, p.getProperty(k));
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
