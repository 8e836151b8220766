/*
 * Turns a weather description string into a drawable id in two steps. First the description is
 * matched to an index by its hashCode and then by equality with a decrypted string. Then the index
 * picks an icon. Empty input, or any description that matches no case, gets wic_na, so callers
 * always receive a usable resource.
 */
package com.zensaza.toolwidgets.utils;

import android.text.TextUtils;

import com.zensaza.toolwidgets.R;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 天气图标映射工具类
 */
public class WeatherIconMapper {
    
    /**
     * 根据天气描述获取对应的图标资源ID
     * @param weatherDesc 天气描述
     * @return 图标资源ID
     */
    public static int getWeatherIcon(String weatherDesc) {
        // This check must come before hashCode, which would throw on null.
        if (TextUtils.isEmpty(weatherDesc)) {
            return R.drawable.wic_na;
        }
        
        // 先按哈希值匹配描述，得到序号后再映射到图标
        int index = -1;
        // The switch on hashCode cheaply narrows the input to at most one candidate. Only that
        // case's string is decrypted and compared with equals, since different strings can share a
        // hash. A hash hit whose equals fails leaves index at -1, so it falls to the default icon.
        switch (weatherDesc.hashCode()) {
            case 69790:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 12;
                }
                break;
            case 2110130:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 17;
                }
                break;
            case 2537604:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 18;
                }
                break;
            case 2664456:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 19;
                }
                break;
            case 305717133:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 5;
                }
                break;
            case 306014525:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 8;
                }
                break;
            case 306057004:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 13;
                }
                break;
            case 675785344:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 2;
                }
                break;
            case 899112444:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 3;
                }
                break;
            case 914632608:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 6;
                }
                break;
            case 914930000:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 9;
                }
                break;
            case 914972479:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 14;
                }
                break;
            case 1516967530:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    // Index 0 leads to wic_sunny_day in the second switch. For example, a
                    // description with hash 1516967530 that also equals this case's string returns
                    // wic_sunny_day.
                    index = 0;
                }
                break;
            case 1665536330:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 11;
                }
                break;
            case 1665578809:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 16;
                }
                break;
            case 1821341542:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 1;
                }
                break;
            case 1842989692:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 7;
                }
                break;
            case 1843287084:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 10;
                }
                break;
            case 1843329563:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 15;
                }
                break;
            case 1990778084:
                if (weatherDesc.equals(StringDecryptor.decryptStringAlt(""))) {
                    index = 4;
                }
                break;
            default:
                break;
        }

        int iconRes;
        // Several indices share one icon: 5, 6, 7 and 12 give foggy, 10 and 11 give heavy rain, 13
        // to 16 give snow, and 17 and 18 give sand. Adding a description means a new hash case in
        // the first switch and a matching index here; otherwise it falls through to wic_na.
        switch (index) {
            case 0:
                iconRes = R.drawable.wic_sunny_day;
                break;
            case 1:
                iconRes = R.drawable.wic_sunny_night;
                break;
            case 2:
                iconRes = R.drawable.wic_cloudy_day;
                break;
            case 3:
                iconRes = R.drawable.wic_cloudy_night;
                break;
            case 4:
                iconRes = R.drawable.wic_overcast;
                break;
            case 5:
            case 6:
            case 7:
                iconRes = R.drawable.wic_foggy;
                break;
            case 8:
                iconRes = R.drawable.wic_rainy_light;
                break;
            case 9:
                iconRes = R.drawable.wic_rainy_moderate;
                break;
            case 10:
            case 11:
                iconRes = R.drawable.wic_rainy_heavy;
                break;
            case 12:
                iconRes = R.drawable.wic_foggy;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                iconRes = R.drawable.wic_snow_day;
                break;
            case 17:
            case 18:
                iconRes = R.drawable.wic_sand;
                break;
            case 19:
                iconRes = R.drawable.wic_wind;
                break;
            // Covers index -1, set when no hash case matched or equals failed.
            default:
                // 默认图标
                iconRes = R.drawable.wic_na;
                break;
        }
        // The result is always a drawable id, never -1.
        return iconRes;
    }
}
