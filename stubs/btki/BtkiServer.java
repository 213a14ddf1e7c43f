// Stand-in for the BTKI web service that the app calls at http://www.btki-api.example/, which
// can't be had here: a small HTTP server (the JDK's com.sun.net.httpserver) that builds its pages,
// at each request, from a data file (btki-data.txt beside this file), laid out as
// DetailHSActivity.prosesBTKI and LartasActivity.prosesLartas read them. It answers requests sent
// to it as a proxy too (the absolute URL on the request line), so the app's base URL stays as
// written: the app's JVM sets http.proxyHost=127.0.0.1 and http.proxyPort to this server's port.
// Start: java -cp target/classes btki.BtkiServer PORT
package btki;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BtkiServer {
    public static final Path DATA = Paths.get("stubs/btki/btki-data.txt");

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/btki/", exchange -> {
            String page = page(exchange.getRequestURI(), Files.readAllLines(data, StandardCharsets.UTF_8));
            byte[] body = (page == null ? "Not found" : page).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), DATA);
        System.out.println("BTKI stand-in service on 127.0.0.1:" + args[0]);
    }

    /** The page for one request, or null for a path that the service does not have. */
    static String page(URI uri, List<String> data) {
        String id = "";
        for (String parameter : String.valueOf(uri.getQuery()).split("&")) {
            if (parameter.startsWith("id=")) {
                id = parameter.substring(3);
            }
        }
        // Each line of the data file: its kind (hs, pref, impor or ekspor), the HS code, then values.
        List<String[]> hs = new ArrayList<>(), pref = new ArrayList<>(), lartas = new ArrayList<>();
        String kind = uri.getPath().equals("/btki/lartas-impor.php") ? "impor" : "ekspor";
        for (String line : data) {
            String[] fields = line.split("\\|");
            if (line.startsWith("#") || fields.length < 2 || !fields[1].equals(id)) {
                continue;
            }
            String[] values = Arrays.copyOfRange(fields, 2, fields.length);
            if (fields[0].equals("hs")) {
                hs.add(values);
            } else if (fields[0].equals("pref")) {
                pref.add(values);
            } else if (fields[0].equals(kind)) {
                lartas.add(values);
            }
        }
        switch (uri.getPath()) {
            case "/btki/hs.php":
                return hs.isEmpty() ? "<html><body><p>Data tidak ditemukan</p></body></html>" : hsPage(id, hs.get(0), pref);
            case "/btki/lartas-impor.php":
            case "/btki/lartas-ekspor.php":
                return lartasPage(id, kind, lartas);
            default:
                return null;
        }
    }

    // hs values: bagian, its text, bab, its text, sub bab, its two texts, pos, its two texts,
    // tarif, nomor, tanggal, tanggal berlaku, catatan.
    private static String hsPage(String id, String[] v, List<String[]> pref) {
        String blank = row("td");
        StringBuilder page = new StringBuilder("<html><body>")
                .append(table(row("td", "Kode HS", id), row("td", "Bagian", v[0], v[1]), row("td", "Bab", v[2], v[3]),
                        row("td", "Sub Bab", v[4], v[5], v[6]), row("td", "Pos", v[7], v[8], v[9])))
                .append(table(row("th", "Tarif")))
                .append(table(row("td", v[10])))
                .append(table(row("td", "Nomor", ":", v[11]), blank, row("td", "Tanggal", ":", v[12]), blank,
                        row("td", "Tanggal Berlaku", ":", v[13]), blank, row("td", "Catatan", ":", v[14])));
        for (int i = 4; i < 8; i++) {
            page.append(table());
        }
        return page.append(table(rows(pref, "No", "Skema", "Tarif", "Keterangan"))).append("</body></html>").toString();
    }

    private static String lartasPage(String id, String kind, List<String[]> lartas) {
        String result = lartas.isEmpty() ? row("td", "Bukan lartas " + kind)
                : rows(lartas, "No", "Komoditi", "Instansi", "Peraturan", "Tanggal", "Dokumen", "Keterangan");
        return "<html><body>" + table(row("td", "Lartas " + kind + " " + id)) + table(result) + "</body></html>";
    }

    // A header row of th cells, then a numbered row of td cells for each record, one cell a value.
    private static String rows(List<String[]> records, String... header) {
        StringBuilder rows = new StringBuilder(row("th", header));
        for (int i = 0; i < records.size(); i++) {
            rows.append(row("td", records.get(i)).replaceFirst("<tr>", "<tr><td>" + (i + 1) + "</td>"));
        }
        return rows.toString();
    }

    private static String row(String tag, String... cells) {
        StringBuilder row = new StringBuilder("<tr>");
        for (String cell : cells) {
            row.append('<').append(tag).append('>').append(cell.replace("&", "&amp;").replace("<", "&lt;"))
                    .append("</").append(tag).append('>');
        }
        return row.append("</tr>").toString();
    }

    private static String table(String... rows) {
        return "<table>" + String.join("", rows) + "</table>";
    }
}
