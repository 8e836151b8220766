package com.obraren.content.scene.integral.jxw;

/**
 * The JuXiangWan wall's start result.
 */
public interface JuXiangWanListener {
    void onSuccess();

    void onError(String msg);
}
