/*
 * Central static configuration: fixed links, storage paths under external storage, and the server
 * endpoint URLs, each built as APIhost plus a path. All fields are set once, when the class is
 * first initialized, in declaration order. APIhost (from the APIhost system property or its
 * default) and AppName must be settled before then, because derived values are never recomputed.
 * There are no methods, only fields read by the rest of the app.
 */
package constant;

import android.os.Environment;

public class SysConfig {
	/**
	 * Kept as a bare digit string with no separators; unlike AppName it is final.
	 */
	public final static String Phone = "4001234567";
	/**
	 * Not final, but read only while the class initializes Img, Cache and Log, so reassigning it
	 * afterwards moves none of those folders.
	 */
	public static String AppName = "finapp";
	/**
	 * These five links are complete literals rather than APIhost plus a path, so overriding
	 * APIhost leaves them pointing at their own host.
	 */
	public static final String bank_list = "http://www.lender.example/exper/banklist";
	public static final String invest_protocol_link = "http://www.lender.example/protocol/appInvest";//投资协议注册等
	public static final String reg_protocol_link = "http://www.lender.example/protocol/appprivate";//注册协议
	public static final String recharge_link = "http://www.lender.example/protocol/apprechargelimit";//充值说明
	public static final String withdraw_link = "http://www.lender.example/protocol/appwithdrawlimit";//提现说明
	/**
	 * Read once at class load from the external storage directory; the trailing slash lets the
	 * lines below append AppName without adding a separator.
	 */
	public static String SDCardPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/";
	/**
	 * Img is the app folder itself, while Cache and Log are subfolders of it; with external
	 * storage at /sdcard these are /sdcard/finapp, /sdcard/finapp/cache and /sdcard/finapp/log.
	 */
	public static String Img = SDCardPath + AppName; 
	public static String Cache = SDCardPath + AppName + "/cache";
	public static String Log = SDCardPath + AppName + "/log";
	public static final String IMAGE_FILE_URI = "file://" + Img +"/temp.jpg";
	public static final String IMAGE_FILE_Path= Img+"/temp.jpg";
	
	
	/**
	 * System.getProperty returns the APIhost property when it is set and the default otherwise, so
	 * the property must be set before SysConfig is first used.
	 */
	public static  String APIhost = System.getProperty("APIhost", "http://api.lender.example/home");

	/**
	 * Static fields initialize in textual order, so APIhost must stay declared above this line;
	 * each endpoint concatenates its value at that moment, and a later assignment to APIhost
	 * reaches none of them.
	 */
	public final static String App_version = APIhost + "/app/version";

