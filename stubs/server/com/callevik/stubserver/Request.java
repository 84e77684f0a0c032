// Stand-in for the app's server, written for this project.
package com.callevik.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP request, parsed. {@code form} holds the query parameters overlaid with the fields of
 * an application/x-www-form-urlencoded body or the text parts of a multipart/form-data body;
 * multipart file parts go to {@code files} (bytes) and {@code fileNames} (their filenames).
 */
public final class Request {
    public final String method;
    /** Path without the leading slash, e.g. "api/v1/booking/appSetting". */
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    /** Header name to first value; get() ignores case. */
    public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();
    public final byte[] body;
    /** "http://<Host header>/": this server as the client reached it. */
    public final String baseUrl;

    Request(HttpExchange ex, String fallbackBase) throws IOException {
        method = ex.getRequestMethod();
        String p = ex.getRequestURI().getPath();
        path = p.startsWith("/") ? p.substring(1) : p;
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) headers.put(h.getKey(), h.getValue().get(0));
        }
        String host = headers.get("Host");
        baseUrl = host == null || host.isEmpty() ? fallbackBase : "http://" + host + "/";
        body = readAll(ex.getRequestBody());
        decodeUrlEncoded(ex.getRequestURI().getRawQuery(), query);
        form.putAll(query);
        String type = headers.containsKey("Content-Type") ? headers.get("Content-Type") : "";
        if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            decodeUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) parseMultipart(m.group(1));
        }
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** A form (or query) field, or null. */
    public String param(String name) {
        return form.get(name);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void decodeUrlEncoded(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Parts as OkHttp's MultipartBody writes them: CRLF lines, Content-Disposition with name and filename. */
    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd + 4 <= end) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
                if (name != null && fileName != null) {
                    files.put(name, content);
                    fileNames.put(name, fileName);
                } else if (name != null) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)\\b" + key + "=\"([^\"]*)\"").matcher(head);
        if (!m.find()) return null;
        // OkHttp escapes these three characters in quoted names
        return m.group(1).replace("%22", "\"").replace("%0A", "\n").replace("%0D", "\r");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
