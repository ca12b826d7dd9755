// Stand-in for the names server, which can't be had here: a small HTTP server on this machine that
// computes the app's two answers from one tab-separated file a sheet (NAME.tsv in the data folder).
// The file's first line names its columns: a header, then that header + "Meaning", and so on; each
// line below holds a row. Start: java stubs/server/NamesServer.java [port] [data folder]
//   GET /headers/NAME  {"Headers": [{"header": "A"}, ...]}, from the columns that are not meanings
//   GET /sheet/NAME    {"A": [{"A": "Aadi", "AMeaning": "..."}, ...], ...}, a row a line
// An unknown sheet or address answers 404.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

public class NamesServer {

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("names server: " + (args.length > 0 ? args[0] : "8089"));
    }

    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            File sheet = new File(data, path[path.length - 1] + ".tsv");
            String body = null;
            if (path.length == 3 && sheet.isFile()) {
                List<String[]> rows = new ArrayList<>();
                for (String line : Files.readAllLines(sheet.toPath(), StandardCharsets.UTF_8)) {
                    rows.add(line.split("\t", -1));
                }
                if (path[1].equals("headers")) {
                    body = headers(rows);
                } else if (path[1].equals("sheet")) {
                    body = sheet(rows);
                }
            }
            byte[] bytes = (body == null ? "no such sheet" : body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static List<String> headerColumns(List<String[]> rows) {
        List<String> headers = new ArrayList<>();
        for (String column : rows.isEmpty() ? new String[0] : rows.get(0)) {
            if (!column.isEmpty() && !column.endsWith("Meaning")) {
                headers.add(column);
            }
        }
        return headers;
    }

    private static String headers(List<String[]> rows) {
        StringJoiner list = new StringJoiner(", ", "{\"Headers\": [", "]}");
        for (String header : headerColumns(rows)) {
            list.add("{\"header\": " + quote(header) + "}");
        }
        return list.toString();
    }

    private static String sheet(List<String[]> rows) {
        StringJoiner sheet = new StringJoiner(", ", "{", "}");
        if (!rows.isEmpty()) {
            List<String> columns = Arrays.asList(rows.get(0));
            for (String header : headerColumns(rows)) {
                StringJoiner names = new StringJoiner(", ", "[", "]");
                for (String[] row : rows.subList(1, rows.size())) {
                    String name = cell(row, columns.indexOf(header));
                    int meaning = columns.indexOf(header + "Meaning");
                    names.add("{" + quote(header) + ": " + quote(name)
                            + (meaning < 0 ? "" : ", " + quote(header + "Meaning") + ": " + quote(cell(row, meaning))) + "}");
                }
                sheet.add(quote(header) + ": " + names);
            }
        }
        return sheet.toString();
    }

    private static String cell(String[] row, int column) {
        return column < row.length ? row[column].trim() : "";
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }
}
