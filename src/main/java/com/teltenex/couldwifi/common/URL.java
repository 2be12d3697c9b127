/*
 * Endpoint strings for the app's network calls. Two fixed addresses stand alone, and every other
 * constant is the server base IP followed by a controller path ending in .do. All values are
 * static, so callers read them straight from the class without creating an instance.
 */
package com.teltenex.couldwifi.common;

/**
 * 连接网络地址
 */
public class URL {

	/**
	 * A complete fixed address, not built from IP, so changing the server base does not affect it
	 * or HTTPCLENT_LOGIN.
	 */
	public static final String HTTPCLENT = "http://www.126.com";
	/**
	 * 配置新局域网地址
	 */
	public static final String HTTPCLENT_LOGIN = "http://172.16.15.189/portal/loginUser";

    /**服务器地址*/
 	public static String IP = "http://203.0.113.1:8081/hzdd-wifi";//公网


	/**
	 * This and each later constant concatenate IP with a path once, when the class initializes. IP
	 * itself is not final, but assigning it a new value afterwards leaves every derived constant
	 * holding the old base; only code that reads IP directly sees the change.
	 */
	public static final String ADVERTISEMENT = IP
			+ "/carouselfigureMobileController/loadCarouselfigureMobile.do";

	// 登录
	public static final String LOGIN = IP + "/clientUserMobileController/login.do";
	// 注册
	public static final String REGISTER = IP + "/clientUserMobileController/register.do";
	// 公示公告列表
	public static final String PUBLIC_INFORMATION = IP + "/publicServiceAdvertisingMobileController/loadList.do";
	//公示公告详情
	public static final String PUBLIC_DETILAS = IP + "/publicServiceAdvertisingMobileController/loadFormView.do";
	//请求的wifi信息
	public static final String WIFI = IP+"/wifiMessageMobileController/getWifiMessage.do";
	//请求WifiList
	public static final String WIFILIST = IP+"/wifiMessageMobileController/getWifiMessageList.do";

	//请求路由器特征值
	public static final String WIFISCANLIST = IP+"/sSIDMobileController/getSSID.do";


	//个人中心相关
	/**修改密码*/
	public static final String CHANGE_PASSWORD=IP+"/clientUserMobileController/updatePassword.do";
	/**忘记密码*/
	public static final String FIX_PASSWORD=IP+"/clientUserMobileController/resetPassword.do";
	/**关于我们*/
	public static final String ABOUT=IP+"/aboutUsMobileController/loadAboutUs.do";
	/**图片上传*/
	public static final String PHOTOPIC=IP+"/attachmentController/fileUpload.do";
	/**版本更新*/
	public static final String UPDATE=IP+"/sysVersionMobileController/updateSysVersion.do";
	/**个人中心*/
	public static final String MYFRAGMENT=IP+"/clientUserMobileController/loadIndexMessage.do";
	/**头像保存*/
	public static final String SAVE=IP+"/clientUserMobileController/updateHeadPortrait.do";

	//第三方登录
	/**
	 *第三方登陆时向服务器请求是否已经登录过
	 */
	public static final String THRID_LOGIN=IP+"/thirdPartyLandingMobileController/selectThirdParty.do";
	/**
	 *第三方登陆已绑定手机号的查询
	 *
	 */
	public static final String CHECK_ACCOUNT=IP+"/thirdPartyLandingMobileController/selectPhone.do";
	/**
	 *保存第三方登录信息
	 *
	 */
	public static final String LAST_LOGIN=IP+"/thirdPartyLandingMobileController/saveThirdParty.do";
	/**
	 * 设置中意见反馈提交意见
	 */
	public static final String FEED_BACK=IP+"/suggestionMobileController/addSuggestion.do";

	/**
	 * 设置中加载版本信息
	 */
	public static final String LOAD_VERSION=IP+"/sysVersionMobileController/loadVersionMsg.do";
	/**
	 * 查询网络终端流量趋势
	 */
	public static final String HISTORY_TERMINAL=IP+"/benuAccountMacMobileController/selectDayFlow.do";
	/**
	 * 查询一天
	 */
	public static final String TERMINAL_DATE=IP+"/benuAccountMacMobileController/loadDayList.do";
	/**
	 * 查询一周
	 */
	public static final String TERMINAL_WEEK=IP+"/benuAccountMacMobileController/loadWeekList.do";
	/**
	 * 查询一月
	 */
	public static final String TERMINAL_MONTH=IP+"/benuAccountMacMobileController/loadMonthList.do";

	/**
	 * 查询网络业务流量
	 */
	public static final String HISTORY_BUSINESS=IP+"/benuAccountServiceMobileController/selectDayFlow.do";
	/**
	 * 查询一天
	 */
	public static final String BUSINESS_DATE=IP+"/benuAccountServiceMobileController/loadDayList.do";
	/**
	 * 查询一周
	 */
	public static final String BUSINESS_WEEK=IP+"/benuAccountServiceMobileController/loadWeekList.do";
	/**
	 * 查询一月
	 */
	public static final String BUSINESS_MONTH=IP+"/benuAccountServiceMobileController/loadMonthList.do";


	/**
	 *上网时长
	 */
	public static final String HISTORY_TIME=IP+"/benuAccountMobileController/selectDayFlow.do";
	/**
	 * 查询一天
	 */
	public static final String TIME_DATE=IP+"/benuAccountMobileController/loadDayList.do";
	/**
	 * 查询一周
	 */
	public static final String TIME_WEEK=IP+"/benuAccountMobileController/loadWeekList.do";
	/**
	 * 查询一月
	 */
	public static final String TIME_MONTH=IP+"/benuAccountMobileController/loadMonthList.do";
	
}
