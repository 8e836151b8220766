/*
 * Fetches weather data and reports the outcome through a boolean callback. getWeatherData builds a
 * URL, looks up a service for it and runs it with a WeatherCallback. That callback stores the
 * result as JSON in WidgetDataStore and then signals true. It signals false on a null body or on
 * failure.
 */
package com.zensaza.toolwidgets.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.alibaba.fastjson.JSON
import com.zensaza.toolwidgets.data.GeneralWeatherBean
import com.zensaza.toolwidgets.utils.WidgetDataStore
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.network.NetworkManager
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.LogUtils2
import unnamed.IntCallback

class StepWidgetViewModel(application: Application) : AndroidViewModel(application) {
    fun getWeatherData(callBack: IntCallback<Boolean, Unit>) {
        val url = NetworkParams.buildUrl(
            StringDecryptor.decryptString("")
        )
        val service = NetworkManager.lookupService(url)
        service.execute(WeatherCallback(callBack))
    }

    class WeatherCallback(callBack: IntCallback<Boolean, Unit>) : IResponse<GeneralWeatherBean> {
        val callBack = callBack
        /**
         * A null body counts as failure, so the callback gets false and nothing is written to
         * WidgetDataStore.
         */
        override fun onSuccess(t: GeneralWeatherBean?) {
            if (t == null) {
                callBack.invoke(false)
                return
            }
            // The JSON is saved before true is signalled, so a caller reacting to true can read
            // the new data from the store.
            WidgetDataStore.saveWeatherJson(JSON.toJSONString(t))
            LogUtils2.debugWithTag(StringDecryptor.decryptString(""), StringDecryptor.decryptString(""))
            callBack.invoke(true)
        }

        override fun onFailure(code: String?, msg: String?) {
            LogUtils2.debugWithTag(StringDecryptor.decryptString(""), StringDecryptor.decryptString(""))
            callBack.invoke(false)
        }
    }
}
