/*
 * Collects names as public string constants, and each value is exactly its own field name, so
 * callers can use a field the compiler checks instead of retyping the literal. The class keeps no
 * other state and has no methods. The comments beside the fields are the only description of what
 * each name is for.
 */
package com.tordalia.app.net;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but every member is
 * static and an instance adds nothing.
 */
public class NetNameID {
	/**
	 * Each field is static, final and set from a string literal, so it is a compile-time constant
	 * that javac copies into the classes that read it; changing a value here reaches those classes
	 * only after they are recompiled as well.
	 */
	public static final String init = "init";
	
	// 注册
	public static final String register = "register";
	
	// 登录
	public static final String signin = "signin";
	
	// 首页数据
	public static final String firstPageData = "firstPageData";
	
	// 获取车辆的状态信息
	public static final String vehicleDynamicInfo = "vehicleDynamicInfo";
	
	// 获取维保记录信息
	public static final String getMaintainInfo = "getMaintainInfo";
	
	// 获取提醒
	public static final String getMsgRemind = "getMsgRemind";
	
	// 开关提醒
	public static final String switchMsgRemind = "switchMsgRemind";

	public static final String onlineBooking = "onlineBooking";

	public static final String initVehicleServiceDef = "initVehicleServiceDef";
	
	// 车辆精品图片
	public static final String vehicleProductPic = "vehicleProductPic";

	// 车辆精品信息
	public static final String vehicleProductInfoV2 = "vehicleProductInfoV2";
	
	// 车辆品牌信息
	public static final String vehicleBrandInfo = "vehicleBrandInfo";
	
	// 车辆车型
	public static final String vehicleStyleNewList = "vehicleStyleNewList";

	// 车辆车型详情
	public static final String vehicleStyleDetail = "vehicleStyleDetail";

	// 获取车辆基本信息
	public static final String getVehicleInfo = "getVehicleInfo";
	
	// 车型排量表、
	public static final String vehicleDisplacementList = "vehicleDisplacementList";
	
	// 获取城市列表、
	public static final String cityList = "cityList";
	
	// 切换城市
	public static final String cityChange = "cityChange";
	
	/**
	 * The lowercase "g" belongs to the value, and String comparison is case-sensitive, so
	 * "netgroupId" and "netGroupId" would be two different names.
	 */
	public static final String netgroupId = "netgroupId";
	
	// 获取保险商列表
	public static final String insuranceCorpList = "insuranceCorpList";
	
	// paidInLoan 获取分期计算
	public static final String paidInLoan = "paidInLoan";
	
	// paidInFull 获取全额计算
	public static final String paidInFull = "paidInFull";
	
	// renewalCalculation 获取续保计算
	public static final String renewalCalculation = "renewalCalculation";
	
	/**
	 * carBind, carRemoveBind and the carAddBind below are three separate values. Every value in
	 * this class must stay distinct, because code comparing strings could not tell apart two
	 * fields that held the same one.
	 */
	public static final String carBind = "carBind";
	
	public static final String carRemoveBind = "carRemoveBind";
	
	// carAddBind 车辆绑定
	public static final String carAddBind = "carAddBind";
	
	// weiboSend 微博发送
	public static final String weiboSend = "weiboSend";
	
	// 信息反馈
	public static final String feedBack = "feedBack";
	
	// 获取车辆维保指南
	public static final String getMaintainGuide = "getMaintainGuide";
	
	public static final String vehicleReportDanger = "vehicleReportDanger";
	
	//报案救援
	public static final String reportRescue = "reportRescue";
	
	// 获取天气和洗车指数
	public static final String getWeatherAndWashIndex = "getWeatherAndWashIndex";
	
	// POI Searching
	public static final String POISearchDistance = "POISearchDistance";
	
	// 获取城市列表
	public static final String corpCityList = "corpCityList";
	
	public static final String availableObjList = "availableObjList";
	
	public static final String serviceObjsRealTrack = "serviceObjsRealTrack";
	
	/**
	 * This pairs with unBindDeviceVehicle below; the two differ only by the "un" prefix and the
	 * capital "B" that follows it.
	 */
	public static final String bindDeviceVehicle = "bindDeviceVehicle";
	
	//解绑车辆
	public static final String unBindDeviceVehicle = "unBindDeviceVehicle";
	
	// 车辆检测
	public static final String getVehicleExamEvent = "getVehicleExamEvent";
	
	/**
	 * This and transformVehiclePublicState differ by one word, so picking the wrong one still
	 * compiles and quietly uses the other name.
	 */
	public static final String transformVehicleInvisibleState = "transformVehicleInvisibleState";
	
	public static final String transformVehiclePublicState = "transformVehiclePublicState";
	
