// Working replacement of the conversion server at https://topdf.com that the operation screens call:
// it keeps each uploaded file and converts it to PDF with LibreOffice (soffice --headless).
// Run: java stubs/ConversionServer.java [port] (port 443 by default, on 127.0.0.1). At start it makes
// a new self-signed certificate for topdf.com in target/topdf.p12 (password "changeit"), which the
// test JVM trusts (pom.xml).
//   POST /upload/{key}                 multipart name, id, file -> {"id": "<id>"}; no file -> 400
//   GET  /convert/{key}/{id}           converts that job's file -> 200, or 500 when no PDF came out
//   GET  /download/{key}/{id}/{name}.pdf  the PDF with its Content-Length, or 404

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ConversionServer {
    static File work;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        work = Files.createTempDirectory("conversion-server").toFile();
        File keys = new File("target/topdf.p12");
        keys.getParentFile().mkdirs();
        keys.delete();
        Process keytool = new ProcessBuilder("keytool", "-genkeypair", "-alias", "topdf", "-keyalg", "RSA",
                "-dname", "CN=topdf.com", "-ext", "SAN=dns:topdf.com", "-validity", "3650", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", "changeit").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", ConversionServer::handle);
        server.start();
        System.out.println("conversion server on 127.0.0.1:" + port + ", jobs in " + work);
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            if (path[0].equals("upload") && path.length == 2 && exchange.getRequestMethod().equals("POST")) {
                upload(exchange);
            } else if (path[0].equals("convert") && path.length == 3) {
                convert(exchange, path[2]);
            } else if (path[0].equals("download") && path.length == 4) {
                download(exchange, path[2], path[3]);
            } else {
                answer(exchange, 404, "{\"error\": \"no such call\"}");
            }
        } catch (Exception e) {
            answer(exchange, 500, "{\"error\": \"" + e.getMessage() + "\"}");
        }
    }

    static void upload(HttpExchange exchange) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!boundary.find()) {
            answer(exchange, 400, "{\"error\": \"not multipart\"}");
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String id = null, fileName = null;
        byte[] content = null;
        // Each part: headers, a blank line, the content, then CRLF and the next boundary.
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (name.group(1).equals("id")) {
                    id = new String(value, StandardCharsets.UTF_8);
                } else if (name.group(1).equals("file") && file.find()) {
                    fileName = new File(file.group(1)).getName();
                    content = value;
                }
            }
            start = next;
        }
        if (id == null || content == null) {
            answer(exchange, 400, "{\"error\": \"an id and a file are needed\"}");
            return;
        }
        File job = new File(work, id);
        deleteTree(job);
        job.mkdirs();
        Files.write(new File(job, fileName).toPath(), content);
        answer(exchange, 200, "{\"id\": \"" + id + "\"}");
    }

    // soffice runs one conversion at a time: two runs on one profile can lose a conversion.
    static synchronized void convert(HttpExchange exchange, String id) throws Exception {
        File job = new File(work, id);
        File[] files = job.listFiles(File::isFile);
        if (files == null || files.length == 0) {
            answer(exchange, 404, "{\"error\": \"no such job\"}");
            return;
        }
        File out = new File(job, "out");
        ProcessBuilder builder = new ProcessBuilder("soffice",
                "-env:UserInstallation=" + new File(work, "profile").toURI(),
                "--headless", "--convert-to", "pdf", "--outdir", out.getPath(), files[0].getPath())
                .redirectErrorStream(true).redirectOutput(new File(work, "soffice.log"));
        builder.environment().put("HOME", work.getPath());
        Process soffice = builder.start();
        if (!soffice.waitFor(120, TimeUnit.SECONDS)) {
            soffice.destroyForcibly();
        }
        // soffice exits 0 even when it wrote nothing: the PDF existing is the success.
        String stem = files[0].getName().replaceFirst("\\.[^.]*$", "");
        if (new File(out, stem + ".pdf").isFile()) {
            answer(exchange, 200, "{\"id\": \"" + id + "\"}");
        } else {
            answer(exchange, 500, "{\"error\": \"conversion failed\"}");
        }
    }

    static void download(HttpExchange exchange, String id, String name) throws IOException {
        File pdf = new File(new File(new File(work, id), "out"), URLDecoder.decode(name, "UTF-8"));
        if (!pdf.isFile()) {
            answer(exchange, 404, "{\"error\": \"no such PDF\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.sendResponseHeaders(200, pdf.length());
        try (OutputStream body = exchange.getResponseBody()) {
            Files.copy(pdf.toPath(), body);
        }
    }

    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
