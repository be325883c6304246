/*
 * Collects the string keys under which values are stored in and read from an SDK parameter map,
 * grouped into general, role, payment, sign and user entries. The class holds only constants.
 * Nothing here ties a key to a value type, so the INT_, LONG_, BOOL_ and STRING_ prefixes are
 * naming only.
 */
package cn.uc.gamesdk.param;

/**
 * SDK参数标识Key
 */
public class SDKParamKey {
	/*
	 * 当前Activity.
	 */
	public static final String ACTIVITY_MAIN = "activityMain";
	
	/**
	 * 参数字典
	 */
	public static final String PARAMS_KEY = "sdkParams";
	
	/**
	 * SDK配置参数字典
	 */
	public static final String GAME_PARAMS = "gameParams";
	
	// ============================
	// 参数字典中的Key
	// ============================
	public static final String ACCOUNT_ID = "accountId";
	/**
	 * STRING_ROLE_ID uses the same string, so both constants address one map entry and writing
	 * through one overwrites the other.
	 */
	public static final String ROLE_ID = "roleId";
	/**
	 * Shares its string with STRING_ROLE_NAME, so the two are interchangeable as keys.
	 */
	public static final String ROLE_NAME = "roleName";
	public static final String GRADE = "grade";
	public static final String SERVER_ID = "serverId";
	
	
	public static final String CALLBACK_INFO = "callbackInfo";
	
	/**
	 * 退出时是否显示SDK界面(true:显示,false:不显示)
	 */
	public static final String BOOL_EXIT_UI = "exitWithUI";
	
	/**
	 * Separate from DEBUG_MODE, whose key is debugMode; setting one does not set the other.
	 */
	public static final String BOOL_DEBUG = "debug";
	
	/**
	 * Equal to STRING_LOG_LEVEL, so both name the same entry.
	 */
	public static final String LOG_LEVEL = "logLevel";
	
	
	public static final String CP_ORDER_ID = "cpOrderId";
	public static final String NOTIFY_URL = "notifyUrl";
	public static final String AMOUNT = "amount";
	
	
	public static final String SCENE = "scene";
	
	
	public static final String DEBUG_MODE = "debugMode";
	
	public static final String INT_PRODUCT_UNIT_PRICE = "productUnitPrice";
	public static final String INT_PRODUCT_COUNT = "productCount";
	
	/**
	 * 签名
	 */
	public static final String SIGN = "sign";
	/**
	 * 签名类型
	 */
	public static final String SIGN_TYPE = "signType";
	
	
	public static final String LONG_ROLE_LEVEL = "roleLevel";
	public static final String LONG_ROLE_CTIME = "roleCTime";
	
	
	public static final String STRING_TOKEN = "token";
	
	/**
	 * Keys are case-sensitive, so this entry is userID and a lookup with userId would miss it.
	 */
	public static final String STRING_USER_ID = "userID";
	
	/** 描述 */
	public static final String STRING_DESC = "desc";
	/** 支付结果回调URL */
	public static final String STRING_PAY_CALLBACK_URL = "payCallbackURL";
	/** 支付回调参数 */
	public static final String STRING_PAY_CALLBACK_PARAMS = "payCallbackParams";
	/** 支付商品名称 */
	public static final String STRING_PAY_PRODUCT_NAME = "payProductName";
	/** 游戏角色ID */
	public static final String STRING_ROLE_ID = "roleId";
	/** 游戏角色名称 */
	public static final String STRING_ROLE_NAME = "roleName";
	/** 游戏区ID */
	public static final String STRING_ZONE_ID = "zoneId";
	/** 游戏区名称 */
	public static final String STRING_ZONE_NAME = "zoneName";
	/** 渠道ID */
	public static final String STRING_CHANNEL_ID = "channelId";
	/** 日志级别 */
	public static final String STRING_LOG_LEVEL = "logLevel";
}
