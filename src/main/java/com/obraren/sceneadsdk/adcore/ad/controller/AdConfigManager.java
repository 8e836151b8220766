/*
 * Fetches ad configuration through an AdConfigNetController and hands the parsed beans to caller
 * callbacks. Each public load method starts one request and parses the JSON with fastjson inside
 * its success lambda. Position configs take an extra path. A response is parsed, given per-item
 * defaults by applyConfigDefaults, delivered by dispatchConfig and saved in AdConfigCache. On a
 * network error, handleConfigError serves that saved copy, marked as local, before it reports a
 * failure. The singleton keeps only the application context.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.ad.data.AdDataBean;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PreLoadBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdCallback;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdUploadConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdConfigCache;

/**
 * 广告配置管理类
 *
 */
public class AdConfigManager {

    private static final String tag = StringDecryptor.decrypt("");
    private AdConfigNetController requester;
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * manager to other threads.
     */
    private static volatile AdConfigManager instance;
    private Context context;

    private AdConfigManager(Context context) {
        // Taking the application context means the process-wide singleton does not keep a caller's
        // Activity alive.
        this.context = context.getApplicationContext();
        requester = new AdConfigNetController(this.context);
        init();
    }

    private void init() {

    }

    /**
     * Copies each item's pool id into both position-id fields, and its pool name into the position
     * name, before propagation. applyConfigDefaults then reads those values from the item and
     * copies them into its ad and bid entries. Items with and without errors get the same
     * handling. The listener is called with the parsed bean even when parsing gave null.
     */
    private void handleHighEcpmConfig(ICommonRequestListener<HighEcpmPositionConfigBean> listener, JSONObject response) {
        HighEcpmPositionConfigBean b = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
        if (b != null && b.successItems != null) {
            for (HighEcpmPositionConfigBean.SuccessPositionConfigItem item : b.successItems) {
                item.setCpAdPosId(item.getAdPoolId());
                item.setVAdPosId(item.getAdPoolId());
                item.setAdPosName(item.getAdPoolName());
                // The product id is null and the pool id serves as the position id, because this
                // response has no product context.
                applyConfigDefaults(null, item.getAdPoolId(), item, item.getAdConfig());
                applyConfigDefaults(null, item.getAdPoolId(), item, item.getBidConfigs());
            }
        }

        if (b != null && b.errorItems != null) {
            for (HighEcpmPositionConfigBean.ErrorPositionConfigItem item : b.errorItems) {
                item.setCpAdPosId(item.getAdPoolId());
                item.setVAdPosId(item.getAdPoolId());
                item.setAdPosName(item.getAdPoolName());
                applyConfigDefaults(null, item.getAdPoolId(), item, item.getAdConfig());
                applyConfigDefaults(null, item.getAdPoolId(), item, item.getBidConfigs());
            }
        }

        listener.onSuccess(b);
    }

    /**
     * Copies position-level fields onto every child item, so each item carries its own strategy,
     * module, position and limit data once it is detached from its parent. The position's
     * showLimit becomes the item's maxShowCount. A null list is skipped, but config must be
     * non-null.
     */
    private void applyConfigDefaults(String productId,
                                     String positionId,
                                     PositionConfigBean config,
                                     ArrayList<PositionConfigBean.PositionConfigItem> items) {
        if (items == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : items) {
            item.setVAdPosId(config.getVAdPosId());
            item.setVadPosName(config.getVadPosName());
            item.setAdProductID(productId);
            item.setAdPositionID(positionId);
            item.setStgId(config.getStgId());
            item.setStgName(config.getStgName());
            item.setCrowdId(config.getCrowdId());
            item.setModuleId(config.getModuleId());
            item.setModuleName(config.getModuleName());
            item.setCpAdPosId(config.getCpAdPosId());
            item.setAdPosName(config.getAdPosName());
            item.setAdPositionType(config.getAdPositionType());
            item.setAdPositionTypeName(config.getAdPositionTypeName());
            item.setMaxShowCount(config.getShowLimit());
            item.setEcpmLimit(config.getEcpmLimit());
            item.setMuted(config.getMuted());
        }
    }

    private void handleConfigError(String positionId, String productId, AdCallback cb, VolleyError err) {
        // The saved copy comes from an earlier handleConfigResponse for the same positionId.
        // Flagging it as a local cache lets consumers tell it apart from a fresh server result.
        PositionConfigBean bConfig = AdConfigCache.getPositionConfig(positionId);
        if (bConfig != null) {
            bConfig.setLocalCacheConfig(true);
            dispatchConfig(productId, positionId, cb, bConfig);
        } else {
            // The error code stays -1 unless the error is a QuavafenServerError, which supplies
            // its own code.
            int errorCode = -1;
            String errorMsg = err.getMessage();
            if (err instanceof QuavafenServerError) {
                QuavafenServerError serverError = (QuavafenServerError) err;
                errorMsg = StringDecryptor.decrypt("") + errorMsg;

                errorCode = serverError.getErrorCode();
            } else if (err instanceof ParseError) {

                StringBuilder sb = new StringBuilder();

                // For parse errors, every stack frame is appended to the message, so the callback
                // receives the full trace as text.
                for (StackTraceElement st : err.getStackTrace()) {
                    sb.append(StringDecryptor.decrypt("")).append(st.toString());
                }

                errorMsg = errorMsg + sb.toString();
            }

            if (cb != null) {
                cb.onLoadError(errorCode, errorMsg);
            }
        }


    }

