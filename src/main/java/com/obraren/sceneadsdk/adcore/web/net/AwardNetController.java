/*
 * Fetches an award through the request machinery of BaseNetController. getFunName supplies the
 * function-name string. fetchAward posts under this controller's tag with no request body, names
 * Award.class as the expected result type, and hands the caller's consumer an Optional of that
 * result.
 */
package com.obraren.sceneadsdk.adcore.web.net;

import android.content.Context;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecryptor;

public class AwardNetController extends BaseNetController {
    public AwardNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecryptor.decryptStringAlt("");
    }

    /**
     * 获取奖励接口
     *
     * @param consumerList
     */
    public void fetchAward(Consumer<Optional<Award>> consumerList) {
        // The null argument sends no request parameters; the Optional result goes straight to the
        // caller's consumer.
        post(getTag(), StringDecryptor.decryptStringAlt(""), Award.class, null, consumerList);
    }
}
