/*
 * Builds one JSONObject per event type and sends it with
 * StatisticsManager.getIns(context).doStatistics under an event name from
 * StringDecryptor.decryptStringAlt. Almost every report begins with two values: the result of
 * ReflectionReader.readStaticIntMethod and Build.VERSION.SDK_INT, both as strings. The exception
 * is reportConfigSwitches, whose first value is the caller's int. After that come fixed strings,
 * caller values, or strings joined from plugin URLs or lists. Each method builds and sends its own
 * object, so the reports share no state and need no call order.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报工具类
 */
public class StatisticsReporter2 {

    /**
     * 上报基本信息及两组固定字段
     */
    public static void reportDeviceInfo(Context context) {
        // Each value is put as a String, even numeric ones, so the receiver gets text fields only.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(ReflectionReader.readStaticIntMethod()));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        } catch (JSONException e) {
            // A JSONException is only printed; the send below still runs with whatever fields were
            // put before the failure.
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringDecryptor.decryptStringAlt(""), jsonObject);
    }

    /**
     * 上报传入的值
     */
    public static void reportUserEvent(Context context, String value) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(ReflectionReader.readStaticIntMethod()));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(Build.VERSION.SDK_INT));
            // The third field comes from ReflectionReader.readStaticStringField, not from a fixed
            // string as in reportDeviceInfo.
            jsonObject.put(StringDecryptor.decryptStringAlt(""), ReflectionReader.readStaticStringField());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringDecryptor.decryptStringAlt(""), jsonObject);

    }

    /**
     * 上报传入的值
     */
    public static void reportUserAction(Context context, String value) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(ReflectionReader.readStaticIntMethod()));
            // Same field layout as reportUserEvent; only the event name passed to doStatistics can
            // tell the two apart.
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), ReflectionReader.readStaticStringField());
            jsonObject.put(StringDecryptor.decryptStringAlt(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringDecryptor.decryptStringAlt(""), jsonObject);

    }


    /**
     * Sends the caller's dstClickDynamicTime where most other reports send
     * ReflectionReader.readStaticIntMethod, plus the whole switch map.
     */
    public static void reportConfigSwitches(Context context, int dstClickDynamicTime, Map<String, Boolean> configMap) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(dstClickDynamicTime));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(Build.VERSION.SDK_INT));
            // The map is turned into a nested object and then into a string, so it is stored as
            // one text field, for example {"a":true}, not as a JSON object.
            JSONObject mapJsonObject = new JSONObject(configMap);
            String mapString = mapJsonObject.toString();
            jsonObject.put(StringDecryptor.decryptStringAlt(""), mapString);
            jsonObject.put(StringDecryptor.decryptStringAlt(""), ReflectionReader.readStaticStringField());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringDecryptor.decryptStringAlt(""), jsonObject);
    }

    /**
     * 上报基本信息及三组固定字段
     */
    public static void reportLaunchEvent(Context context) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(ReflectionReader.readStaticIntMethod()));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            // Like reportDeviceInfo, but with three fixed key/value pairs after the two shared
            // fields.
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringDecryptor.decryptStringAlt(""), jsonObject);
    }

    private static String listToString(List<String> stringList) {
        // A null or empty list gives "" instead of "[]", so the caller can tell no entries apart
        // from an empty array.
        if (stringList == null || stringList.size() <= 0) {
            return "";
        }
        String[] array = stringList.toArray(new String[]{});
        // Arrays.toString joins the entries in brackets with comma-space, so ["a","b"] becomes
        // "[a, b]".
        return Arrays.toString(array);
    }


    /**
     * 上报插件的url
     * @param context
     * @param list 插件信息集合
     */
    public static void reportPluginUrls(Context context, List<PluginListBean> list) {
        // The list must not be null: the for-each loop would throw NullPointerException before any
        // report is built.
        StringBuilder pluginIds = new StringBuilder();
        //拼接每个插件的url
        for (PluginListBean bean : list) {
            // A separator follows every URL, the last one included, so two plugins give url1, sep,
            // url2, sep.
            pluginIds.append(bean.getUrl()).append(StringDecryptor.decryptStringAlt(""));
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(ReflectionReader.readStaticIntMethod()));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(Build.VERSION.SDK_INT));
            // A fixed prefix comes first, then the joined URLs; an empty list leaves the prefix
            // alone.
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + pluginIds.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringDecryptor.decryptStringAlt(""), jsonObject);

    }


    /**
     * 上报字符串集合及附加标记
     * @param context
     * @param fileNameList
     * @param downloadFinished
     */
    public static void reportListWithFlag(Context context, List<String> fileNameList, boolean downloadFinished) {
        StringBuilder pluginIds = new StringBuilder();
        // fileNameList must be non-null; the loop and the size check below both dereference it.
        for (String string : fileNameList) {
            pluginIds.append(string).append(StringDecryptor.decryptStringAlt(""));
        }

        // With downloadFinished true, or an empty list, the flag is ""; for example false with two
        // names gives the fixed marker string.
        String param = downloadFinished || fileNameList.size() <= 0 ? "" : StringDecryptor.decryptStringAlt("");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(ReflectionReader.readStaticIntMethod()));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), pluginIds.toString());
            //标记为空，除非未完成且集合非空
            jsonObject.put(StringDecryptor.decryptStringAlt(""), param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringDecryptor.decryptStringAlt(""), jsonObject);

    }


    /**
     * 上报两个集合的数据出来
     */
    public static void reportTwoLists(Context context, List<String> startPlugins, List<String> needToLoad) {
        // Both lists pass through listToString, so a null list is allowed here and shows up as "".
        String list1String = listToString(startPlugins), list2String = listToString(needToLoad);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(ReflectionReader.readStaticIntMethod()));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(Build.VERSION.SDK_INT));
            // The value is a prefix, the first list, a second label and the second list, all in
            // one string; for example the lists [a] and [] give prefix + "[a]" + label + "".
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + list1String + StringDecryptor.decryptStringAlt("") + list2String);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringDecryptor.decryptStringAlt(""), jsonObject);

    }

    public static void reportPluginList(Context context, List<PluginListBean> pluginList) {
        StringBuilder pluginIds = new StringBuilder();
        //遍历集合，拿到每个插件的url
        for (PluginListBean bean : pluginList) {
            // Joins URLs as reportPluginUrls does, trailing separator included; a null pluginList
            // throws NullPointerException.
            pluginIds.append(bean.getUrl()).append(StringDecryptor.decryptStringAlt(""));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(ReflectionReader.readStaticIntMethod()));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            // Unlike reportPluginUrls, the URLs go under their own key after two fixed pairs, with
            // no prefix.
            jsonObject.put(StringDecryptor.decryptStringAlt(""), pluginIds.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringDecryptor.decryptStringAlt(""), jsonObject);
    }

    public static void reportErrorMessage(Context context, String errorMsg) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(ReflectionReader.readStaticIntMethod()));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
            // errorMsg is put as given; JSONObject.put removes the key when the value is null, so
            // the report then has no message field.
            jsonObject.put(StringDecryptor.decryptStringAlt(""), errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringDecryptor.decryptStringAlt(""), jsonObject);
    }


    public static void reportSimpleEvent(Context context) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(ReflectionReader.readStaticIntMethod()));
            jsonObject.put(StringDecryptor.decryptStringAlt(""), String.valueOf(Build.VERSION.SDK_INT));
            // Sends only the two shared fields plus one fixed pair, taking no input from the
            // caller.
            jsonObject.put(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsManager.getIns(context).doStatistics(StringDecryptor.decryptStringAlt(""), jsonObject);
    }

}
