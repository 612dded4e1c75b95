package com.alvivio.gufeng.message.type;

/**
 * Many request codes pair with a callback 5000 higher, e.g. SDK_INIT 2 with ON_SDK_INIT 5002 and
 * SDK_PAY 5 with ON_SDK_PAY 5005.
 */
public enum SDKMessageType {
	
	////////////////////////////////////////////////// 基础
	// 获取参数
	N_GET_CHANNEL_NAME(1000),		// 获取 SDK 渠道编号 - 子包编号
	N_GET_PLATFORM_NAME(1001),		// 获取 平台编号
	N_GET_CLICK_URL(1002),			// 获取 安卓点击 URL
	N_GET_PID(1003),				// 获取 PID
	N_GET_GID(1004),				// 获取 GID


	////////////////////////////////////////////////// SDK接口

	// 初始化
	SDK_INIT(2),				// 初始化
	ON_SDK_INIT(5002),			// 初始化回调
	
	// 登录
	SDK_LOGIN(3), 				// 登录
	ON_SDK_LOGIN(5003), 		// 登录回调
	
	// 切换账号
	SDK_CHANGE_ACCOUNT(4),		// 切换账号
	ON_SDK_CHANGE_ACCOUNT(5004),// 切换账号回调
	
	// 充值
	SDK_PAY(5),  // 充值
	ON_SDK_PAY(5005),	 // 充值回调
	
	// 角色登录情况
	SDK_CREATE_ROLE(6),			// 创建角色
	
	// 角色信息收集
	SDK_SUBMIT_ROLE_INFO(7),    // 提交角色基本信息
	SDK_UPDATE_ROLE_INFO(8),    // 更新角色数据数据
	
	// 退出提示框
	SDK_SHOW_EXIT_DIALOG(9),    // 显示退出提示
	ON_SDK_SHOW_EXIT_DIALOG(5009),

    // SDK 事件记录
	SDK_TRACK_EVENT(10),

	SDK_SHOW_USER_AGREEMENT(11),	//展示用户协议

	// 显示未成年策略
	SDK_SHOW_AUTH_RESULT_CHECK(12),			// 显示防沉迷结果检查
	ON_SDK_SHOW_AUTH_RESULT_CHECK(5012),	// 防沉迷结果状态通知

	// 安装版本对应图标
	SDK_GET_AGE_APPROPRIATE_ICON(13),		// 提审安装包防沉迷适龄提示
	ON_SDK_GET_AGE_APPROPRIATE_ICON(5013),
	SDK_SHOW_AGE_APPROPRIATE_TIPS(14),		// 展现游戏适龄提示
	
	// 获取配置
	SDK_GET_SDK_CONFIG(15), 		// 获取 SDK 配置

	// 显示浏览器窗口
	SDK_SHOW_WEB_DIALOG(16),

	/// 分享
	SDK_CUSTOM_SHARE(17),		// 分享参数
	ON_SDK_CUSTOM_SHARE(5017),		// 分享参数回调
	SDK_SHARE(18),                // 分享
	ON_SDK_SHARE(5018),             // 分享回调

	// 其他
	SDK_BACK_TO_LOGIN(19),    // 切换到登录
	SDK_IS_INIT(20),	   // SDK是否初始化过了


	SDK_SHARE_AWARD(21),

	// 客服系统
	SDK_OPEN_CUSTOMER_SERVICE(22),	// 打开 "客服聊天" 窗口
	SDK_OPEN_FAQ(23),				// 打开 "常见问题" 窗口
	SDK_OPEN_USER_CENTER(24),				// 打开 "用户中心" 窗口
	SDK_QUERY_PRODUCT_INFO(25),
	ON_SDK_QUERY_PRODUCT_INFO(5025),
	SDK_GET_FIREBASE_TOKEN(26),
	ON_SDK_GET_FIREBASE_TOKEN(5026),

	L_CONNECT_SERVER_BEFORE(6001),			// 连接服务器之前
	SDK_ON_PRESS_CALLBACK(6002),


	OnQuitApp(27),                  //直接退出
	OPEN_QUESTION(28),              //打开答题
	/**
	 * Pairs with OPEN_QUESTION 28 at 6000 higher, not 5000.
	 */
	RESULT_QUESTION(6028),          //答题结果

	// 测试
	N_TEST_RESULT_INT(10001),
	N_TEST_RESULT_FLOAT(10002),
	N_TEST_RESULT_BOOL(10003),
	N_TEST_RESULT_STRING(10004),

	//用户个人信息相关
	U_GET_PLAYER_NAME(20001);

	private int value = 0;

	SDKMessageType(int value) {
		this.value = value;
	}

	public int getValue(){
		return value;
	}

	/**
	 * Linear scan in declaration order; the first match wins, so codes must stay unique. Unknown
	 * codes, and 0, return null.
	 */
	public static SDKMessageType getEnum(int value) {
		for (SDKMessageType item : SDKMessageType.values()) {
			if (item.getValue() == value) {
				return item;
			}
		}
		return null;
	}
}
