/*
 * Fastjson maps server field names onto these public fields. AdConfigManager uses missPositions
 * and uploadRate for sampling and forwards the frequency settings to HandlerDispatcher.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告上传配置实体
 */
public class AdUploadConfig {
    @JSONField(name = "uploadMissPosition")
    public List<String> missPositions;
    
    /**
     * Boxed, so a missing field stays null; AdConfigManager turns null into 100.
     */
    @JSONField(name = "uploadRate")
    public Integer uploadRate;
    
    @JSONField(name = "adReqFreqConfigDto")
    public AdReqFreqConfig adReqFreqConfig;
    
    public static class AdReqFreqConfig {
        @JSONField(name = "freqTime")
        public int freqTime;
        
        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;
        
        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;
        
        @JSONField(name = "shareEcpm")
        public Double shareEcpm;
        
        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;
    }
}
