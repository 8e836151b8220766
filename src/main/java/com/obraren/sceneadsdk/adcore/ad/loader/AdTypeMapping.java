/*
 * Translates a loader's numeric ad type code into an AdSourceType, using a separate lookup table
 * for each source type string. The static block builds every table once, when the class is loaded,
 * and registers it in adTypeMap. resolveAdSourceType reads the loader's source, picks the table
 * keyed by that source's type and looks up the loader's ad type in it. Null or local sources,
 * source types with no table and codes missing from a table all resolve to OTHER, so the method
 * never returns null.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.LocalAdSource;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class AdTypeMapping {

    /**
     * Outer key is a source type string, matched against AdSource.getSourceType(); inner key is
     * the loader's ad type code. Codes only mean something within one table: 1 is INTERACTION in b
     * but REWARD_VIDEO in csj, so a code must always be read with its source type.
     */
    public static final Map<String, Map<Integer, AdSourceType>> adTypeMap;

    static {
        // Runs once during class initialisation, so every table is filled before
        // resolveAdSourceType can read adTypeMap.
        adTypeMap = new HashMap<>();

        Map<Integer, AdSourceType> q = new HashMap<>();
        // The table is registered before it is filled; this works because the outer map holds a
        // reference to the same HashMap, so the puts below are visible through adTypeMap. A later
        // put under an equal key replaces the earlier table.
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), q);
        // The mapping is many-to-one: 3, 5 and 7 all give FEED, so an AdSourceType cannot be
        // turned back into a unique code.
        q.put(3, AdSourceType.FEED);
        q.put(5, AdSourceType.FEED);
        q.put(6, AdSourceType.REWARD_VIDEO);
        q.put(7, AdSourceType.FEED);
        q.put(8, AdSourceType.SPLASH);
        q.put(9, AdSourceType.INTERACTION);
        q.put(10, AdSourceType.BANNER);
        q.put(11, AdSourceType.INTERACTION);
        q.put(12, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> b = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), b);
        // Gaps are deliberate lookups to OTHER: in this table, codes 3, 9, 10 and 11 have no
        // entry, so a loader with code 9 here falls through to the OTHER default.
        b.put(1, AdSourceType.INTERACTION);
        b.put(2, AdSourceType.REWARD_VIDEO);
        b.put(4, AdSourceType.FEED);
        b.put(5, AdSourceType.FULL_VIDEO);
        b.put(6, AdSourceType.INTERACTION);
        b.put(7, AdSourceType.SPLASH);
        b.put(8, AdSourceType.FEED);
        b.put(12, AdSourceType.INTERACTION);
        b.put(15, AdSourceType.INTERACTION);
        b.put(16, AdSourceType.FEED);
        b.put(17, AdSourceType.FEED);
        b.put(20, AdSourceType.BANNER);
        b.put(21, AdSourceType.BANNER);
        b.put(23, AdSourceType.BANNER);

        Map<Integer, AdSourceType> ylh = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), ylh);
        // Insertion order has no effect, because HashMap lookups depend only on the key; 9 going
        // in before 4 changes nothing.
        ylh.put(2, AdSourceType.SPLASH);
        ylh.put(3, AdSourceType.FEED);
        ylh.put(9, AdSourceType.FEED);
        ylh.put(4, AdSourceType.FEED);
        ylh.put(5, AdSourceType.FEED);
        ylh.put(6, AdSourceType.REWARD_VIDEO);
        ylh.put(7, AdSourceType.BANNER);
        ylh.put(8, AdSourceType.INTERACTION);
        ylh.put(10, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> csj = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), csj);
        csj.put(1, AdSourceType.REWARD_VIDEO);
        csj.put(2, AdSourceType.FEED);
        csj.put(3, AdSourceType.INTERACTION);
        csj.put(4, AdSourceType.BANNER);
        csj.put(5, AdSourceType.FULL_VIDEO);
        csj.put(6, AdSourceType.SPLASH);
        csj.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> ksError = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), ksError);
        // A single-entry table resolves only code 1; every other code from this source type
        // resolves to OTHER.
        ksError.put(1, AdSourceType.FEED);

        Map<Integer, AdSourceType> interactionOnly = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), interactionOnly);
        interactionOnly.put(1, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> bannerAndFeed = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), bannerAndFeed);
        bannerAndFeed.put(1, AdSourceType.BANNER);
        bannerAndFeed.put(2, AdSourceType.FEED);

        Map<Integer, AdSourceType> ks = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), ks);
        ks.put(1, AdSourceType.REWARD_VIDEO);
        // Storing OTHER explicitly gives the same result as leaving code 2 out, but makes the
        // intended type visible in the table.
        ks.put(2, AdSourceType.OTHER);
        ks.put(3, AdSourceType.FEED);

        Map<Integer, AdSourceType> ksFuli = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), ksFuli);
        ksFuli.put(1, AdSourceType.REWARD_VIDEO);
        ksFuli.put(2, AdSourceType.OTHER);
        ksFuli.put(3, AdSourceType.FEED);
        ksFuli.put(4, AdSourceType.INTERACTION);
        ksFuli.put(5, AdSourceType.OTHER);
        // Codes 1 and 6 both give REWARD_VIDEO, and 2 and 5 both give OTHER.
        ksFuli.put(6, AdSourceType.REWARD_VIDEO);

        Map<Integer, AdSourceType> mixedTypes = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), mixedTypes);
        mixedTypes.put(1, AdSourceType.FEED);
        mixedTypes.put(2, AdSourceType.INTERACTION);
        mixedTypes.put(3, AdSourceType.FEED);
        mixedTypes.put(4, AdSourceType.SPLASH);
        mixedTypes.put(5, AdSourceType.REWARD_VIDEO);
        mixedTypes.put(6, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> customer = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), customer);
        customer.put(1, AdSourceType.REWARD_VIDEO);
        customer.put(2, AdSourceType.FEED);
        customer.put(3, AdSourceType.INTERACTION);
        customer.put(4, AdSourceType.REWARD_VIDEO);
        customer.put(5, AdSourceType.FEED);
        // Code 7 is added before 6; as with the other tables, order is irrelevant.
        customer.put(7, AdSourceType.BANNER);
        customer.put(6, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> xAd = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), xAd);
        xAd.put(1, AdSourceType.REWARD_VIDEO);
        xAd.put(2, AdSourceType.FULL_VIDEO);
        xAd.put(3, AdSourceType.FEED);
        xAd.put(4, AdSourceType.FEED);
        xAd.put(5, AdSourceType.FEED);
        xAd.put(6, AdSourceType.OTHER);
        xAd.put(7, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> mercury = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), mercury);
        mercury.put(1, AdSourceType.REWARD_VIDEO);
        mercury.put(2, AdSourceType.INTERACTION);
        mercury.put(3, AdSourceType.FEED);
        mercury.put(4, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> dt = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), dt);
        dt.put(1, AdSourceType.BANNER);
        dt.put(2, AdSourceType.SPLASH);
        dt.put(3, AdSourceType.INTERACTION);
        dt.put(4, AdSourceType.FEED);
        dt.put(5, AdSourceType.REWARD_VIDEO);
        dt.put(6, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> meidiu = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), meidiu);
        meidiu.put(1, AdSourceType.SPLASH);
        meidiu.put(2, AdSourceType.REWARD_VIDEO);
        meidiu.put(4, AdSourceType.INTERACTION);
        meidiu.put(3, AdSourceType.FEED);

        Map<Integer, AdSourceType> puShi = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), puShi);
        puShi.put(1, AdSourceType.SPLASH);
        puShi.put(2, AdSourceType.REWARD_VIDEO);
        puShi.put(3, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> meiShen = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), meiShen);
        meiShen.put(1, AdSourceType.FEED);
        meiShen.put(2, AdSourceType.REWARD_VIDEO);
        meiShen.put(3, AdSourceType.INTERACTION);
        meiShen.put(4, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> yueMeng = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), yueMeng);
        // Only code 1 is known for this source type.
        yueMeng.put(1, AdSourceType.REWARD_VIDEO);

        Map<Integer, AdSourceType> mi = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), mi);
        mi.put(1, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> chajian = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), chajian);
        chajian.put(1, AdSourceType.SPLASH);
        chajian.put(2, AdSourceType.REWARD_VIDEO);
        chajian.put(3, AdSourceType.FULL_VIDEO);
        chajian.put(4, AdSourceType.INTERACTION);
        chajian.put(5, AdSourceType.BANNER);
        chajian.put(6, AdSourceType.FEED);
        chajian.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> xiaoshen = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), xiaoshen);
        xiaoshen.put(1, AdSourceType.REWARD_VIDEO);
        xiaoshen.put(8, AdSourceType.FEED);
        xiaoshen.put(6, AdSourceType.FEED);

        Map<Integer, AdSourceType> otherAlias = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), otherAlias);
        otherAlias.put(1, AdSourceType.SPLASH);
        otherAlias.put(2, AdSourceType.REWARD_VIDEO);
        otherAlias.put(4, AdSourceType.INTERACTION);
        otherAlias.put(5, AdSourceType.BANNER);
        otherAlias.put(8, AdSourceType.FEED);

        Map<Integer, AdSourceType> biddingOther = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), biddingOther);
        biddingOther.put(1, AdSourceType.SPLASH);
        biddingOther.put(2, AdSourceType.REWARD_VIDEO);
        biddingOther.put(4, AdSourceType.INTERACTION);
        biddingOther.put(8, AdSourceType.FEED);
        biddingOther.put(9, AdSourceType.FEED);
        biddingOther.put(12, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> gm = new HashMap<>();
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), gm);
        gm.put(2, AdSourceType.REWARD_VIDEO);
        gm.put(4, AdSourceType.INTERACTION);
        // Codes 3 and above are absent, so they resolve to OTHER.
        gm.put(1, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> csjPangolin = new HashMap<>();
        // This table is registered but left empty, so the source type is found, yet every lookup
        // in it returns null and resolves to OTHER.
        adTypeMap.put(StringDecryptor.decryptStringAlt(""), csjPangolin);
    }


    /**
     * Resolves the loader's ad category in at most two map lookups. Example: if the source type
     * matches the key of q and getAdType() is 6, the result is REWARD_VIDEO; with code 4, q has no
     * entry and the result is OTHER.
     */
    public static AdSourceType resolveAdSourceType(AdLoader loader) {
        AdSourceType adSourceType = null;
        AdSource source = loader.getSource();
        // Null and local sources skip the lookup entirely, since they have no table to consult.
        if (source == null || source instanceof LocalAdSource) {
            adSourceType = AdSourceType.OTHER;
        } else {
            // A source type with no registered table yields a null typeMap, and adSourceType stays
            // null.
            Map<Integer, AdSourceType> typeMap = adTypeMap.get(loader.getSource().getSourceType());
            if (typeMap != null) {
                adSourceType = typeMap.get(loader.getAdType());
            }
        }

        // One default covers both a missing table and a missing code.
        if (adSourceType == null) {
            //其余默认为：OTHER
            adSourceType = AdSourceType.OTHER;
        }
        return adSourceType;
    }

}
