// Stand-in for the wallpaper data server, which can't be reached here. It serves the images of a
// folder, one sub-folder a category:
//   /categories.json         {"categories":[{"id","title","description","image","url"}...]}
//   /<category>.json         {"game":[{"id","image_small","image_big"}...]}
//   /small/<category>/<file> and /big/<category>/<file>   the image
// Every URL in an answer is built from the address that the request reached.
// Start: java stubs/dataserver/DataServer.java [port] [folder]
package dataserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.StringJoiner;

public class DataServer {
    public static final String FOLDER = "stubs/dataserver/wallpapers";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, new File(args.length > 1 ? args[1] : FOLDER));
        System.out.println("Serving http://127.0.0.1:" + server.getAddress().getPort() + "/categories.json");
    }

    /** Port 0 takes a free port. */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, folder));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File folder) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String type = "application/json";
        byte[] body = null;
        if (path.length == 1 && path[0].equals("categories.json")) {
            StringJoiner categories = new StringJoiner(",", "{\"categories\":[", "]}");
            for (File category : list(folder, File::isDirectory)) {
                File[] images = list(category, File::isFile);
                if (images.length == 0) continue;
                String name = quote(category.getName());
                categories.add("{\"id\":" + name + ",\"title\":" + name
                        + ",\"description\":\"" + images.length + " wallpapers\""
                        + ",\"image\":" + imageUrl(base, "small", images[0])
                        + ",\"url\":" + quote(base + "/" + category.getName() + ".json") + "}");
            }
            body = categories.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.length == 1 && path[0].endsWith(".json")) {
            File category = new File(folder, path[0].substring(0, path[0].length() - 5));
            if (category.isDirectory()) {
                StringJoiner game = new StringJoiner(",", "{\"game\":[", "]}");
                for (File image : list(category, File::isFile)) {
                    game.add("{\"id\":" + quote(category.getName() + "/" + image.getName())
                            + ",\"image_small\":" + imageUrl(base, "small", image)
                            + ",\"image_big\":" + imageUrl(base, "big", image) + "}");
                }
                body = game.toString().getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.length == 3 && (path[0].equals("small") || path[0].equals("big"))) {
            File image = new File(new File(folder, path[1]), path[2]);
            if (image.isFile()) {
                type = Files.probeContentType(image.toPath());
                body = Files.readAllBytes(image.toPath());
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static File[] list(File folder, FileFilter filter) {
        File[] files = folder.listFiles(filter);
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    private static String imageUrl(String base, String size, File image) {
        return quote(base + "/" + size + "/" + image.getParentFile().getName() + "/" + image.getName());
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
