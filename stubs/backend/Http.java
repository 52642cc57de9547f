// Part of the backend replacement: a stand-in for the platform's server, which can't be had.
// Request parsing (query strings, url-encoded and multipart forms), the JSON settings and the
// small types shared by the API classes.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Http {
    public static final String DATE = "yyyy-MM-dd HH:mm:ss";
    /** The app's own Gson setting: dates as "yyyy-MM-dd HH:mm:ss". */
    public static final Gson GSON = new GsonBuilder().setDateFormat(DATE).disableHtmlEscaping().create();
    /** For replies the app reads with a plain new Gson(): dates as ISO-8601 with offset. */
    public static final Gson ISO = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").disableHtmlEscaping().create();

    private Http() {
    }

    /** A refusal: the reply gets code 1 and this message as resultText. */
    public static class Refuse extends RuntimeException {
        public Refuse(String message) {
            super(message);
        }
    }

    /** A reply body sent as it is, without the envelope. */
    public static class Raw {
        public final String text, type;

        public Raw(String text) {
            this(text, "text/plain;charset=UTF-8");
        }

        public Raw(String text, String type) {
            this.text = text;
            this.type = type;
        }
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public static class Upload {
        public String name, filename, contentType;
        public byte[] data;
    }

    public static class Req {
        public final String method, path;
        public final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
        public final Map<String, List<Upload>> files = new LinkedHashMap<String, List<Upload>>();
        public final Map<String, String> headers = new LinkedHashMap<String, String>();

        public Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public Req(Map<String, String> p) {
            this("JAVA", "");
            if (p != null) for (Map.Entry<String, String> e : p.entrySet()) add(e.getKey(), e.getValue());
        }

        void add(String k, String v) {
            List<String> l = params.get(k);
            if (l == null) params.put(k, l = new ArrayList<String>());
            l.add(v);
        }

        /** The value, or null when absent, empty or the text "null" (the app sends x + ""). */
        public String s(String n) {
            List<String> l = params.get(n);
            if (l == null || l.isEmpty() || l.get(0) == null) return null;
            String v = l.get(0).trim();
            return v.isEmpty() || v.equals("null") ? null : v;
        }

        public String s(String n, String def) {
            String v = s(n);
            return v == null ? def : v;
        }

        public long l(String n) {
            String v = s(n);
            if (v == null) throw new Refuse("缺少参数" + n);
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Refuse("参数" + n + "有误");
            }
        }

        public long l(String n, long def) {
            return s(n) == null ? def : l(n);
        }

        public int i(String n, int def) {
            return (int) l(n, def);
        }

        public double d(String n, double def) {
            String v = s(n);
            if (v == null) return def;
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Refuse("参数" + n + "有误");
            }
        }

        /** The uploads under this name that hold data (a 0-byte part means "keep the old one"). */
        public List<Upload> files(String n) {
            List<Upload> out = new ArrayList<Upload>();
            List<Upload> l = files.get(n);
            if (l != null) for (Upload u : l) if (u.data != null && u.data.length > 0) out.add(u);
            return out;
        }

        public Upload file(String n) {
            List<Upload> l = files(n);
            return l.isEmpty() ? null : l.get(0);
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
            if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        urlencoded(ex.getRequestURI().getRawQuery(), r);
        byte[] body = readAll(ex.getRequestBody());
        String ct = r.headers.get("content-type");
        if (body.length > 0) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct == null ? "" : ct);
            if (ct != null && ct.toLowerCase().startsWith("multipart/") && m.find()) multipart(body, m.group(1), r);
            else urlencoded(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    static void urlencoded(String s, Req r) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            r.add(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start < body.length && body[start] == '\r') start++;
            if (start < body.length && body[start] == '\n') start++;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 1 && body[end - 1] == '\n') end--;
            if (end >= 1 && body[end - 1] == '\r') end--;
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int skip = 4;
            if (hdrEnd < 0 || hdrEnd > end) {
                hdrEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                skip = 2;
            }
            if (hdrEnd >= 0 && hdrEnd <= end) {
                String name = null, filename = null, type = null;
                for (String line : new String(body, start, hdrEnd - start, StandardCharsets.UTF_8).split("\r?\n")) {
                    String low = line.toLowerCase();
                    if (low.startsWith("content-disposition:")) {
                        String v = line.substring(20);
                        Matcher m = NAME.matcher(v);
                        if (m.find()) name = m.group(1);
                        m = FILENAME.matcher(v);
                        if (m.find()) filename = m.group(1);
                    } else if (low.startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                byte[] data = Arrays.copyOfRange(body, Math.min(hdrEnd + skip, end), end);
                if (name != null) {
                    if (filename != null || (type != null && !type.toLowerCase().startsWith("text/"))) {
                        Upload u = new Upload();
                        u.name = name;
                        u.filename = filename;
                        u.contentType = type;
                        u.data = data;
                        List<Upload> l = r.files.get(name);
                        if (l == null) r.files.put(name, l = new ArrayList<Upload>());
                        l.add(u);
                    } else {
                        r.add(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Page of a list: offset/limit, empty when past the end. */
    static <T> List<T> page(List<T> all, int offset, int limit) {
        if (offset < 0) offset = 0;
        if (limit <= 0) limit = 10;
        if (offset >= all.size()) return Collections.emptyList();
        return new ArrayList<T>(all.subList(offset, Math.min(all.size(), offset + limit)));
    }
}
