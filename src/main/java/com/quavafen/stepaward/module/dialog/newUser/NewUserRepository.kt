/*
 * Asks the server for the new-user reward and posts the outcome to one of two Live holders, reward
 * on success and error on failure, which callers watch through rewardLive and errorLive.
 */
package com.quavafen.stepaward.module.dialog.newUser

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.live.Live
import com.obraren.tool.network.NetworkManager
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.quavafen.stepaward.module.main.bean.NewPeopleReward

/**
 * The new-user red packet: asks the server for the reward and hands the answer or the error on.
 */
class NewUserRepository {

    private val reward = Live<NewPeopleReward>()
    private val error = Live<String>()

    fun rewardLive(): Live<NewPeopleReward> = reward

    fun errorLive(): Live<String> = error

    fun requestReward(redEnvelopeType: Int, ecpm: String, isDouble: Int) {
        // The URL and all three parameter keys are decoded strings; the values are the envelope
        // type, ecpm and double flag, in that order.
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecoder.decode("")))
            .addParam(StringDecoder.decode(""), redEnvelopeType)
            .addParam(StringDecoder.decode(""), ecpm)
            .addParam(StringDecoder.decode(""), isDouble)
            .request(object : IResponse<NewPeopleReward> {
                override fun onSuccess(data: NewPeopleReward) {
                    reward.postValue(data)
                }

                override fun onFailure(code: String?, message: String?) {
                    // A null message becomes an empty string so error always receives a non-null
                    // value.
                    error.postValue(message ?: "")
                }
            })
    }
}
