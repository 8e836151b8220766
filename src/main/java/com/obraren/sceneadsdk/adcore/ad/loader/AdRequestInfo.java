/*
 * Mutable holder for one ad request: the worker, params, context, optional listener, request tag
 * and key, placement, priority and load mode, all filled through setters. equals and hashCode use
 * all nine fields with value semantics, where two nulls count as equal. canEqual lets a subclass
 * narrow equality without breaking symmetry. Because hashCode depends on mutable fields, changing
 * a field after the object is stored in a hash-based collection makes it unfindable there.
 * toString joins every field with fixed separator strings.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 广告请求对象
 */
public class AdRequestInfo {

    /**
     * 调用广告的worker
     */
    private AdWorker worker;

    /**
     * No range is enforced. The value takes part in equals and hashCode like every other field.
     */
    private int loadMode;

    private AdWorkerParams params;

    /**
     * 上下文
     */
    private Context context;
    /**
     * May stay null. equals and hashCode treat a null listener like any other null field.
     */
    @Nullable
    private IAdListener2 listener;

    /**
     * 请求方的标识
     */
    private String requestTag;
    /**
     * 请求标识
     */
    private String requestKey;

    private String placement;

    /**
     * 优先级
     */
    private int priority;

    /**
     * 请求方的标识
     */
    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setWorker(AdWorker worker) {
        this.worker = worker;
    }

    public void setParams(AdWorkerParams params) {
        this.params = params;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public Context getContext() {
        return context;
    }

    @Nullable
    public IAdListener2 getListener() {
        return listener;
    }

    public void setListener(@Nullable IAdListener2 listener) {
        this.listener = listener;
    }

    public AdWorker getWorker() {
        return worker;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public int getPriority() {
        return priority;
    }

    public String getPlacement() {
        return placement;
    }

    @Override
    public boolean equals(final Object o) {
        // The identity check lets an object equal itself without comparing any fields.
        if (o == this) return true;
        if (!(o instanceof AdRequestInfo)) return false;
        final AdRequestInfo other = (AdRequestInfo) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to accept only its own type.
        if (!other.canEqual((Object) this)) return false;
        if (this.getLoadMode() != other.getLoadMode()) return false;
        if (this.getPriority() != other.getPriority()) return false;
        final Object this$worker = this.getWorker();
        final Object other$worker = other.getWorker();
        // The same null-safe pattern repeats for each reference field: both null is a match,
        // exactly one null is a mismatch, and otherwise the field's own equals decides.
        if (this$worker == null ? other$worker != null : !this$worker.equals(other$worker)) return false;
        final Object this$requestTag = this.getRequestTag();
        final Object other$requestTag = other.getRequestTag();
        if (this$requestTag == null ? other$requestTag != null : !this$requestTag.equals(other$requestTag))
            return false;
        final Object this$listener = this.getListener();
        final Object other$listener = other.getListener();
        if (this$listener == null ? other$listener != null : !this$listener.equals(other$listener)) return false;
        final Object this$context = this.getContext();
        final Object other$context = other.getContext();
        if (this$context == null ? other$context != null : !this$context.equals(other$context)) return false;
        final Object this$params = this.getParams();
        final Object other$params = other.getParams();
        if (this$params == null ? other$params != null : !this$params.equals(other$params)) return false;
        final Object this$requestKey = this.getRequestKey();
        final Object other$requestKey = other.getRequestKey();
        if (this$requestKey == null ? other$requestKey != null : !this$requestKey.equals(other$requestKey))
            return false;
        final Object this$placement = this.getPlacement();
        final Object other$placement = other.getPlacement();
        if (this$placement == null ? other$placement != null : !this$placement.equals(other$placement)) return false;
        return true;
    }

    /**
     * The default accepts any AdRequestInfo. A subclass that adds fields would override it to
     * require its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AdRequestInfo;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1, multiplies by 59 before each field and adds 43 for a null field.
        // With both ints at 0 and a null worker: 1→59→3481→205422. Overflow wraps silently in int
        // arithmetic.
        final int PRIME = 59;
        int result = 1;
        // The fields hashed are exactly those compared in equals, so equal objects always produce
        // the same hash.
        result = result * PRIME + this.getLoadMode();
        result = result * PRIME + this.getPriority();
        final Object $worker = this.getWorker();
        result = result * PRIME + ($worker == null ? 43 : $worker.hashCode());
        final Object $requestTag = this.getRequestTag();
        result = result * PRIME + ($requestTag == null ? 43 : $requestTag.hashCode());
        final Object $listener = this.getListener();
        result = result * PRIME + ($listener == null ? 43 : $listener.hashCode());
        final Object $context = this.getContext();
        result = result * PRIME + ($context == null ? 43 : $context.hashCode());
        final Object $params = this.getParams();
        result = result * PRIME + ($params == null ? 43 : $params.hashCode());
        final Object $requestKey = this.getRequestKey();
        result = result * PRIME + ($requestKey == null ? 43 : $requestKey.hashCode());
        final Object $placement = this.getPlacement();
        result = result * PRIME + ($placement == null ? 43 : $placement.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The context and listener appear through their own toString, so the output depends on
        // those types.
        return StringDecryptor.decryptStringAlt("") + this.getWorker()
                + StringDecryptor.decryptStringAlt("") + this.getLoadMode()
                + StringDecryptor.decryptStringAlt("") + this.getRequestTag()
                + StringDecryptor.decryptStringAlt("") + this.getListener()
                + StringDecryptor.decryptStringAlt("") + this.getContext()
                + StringDecryptor.decryptStringAlt("") + this.getParams()
                + StringDecryptor.decryptStringAlt("") + this.getRequestKey()
                + StringDecryptor.decryptStringAlt("") + this.getPriority()
                + StringDecryptor.decryptStringAlt("") + this.getPlacement()
                + StringDecryptor.decryptStringAlt("");
    }
}
