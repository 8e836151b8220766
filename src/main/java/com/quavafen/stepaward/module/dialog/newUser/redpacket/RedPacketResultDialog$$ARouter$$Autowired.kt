/*
 * Copies a RedPacketResultDialog's ARouter route extras into its fields when ARouter injects them.
 * The boolean keeps the field's current value when its extra is missing, and each string falls
 * back to "" when its extra is absent.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.step_obraren.StringDecoder

class `RedPacketResultDialog$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if this injector is handed any other target type.
    val substitute = target as RedPacketResultDialog
    substitute.amountDouble = substitute.intent.getBooleanExtra(StringDecoder.decode(""), substitute.amountDouble)
    substitute.redPacketValue = (substitute.intent.getStringExtra(StringDecoder.decode(""))) ?: ""
    substitute.ecpm = (substitute.intent.getStringExtra(StringDecoder.decode(""))) ?: ""
  }
}
