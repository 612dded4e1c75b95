package com.alvivio.gufeng.game37.getui;

import com.igexin.sdk.PushService;

/**
 * 继承 PushService 实现个推的常驻服务
 */
public class Game37GetuiPushService extends PushService {

}
