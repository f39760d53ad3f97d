package app.api;

/**
 * Endpoint URLs for the merchant API. Each one is baseUrl followed by a fixed path, such as
 * "sms/sendSMS".
 */
public class ApiUrls {

    /**
     * baseUrl is not final, but each URL below is built once, when the class is first initialized.
     * Assigning baseUrl after that changes none of them, so a different host has to be set here.
     */
    public static String baseUrl = "https://www.shop-server.example/merchantApp/";

    //获取验证码
    public static final String sendSmsUrl = baseUrl + "sms/sendSMS";

    //手机号码登陆
    public static final String phoneLoginUrl = baseUrl + "user/userPhoneLogin";

    //获取七牛上传token
    public static final String qiniuUploadTokenUrl = baseUrl + "qiniu/getQiniuUploadToken";

    public static final String fastShopUrl = baseUrl + "fendShop/fastShop";

    //第三方一键登陆
    public static final String thirdPartyOneKeyLoginUrl = baseUrl + "user/userThirdPartyOneKeyLogin";

    //绑定手机号码
    public static final String setUserPhoneUrl = baseUrl + "user/setUserPhone";

    //查询用户
    public static final String queryFendUserUrl = baseUrl + "user/queryFendUser";

    /**
     * The withdraw/ paths share one prefix. Any other prefix has to be set on each entry by hand.
     */
    public static final String shopMoneyMessageUrl = baseUrl + "withdraw/shopMoneyMessage";

    public static final String queryFendShopPayUrl = baseUrl + "withdraw/queryFendShopPay";

    public static final String depositUrl = baseUrl + "withdraw/deposit";

    public static final String notCancelUrl = baseUrl + "withdraw/notCancel";

    //获取卖家的提现列表
    public static final String withdrawListUrl = baseUrl + "withdraw/withdrawList";

    //根据id查询订单
    public static final String queryBuyOrderByIdUrl = baseUrl + "buyOrders/queryBuyOrderById";

    //卖家删除订单
    public static final String shopDelBuyOrderUrl = baseUrl + "buyOrders/shopDelBuyOrder";

    public static final String queryShopPayUrl = baseUrl + "fendShop/queryShopPay";

    public static final String addShopPayUrl = baseUrl + "fendShop/addShopPay";

    //查询卖家的订单列表
    public static final String queryAllBuyShopOrderUrl = baseUrl + "buyOrders/queryAllBuyShopOrder";

    //查询店铺类型
    public static final String queryShopTypeUrl = baseUrl + "user/queryShopType";

    //查询店铺
    public static final String queryShopUrl = baseUrl + "fendShop/queryShop";

    //添加店铺
    public static final String addShopUrl = baseUrl + "fendShop/addShop";

    //修改店铺
    public static final String modifyShopUrl = baseUrl + "fendShop/modifyShop";

    //查询店铺认证详情
    public static final String queryShopCertificationUrl = baseUrl + "fendShop/queryShopCertification";

    //提交店铺认证信息
    public static final String submitShopCertificationUrl = baseUrl + "fendShop/submitShopCertification";

    //修改店铺认证
    public static final String modifyShopCertificationUrl = baseUrl + "fendShop/modifyShopCertification";

    //根据buyOrdersId查询订单
    public static final String queryBuyOrderByBuyOrdersIdUrl = baseUrl + "buyOrders/queryBuyOrderBybBuyOrdersId";

    //核销订单
    public static final String cancelAfterVerificationTwoUrl = baseUrl + "buyOrders/cancelAfterVerificationTwo";

    //意见反馈
    public static final String addFeedBackUrl = baseUrl + "feedback/addFeedBack";

    public static final String checkVerificationPhoneUrl = baseUrl + "user/checkVerificationPhone";

    //判断手机号
    public static final String judgePhoneUrl = baseUrl + "user/judgephone";

    public static final String verificationPhoneUrl = baseUrl + "user/verificationPhone";

    //设置用户密码
    public static final String setUserPasswordUrl = baseUrl + "user/setUserPassword";

    //用户登陆
    public static final String userLoginUrl = baseUrl + "user/userLogin";

    //绑定微信
    public static final String setUserWxUrl = baseUrl + "user/setUserWx";

    //查询员工订单
    public static final String queryEmployeeBuyOrderUrl = baseUrl + "buyOrders/qyeryEmployeeBuyOrder";

    /**
     * Paths are joined as written, with no case or spelling normalization, so each must match the
     * server's route exactly.
     */
    public static final String employeeDelDoneUrl = baseUrl + "user/employeeDelDone";

    //查询员工
    public static final String queryEmployeesUrl = baseUrl + "user/queryEmployees";

    //员工删除
    public static final String delEmployeesUrl = baseUrl + "user/delEmployees";

    //员工添加
    public static final String addEmployeesUrl = baseUrl + "user/addEmployees";

}
