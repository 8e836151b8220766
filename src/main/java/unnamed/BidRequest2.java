/*
 * Models an outgoing bid request as a tree of plain public-field objects that fastjson maps to and
 * from JSON, with each @JSONField giving the wire key. The root holds one app, one device, an
 * optional currency list, a list of impressions and a bid-level extension. Impressions may carry
 * video limits, and the device may carry geo data and its own extension. The nested classes hold
 * no logic, so any rule on which fields must be filled lies with the code that builds or reads
 * them.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

public class BidRequest2 {
    @JSONField(name = "id")
    public String requestId;// 广告请求id

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "device")
    public Device device;

    @JSONField(name = "cur")
    @Nullable
    public List<String> currencies;// 出价货币

    @JSONField(name = "imp")
    public List<Impression> imps;

    @JSONField(name = "ext")
    public BidExt extension;

    public static class Impression {
        @JSONField(name = "id")
        public String impId;// 广告位请求id

        @JSONField(name = "tagid")
        public String tagId;// 广告位id

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;// 保底货币

        @JSONField(name = "video")
        @Nullable
        public Video video;

        /**
         * Width and height are primitive ints and default to 0 when unset, while the duration
         * bounds are boxed Integers, so a missing bound stays null rather than reading as 0.
         */
        public static class Video {
            @JSONField(name = "w")
            public int width;// 视频宽

            @JSONField(name = "h")
            public int height;// 视频高

            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;// 视频最小时长

            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;// 视频最大时长
        }
    }

    public static class App {
        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "bundle")
        public String bundle;

        @JSONField(name = "name")
        @Nullable
        public String name;
    }

    public static class Device {
        /**
         * os starts with a value from StringDecryptor rather than null, so a Device built without
         * setting it still carries that default.
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringDecryptor.decryptStringAlt("");// 系统名称

        @JSONField(name = "osv")
        @Nullable
        public String osVersion;// 操作系统版本号

        @JSONField(name = "ua")
        public String userAgent;// 设备UserAgent信息

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "ifa")
        public String advertisingId;

        @JSONField(name = "geo")
        @Nullable
        public Geo geo;// 地理位置

        @JSONField(name = "make")
        @Nullable
        public String make;

        @JSONField(name = "model")
        @Nullable
        public String model;

        @JSONField(name = "language")
        @Nullable
        public String language;

        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;

        @JSONField(name = "h")
        public int height;// 屏幕分辨率高度

        @JSONField(name = "w")
        public int width;// 屏幕分辨率宽度

        /**
         * connectionType is a primitive int, so it is 0 when never set.
         */
        @JSONField(name = "connectiontype")
        public int connectionType;// 连接类型

        @JSONField(name = "ext")
        public DeviceExt extension;

        public static class Geo {
            /**
             * Coordinates are kept as strings, so no numeric range or precision is checked here;
             * the wire key "long" is a Java keyword, which is why the field has another name.
             */
            @JSONField(name = "long")
            public String longitude;

            @JSONField(name = "lat")
            public String latitude;

            @JSONField(name = "country")
            public String country;// 国家
        }

        public static class DeviceExt {
            @JSONField(name = "android_id")
            public String androidId;

            @JSONField(name = "oaid")
            public String oaid;

            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;// 时区
        }
    }

    public static class BidExt {
        @JSONField(name = "buyer_id")
        public String buyerId;

        @JSONField(name = "opensdk_ver")
        @Nullable
        public String opensdkVersion;

        /**
         * These flags are boxed Booleans, so null keeps an unknown value apart from an explicit
         * false.
         */
        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;

        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportSplashZoomout;

        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportH265;
    }
}
