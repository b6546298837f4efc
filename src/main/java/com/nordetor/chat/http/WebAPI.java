/*
 * Gathers the server address and the chat app's remote endpoint names as string constants, so all
 * callers share one set of names. Every field of an interface is implicitly public, static and
 * final, so each value is a compile-time constant. HOST is built from SERVER. Most other values
 * are bare endpoint names with no host or slash, while WECHAT holds a full absolute URL.
 */
package com.nordetor.chat.http;

public interface WebAPI {

    /**
     * HOST is derived from this base address, so changing it also changes HOST.
     */
    String SERVER = "https://www.chat-server.example";

    /**
     * Both parts are constant expressions, so the joined value is a compile-time constant that
     * Java inlines into each class that uses it. A class compiled against an older value keeps
     * that value until it is recompiled.
     */
    String HOST = SERVER + "/interface";

    /**
     * Names from here on carry no leading slash and end without one, and HOST has no trailing
     * slash, so joining a name to HOST needs a separator added.
     */
    String UPLOADFILE = "uploadFile";//上传图片
    String MINE_INFO = "mineInfo";//我的资料
    String SENDPHONECODE = "sendPhoneCode";//获取短信验证码
    String HELP_FEEDBACK_CONFIG = "helpFeedbackConfig";//问题内容
    String HELP_FEEDBACK_INFO = "helpFeedbackInfo";//常见问题的详细内容
    String FEEDBACK = "feedback";//意见反馈提交
    String SET_CHAT_PRICE = "setChatPrice";//用户设置呼叫价格
    String USERLOGIN = "userLogin";
    String REGISTRATION_AGREEMENT = "registrationAgreement";//注册协议
    String WECHAT_LOGIN = "wechatLogin";
    String IS_REGISTER = "isRegister";
    String APPSTART = "appStart";
    String ALIPAYRECHARGE = "alipayRecharge";//支付宝支付
    String WECHAT_RECHARGE = "wechatRecharge";//微信充值
    String WECHAT_QUERY_ORDER = "wechatQueryOrder";
    String USERREGISTER = "userRegister";
    String HOMELIST = "homeList";
    /**
     * Unlike its neighbours, this is a complete https URL on an outside service rather than a name
     * under HOST, so prefixing it with HOST would not give a usable address.
     */
    String WECHAT = "https://api.weixin.qq.com/sns/userinfo";//微信

    String MINE_NOTICE = "mineNotice";//消息列表
    String SET_NOTICE_READ = "setNoticeRead";//设置消息已读

    //发单页面
    String HOMELISTNEW = "homeListNew";//获取首页列表
    String PEOPLENEARBY = "peopleNearby";//获取定位位置可以接单的人信息
    String BOZHU_GIFT_LIST = "bozhuGiftList";
    String GIFT_PAY = "giftPay";//送礼物呼叫
    String GIFT_INFO_LIST = "giftInfoList";
    String HOTTAG = "hotTag";//首页推荐人标签
    String SEARCHBOZHULIST = "searchBozhuList";//搜索列表
    String SEARCHHINT = "searchHint";
    String CALLPAY = "callPay";//拨打电话
    String PULLBLACKATTENTION = "pullBlackAttention";//关注或者拉黑
    String REPORTMEMBER = "reportMember";//举报
    String CALLPAYRECORD = "callPayRecord";//拨打电话联系后支付
    String SET_USER_STATUS = "setUserStatus";//修改状态

    //钱包
    String MINE_CALL_LIST = "mineCallList";//播主获得的呼叫订单列表
    String MINE_PAY_LIST = "minePayList";//播主通话支出（缴费订单）列表
    String MINE_GIFT = "mineGift";//收到礼物列表
    String MINE_INCOME_LIST = "mineIncomeList";//获取我的收益列表
    String MINE_INCOME_INFO = "mineIncomeInfo";//收益详情
    String INVITE_INCOME = "inviteIncome";//获取邀请码的收益
    //提现相关
    String GET_WITHDRAW_INFO = "getWithdrawInfo";//获取已经绑定的提现账号
    String UPDATE_WITHDRAW_INFO = "updateWithdrawInfo";//修改提现帐户
    String WITHDRAW = "withdraw";//提现
    String INCOME_WITHDRAW_RULES_MSG = "incomeWithdrawRulesMsg";//获取提现到账规则
    //充值相关
    String GET_RECHARGE_MONEY = "getRechargeMoney";//获取全部充值金额

    //邀请码绑定
    String MINE_BIND = "mineBind";//绑定邀请码
    String REMOVEBIND = "removeBind";
    //个人中心
    String IMPROVEUSERINFO = "improveUserInfo";
    String SHARE_MAKE_MONEY = "shareMakeMoney";
    String GETSERVICESKILL = "getServiceSkill";//成为播主
    String APPLYBOZHU = "applyBozhu";//提交申请
    String GETEXAMPLEWECHATQQ = "getExampleWechatQq";//获取示例微信、qq号
    //播主
    String INNERLIST = "innerList";//播主获得的推荐,内推明细,收到的邀请码
    String TURNONOFFORDER = "turnOnOffOrder";//控制是否接单
    String DIVIDEDINTOCONFIG = "dividedIntoConfig";//分成比例配置
    /**
     * This name differs from DIVIDEDINTOCONFIG only by its suffix. The two strings are distinct
     * endpoint names, so choosing the wrong constant sends a request to the other endpoint.
     */
    String DIVIDEDINTOCONFIGNEW = "dividedIntoConfigNew";//分成比例配置
    String DELETEHEADPICVOICE = "deleteHeadPicVoice";//删除头像/录音
    String UPLOADFILEARRAY = "uploadFileArray";//批量上传头像/录音
    String BIND_WITHDRAW_INFO = "bindWithdrawInfo";//绑定提现帐户
    String SHOWMEMBERINFO = "showMemberInfo";//获取用户数据
    String SETGENDER = "setGender";//设置用户性别
    String UPDATEUSERPASSWORD = "updateUserPassword";//修改密码


}
