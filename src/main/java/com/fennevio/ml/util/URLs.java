/*
 * Holds the server endpoint addresses as string constants, built when the class is initialized
 * from a base address that the ml.api system property can replace. The Member entries are request
 * targets for the app's calls, and the web entries point at pages on the same host. The values are
 * static final and computed once, so changing the property after the class has loaded leaves them
 * as they were.
 */
package com.fennevio.ml.util;

public class URLs {
    /** 服务器地址，可由设置ml.api指定（如 -Dml.api=http://127.0.0.1:8080/） */
    public static final String IP = System.getProperty("ml.api", "https://api.example/");
    
    public static final String HOST = IP+"App/";

    public static final String API_ZUCE = HOST + "/Member/Register"; //注册
    public static final String APIGETMEMBERFORCANCELORDER = HOST + "/Member/GetMemoForCancelOrder"; //开秒单失败弹窗备注
    public static final String API_DENGLU = HOST + "/Member/Login"; //登陆
    public static final String API_DUANXIN = HOST + "/Member/GetCheckCode";//短信
    public static final String API_LUNBO = HOST + "/Member/getActivitys";//轮播图
    public static final String API_KNOW = HOST + "web/know";
    public static final String API_PROTOCL = HOST + "web/protocol";
    public static final String API_HUOQU = HOST + "/Member/GetMemberInfo";//获取个人信息
    public static final String API_GETMEMBERBILLINFO = HOST + "/Member/GetMemberBillInfo";//获取个人信息(余额)
    public static final String API_GETMEMBERJFINFO = HOST + "/Member/GetMemberJFInfo";//获取个人信息(积分)
    public static final String API_XIUGAI = HOST + "/Member/EditMemberInfo";//修改用户信息
    public static final String API_FANKUI = HOST + "/Member/AddSuggest";//意见反馈
    public static final String API_XIUGAIMIMA = HOST + "/Member/FindPassSave";//找回密码
    public static final String API_YOUHUIJUAN = HOST + "/Member/GetMember_YhqInfo";//优惠卷
    public static final String API_WOODINGDAN = HOST + "/Member/GetOrderList";//订单
    public static final String API_CHECKVER = HOST + "/Member/CheckNewVerForAndroid";//版本
    public static final String API_HANGYEDONGTAI = HOST + "/Member/getDrivingInfos";//行业信息列表
    public static final String API_TIJIAO = HOST + "/Member/AddOrder";//提交订单
    public static final String API_CITY = HOST + "/Member/GetCityList";//城市列表
    public static final String API_RILI = HOST + "/Member/GetTech_Work_DateStr";//日历
    public static final String API_JIAOLIANLIEBIAO = HOST + "/Member/GetTechList";//教练列表
    public static final String API_JIAOLIANLIEBIAOSHIJIAN = HOST + "/Member/GetTech_WorkHours";//教练列表(时间)
    /**
     * This path has no leading slash, so it resolves to ".../App/Member/CommentOrder", unlike the
     * "App//Member" form of its neighbours.
     */
    public static final String API_PINGJIA = HOST + "Member/CommentOrder";//订单评价
    public static final String API_PINLUN = HOST + "/Member/GetP_TechList";//教练评论列表
    public static final String API_ADDBANKCARD = HOST + "/Member/AddBankCard";//添加银行卡
    public static final String API_GETBANKCARDLIST = HOST + "/Member/GetBankCardList";//银行卡列表
    public static final String API_GETBANKLIST = HOST + "/Member/GetBankList";//银行列表
    public static final String API_WORKEDITLOGINPASS = HOST + "/Member/WorkEditLoginPass";//教练修改密码
    public static final String API_CHECKWORKLOGINPASS = HOST + "/Member/CheckWorkLoginPass";//教练验证密码
    public static final String API_GETSTUDYCARDATA = HOST + "/Member/getStudyCarData";//车系
    public static final String API_ENDORDER = HOST + "/Member/EndOrder";//订单结束
    public static final String API_CITYDIZHI = HOST + "/Member/getCityIDByName";//城市地址
    public static final String API_TECHSETWORKHOURS = HOST + "/Member/TechSetWorkHours";//设置小时
    public static final String API_GETWORKINFO = HOST + "/Member/GetWorkInfo";//车型，地址设置
    public static final String API_SETORDERDETAILWORKEND = HOST + "/Member/SetOrderDetailWorkEnd";//设置订单完成
    public static final String API_GETTECHUNENDORDER = HOST + "/Member/GetTechUnEndOrderByTechID";//教练未完成订单
    public static final String API_GETTECHINFO = HOST + "/Member/GetTechInfoByTechID";//教练信息
    public static final String API_GETTECHORDERLIST= HOST + "/Member/GetTechOrderList";//教练订单列表
    public static final String API_GETTECH_SETWORKHOURS = HOST + "/Member/GetTech_SetWorkHours";//教练某天的时间设置


