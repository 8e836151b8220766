package com.obraren.stepaward.push.service;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务
 */
public class GTPushService extends PushService {
}
