/*
 * Base for debug checks arranged as a tree. A root built with a null parent owns three result
 * lists, and each child forwards every add call to its parent, so all entries end up in the root's
 * lists. Subclasses supply getTitle and performCheck, may override getKey, getSuffix and
 * hasFailure, and use readVersion to read an SDK's static version fields by reflection.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础检查
 */
abstract class BaseCheck {

    /**
     * Used as the entry title by addWarning; a subclass may return null.
     */
    abstract String  getTitle();

    String getKey() {
        return "";
    }

    String getSuffix() {
        return "";
    }

    /**
     * 添加警告信息
     * @param text 警告内容
     */
    void addWarning(String text) {
        // Null or empty text records nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // The suffix, after a decoded separator, is added to the detail only when getSuffix is
        // non-empty.
        if (TextUtils.isEmpty(getSuffix())) {
            addWarningEntry(getTitle(), text);
        } else {
            addWarningEntry(getTitle(), text + StringDecoder.decode("") + getSuffix());
        }
    }

    /**
     * 添加警告信息
     * @param name 名字
     * @param detail 详细信息
     */
    void addWarningEntry(String name, String detail) {
        // Forwarding recurses up to the root, whose lists the constructor created because its
        // parent is null.
        if (mParent == null) {
            CheckResult result = new CheckResult();
            result.title = name;
            result.detail = detail;
            warnings.add(result);
        } else {
            mParent.addWarningEntry(name, detail);
        }
    }

    /**
     * 添加错误信息
     * @param name 名字
     * @param detail 详细信息
     */
    void addErrorEntry(String name, String detail) {
        if (mParent == null) {
            CheckResult result = new CheckResult();
            result.title = name;
            result.detail = detail;
            errors.add(result);
        } else {
            mParent.addErrorEntry(name, detail);
        }
    }

    /**
     * 添加一则消息信息：最简单的消息
     */
    void addInfo(String title) {
        // The detail is decoded text, with the suffix appended when one is present.
        if (TextUtils.isEmpty(getSuffix())) {
            addInfoEntry(title, StringDecoder.decode(""));
        } else {
            addInfoEntry(title, StringDecoder.decode("") + getSuffix());
        }
    }

    /**
     * 添加一则消息信息：最简单的消息
     */
    void addInfoEntry(String name, String detail) {
        if (mParent == null) {
            CheckResult result = new CheckResult();
            result.title = name;
            result.detail = detail;
            messages.add(result);
        } else {
            mParent.addInfoEntry(name, detail);
        }
    }

    /**
     * 添加一则检查结果
     * @param title 名字
     * @param status 状态
     * @param detail 详细信息
     */
    void addStatusEntry(String title, int status, String detail) {
        // Status entries share the errors list with plain error entries; DebugChecker.logResults
        // tells them apart by whether status differs from Integer.MIN_VALUE.
        if (mParent == null) {
            // 没有parent, 说明是最上层的，直接保存到{@link errors}
            CheckResult result = new CheckResult();
            result.title = title;
            result.status = status;
            result.detail = detail;
            errors.add(result);
        } else {
            mParent.addStatusEntry(title, status, detail);
        }
    }

    /**
     * 执行检查
     */
    public abstract void performCheck(Context context);

    /**
     * By default a check never reports failure; only overriding checks can stop the caller.
     */
    public boolean hasFailure(Context context) {
        return false;
    }

    /**
     * 读取SDK的版本
     * @param className 类名
     * @return 版本信息
     */
    AdVersionRegistry.VersionInfo readVersion(String className) {
        // Any exception, such as a missing class or field or a value of the wrong type, makes the
        // method return null. get(null) only works because the fields are static.
        AdVersionRegistry.VersionInfo info = new AdVersionRegistry.VersionInfo();
        try {
            Class cls = Class.forName(className);
            Field codeField = cls.getDeclaredField(StringDecoder.decode(""));
            Field nameField = cls.getDeclaredField(StringDecoder.decode(""));
            codeField.setAccessible(true);
            nameField.setAccessible(true);
            Object code = codeField.get(null);
            Object name = nameField.get(null);
            // The cast unboxes an Integer; any other type throws ClassCastException, which the
            // catch turns into null.
            info.code = (int) code;
            info.name = (String) name;
        } catch (Exception e) {
            return null;
        }
        return info;
    }

    /**
     * Entries are forwarded to this parent; it is null only for the root.
     */
    private final BaseCheck mParent;

    /**
     * These lists are created only on the root and stay null on every child.
     */
    List<CheckResult> messages;
    List<CheckResult> warnings;
    List<CheckResult> errors;

    BaseCheck(BaseCheck parent) {
        mParent = parent;

        if (parent == null) {
            messages = new ArrayList<>();
            warnings = new ArrayList<>();
            errors = new ArrayList<>();
        }
    }

}
