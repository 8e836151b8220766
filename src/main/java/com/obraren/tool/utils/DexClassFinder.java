/*
 * Collects the names of classes in the app's own dex files that begin with a given prefix.
 * getDexPaths lists the installed APK and, when isVmMultidexCapable reports no native multidex
 * support, the numbered secondary dex files whose count is read from SharedPreferences.
 * getClassNames opens each path in a background task, adds matching entries to one set, and waits
 * on a CountDownLatch sized to the path count. isVmMultidexCapable bases its answer on system
 * properties, partly through isHostVm. collectExtraDexPaths gathers split APK paths or files from
 * a directory found by reflection.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.obraren.step_obraren.StringDecryptor;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DEX类查找工具
 */
public class DexClassFinder {

    // ==================== 常量定义 ====================

    private static final String PREFS_NAME = StringDecryptor.decryptStringAlt("");
    /**
     * These pieces form a secondary dex name as apk file name + DEX_NAME_SUFFIX + index +
     * SECONDARY_NAME_SUFFIX, located under dataDir/SECONDARY_FOLDER.
     */
    private static final String KEY_DEX_COUNT = StringDecryptor.decryptStringAlt("");
    private static final String DEX_NAME_SUFFIX = StringDecryptor.decryptStringAlt("");
    private static final String SECONDARY_NAME_SUFFIX = StringDecryptor.decryptStringAlt("");
    private static final String SECONDARY_FOLDER = StringDecryptor.decryptStringAlt("")
            + File.separator
            + StringDecryptor.decryptStringAlt("");

    /**
     * Secondary files are numbered from 2 because the main APK counts as dex number 1; a stored
     * count of FIRST_DEX_INDEX makes the secondary loop run zero times.
     */
    private static final int SECONDARY_START_INDEX = 2;
    private static final int FIRST_DEX_INDEX = 1;

    // ==================== 工具方法 ====================

    /**
     * 通过系统属性判断当前虚拟机环境
     */
    private static boolean isHostVm() {
        try {
            // Returns true when the VM name property contains a decoded marker or when the other
            // property is non-blank; any exception yields false.
            String vmLibrary = System.getProperty(StringDecryptor.decryptStringAlt(""));
            String vmName = System.getProperty(StringDecryptor.decryptStringAlt(""));
            if (vmName != null) {
                String lowerVmName = vmName.toLowerCase();
                if (lowerVmName.contains(StringDecryptor.decryptStringAlt(""))) {
                    return true;
                }
            }

            return vmLibrary != null && vmLibrary.trim().length() > 0;
        } catch (Exception e) {
            // 忽略异常
        }
        return false;
    }

    /**
     * 获取多DEX配置的SharedPreferences
     */
    private static SharedPreferences getMultiDexPrefs(Context context) {
        // Below Honeycomb the mode is 0; otherwise MODE_MULTI_PROCESS is added so values written
        // by another process are reread.
        int mode = (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) ? 0 : Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS;
        return context.getSharedPreferences(PREFS_NAME, mode);
    }

    // ==================== 核心方法 ====================

    /**
     * 获取指定包名前缀的所有类名
     */
    public static Set<String> getClassNames(final Context context, final String packagePrefix) throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        // One set is shared by every background task and returned once all tasks have counted
        // down.
        final Set<String> classNames = new HashSet<>();
        List<String> dexPaths = getDexPaths(context);
        // Every task must count down exactly once on every exit path, or await below would block
        // forever; the main APK path guarantees a count of at least 1.
        final CountDownLatch countDownLatch = new CountDownLatch(dexPaths.size());

        for (final String dexPath : dexPaths) {
            ThreadUtils2.executeInBackground(new Runnable() {
                @Override
                public void run() {
                    DexFile dexFile = null;
                    try {
                        // Paths ending in the decoded suffix go through DexFile.loadDex with an
                        // output path formed by appending another suffix; other paths are opened
                        // directly.
                        if (dexPath.endsWith(StringDecryptor.decryptStringAlt(""))) {
                            dexFile = DexFile.loadDex(dexPath, dexPath + StringDecryptor.decryptStringAlt(""), 0);
                        } else {
                            dexFile = new DexFile(dexPath);
                        }

                        Enumeration<String> dexEntries = dexFile.entries();
                        while (dexEntries.hasMoreElements()) {
                            String className = dexEntries.nextElement();
                            // A plain prefix test, so prefix "a.b" also matches "a.bc.X".
                            if (className.startsWith(packagePrefix)) {
                                classNames.add(className);
                            }
                        }
                    } catch (Throwable throwable) {
                        // If logging succeeds, the task falls through to close the file and count
                        // down below; if logging itself throws, the file is closed, the latch
                        // counted down and the logging error rethrown.
                        try {
                            Log.e(StringDecryptor.decryptStringAlt(""),
                                    StringDecryptor.decryptStringAlt(""),
                                    throwable);
                        } catch (Throwable logError) {
                            if (dexFile != null) {
                                try {
                                    dexFile.close();
                                } catch (Throwable e) {
                                    // 忽略
                                }
                            }
                            countDownLatch.countDown();
                            throw logError;
                        }
                        // When opening failed there is nothing to close, so the task counts down
                        // and returns here instead of reaching the shared close step.
                        if (dexFile == null) {
                            countDownLatch.countDown();
                            return;
                        }
                    }
                    try {
                        dexFile.close();
                    } catch (Throwable e) {
                        // 忽略
                    }
                    countDownLatch.countDown();
                }
            });
        }

