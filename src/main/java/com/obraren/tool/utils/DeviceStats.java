/*
 * Reads storage and memory figures from Android system services: StatFs on the data directory for
 * storage, and ActivityManager.MemoryInfo for memory. Each method is static and keeps no state, so
 * every call queries the system afresh and returns a byte count.
 */
package com.obraren.tool.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.obraren.step_obraren.StringDecryptor;

import java.io.File;

/**
 * 用来统计设备使用状态
 *
 */
public class DeviceStats {

    /**
     * 返回可用存储空间
     *
     * @return 数据分区可用字节数
     */
    public static long getAvailableStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Free bytes are block size times available blocks. For example, 4096-byte blocks times
        // 1,000,000 free blocks gives 4,096,000,000 bytes. Doing this in long arithmetic avoids
        // int overflow.
        long availableSize = blockSize * availableBlocks;
        return availableSize;
    }


    /**
     * 返回可用内存
     *
     * @param context 上下文
     * @return 可用内存字节数
     */
    public static long getAvailableMemory(Context context) {
        // The service name comes from StringDecryptor, and the cast requires the returned service
        // to be an ActivityManager.
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills memInfo in place, so its fields are read only after this call.
        am.getMemoryInfo(memInfo);
        long availableSize = memInfo.availMem;
        return availableSize;
    }

    /**
     * 返回总内存
     *
     * @param context 上下文
     * @return 总内存字节数
     */
    public static long getTotalMemory(Context context) {
        // Same service lookup as getAvailableMemory, using the application context.
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        long availableSize = memInfo.totalMem;
        return availableSize;
    }


    /**
     * 返回总存储空间
     *
     * @return 数据分区总字节数
     */
    public static long getTotalStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        // getBlockCountLong counts every block, used and free, so this gives partition capacity
        // rather than free space.
        long totalBlocks = stat.getBlockCountLong();
        long totalSize = blockSize * totalBlocks;
        return totalSize;
    }

}
