package com.obraren.sceneadsdk.deviceActivate.operation;

public interface OperationListener {
    void onResult(boolean activated);
    void onSkipped();
}
