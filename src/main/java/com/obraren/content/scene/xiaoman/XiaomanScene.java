package com.obraren.content.scene.xiaoman;

/**
 * A Xiaoman scene that the app launched: hands out the fragment that shows it.
 */
public class XiaomanScene {

    private final String sceneId;

    public XiaomanScene(String sceneId) {
        this.sceneId = sceneId;
    }

    public XiaomanFragment getFragment() {
        return new XiaomanFragment(sceneId);
    }
}
