// Stand-in for com.meituan.android.walle.ChannelReader (Walle channel library; its artifact is not
// served by the registries here). Reads the channel JSON that is stored in the APK Signing Block
// under the id 0x71777777; answers null when the file has no such block.
package com.meituan.android.walle;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";

    private ChannelReader() {
    }

    public static ChannelInfo get(File apkFile) {
        Map<String, String> map = getMap(apkFile);
        if (map == null) {
            return null;
        }
        String channel = map.remove(CHANNEL_KEY);
        return new ChannelInfo(channel, map);
    }

    public static Map<String, String> getMap(File apkFile) {
        String raw = readBlock(apkFile);
        if (raw == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(raw);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    private static String readBlock(File apkFile) {
        if (apkFile == null || !apkFile.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            long length = file.length();
            // End of central directory record: no comment expected after it in a signed APK
            long eocd = length - 22;
            // An APK that carries a ZIP archive comment has its end-of-central-directory record
            // earlier than the last 22 bytes. This stub then fails the signature check and returns
            // null, unlike Walle, which searches back past the comment to find the record.
            if (eocd < 0) {
                return null;
            }
            ByteBuffer tail = read(file, eocd, 22);
            if (tail.getInt(0) != 0x06054b50) {
                return null;
            }
            long cdOffset = tail.getInt(16) & 0xffffffffL;
            if (cdOffset < 32) {
                return null;
            }
            ByteBuffer footer = read(file, cdOffset - 24, 24);
            String magic = new String(footer.array(), 8, 16, StandardCharsets.US_ASCII);
            if (!"APK Sig Block 42".equals(magic)) {
                return null;
            }
            long blockSize = footer.getLong(0);
            long blockStart = cdOffset - blockSize - 8;
            ByteBuffer block = read(file, blockStart + 8, (int) (blockSize - 24));
            while (block.remaining() >= 12) {
                long pairLength = block.getLong();
                int id = block.getInt();
                int valueLength = (int) (pairLength - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    block.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                block.position(block.position() + valueLength);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws java.io.IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
