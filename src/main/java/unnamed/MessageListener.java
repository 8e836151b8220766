package unnamed;

public interface MessageListener {
    void onDebug(String msg);

    void onInfo(String msg);

    void onWarn(String msg);

    void onError(String msg);
}
