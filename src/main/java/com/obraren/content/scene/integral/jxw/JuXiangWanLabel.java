package com.obraren.content.scene.integral.jxw;

/**
 * The JuXiangWan wall's sections to show.
 */
public enum JuXiangWanLabel {
    all,
    isfast_ispuzzle_isfish_ismobile
}