	public final static String APP_promotion = APIhost + "/app/promotion";// 获取推广ID
	public final static String APP_exception = APIhost + "/feedback/exception";// 客户端异常记录接口
	                                                                           // 用户相关
	public final static String User_GetVerifycode = APIhost
			+ "/user/getverifycode";// /user/getverifycode 获取短信验证码
	public final static String User_GetAudiocode = APIhost
			+ "/user/getaudiocode";// 获取语音验证码
	public final static String User_Register = APIhost + "/user/register";// 注册
	public final static String User_Login = APIhost + "/user/login";// 登录
	public final static String User_ResetPwd = APIhost + "/user/resetpwd";// 重置密码
	public final static String User_Logout = APIhost + "/user/logout";// 退出登录
	/**
	 * Sits under /async rather than /user, unlike the neighbouring user fields.
	 */
	public final static String Async_Bankvalid = APIhost
			+ "/async/bankvalid";
	public final static String User_Getinfo = APIhost + "/user/getinfo";// 获取用户信息
	public final static String User_InfoBase = APIhost + "/user/info4base";// 获取当前用户的基本信息
	public final static String User_ChangePwd = APIhost + "/user/changepwd";// 修改密码
	public final static String User_InfoFinace = APIhost
			+ "/user/info4finance";// 获取当前用户的理财信息
	public final static String User_Certificate = APIhost
			+ "/user/certificate";// 实名认证
	public final static String User_Verifypwd = APIhost + "/user/verifypwd";// 原密码验证
	public final static String User_Verifyphone = APIhost
			+ "/user/verifyphone";// 原手机验证
	/**
	 * The path is chanphone, not changephone; User_ChangePhone further down targets the separate
	 * /user/changephone path, so the two constants are not interchangeable.
	 */
	public final static String User_Chanphone = APIhost + "/user/chanphone";// 更换手机号/user/chanphone
	public final static String User_Bindemail = APIhost + "/user/bindemail";// 绑定邮箱/user/bindemail
	public final static String User_Consum_info = APIhost
			+ "/user/consuminfo";
	/**
	 * User_Verifysms and User_VerifyById differ only in the last path segment, verifysms versus
	 * verifysmsbyid.
	 */
	public final static String User_Verifysms = APIhost + "/user/verifysms";
	public final static String User_VerifyById = APIhost
			+ "/user/verifysmsbyid";
	public final static String User_ChangePhone = APIhost
			+ "/user/changephone";
	public final static String user_PaybackCalendar = APIhost
			+ "/user/paybackcalendar";// 获取回款日历
	public final static String user_PaybackbyStatus = APIhost
			+ "/user/paybackbystatus";// 获取回款日历某日的回款项目列表
	// 借款相关
	public final static String Loan_Recommentlist = APIhost
			+ "/loan/recommentlist";// 获取推荐投标列表
	public final static String Loan_Regularlist = APIhost + "/loan/regularlist";// 获取定期投标列表
	/**
	 * The segment termlyList keeps its capital L; the string goes to the server exactly as
	 * written.
	 */
	public final static String Loan_TermlyList = APIhost + "/loan/termlyList";//铜标被推荐后显示
	public final static String Loan_Ace = APIhost + "/loan/ace";// 赚标列表
	public final static String Loan_CalendarList = APIhost
			+ "/loan/calendarList";// 还款日历列表
	public final static String Loan_Currentlist = APIhost
			+ "/loan/currentlist";// 获取天标列表
	public final static String Loan_Regulardetails = APIhost
			+ "/loan/regulardetails";// 获取定期标细信息---loanapi
	public final static String Loan_Newbiedetails = APIhost
			+ "/loan/newbiedetails";// 获取新手标细信息--loanapi
	public final static String Loan_Currentdetails = APIhost
			+ "/loan/currentdetails";// 获取天标产品细信息--loanapi
	public final static String Loan_Detailedlist = APIhost
			+ "/loan/detailedlist";// 获取指定借款对应的借款明细列表
	public final static String Loan_InfoRiskControl = APIhost
			+ "/loan/info4riskcontrol";// 获取指定借款的风控信息
	public final static String Loan_InfoProject = APIhost
			+ "/loan/info4project";// 获取指定借款的项目详情 loan/info4project
	public final static String Loan_InfoReceivedProgress = APIhost
			+ "/loan/info4receivedprogress";// 获取指定借款的收款进度 /loan/info4receivedprogress
	/**
	 * Unlike its info4 neighbours, this points to /loan/investRecords, with mixed case.
	 */
	public final static String Loan_InfoInvestRecord = APIhost
			+ "/loan/investRecords";// 获取指定借款的投标记录列表 loan/investRecords
	// 礼券相关
	public final static String Gift_VoucherList = APIhost + "/gift/voucherlist";// 获取可用礼券列表
	/**
	 * Despite the field name, the path is /gift/interestcouponlist.
	 */
	public final static String Gift_AddRateList = APIhost
			+ "/gift/interestcouponlist";// 获取可用加息券列表
	public final static String Gift_Exchange = APIhost + "/gift/exchange";// /gift/exchange
																			// 激活码兑换
	public final static String Gift_Receive = APIhost + "/gift/receive";
	// 理财相关
	public final static String Finance_Totalassest = APIhost
			+ "/finance/totalassets";// 获取当前用户的资产总额
	public final static String Finance_Recharge = APIhost
			+ "/finance/recharge";// / 新版充值接口
	public final static String Finance_Withdraw = APIhost
			+ "/finance/withdraw";// / 新版提现接口
	public final static String Finance_ExtrainCome = APIhost
			+ "/finance/extraincome";// / 获取收入专区信息
	public final static String Finance_TotalProfit = APIhost
			+ "/finance/totalprofit";// / 获取总收益钱数目
	public final static String Finance_TradeList = APIhost
			+ "/finance/tradelist";// / 获取钱包列表
	// 投资相关
	public final static String Invest_ReadyAdd = APIhost
			+ "/invest/readytoadd";// 获取投资表单参数--loanapi
	public final static String Invest_Add = APIhost + "/invest/add";// 生成投资记录
	public final static String Invest_Getautobid = APIhost
			+ "/invest/getautobid";// 获取自动投标设置 invest/getautobid
	public final static String Invest_Setautobid = APIhost
			+ "/invest/setautobid";// 修改自动投标设置 invest/setautobid
	public final static String Invest_Switchautobid = APIhost
			+ "/invest/switchautobid";// 更改自动投标开关 invest/switchautobid
	public final static String Invest_Autobidauth = APIhost
			+ "/invest/autobidauth";// 设置自动投标协议授权 invest/autobidauth
	public final static String Invest_RegularList4User = APIhost
			+ "/invest/regularlist4user";// invest/regularlist4user列出当前用户的定期理财列表
	public final static String Invest_RegularDetails4User = APIhost
			+ "/invest/regulardetails4user";// invest/regulardetails4user获取理财产品具体细信息
	public final static String Invest_Current4user = APIhost
			+ "/invest/current4user";//invest/current4user获取指定天标的个人投标份数
	public final static String Invest_Currentlist4user = APIhost + "/invest/currentlist4user";// 列出当前用户的天标理财列表 /invest/currentlist4user
	public final static String Invest_CurrentDetail4user = APIhost
			+ "/invest/currentdetails4user";// 获取理财天标产品具体细信息 /invest/currentdetails4user
	public final static String Invest_Currentprofit4user = APIhost
			+ "/invest/currentprofit4user";// 获取指定日期的当前用户理财天标利息投资利息收益接口
											// /invest/currentprofit4user
	public final static String Invest_Tradedetails4current = APIhost
			+ "/invest/tradedetails4current";// 获取指定日期的当前用户天标利息收益流水
												// /invest/tradedetails4current
	public final static String Invest_Currentredeem4user = APIhost
			+ "/invest/currentredeem4user";// 列出当前用户可用的天标份额 /invest/currentredeem4user
	public final static String Invest_RegularReceivedPlan4User = APIhost
			+ "/invest/regularreceivedplan4user";// 获取指定定期标的回款计划--investapi
	public final static String Invest_Redeem = APIhost + "/invest/redeem";// 天标/定期投标赎回
	//分享相关接口
	public final static String Share_GetShare=APIhost+"/share/getshare";
	//反馈意见
	

