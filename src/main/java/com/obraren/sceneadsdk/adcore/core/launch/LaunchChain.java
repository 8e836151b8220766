/*
 * Builds one fixed chain of launch handlers in a static initializer, from SceneAdJsonHandler at
 * the head to DefaultLaunchHandler at the tail, and lets callers feed a context and JSON string
 * into the head. Each handler is linked to the next through setNextLaunchHandle, so the order of
 * this block is the order in which handlers get the request. Whether a handler consumes the
 * request or passes it on is decided inside BaseLaunchHandler and its subclasses. The class is
 * package-private, so only code in this package can start the chain.
 */
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Context;

import unnamed.AdDownloadUrlHandler;
import unnamed.AppLaunchHandler;
import unnamed.ActivityJumpHandler;
import unnamed.BaseLaunchHandler;
import unnamed.CoinRewardHandler;
import unnamed.DefaultLaunchHandler;
import unnamed.DisabledPlatform;
import unnamed.IdiomAnswerHandler;
import unnamed.JddFirstCoinHandler;
import unnamed.LaunchDialogHandler;
import unnamed.LaunchSchemeHandler;
import unnamed.NewUserDialogHandler;
import unnamed.NullBlockChecker;
import unnamed.PreLaunchHandler;
import unnamed.ReflectActionHandler;
import unnamed.SceneAdJsonHandler;
import unnamed.ShareHandler;
import unnamed.SignInMessageHandler;
import unnamed.WheelOpenHandler;
import unnamed.WithdrawActionHandler;

/**
 * 启动参数执行链.
 */
class LaunchChain {

    /**
     * The only stored reference; the other handlers are reachable only through their links. The
     * field initializer runs before the static block below because it comes first in the text, so
     * head is already set when the block links to it.
     */
    private static BaseLaunchHandler head = new SceneAdJsonHandler();
    static {
        BaseLaunchHandler preLaunchHandler = new PreLaunchHandler();
        // Inserting a handler means relinking its predecessor to it and it to the old successor;
        // skipping either link cuts off everything after it.
        head.setNextLaunchHandle(preLaunchHandler);
        BaseLaunchHandler withdrawHandler = new WithdrawActionHandler();
        preLaunchHandler.setNextLaunchHandle(withdrawHandler);
        BaseLaunchHandler adUrlDownloadHandler = new AdDownloadUrlHandler();
        withdrawHandler.setNextLaunchHandle(adUrlDownloadHandler);
        BaseLaunchHandler reflectHandler = new ReflectActionHandler();
        adUrlDownloadHandler.setNextLaunchHandle(reflectHandler);
        BaseLaunchHandler shareHandler = new ShareHandler();
        reflectHandler.setNextLaunchHandle(shareHandler);
        BaseLaunchHandler disabledChannelHandler = new DisabledPlatform();
        shareHandler.setNextLaunchHandle(disabledChannelHandler);
        BaseLaunchHandler jddHandler = new JddFirstCoinHandler();
        disabledChannelHandler.setNextLaunchHandle(jddHandler);
        BaseLaunchHandler launchDialogHandler = new LaunchDialogHandler();
        jddHandler.setNextLaunchHandle(launchDialogHandler);
        BaseLaunchHandler activityJumpHandler = new ActivityJumpHandler();
        launchDialogHandler.setNextLaunchHandle(activityJumpHandler);
        BaseLaunchHandler disabledFeatureHandler = new NullBlockChecker();
        activityJumpHandler.setNextLaunchHandle(disabledFeatureHandler);
        BaseLaunchHandler idiomAnswerHandler = new IdiomAnswerHandler();
        disabledFeatureHandler.setNextLaunchHandle(idiomAnswerHandler);
        BaseLaunchHandler wheelHandler = new WheelOpenHandler();
        idiomAnswerHandler.setNextLaunchHandle(wheelHandler);
        BaseLaunchHandler appLaunchHandler = new AppLaunchHandler();
        wheelHandler.setNextLaunchHandle(appLaunchHandler);
        BaseLaunchHandler newUserDialogHandler = new NewUserDialogHandler();
        appLaunchHandler.setNextLaunchHandle(newUserDialogHandler);
        BaseLaunchHandler coinRewardHandler = new CoinRewardHandler();
        newUserDialogHandler.setNextLaunchHandle(coinRewardHandler);
        BaseLaunchHandler signInMessageHandler = new SignInMessageHandler();
        coinRewardHandler.setNextLaunchHandle(signInMessageHandler);
        BaseLaunchHandler launchSchemeHandler = new LaunchSchemeHandler();
        signInMessageHandler.setNextLaunchHandle(launchSchemeHandler);
        // The tail gets no next handler, so DefaultLaunchHandler is the last stop for any request
        // the earlier handlers pass on.
        launchSchemeHandler.setNextLaunchHandle(new DefaultLaunchHandler());
    }

    /**
     * Returns whatever the head's doLaunch returns, so the result reflects how the chain as a
     * whole handled the JSON.
     */
    public static boolean launch(Context context, String json) {
        return head.doLaunch(context, json);
    }
}
