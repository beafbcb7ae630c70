// Stand-in for the Veep cloud (/veep/, the com.evmero stand-in's UiServerHttpUtil): the market watch
// faces and the firmware it holds in data/veep.
//   GET ui/themes?deviceNumber=...  -> the faces in ui/<deviceNumber>/ ({crc (CRC32 of the face file as a
//       signed int), fileUrl, previewUrl, name, fileSize}); [] for a watch it holds none for
//   GET ui/file/<number>/<name>.bin, ui/preview/<number>/<name>.png -> the files
//   GET oad/check?deviceNumber=&version= -> the newest firmware in oad/<number>/<version>.zip when it is
//       newer than version ({version, des (the package's release-notes.txt), fileUrl, md5}), else {}
//   GET oad/file/<number>_<version>.zip -> the package
// The legacy server's vpCheckFirmwareUpgrade reads the same firmware.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads data/veep afresh on each request. handle splits the path on slashes and accepts only digit
 * watch numbers and word-character file names. Each download URL is built from call.base(), so
 * links point back at this server. themes sorts a watch's .bin faces by path and reports each
 * face's size and its CRC32 cast to int, so sums at or above 2^31 come out negative. The firmware
 * check picks the highest-versioned zip through compareVersions, which reads each dotted part by
 * its digits alone and counts a missing part as 0. It then adds the zip's MD5 and its trimmed
 * release notes.
 */
final class VeepCloud {
    private final File root;

    VeepCloud(File root) {
        this.root = root;
    }

    void handle(Call call) throws IOException {
        String[] seg = call.path.split("/");
        if (call.path.equals("ui/themes")) {
            themes(call);
        } else if (seg.length == 4 && seg[0].equals("ui") && (seg[1].equals("file") || seg[1].equals("preview"))
                && seg[2].matches("\\d+") && seg[3].matches("[\\w.-]+")) {
            File f = new File(new File(new File(root, "ui"), seg[2]), seg[3]);
            if (f.isFile() && seg[3].endsWith(seg[1].equals("file") ? ".bin" : ".png")) {
                call.sendFile(f);
            } else {
                call.notFound();
            }
        } else if (call.path.equals("oad/check")) {
            String number = call.query.getOrDefault("deviceNumber", "");
            File fw = number.matches("\\d+") ? newestFirmware(Integer.parseInt(number)) : null;
            String version = call.query.getOrDefault("version", "");
            JsonObject rsp = new JsonObject();
            if (fw != null && compareVersions(versionOf(fw), version) > 0) {
                rsp.addProperty("version", versionOf(fw));
                rsp.addProperty("des", releaseNotes(fw));
                rsp.addProperty("fileUrl", call.base() + "veep/oad/file/" + number + "_" + versionOf(fw) + ".zip");
                rsp.addProperty("md5", md5(fw));
            }
            call.sendJson(rsp);
        } else if (seg.length == 3 && seg[0].equals("oad") && seg[1].equals("file") && seg[2].matches("\\d+_[\\w.]+\\.zip")) {
            String name = seg[2];
            int cut = name.indexOf('_');
            File f = new File(new File(new File(root, "oad"), name.substring(0, cut)), name.substring(cut + 1));
            if (f.isFile()) {
                call.sendFile(f);
            } else {
                call.notFound();
            }
        } else {
            call.notFound();
        }
    }

    private void themes(Call call) throws IOException {
        String number = call.query.getOrDefault("deviceNumber", "");
        JsonArray list = new JsonArray();
        File dir = new File(new File(root, "ui"), number);
        File[] faces = number.matches("\\d+") ? dir.listFiles((d, n) -> n.endsWith(".bin")) : null;
        if (faces != null) {
            Arrays.sort(faces);
            for (File face : faces) {
                String name = face.getName().substring(0, face.getName().length() - 4);
                byte[] data = Files.readAllBytes(face.toPath());
                CRC32 crc = new CRC32();
                crc.update(data);
                JsonObject t = new JsonObject();
                t.addProperty("crc", String.valueOf((int) crc.getValue()));
                t.addProperty("fileUrl", call.base() + "veep/ui/file/" + number + "/" + face.getName());
                t.addProperty("previewUrl", call.base() + "veep/ui/preview/" + number + "/" + name + ".png");
                t.addProperty("name", name);
                t.addProperty("fileSize", data.length);
                list.add(t);
            }
        }
        call.sendJson(list);
    }

    /** The package of the highest version held for a watch number, or null. */
    File newestFirmware(int deviceNumber) {
        File[] packages = new File(new File(root, "oad"), String.valueOf(deviceNumber)).listFiles((d, n) -> n.endsWith(".zip"));
        File newest = null;
        if (packages != null) {
            for (File p : packages) {
                if (newest == null || compareVersions(versionOf(p), versionOf(newest)) > 0) {
                    newest = p;
                }
            }
        }
        return newest;
    }

    static String versionOf(File pkg) {
        return pkg.getName().substring(0, pkg.getName().length() - 4);
    }

    /** Compares dotted versions part by part as numbers ("00.58.03.00" > "00.58.02.00"). */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parse(pa[i]) : 0;
            int vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) {
                return Integer.compare(va, vb);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The release-notes.txt inside a firmware package. */
    static String releaseNotes(File pkg) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(pkg))) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                if (e.getName().equals("release-notes.txt")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    zip.transferTo(out);
                    return out.toString(StandardCharsets.UTF_8).trim();
                }
            }
        }
        return "";
    }

    static String md5(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
