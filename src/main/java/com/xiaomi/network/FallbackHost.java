/*
 * Keeps one host's ordered list of Fallback entries, serialized to and from JSON under the keys
 * "host" and "fbs". updateFallback replaces a matching entry in place or appends it.
 * getLatestAvailable picks an available entry from the end of the list and records its tag with
 * StatsManager, and filterFallbacks prunes entries. The other methods that read or change the list
 * synchronize on the instance, while getFallbacks returns the list itself.
 */
package com.xiaomi.network;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FallbackHost {
    // fallback list
    private final ArrayList<Fallback> fallbacks = new ArrayList<>();

    // host name
    private String host;

    public FallbackHost() {
    }

    /**
     * Null or empty hosts are rejected; the no-argument constructor leaves host null until
     * fromJson sets it.
     */
    public FallbackHost(String host) {
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("the host is empty");
        }
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public synchronized JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("host", host);

        JSONArray array = new JSONArray();
        for (Fallback f : fallbacks) {
            array.put(f.toJson());
        }
        jsonObject.put("fbs", array);

        return jsonObject;
    }

    /**
     * Parsed entries are appended to any already held, so reading a one-entry "fbs" array twice
     * leaves two entries; a missing key raises JSONException.
     */
    public synchronized FallbackHost fromJson(JSONObject jsonObject) throws JSONException {
        host = jsonObject.getString("host");
        JSONArray array = jsonObject.getJSONArray("fbs");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Fallback fallback = new Fallback(host).fromJson(obj);
            fallbacks.add(fallback);
        }
        return this;
    }

    public synchronized void updateFallback(Fallback fallback) {
        // Index stops at the matching slot; with three entries and no match it ends at 3, which
        // triggers the append below.
        int index = 0;
        while (index < fallbacks.size()) {
            if (fallbacks.get(index).matches(fallback)) {
                fallbacks.set(index, fallback);
                break;
            }
            index++;
        }

        // no matching entry was replaced, so append it
        if (index >= fallbacks.size()) {
            fallbacks.add(fallback);
        }
    }

    public synchronized Fallback getLatestAvailable() {
        // Scanning from the end means the most recently appended available entry wins; null when
        // none is available.
        for (int i = fallbacks.size() - 1; i >= 0; i--) {
            Fallback f = fallbacks.get(i);
            if (f.isAvailable()) {
                StatsManager.getInstance().record(f.getTag());
                return f;
            }
        }
        return null;
    }

    // true removes the expired fallbacks, false keeps only the valid ones
    public synchronized void filterFallbacks(boolean ipv6Enabled) {
        // Walking backwards keeps remove(i) from shifting entries not yet visited.
        for (int i = fallbacks.size() - 1; i >= 0; i--) {
            Fallback f = fallbacks.get(i);
            if (ipv6Enabled) {
                if (f.isExpired()) {
                    fallbacks.remove(i);
                }
            } else {
                if (!f.isValid()) {
                    fallbacks.remove(i);
                }
            }
        }
    }

    public ArrayList<Fallback> getFallbacks() {
        return fallbacks;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(host).append("\n");
        for (Fallback fallback : fallbacks) {
            builder.append(fallback);
        }

        return builder.toString();
    }
}
