/*
 * Plain data classes for a bid request, serialized with fastjson. The JSONField annotations map
 * readable Java field names onto short JSON keys such as id, at, imp, device and app. The top
 * level holds the request id, the auction type, a list of impressions and the device and app
 * descriptions. The nested Imp, App and Device classes, with Geo inside Device, carry no logic,
 * and callers fill their public fields directly.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

public class BidRequest3 {

    @JSONField(name = "id")
    public String requestId;

    @JSONField(name = "at")
    public int auctionType;

    /**
     * Each Imp in the list describes one placement offered in the request, identified by its own
     * id and placementid.
     */
    @JSONField(name = "imp")
    public List<Imp> imps;

    @JSONField(name = "device")
    public Device device;

    @JSONField(name = "app")
    public App app;

    public static class Imp {
        @JSONField(name = "id")
        public String impId;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        @JSONField(name = "displaymanager")
        public String displayManager;

        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;

        @JSONField(name = "placementid")
        public String placementId;
    }

    public static class App {
        @JSONField(name = "bundle")
        public String bundle;

        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "ver")
        public String version;

        /**
         * Unset int fields stay 0 and are still written as numbers, while unset String fields are
         * null and fastjson's default settings leave them out of the output.
         */
        @JSONField(name = "orientation")
        public int orientation;

        /**
         * Nullable here only informs static analysis. fastjson neither enforces nor reads it, so
         * null checks remain the reader's job.
         */
        @JSONField(name = "name")
        @Nullable
        public String name;
    }

    public static class Device {
        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "geo")
        public Geo geo;

        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        /**
         * This field alone among the Device strings starts with a value, taken from
         * StringDecryptor.decryptStringAlt when the object is built. It keeps that value unless a
         * caller overwrites it.
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringDecryptor.decryptStringAlt("");

        @JSONField(name = "brand")
        @Nullable
        public String brand;

        @JSONField(name = "make")
        @Nullable
        public String make;

        @JSONField(name = "model")
        @Nullable
        public String model;

        @JSONField(name = "language")
        @Nullable
        public String language;

        /**
         * The h/w pair and the screenheight/screenwidth pair are separate keys, and each must be
         * filled on its own.
         */
        @JSONField(name = "h")
        public int height;

        @JSONField(name = "w")
        public int width;

        @JSONField(name = "screenheight")
        public int screenHeight;

        @JSONField(name = "scrennwidth")
        public int screenWidth;

        @JSONField(name = "devicetype")
        public int deviceType;

        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "mccmnc")
        @Nullable
        public String mccmnc;

        @JSONField(name = "imei")
        public String imei;

        @JSONField(name = "dpid")
        public String dpid;

        @JSONField(name = "ifa")
        public String ifa;

        @JSONField(name = "timezone")
        public String timezone;

        @JSONField(name = "imeimd5")
        public String imeiMd5;

        @JSONField(name = "dpidmd5")
        public String dpidMd5;

        @JSONField(name = "oaid")
        public String oaid;

        @JSONField(name = "oaidmd5")
        public String oaidMd5;

        /**
         * Coordinates and accuracy are held as strings, so they serialize as JSON strings rather
         * than numbers.
         */
        public static class Geo {

            @JSONField(name = "lat")
            public String lat;

            @JSONField(name = "lon")
            public String lon;

            @JSONField(name = "accuracy")
            public String accuracy;

        }
    }
}
