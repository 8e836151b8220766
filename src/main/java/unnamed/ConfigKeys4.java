/*
 * Groups constants in nested interfaces: on/off values for switch mode and switch state, storage
 * keys for message info, the main page route path, a push-state key, and push-id API paths.
 */
package unnamed;

public interface ConfigKeys4 {

    public interface SwitchMode {

        /**
         * 开关模式-打开
         */
        int modeOn = 1;
        /**
         * 开关模式-关闭
         */
        int modeOff = 0;

    }

    /**
     * The values match SwitchMode, so 1 means on and 0 means off in both.
     */
    public interface SwitchState {

        /**
         * 开关状态-关闭
         */
        int switchOff = 0;
        /**
         * 开关状态-打开
         */
        int switchOn = 1;
    }

    public static interface MessageKeys {
        public static final String newMessageInfoKey = "key_new_message_info";
        public static final String allMessageInfoKey = "key_all_message_info";
        public static final String deleteMessageInfoKey = "key_delete_message_info";
        public static final String updateMessageInfoKey = "key_update_message_info";

    }


    public interface MainPageRoute {
        String mainPagePath = "/main/MainPage";
    }

    public interface PushStateKeys {
        String pushState = "push_state";
    }


    /**
     * These paths are relative, with no leading slash, unlike the route path.
     */
    public interface PushIdApi {
        String pushIdPostPath = "push-service-api/api/pushId/post";
        String pushIdBasePath = "tool-step-service/api/pushId";
        String pushIdCheckPath = "push-service-api/api/pushId/checkCS";
    }
}