	// 获取车辆维修保养记录
	public static final String vehicleBusinessHisList = "vehicleBusinessHisList";
	
	public static final String vehicleTroubleCodeHis = "vehicleTroubleCodeHis";
	
	// 用户取消邀请的访问的隐私
	public static final String revokeViewPrivacy = "revokeViewPrivacy";
	
	//车辆解除绑定
	public static final String carDelete = "carDelete";
	
	//手动录入维修记录
	public static final String addVehicleBusinessHis = "addVehicleBusinessHis";
	
	// 参与活动记录
	public static final String participateActivities = "participateActivities";
	
	// 获取 活动信息
	public static final String getActivityInfoList = "getActivityInfoList";

	// 获取当前用户所授权车辆列表
	public static final String getGrantedVehicleList = "getGrantedVehicleList";
	
	public static final String segTrackPressData = "segTrackPressData";
	
	// 更改用户密码
	public static final String passChange = "passChange";
	
	// 密码重置
	public static final String passReset = "passReset";
	
	// 手机号码改变
	public static final String phoneChange = "phoneChange";
	
	public static final String carFeed = "carFeed";
	
	// 同步推送ID
	public static final String syncPushId = "syncPushId";
	
	// 修改车辆信息
	public static final String modVehicleProperty = "modVehicleProperty";
	
	//修改商业险
	public static final String modSalesProperty = "modSalesProperty";
	
	//修改交强险
	public static final String modInsurProperty = "modInsurProperty";
	
	/**
	 * As with netgroupId, the lowercase "i" in "image" is part of the value and must not be
	 * recased.
	 */
	public static final String netSerialimage = "netSerialimage";

	public static final String shareTrack = "shareTrack";
	
	//轨迹信息查询
	public static final String TrackSegmentListWithTime = "TrackSegmentListWithTime";
	
	//实时检测，返回指定的html页面
	public static final String realTimeDetectHtml = "realTimeDetectHtml";
	
	
	public static final String fuelStatistics = "fuelStatistics";//油耗统计表
	
	/**
	 * The "V1" suffix is part of the string, as "V2" is in vehicleProductInfoV2 and
	 * getBrandInfoV2, so dropping or changing it produces a different name.
	 */
	public static final String getLastVehicleExamV1 ="getLastVehicleExamV1"; //车辆健康详情
	
	public static final String vehicleRentList ="vehicleRentList"; //租车车辆列表
	public static final String vehicleRentDetail ="vehicleRentDetail"; //租车车辆详情
	
	//********************************Start------用车提醒-******************************//
	public static final String vehicleStyleInfoV1="vehicleStyleInfoV1";//【保养】的内容
	public static final String vehicleProperty = "vehicleProperty";
	//********************************End------用车提醒-********************************//
	
	//*****************************油耗统计-Start***********************
	public static final String getStatisticChart="getStatisticChart";
	//**************************油耗统计-End************************
	//二手车商城车型列表
	public static final String getSecondhandVehicleList="getSecondhandVehicleList";
	//二手车商城车型详情
	public static final String getSecondhandVehicleDetail="getSecondhandVehicleDetail";
	public static final String foursFeed="foursFeed";
	public static final String getPosition="getPosition";
	public static final String getBrandInfoV2="getBrandInfoV2";
	public static final String getCityStore="getCityStore";
	public static final String updateUserOwnStore="updateUserOwnStore";
	public static final String getVehicleRest="getVehicleRest";
	
	/**
	 * The digit and the suffix in "cmsInfo4zt" and "cmsHomePage4zt" belong to the values and must
	 * be kept exactly as written.
	 */
	public static final String cmsInfo4zt = "cmsInfo4zt"; 
	public static final String cmsHomePage4zt = "cmsHomePage4zt";
	
	public static final String getSOSDeptList = "getSOSDeptList";
	
	/**
	 * "peccquery" is all lowercase, unlike the camel-case values around it, and it only ever
	 * matches that exact spelling.
	 */
	public static final String peccquery ="peccquery"; //获取违章
	
	public static final String searchVehicle = "searchVehicle";
	
	public static final String msgListPage = "msgListPage";

	/**
	 * The extra spaces after String here and on the lines below are only whitespace and change
	 * nothing in the values.
	 */
	public static final String   addVehicle="addVehicle";
	public static final String   findVehicleList="findVehicleList";
	
	/**
	 * grantToMeVehicleList and getGrantedVehicleList above are different strings, so using one in
	 * place of the other changes the name that is passed on.
	 */
	public static final String   grantToMeVehicleList="grantToMeVehicleList";
	
	public static final String   findVehicleListByPoint="findVehicleListByPoint";
	public static final String   addBookTestdrive="addBookTestdrive";
	
	
}