    /**
     * Sends a config to the callback by one of three cases. A null config is reported as error -1.
     * An empty config still counts as loaded if it has a strategy id, and otherwise it is an
     * error. A non-empty config first gets defaults copied into its ad and bid items. No callback
     * means nothing is done.
     */
    private void dispatchConfig(String productId, String positionId, AdCallback cb, PositionConfigBean bonfig) {
        if (cb == null) {
            return;
        }

        if (bonfig == null) {
            cb.onLoadError(-1, StringDecryptor.decrypt(""));
        } else if (bonfig.isEmpty()) {
            if (!TextUtils.isEmpty(bonfig.getStgId())) {
                cb.onConfigLoaded(bonfig);
            } else {
                cb.onLoadError(-1, StringDecryptor.decrypt(""));
            }
        } else {
            applyConfigDefaults(productId, positionId, bonfig, bonfig.getAdConfig());
            applyConfigDefaults(productId, positionId, bonfig, bonfig.getBidConfigs());
            cb.onConfigLoaded(bonfig);
        }
    }

    private void handleConfigResponse(String productId, String positionId, AdCallback cb, JSONObject o) {
        PositionConfigBean bonfig = null;
        if (o != null) {
            bonfig = JSON.parseObject(o.toString(), PositionConfigBean.class);
            // Marks the result as fresh, in contrast to the cached fallback that handleConfigError
            // flags as local.
            bonfig.setLocalCacheConfig(false);
        }

        dispatchConfig(productId, positionId, cb, bonfig);

        // The cache write happens after the callback has run, and the result is stored even when
        // it is null. A later failed request for this positionId reads back whatever was saved
        // here.
        AdConfigCache.savePositionConfig(positionId, bonfig);
    }

    /**
     * 获取实例
     *
     */
    public static AdConfigManager getInstance(Context context) {
        // Double-checked locking. Only the first caller's context is used, and later arguments are
        // ignored.
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取需要预加载的广告位id列表
     */
    public void loadPreLoadConfig(final ICommonRequestListener<PreLoadBean> callback) {
        requester.requestConfig(new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                PreLoadBean bean = JSON.parseObject(response.toString(), PreLoadBean.class);
                // A null parse result is turned into a failure instead of being passed on as
                // success.
                if (bean != null) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFail(StringDecryptor.decrypt(""));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onFail(volleyError.getMessage());
            }
        });
    }

    /**
     * 根据广告位id获取相关配置
     *
     * @param positionId 广告源位ID
     * @param callback   回调
     */
    public void loadPositionConfig(final String productId, final String positionId,
                                   final AdCallback callback) {
        // Success and error both go through the shared handlers, so position configs get caching
        // and fallback that the other loaders do not have.
        requester.requestDataUpload(positionId, response -> handleConfigResponse(productId, positionId, callback, response),
                error -> handleConfigError(positionId, productId, callback, error));
    }

    /**
     * 加载广告数据配置
     */
    public void loadAdData(final ICommonRequestListener<AdDataBean> callback) {
        requester.requestHostConfig(response -> {
            AdDataBean adDataBean = JSON.parseObject(response.toString(), AdDataBean.class);
            // The parse result goes straight to onSuccess with no null check, unlike
            // loadPreLoadConfig.
            callback.onSuccess(adDataBean);
        }, error -> callback.onFail(error.getMessage()));
    }

    /**
     * 加载渠道id对应的广告位id信息
     */
    public void loadProdIdMappings(final ICommonRequestListener<List<AdProdID2PosAdIDBean>> listener) {
        // 获取渠道ID对应的广告ID
        requester.requestStatus(response -> {
            JSONArray array = response.optJSONArray(StringDecryptor.decrypt(""));
            // A missing array and a network error both end in onFail(null), so the caller gets no
            // message in either case.
            if (array == null) {
                listener.onFail(null);
            } else {
                List<AdProdID2PosAdIDBean> prodID2PosIDBeans = JSON.parseArray(array.toString(), AdProdID2PosAdIDBean.class);
                listener.onSuccess(prodID2PosIDBeans);
            }
        }, error -> listener.onFail(null));
    }

    /**
     * 加载全局配置
     */
    public void loadGlobalConfig(final ICommonRequestListener<GlobalConfigBean> listener) {
        requester.requestPlain(response -> {
            GlobalConfigBean bean = JSON.parseObject(response.toString(), GlobalConfigBean.class);
            listener.onSuccess(bean);
        }, error -> listener.onFail(error.getMessage()));
    }

    /**
     * 获取高价位配置
     */
    public void loadHighEcpmConfig(final ICommonRequestListener<HighEcpmPositionConfigBean> listener) {

        // Post-processing happens in handleHighEcpmConfig, and errors pass on only their message.
        requester.requestWithUserInfo(response -> handleHighEcpmConfig(listener, response), err -> listener.onFail(err.getMessage()));
    }

    /**
     * 加载云控配置
     */
    public void loadRemoteConfig(final ICommonRequestListener<AdUploadConfig> listener) {
        requester.requestSupportInfo(response -> {
            // Parsed and passed on without post-processing or a null check.
            AdUploadConfig bean = JSON.parseObject(response.toString(), AdUploadConfig.class);
            listener.onSuccess(bean);
        }, error -> listener.onFail(error.getMessage()));
    }

}
