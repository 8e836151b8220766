/*
 * Data model that fastjson serializes into a bid request. The top-level object carries the request
 * id, auction type, app, device, user and a list of impressions, and each @JSONField name fixes
 * the JSON key written for its field. The nested static classes mirror the nested JSON objects.
 * Building a request means filling these public fields and handing the root object to the
 * serializer.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

public class BidRequest {

    @JSONField(name = "id")
    public String requestId;

    @JSONField(name = "at")
    public int auctionType;

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "device")
    public Device device;

    @JSONField(name = "user") public User user;
    /**
     * One entry per impression slot, each with its own ids, banner size and floor.
     */
    @JSONField(name = "imp") public List<Imp> imps;

    public static class Imp {

        @JSONField(name = "id")
        public String impId;

        @JSONField(name = "tagid")
        public String tagId;

        @JSONField(name = "placement_id")
        public String placementId;

        @JSONField(name = "banner")
        public Banner banner;

        /**
         * Kept as a String rather than a number, so the floor is written as a JSON string.
         */
        @JSONField(name = "bidfloor")
        public String bidFloor; // 底价

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency; // 底价的货币类型

        @JSONField(name = "displaymanager")
        public String displayManager;

        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;

        public static class Banner {

            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;
        }
    }

    public static class App {

        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "ver")
        public String version;

        @JSONField(name = "ext")
        @Nullable
        public AppExt ext;

        public static class AppExt {

            public int extValue;
        }
    }

    public static class Device {

        /**
         * Identifier hashes are plain strings here; this class computes nothing and sends whatever
         * values callers assign.
         */
        @JSONField(name = "didmd5")
        public String didMd5;

        @JSONField(name = "didsha1")
        public String didSha1;

        @JSONField(name = "dpidmd5")
        public String dpidMd5;

        @JSONField(name = "Dpidsha1")
        public String dpidSha1;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "ifa")
        public String ifa;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "w")
        public int width;

        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "language")
        @Nullable
        public String language;

        @JSONField(name = "devicetype")
        public int deviceType; // 设备类型

        public int flags;

        @JSONField(name = "make")
        @Nullable
        public String make;

        @JSONField(name = "model")
        @Nullable
        public String model;

        /**
         * Defaults from StringDecryptor when a Device is constructed, so os has a value even if
         * the caller never assigns it.
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringDecryptor.decrypt("");

        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        @JSONField(name = "mccmnc")
        @Nullable
        public String mccmnc;

        @JSONField(name = "carrier")
        @Nullable
        public String carrier;

        @JSONField(name = "imei")
        @Nullable
        public String imei;
    }

    public static class User {

        @JSONField(name = "buyeruid")
        public String buyerUid;
    }
}
