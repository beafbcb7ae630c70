// Stand-in for the qiniu cloud storage (/upload/, the upload host of v2.utils.qiniu.QiniuManager and
// the domain its file URLs name): it signs the upload tokens the account server hands out
// (accessKey:sign:policy, policy {scope, deadline}, signed with a key made for this run), takes what
// qiniu-android-sdk 7.5.2 sends (a multipart form POST of token, key, crc32 and file; for files above
// the SDK's threshold mkblk/bput/mkfile with "Authorization: UpToken <token>"), checks token and
// crc32, keeps the file and answers {key, hash} as the SDK expects (JSON, X-Reqid header).
// GET /upload/<key> gives a kept file back.
package standin.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class CloudUpload {
    private static final String ACCESS_KEY = "standin";
    private static final String BUCKET = "wofit";
    private static final long TOKEN_LIFE_SECONDS = 3600;
    private static final int BLOCK_SIZE = 4 * 1024 * 1024;

    private final byte[] secret = new byte[20];
    private final Map<String, byte[]> files = new HashMap<>();
    /** Resumable uploads: block context -> the block's bytes so far. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    CloudUpload() {
        // The signing key is random for each run, so a token handed out before a restart never
        // checks again; qiniu signs with the account's fixed secret key, under which a token stays
        // good until its deadline.
        new SecureRandom().nextBytes(secret);
    }

    /** A new upload token, as the account server answers it: {token, expires (milliseconds)}. */
    JsonObject newToken() {
        long deadline = System.currentTimeMillis() / 1000 + TOKEN_LIFE_SECONDS;
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", deadline);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject rsp = new JsonObject();
        rsp.addProperty("token", ACCESS_KEY + ":" + b64(sign(encoded)) + ":" + encoded);
        rsp.addProperty("expires", deadline * 1000L);
        return rsp;
    }

    /** Null when the token is good, else why it is not. */
    private String checkToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !parts[1].equals(b64(sign(parts[2])))) {
            return "bad token";
        }
        JsonObject policy;
        try {
            policy = com.google.gson.JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return "bad token";
        }
        if (Call.num(policy, "deadline", 0) < System.currentTimeMillis() / 1000) {
            return "expired token";
        }
        return null;
    }

    void handle(Call call) throws IOException {
        call.setHeader("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        if ("GET".equals(call.method()) || "HEAD".equals(call.method())) {
            byte[] data;
            synchronized (this) {
                data = files.get(call.path);
            }
            if (data == null) {
                call.notFound();
            } else {
                call.sendBytes(200, contentType(call.path), data);
            }
            return;
        }
        if (call.path.isEmpty()) {
            formUpload(call);
        } else if (call.path.startsWith("mkblk/") || call.path.startsWith("bput/") || call.path.startsWith("mkfile/")) {
            String auth = call.header("Authorization");
            String problem = checkToken(auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null);
            if (problem != null) {
                answer(call, 401, error(problem));
            } else if (call.path.startsWith("mkfile/")) {
                makeFile(call);
            } else {
                chunk(call);
            }
        } else {
            call.notFound();
        }
    }

    private void formUpload(Call call) throws IOException {
        Map<String, byte[]> parts = multipart(call);
        if (parts == null || !parts.containsKey("file")) {
            answer(call, 400, error("no file"));
            return;
        }
        String problem = checkToken(text(parts.get("token")));
        if (problem != null) {
            answer(call, 401, error(problem));
            return;
        }
        byte[] data = parts.get("file");
        String crc = text(parts.get("crc32"));
        if (crc != null && Long.parseLong(crc) != crc32(data, 0, data.length)) {
            answer(call, 406, error("crc32 of the file does not match"));
            return;
        }
        String key = text(parts.get("key"));
        keep(call, key, data);
    }

    /** mkblk/<blockSize> starts a block with the first chunk; bput/<ctx>/<offset> adds the next. */
    private void chunk(Call call) throws IOException {
        byte[] data = call.body();
        String[] seg = call.path.split("/");
        String ctx;
        ByteArrayOutputStream block;
        synchronized (this) {
            if (seg[0].equals("mkblk")) {
                ctx = UUID.randomUUID().toString().replace("-", "");
                block = new ByteArrayOutputStream();
                blocks.put(ctx, block);
            } else {
                ctx = seg.length > 2 ? seg[1] : null;
                block = ctx == null ? null : blocks.get(ctx);
                if (block == null || Long.parseLong(seg[2]) != block.size()) {
                    answer(call, 701, error("unknown block context or offset"));
                    return;
                }
            }
            block.write(data, 0, data.length);
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("ctx", ctx);
        rsp.addProperty("checksum", b64(sha1(data, 0, data.length)));
        rsp.addProperty("crc32", crc32(data, 0, data.length));
        rsp.addProperty("offset", block.size());
        rsp.addProperty("host", call.base() + "upload");
        answer(call, 200, rsp);
    }

    /** mkfile/<size>[/key/<b64>][/...] with the blocks' contexts in the body joins the blocks. */
    private void makeFile(Call call) throws IOException {
        String[] seg = call.path.split("/");
        long size = Long.parseLong(seg[1]);
        String key = null;
        // Only the key segment is read here; qiniu's mkfile also takes mimeType, fname and x:
        // variable segments, which this stub ignores, so a kept file's type is later guessed from
        // its key alone.
        for (int i = 2; i + 1 < seg.length; i += 2) {
            if (seg[i].equals("key")) {
                key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
            }
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        synchronized (this) {
            for (String ctx : new String(call.body(), StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = blocks.remove(ctx.trim());
                if (block == null) {
                    answer(call, 701, error("unknown block context " + ctx));
                    return;
                }
                block.writeTo(all);
            }
        }
        if (all.size() != size) {
            answer(call, 400, error("file size " + all.size() + " is not " + size));
            return;
        }
        keep(call, key, all.toByteArray());
    }

    private void keep(Call call, String key, byte[] data) throws IOException {
        String hash = etag(data);
        if (key == null || key.isEmpty()) {
            key = hash;
        }
        synchronized (this) {
            // Any key is simply overwritten here; qiniu, for a token whose scope names only the
            // bucket, as every token made above does, only adds new files and refuses a key that
            // already holds different content.
            files.put(key, data);
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("key", key);
        rsp.addProperty("hash", hash);
        answer(call, 200, rsp);
    }

    private static void answer(Call call, int status, JsonObject json) throws IOException {
        call.sendText(status, "application/json", json.toString());
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o;
    }

    /** The parts of a multipart/form-data body by name, or null when it is not one. */
    private static Map<String, byte[]> multipart(Call call) throws IOException {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = type.substring(at + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] body = call.body();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0 && dataEnd >= dataStart) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] value = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, value, 0, value.length);
                parts.put(name, value);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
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

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static long crc32(byte[] data, int off, int len) {
        CRC32 crc = new CRC32();
        crc.update(data, off, len);
        return crc.getValue();
    }

    /** The qiniu etag: 0x16 + SHA-1 of a file of one block, 0x96 + SHA-1 of the blocks' SHA-1s. */
    static String etag(byte[] data) {
        if (data.length <= BLOCK_SIZE) {
            byte[] sha = sha1(data, 0, data.length);
            byte[] tag = new byte[21];
            tag[0] = 0x16;
            System.arraycopy(sha, 0, tag, 1, 20);
            return b64(tag);
        }
        ByteArrayOutputStream shas = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += BLOCK_SIZE) {
            shas.writeBytes(sha1(data, off, Math.min(BLOCK_SIZE, data.length - off)));
        }
        byte[] all = shas.toByteArray();
        byte[] sha = sha1(all, 0, all.length);
        byte[] tag = new byte[21];
        tag[0] = (byte) 0x96;
        System.arraycopy(sha, 0, tag, 1, 20);
        return b64(tag);
    }

    private static byte[] sha1(byte[] data, int off, int len) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(data, off, len);
            return md.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String contentType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) {
            return "image/png";
        }
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (k.endsWith(".txt") || k.endsWith(".log")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