	public final static String Feedback_Add = APIhost+"/feedback/add";
	//获取系统信息列表
	public final static String Message_SysmsgList=APIhost+"/message/sysmsglist";
	//公告列表
	public final static String Index_NoticeList=APIhost+"/index/noticeList";
	//获取系统信息内容
	public final static String Message_Sysmsgdetails=APIhost+"/message/sysmsgdetails";
	//首页
	public final static String Index_Index=APIhost+"/index/indexN";//首页内容
	

	
	//关于启动页接口
	public final static String BOOT_IMG=APIhost+"/app/bootimg";//获取启动图片
	//新手体验金接口
	public final static String Experience_Commission=APIhost+"/experience/commission";//新手流程
	/**
	 * Experience_Commission and Experience_CommissionList share a comment but are separate paths,
	 * commission versus commissionList.
	 */
	public final static String Experience_CommissionList=APIhost+"/experience/commissionList";//新手流程
	public final static String Experience_Gold=APIhost+"/experience/gold";//体验金调用接口
	public final static String Experience_GetExperience=APIhost+"/experience/getExperience";//领取体验金
	public final static String Experience_ProfitList=APIhost+"/experience/profitList";//账户中心领取体验金的收益
	public final static String Experience_DealDetail=APIhost+"/experience/dealDetail";//体验金交易明细
	
	/**
	 * These four paths sit beside User_Certificate rather than replacing it; each is APIhost plus
	 * its own /user segment.
	 */
	public final static String User_Certificateinfo=APIhost+"/user/certificateinfo";
	public final static String User_Certificate4jd=APIhost+"/user/certificate4jd";
	public final static String User_Certificate4jdsms=APIhost+"/user/certificate4jdsms";
	public final static String User_Certificate4jdcheck=APIhost+"/user/certificate4jdcheck";
	
	
	//交易资金专区
	public final static String Finance_Withdraw2jdpay=APIhost+"/finance/withdraw2jdpay";
	/**
	 * Finance_Recharge4jd and Finance_Withdraw2force are separate from Finance_Recharge and
	 * Finance_Withdraw; each builds its own path.
	 */
	public final static String Finance_Recharge4jd=APIhost+"/finance/recharge4jd";
	public final static String Finance_Withdraw2force=APIhost+"/finance/withdraw2force";
	
	public static final int MaxLength = 15;
	
	/**
	 * A fixed string not derived from APIhost or AppName, so it does not change with either.
	 */
	public final static String DOWNLOAD_OK="cn.service.DOWNLOAD_OK";
	
	
}
