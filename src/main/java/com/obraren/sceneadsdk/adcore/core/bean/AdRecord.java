/*
 * Lombok @Data holder for one ad entry: URL, title, score, timestamp and source. Its own toString
 * joins the fields with decrypted separators, putting source before timestamp.
 */
package com.obraren.sceneadsdk.adcore.core.bean;

import com.obraren.step_obraren.StringDecryptor;

import lombok.Data;

@Data
public class AdRecord {

    private String url;

    private String title;

    private double score;

    private long timestamp;

    private String source;
    @Override
    public String toString() {
        return StringDecryptor.decryptStringAlt("") + getUrl()
                + StringDecryptor.decryptStringAlt("") + getTitle()
                + StringDecryptor.decryptStringAlt("") + getScore()
                + StringDecryptor.decryptStringAlt("") + getSource()
                + StringDecryptor.decryptStringAlt("") + getTimestamp()
                + StringDecryptor.decryptStringAlt("");
    }
}