        // Blocks the caller until every path has been processed; an interrupt surfaces as
        // InterruptedException.
        countDownLatch.await();
        Log.d(StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt("") + classNames.size() +
                        StringDecryptor.decryptStringAlt("") + packagePrefix +
                        StringDecryptor.decryptStringAlt(""));
        return classNames;
    }

    /**
     * 获取所有 DEX 文件路径
     */
    public static List<String> getDexPaths(Context context) throws PackageManager.NameNotFoundException, IOException {
        // Throws NameNotFoundException if the app's own package cannot be resolved.
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        File sourceApkFile = new File(applicationInfo.sourceDir);

        List<String> dexPaths = new ArrayList<>();

        // 添加主 APK 路径
        dexPaths.add(applicationInfo.sourceDir);

        String apkPath = sourceApkFile.getName();
        String secondaryPrefix = apkPath + DEX_NAME_SUFFIX;

        // 非 Multidex 环境
        if (!isVmMultidexCapable()) {
            SharedPreferences prefs = getMultiDexPrefs(context);
            // With no stored value the count is 1, so no secondary files are added; a stored 3
            // adds indexes 2 and 3.
            int totalDexCount = prefs.getInt(KEY_DEX_COUNT, FIRST_DEX_INDEX);
            File secondaryDir = new File(applicationInfo.dataDir, SECONDARY_FOLDER);

            for (int i = SECONDARY_START_INDEX; i <= totalDexCount; i++) {
                String dexFileName = secondaryPrefix + i + SECONDARY_NAME_SUFFIX;
                File dexFile = new File(secondaryDir, dexFileName);
                // One missing secondary file aborts the whole call with IOException instead of
                // returning a partial list.
                if (!dexFile.isFile()) {
                    throw new IOException(StringDecryptor.decryptStringAlt("") +
                            dexFile.getPath() +
                            StringDecryptor.decryptStringAlt(""));
                }
                dexPaths.add(dexFile.getAbsolutePath());
            }
        }
        return dexPaths;
    }

    /**
     * 收集额外的 DEX 路径（Split APKs 等）
     */
    private static List<String> collectExtraDexPaths(ApplicationInfo appInfo) {
        List<String> paths = new ArrayList<>();

        // 方法一：获取 Split Source Dirs (Android 5.0+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] splitSourceDirs = appInfo.splitSourceDirs;
            if (splitSourceDirs != null) {
                paths.addAll(Arrays.asList(splitSourceDirs));
                Log.d(StringDecryptor.decryptStringAlt(""),
                        StringDecryptor.decryptStringAlt(""));
                return paths;
            }
        }

        // 方法二：通过反射获取额外的 DEX 目录
        try {
            // Loads a class by decoded name and calls a static method taking the package name to
            // get a directory path; any failure is logged and the paths gathered so far are
            // returned.
            Class<?> activityThreadClass = Class.forName(StringDecryptor.decryptStringAlt(""));
            Method getVersionPathMethod = activityThreadClass.getMethod(
                    StringDecryptor.decryptStringAlt(""),
                    String.class
            );
            String extraPath = (String) getVersionPathMethod.invoke(null, appInfo.packageName);
            File extraPathDir = new File(extraPath);

            if (extraPathDir.exists() && extraPathDir.isDirectory()) {
                File[] files = extraPathDir.listFiles();
                // Only existing regular files whose names end with the decoded suffix are kept.
                for (File file : files) {
                    if (file != null
                            && file.exists()
                            && file.isFile()
                            && file.getName().endsWith(StringDecryptor.decryptStringAlt(""))) {
                        paths.add(file.getAbsolutePath());
                    }
                }
                Log.d(StringDecryptor.decryptStringAlt(""),
                        StringDecryptor.decryptStringAlt(""));
                return paths;
            }
        } catch (Exception e) {
            Log.e(StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt("") + e.getMessage());
        }

        return paths;
    }

    /**
     * 检查虚拟机是否支持 Multidex
     */
    private static boolean isVmMultidexCapable() {
        // Stays false unless one branch proves support, so any exception in either branch reports
        // the VM as not multidex-capable.
        boolean isMultidexCapable = false;
        String vmName = null;

        try {
            if (!isHostVm()) {
                vmName = StringDecryptor.decryptStringAlt("");
                String versionString = System.getProperty(StringDecryptor.decryptStringAlt(""));
                if (versionString != null) {
                    Matcher matcher = Pattern.compile(StringDecryptor.decryptStringAlt(""))
                            .matcher(versionString);
                    // Groups 1 and 2 are read as major and minor version: major 2 with minor 1 is
                    // capable, major 1 with minor 6 is not, and major 3 is capable at any minor.
                    if (matcher.matches()) {
                        try {
                            int dvmMajorVersion = Integer.parseInt(matcher.group(1));
                            int dvmMinorVersion = Integer.parseInt(matcher.group(2));
                            isMultidexCapable = dvmMajorVersion > 2
                                    || (dvmMajorVersion == 2 && dvmMinorVersion >= 1);
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            } else {
                vmName = StringDecryptor.decryptStringAlt("");
                // The property is parsed as an integer and compared with 21; a missing or
                // non-numeric value throws, and the catch below leaves the result false.
                isMultidexCapable = Integer.valueOf(System.getProperty(
                        StringDecryptor.decryptStringAlt("")
                )) >= 21;
            }
        } catch (Exception e) {
        }

        // The log line joins vmName with one of two decoded strings chosen by the result.
        String logMessage = StringDecryptor.decryptStringAlt("") +
                vmName +
                StringDecryptor.decryptStringAlt(isMultidexCapable
                        ? ""
                        : "");
        Log.i(StringDecryptor.decryptStringAlt(""), logMessage);

        return isMultidexCapable;
    }
}
