package com.obraren.sceneadsdk.gdtcore.apk;

/**
 * The state of the apps that GDT ads downloaded.
 */
public class GdtApkType {

    public enum Type {
        /** no downloaded app waits to be installed or opened */
        NO_APP
    }
}
