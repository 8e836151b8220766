package com.obraren.content.model;

/**
 * A content scene's configuration: its place (resource) id.
 */
public class SceneConfig {

    private String placeId;

    public SceneConfig() {
    }

    public SceneConfig(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
