// Stand-in for the MY watch SDK (com.caltenex.ble): the maker's services the SDK talks to, held
// inside the stand-in: the watch-face store (the faces it holds, grouped by tag, paged, filtered by
// what the asking watch supports) and the firmware update service. Face files and previews are
// written to the app's files folder and handed out as file: URLs, so no host is called.
package com.caltenex.ble.sim;

import android.content.Context;
import android.net.Uri;

import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceDetailsInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceStoreTagInfo;
import com.caltenex.ble.conn.type.CRPWatchFaceStoreType;
import com.caltenex.common.AppContextProvider;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class SimStore {
    /** Header of a face file: magic, face id, face type, payload length (little endian ints). */
    public static final byte[] FACE_MAGIC = {'C', 'R', 'P', 'W'};
    public static final int FACE_HEADER = 16;
    public static final int PAGE_SIZE = 6;

    /** The faces of the store: id, type (3001/3002 rectangular 240x280, 4001 round), tag, colour. */
    private static final Object[][] FACES = {
            {101, 3001, "Digital", 0xFF1E88E5}, {102, 3001, "Digital", 0xFF43A047}, {103, 3001, "Digital", 0xFFE53935},
            {104, 3001, "Digital", 0xFF8E24AA}, {105, 3001, "Sport", 0xFFFB8C00}, {106, 3001, "Sport", 0xFF00ACC1},
            {107, 3001, "Sport", 0xFF3949AB}, {108, 3001, "Sport", 0xFF7CB342}, {109, 3002, "Digital", 0xFF6D4C41},
            {110, 3002, "Art", 0xFFD81B60}, {111, 4001, "Round", 0xFF546E7A}, {112, 4001, "Round", 0xFFFDD835}};

    /** The newest firmware the update service offers for the MY1 watch. */
    public static final CRPFirmwareVersionInfo LATEST_FIRMWARE =
            new CRPFirmwareVersionInfo("MY1-V1.0.4", SimWatch.MCU, "Steadier heart-rate readings; new sport faces.");

    /** The firmware the last check offered, which an upgrade installs. */
    public static CRPFirmwareVersionInfo offeredFirmware;

    private static int faceSize(int id) {
        return 20 * 1024 + (id % 5) * 4096;
    }

    /**
     * One page of the store for the faces a watch supports, grouped by tag in store order. The store
     * holds faces for the default (Realtek) platform only; other stores answer with nothing.
     */
    public static List<CRPWatchFaceStoreTagInfo> page(CRPWatchFaceStoreType storeType, List<Integer> supported, int pageIndex, int maxSize) {
        List<Object[]> faces = new ArrayList<>();
        if (storeType == CRPWatchFaceStoreType.DEFAULT && supported != null) {
            for (Object[] face : FACES) {
                int id = (int) face[0];
                if (supported.contains((Integer) face[1]) && (maxSize <= 0 || faceSize(id) + FACE_HEADER <= maxSize)) {
                    faces.add(face);
                }
            }
        }
        Map<String, List<CRPWatchFaceStoreTagInfo.WatchFaceBean>> tags = new LinkedHashMap<>();
        for (int i = pageIndex * PAGE_SIZE; i >= 0 && i < Math.min(faces.size(), (pageIndex + 1) * PAGE_SIZE); i++) {
            Object[] face = faces.get(i);
            int id = (int) face[0];
            List<CRPWatchFaceStoreTagInfo.WatchFaceBean> list = tags.get((String) face[2]);
            if (list == null) {
                list = new ArrayList<>();
                tags.put((String) face[2], list);
            }
            list.add(new CRPWatchFaceStoreTagInfo.WatchFaceBean(id, previewUrl(face)));
        }
        List<CRPWatchFaceStoreTagInfo> page = new ArrayList<>();
        for (Map.Entry<String, List<CRPWatchFaceStoreTagInfo.WatchFaceBean>> entry : tags.entrySet()) {
            page.add(new CRPWatchFaceStoreTagInfo(entry.getKey(), entry.getValue()));
        }
        return page;
    }

    /** Details of a face of the store, or null when the store has no such face for that platform. */
    public static CRPWatchFaceDetailsInfo details(CRPWatchFaceStoreType storeType, int id, int maxSize) {
        if (storeType != CRPWatchFaceStoreType.DEFAULT) {
            return null;
        }
        for (Object[] face : FACES) {
            if ((int) face[0] == id) {
                if (maxSize > 0 && faceSize(id) + FACE_HEADER > maxSize) {
                    return null;
                }
                String url = faceUrl(face);
                return url == null ? null : new CRPWatchFaceDetailsInfo(id, url, faceSize(id) + FACE_HEADER);
            }
        }
        return null;
    }

    private static File folder() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return null;
        }
        File folder = new File(context.getFilesDir(), "caltenex_store");
        folder.mkdirs();
        return folder;
    }

    private static String faceUrl(Object[] face) {
        File folder = folder();
        if (folder == null) {
            return null;
        }
        int id = (int) face[0];
        File file = new File(folder, "face_" + id + ".bin");
        if (!file.exists()) {
            byte[] payload = new byte[faceSize(id)];
            new Random(id).nextBytes(payload);
            ByteBuffer buffer = ByteBuffer.allocate(FACE_HEADER + payload.length).order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(FACE_MAGIC).putInt(id).putInt((int) face[1]).putInt(payload.length).put(payload);
            if (!write(file, buffer.array())) {
                return null;
            }
        }
        return Uri.fromFile(file).toString();
    }

    private static String previewUrl(Object[] face) {
        File folder = folder();
        if (folder == null) {
            return "";
        }
        File file = new File(folder, "preview_" + face[0] + ".png");
        if (!file.exists()) {
            boolean round = (int) face[1] == 4001;
            write(file, png(round ? 160 : 120, round ? 160 : 140, (int) face[3]));
        }
        return Uri.fromFile(file).toString();
    }

    private static boolean write(File file, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A plain PNG of one colour (8-bit RGB, no filter). */
    private static byte[] png(int width, int height, int argb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    raw.write((argb >> 16) & 0xFF);
                    raw.write((argb >> 8) & 0xFF);
                    raw.write(argb & 0xFF);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!deflater.finished()) {
                packed.write(buffer, 0, deflater.deflate(buffer));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteBuffer header = ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(out, "IHDR", header.array());
            chunk(out, "IDAT", packed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream stream = new DataOutputStream(out);
        stream.writeInt(data.length);
        byte[] name = type.getBytes("US-ASCII");
        stream.write(name);
        stream.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        stream.writeInt((int) crc.getValue());
    }

    /** The firmware to offer to a watch running version, or null when it runs the newest. */
    public static CRPFirmwareVersionInfo check(String version) {
        if (compareVersions(LATEST_FIRMWARE.getVersion(), version) > 0) {
            offeredFirmware = LATEST_FIRMWARE;
            return LATEST_FIRMWARE;
        }
        return null;
    }

    /** Compares the numbers in two version names one by one, e.g. "MY1-V1.0.4" > "MY1-V1.0.3". */
    public static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\D+");
        String[] y = (b == null ? "" : b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}
