/*
 * Holds the server endpoint addresses the app calls, each built by appending a fixed path to
 * baseUrl. The class has no methods or instances; other code reads the public static fields
 * directly. Every address shares one host prefix, so the only way to point the app at another
 * server is through baseUrl as described below. The paths are grouped by their first segment, such
 * as user/, withdraw/, buyOrders/, fendShop/, fendShopGoods/, shopCategory/, seckill/,
 * shopCertification/, ocr/ and bank/.
 */
package app.api;

/**
 * Because baseUrl is not final, none of these fields is a compile-time constant, so the compiler
 * cannot inline them into other classes. Each read goes through this class, and the first read
 * runs the static initializer, which evaluates baseUrl first because it is declared first. A URL
 * field placed above baseUrl would not compile, since Java rejects that forward reference in a
 * static initializer.
 */
public class ApiUrls {

    /**
     * baseUrl is not final, but each URL below is built once, when the class is first initialized.
     * Assigning baseUrl after that changes none of them, so a different host is set by the system
     * property fendeb.baseUrl before this class is first used.
     */
    public static String baseUrl = System.getProperty("fendeb.baseUrl", "https://www.shop-server.example/merchantApp/");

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
     * This starts the withdraw/ group. Together with withdrawListUrl below, five fields share that
     * prefix and differ only in the last segment.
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

    /**
     * queryShopPayUrl and addShopPayUrl sit under fendShop/, while queryFendShopPayUrl above sits
     * under withdraw/, so they are different endpoints.
     */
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

    /**
     * checkVerificationPhoneUrl and verificationPhoneUrl further down are separate user/ paths
     * whose names differ only by the check prefix, so callers must pick the exact field.
     */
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

    public static final String employeeDelDoneUrl = baseUrl + "user/employeeDelDone";

    //查询员工
    public static final String queryEmployeesUrl = baseUrl + "user/queryEmployees";

    //员工删除
    public static final String delEmployeesUrl = baseUrl + "user/delEmployees";

    //员工添加
    public static final String addEmployeesUrl = baseUrl + "user/addEmployees";

    //切换登录店铺
    public static final String SELECT_SHOP_LOGIN = baseUrl + "user/selectShopLogin";

    /**
     * From here on the fields use upper-case names, but they are built the same way and at the
     * same moment as the camelCase ones above.
     */
    public static final String SWITCH_SHOP = baseUrl + "user/switchShop";

    //绑定的店铺列表
    public static final String BINDING_SHOP_LIST = baseUrl + "user/bindingShopList";

    //换绑手机号
    public static final String CHANGE_BIND_PHONE = baseUrl + "user/changeBindPhone";

    //注销账号
    public static final String CANCEL_ACCOUNT = baseUrl + "user/cancelAccount";

    //查询负责人
    public static final String SEARCH_PRINCIPAL = baseUrl + "user/searchPrincipal";

    public static final String BIND_PRINCIPAL = baseUrl + "user/bindPrincipal";

    public static final String ADD_CHILD_USERS = baseUrl + "user/addChildUsers";

    //店员列表
    public static final String DIAN_YUAN_LIST = baseUrl + "user/dianYuanList";

    public static final String SALES_GOOD_LIST = baseUrl + "buyOrders/salesGoodList";

    public static final String SHOP_FANS_LIST = baseUrl + "fendShop/shopFansList";

    public static final String SIGN_CONTRACT_INFO = baseUrl + "fendShop/signContractInfo";

    public static final String SHOP_ACTIVITY_APPLY = baseUrl + "fendShop/shopActivityApply";

    //商品
    public static final String SHOP_GOODS_LIST = baseUrl + "fendShopGoods/queryShopGoods";

    /**
     * This field and the six after it, through SHARE_INFO, share the fendShopGoods/ prefix with
     * SHOP_GOODS_LIST.
     */
    public static final String GOODS_DETAIL = baseUrl + "fendShopGoods/goodsDetail";

    public static final String ADD_GOODS = baseUrl + "fendShopGoods/addGoods";

    public static final String UPDATE_GOODS = baseUrl + "fendShopGoods/updateGoods";

    public static final String DELETE_SHOP_GOOD = baseUrl + "fendShopGoods/deleteShopGood";

    public static final String SUBMIT_AUDIT = baseUrl + "fendShopGoods/submitAudit";

    public static final String UPDATE_SHOP_GOODS_STATE = baseUrl + "fendShopGoods/updateShopGoodsState";

    public static final String SHARE_INFO = baseUrl + "fendShopGoods/shareInfo";

    //商品类目
    public static final String SHOP_CATEGORY_LIST = baseUrl + "shopCategory/queryShopCategory";

    public static final String ADD_SHOP_CATEGORY = baseUrl + "shopCategory/addShopCategory";

    public static final String UPDATE_SHOP_CATEGORY = baseUrl + "shopCategory/updateShopCategory";

    public static final String DELETE_SHOP_CATEGORY = baseUrl + "shopCategory/deleteShopCategory";

    public static final String SORT_SHOP_CATEGORY = baseUrl + "shopCategory/sortShopCategory";

    //秒杀
    public static final String SECKILL_LIST = baseUrl + "seckill/seckillList";

    /**
     * Together with SECKILL_LIST, six fields live under seckill/: two list queries plus the set,
     * edit, cancel and delete actions.
     */
    public static final String SECKILL_PRODUCT_LIST = baseUrl + "seckill/seckillProductList";

    public static final String SET_SECKILL = baseUrl + "seckill/setSeckill";

    public static final String EDIT_SECKILL = baseUrl + "seckill/editSeckill";

    public static final String CANCEL_SECKILL = baseUrl + "seckill/cancelSeckill";

    public static final String DELETE_SECKILL = baseUrl + "seckill/deleteSeckill";

    //门店认证
    public static final String GET_CERTIFICATION = baseUrl + "shopCertification/getCertification";

    /**
     * These shopCertification/ paths use a different prefix from the fendShop/ certification
     * fields earlier in the class, so the two sets name different endpoints.
     */
    public static final String SUBMIT_CERTIFICATION = baseUrl + "shopCertification/submitCertification";

    public static final String UPDATE_CERTIFICATION = baseUrl + "shopCertification/updateCertification";

    public static final String ID_CARD_OCR = baseUrl + "ocr/idCard";

    public static final String BUSINESS_LICENSE_OCR = baseUrl + "ocr/businessLicense";

    //银行
    public static final String BANK_LIST = baseUrl + "bank/bankList";

    /**
     * With BANK_LIST this forms the bank/ group. A URL added anywhere below baseUrl is built in
     * the same static initialization pass.
     */
    public static final String BRANCH_BANK_URL = baseUrl + "bank/branchBankList";

}