    /**
     * A further group of web pages built the same way; API_COUPON spells its segment "Web" with a
     * capital letter, and the string keeps that case.
     */
    public static final String API_YYSM = HOST + "web/yysm";//秒约
    public static final String API_COUPON = HOST + "Web/coupon";//优惠券说明
    public static final String API_KFSM = HOST + "web/kfsm";//客服
    public static final String API_BAOMINGXUZHI= HOST + "web/bmxz";//报名须知
    /**
     * A Member endpoint placed among the web pages; it keeps the leading slash of the Member
     * pattern.
     */
    public static final String API_BAOMING= HOST + "/Member/BaoMing";//报名


    /**
     * From here on the entries mix web and Member paths. Each follows the slash rule of its own
     * group: web paths are appended directly and Member paths start with "/".
     */
    public static final String API_FEIYONGSHUOMING = HOST + "web/fysm";//费用说名
    public static final String API_GETSTUDYPLACELIST = HOST + "/Member/GetStudyPlaceList";//获取地址列表
    public static final String API_GETDISTRICTLIST = HOST + "/Member/GetDistrictListByCityID";//获取地区列表
    public static final String API_GETSCHOOLLIST= HOST +"/Member/GetSchoolList";//驾校

    public static final String API_BAOMINGFEIYONG= HOST +"/Member/GetBmPrice";//报名费用

    public static final String API_CANCELORDER = HOST + "/Member/CancelOrder"; //取消订单
    public static final String API_ADDORDERFORJF = HOST + "/Member/AddOrderForJF"; //积分兑换
    public static final String API_APPLYOUTMONEY = HOST + "/Member/ApplyOutMoney"; //余额提现
    public static final String API_APPLYTRUENAME = HOST + "/Member/ApplyTrueName"; //验证真实姓名
    public static final String API_CANCELPAYORDER = HOST + "/Member/CancelPayOrder"; //取消订单
    public static final String API_CHONGZHI = HOST + "/Member/AddMemberPayOrder"; //充值


    /**
     * Some names from here on drop the API_ prefix but use the same HOST + "/Member/..." form, so
     * callers must use the exact constant name.
     */
    public static final String GETLASTTECH = HOST + "/Member/GetLastTech"; //上次教练
    public static final String API_GETMEMBERJFLIST = HOST + "/Member/GetMemberJFList"; //积分列表

    /**
     * Endpoints for questions, exams and traffic signs. Each constant holds only the path, and no
     * query parameters are built into it.
     */
    public static final String GETASKANSWERLIST = HOST + "/Member/GetAskAnswerList"; //获取问答列表
    public static final String GETCHILDLISTFORJTBZ = HOST + "/Member/GetChildListForJtbz"; //获取交通标志
    public static final String GETEXAMCHAPTERLISTFORCOL_ERR = HOST + "/Member/GetExamChapterListForCol_Err"; //收藏错题，获取章节列表
    public static final String GETEXAMLISTBYTYPEID = HOST + "/Member/GetExamListByTypeID"; //多个题型典型题
    public static final String GETEXAMLISTFORCOL_ERR = HOST + "/Member/GetExamListForCol_Err"; //查看收藏错题
    public static final String GETEXAMLISTFORSX = HOST + "/Member/GetExamListForSx"; //顺序考试列表
    public static final String GETEXAMLISTFORTEST = HOST + "/Member/GetExamListForTest"; //模拟考试列表
    public static final String GETEXAMTYPELIST = HOST + "/Member/GetExamTypeList"; //考试类型列表
    public static final String GETEXAMTYPELISTFORJTBZ = HOST + "/Member/GetExamTypeListForJtbz"; //交通标志类型列表
    public static final String GETJTBZLISTBYID = HOST + "/Member/GetJtbzListByID"; //根据标志获取典型题
    public static final String GETTESTBESTLIST = HOST + "/Member/GetTestBestList"; //获取模拟考试排行榜
    public static final String GETTESTRECORD = HOST + "/Member/GetTestRecord"; //获取模拟考试答题记录
    public static final String MEMBERMNGEXAM = HOST + "/Member/MemberMngExam"; //管理考题
    public static final String MEMBERSUBMITEXAM = HOST + "/Member/MemberSubmitExam"; //提交考试
}
