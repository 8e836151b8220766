package com.obraren.sceneadsdk.adcore.web.appOffer.permission;

public interface PermissionResultCallback {

    /**
     * 权限请求结果的回调
     *
     * @param isAllGranted 权限是否全部获取了
     * @param hasNeverAsk  权限是否被禁止询问了，这时需要引导用户手动开启权限
     */
    void onResult(Boolean isAllGranted, Boolean hasNeverAsk);
}
