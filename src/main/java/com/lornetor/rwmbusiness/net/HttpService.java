/*
 * Holds the server base address and the full endpoint and page URLs the merchant app uses, each
 * built by appending a fixed path to that base. The base comes from the rwm.host system property,
 * with a built-in default. Every URL constant is derived from it while the class initializes, so
 * the property must be set before the class is first touched. Later changes to the property or to
 * the public host fields leave the URLs already built unchanged. Besides URLs, the class keeps a
 * page size and a set of display titles.
 */
package com.lornetor.rwmbusiness.net;

public class HttpService {
    public static final int PAGE_SIZE = 10;
    /**
     * Read once when the class loads. The value should carry no trailing slash, because each path
     * below starts with one: a host of H turns getBalance into H +
     * "/index.php/Merchant/Pay/getBalance", and a host ending in "/" would give a double slash.
     */
    public static String IP_Host = System.getProperty("rwm.host", "https://www.merchant-app.example");
    /**
     * Copies IP_Host at class load, and every URL below is built from this field rather than from
     * IP_Host. Reassigning either field afterwards leaves the final URLs unchanged, because they
     * have already been concatenated.
     */
    public static String IP_s = IP_Host;

    /**
     * Equals the base host with no path added, and is fixed at class load like the URLs.
     */
    public static final String IMG = IP_s;

//芝麻信用打开地址
    public static final String sesameCredit = IP_s + "/Wap/App/sesameCredit";
    /**
     * Paths are appended exactly as written. Some go through /index.php and some, such as
     * sesameCredit, xieyi, bangzhu and kefu, do not, so no shared prefix can be factored out
     * without changing the resulting URLs.
     */
    public static final String zuanqian = IP_s + "/index.php/Wap/App/makeMoney";
    /**
     * The path already ends in a fixed id and an .html suffix, so this address is complete as it
     * stands and takes nothing appended.
     */
    public static final String xieyi = IP_s + "/Wap/App/helpInfo/id/22.html";
    public static final String lieqi = IP_s + "/index.php/Wap/App/adventures";
    public static final String shenghuo = IP_s + "/index.php/Wap/App/lifeStrategy";
    public static final String xuangou = IP_s + "/index.php/Wap/App/shopStrategy";
    public static final String baozhang = IP_s + "/index.php/Wap/App/guarantee";
    public static final String bangzhu = IP_s + "/Wap/App/helpCenter";
    public static final String kefu = IP_s + "/Wap/App/customerService";
    /**
     * 服务详情接口
     */
    public static final String xiangqing = IP_s + "/Wap/Service/serviceDetail/id/";

    /**
     * 登录
     */
    public static final String pwdLogin = IP_s + "/index.php/Merchant/Login/pwdLogin";

    /**
     * 发送短信
     */
    public static final String sendCode = IP_s + "/index.php/Merchant/Login/sendCode";


    /**
     * Titles are plain text, not URLs, and take no host. Their names mirror the page URL constants
     * above (bangzhu, zuanqian, lieqi, shenghuo, xuangou, baozhang, kefu), so a page address and
     * its heading can be picked together by name.
     */
    public static final String bangzhuTitle = "帮助中心";
    public static final String zuanqianTitle = "赚钱攻略";
    public static final String lieqiTitle = "猎奇攻略";
    public static final String shenghuoTitle = "生活攻略";
    public static final String xuangouTitle = "选购攻略";
    public static final String baozhangTitle = "保障";
    public static final String kefuTitle = "联系客服";


    /**
     * 获取系统消息详情
     */
    public static final String getNewsDetails = IP_s + "/index.php/Merchant/News/getNewsDetails";

    /**
     * 获取系统消息列表
     */
    public static final String getNewsList = IP_s + "/index.php/Merchant/News/getNewsList";


    /**
     * 获取云站待充值金额数
     */
    public static final String getCloudSum = IP_s + "/index.php/Merchant/Pay/getCloudSum";


    /**
     * 获取钱包余额
     */
    public static final String getBalance = IP_s + "/index.php/Merchant/Pay/getBalance";

    /**
     * 验证支付是否正确
     */
    public static final String checkPayPwd = IP_s + "/index.php/Merchant/Pay/checkPayPwd";



    /**
     * 余额支付
     */
    public static final String balancePay = IP_s + "/index.php/Merchant/Pay/balancePay";


    /**
     * 支付宝/微信支付
     */
    public static final String doPayOrder = IP_s + "/index.php/Merchant/Pay/doPayOrder";


    /**
     * 阿里支付
     */
    public static final String doAlipayOrder = IP_s + "/index.php/Merchant/Pay/doAlipayOrder";


    /**
     * 微信
     */
    public static final String doWeixinPayOrder = IP_s + "/index.php/Merchant/Pay/doWeixinPayOrder";

    /**
     * 登录
     */
    public static final String codeLogin = IP_s + "/index.php/Merchant/Login/codeLogin";

    /**
     * 登出
     */
    public static final String loginOut = IP_s + "/index.php/Merchant/Login/loginOut";

    /**
     *   交易列表接口
     */
    public static final String getProsonService = IP_s + "/index.php/App/Service/getProsonService";

    /**
     * 获取顶级标签
     */
    public static final String getService = IP_s + "/index.php/Merchant/Service/getService";

    /**
     * 获取二级标签
     */
    public static final String allCategories = IP_s + "/index.php/App/Cate/allCategories";

    /**
     * 获取云站列表
     */
    public static final String getCloud = IP_s + "/index.php/Merchant/Cloud/getCloud";

    /**
     * 获取预算数据接口
     */
    public static final String getBudget = IP_s + "/index.php/Merchant/Cloud/getBudget";

    /**
     * 提交预算数据接口
     */
    public static final String addBudget = IP_s + "/index.php/Merchant/Cloud/addBudget";


    /**
     * 支持地区管理接口
     */
    public static final String setExpandAreas = IP_s + "/index.php/Merchant/Cloud/setExpandAreas";

    /**
     * 修改云站地址接口
     */
    public static final String updateCloudUrl = IP_s + "/index.php/Merchant/Cloud/updateCloudUrl";

    /**
     * 设置云站状态接口
     */
    public static final String setCloudStatus = IP_s + "/index.php/Merchant/Cloud/setCloudStatus";

    /**
     * 获取云站出价比率接口
     */
    public static final String getPriceRatio = IP_s + "/index.php/Merchant/Cloud/getPriceRatio";

    /**
     * 支持时间管理
     */
    public static final String setExpandTime = IP_s + "/index.php/Merchant/Cloud/setExpandTime";


    /**
     * 总预算修改接口
     */
    public static final String setTheBudget = IP_s + "/index.php/Merchant/Cloud/setTheBudget";

    /**
     * 获取关键词数据
     */

    public static final String getKeywordList = IP_s + "/index.php/Merchant/Cloud/getKeywordList";

    /**
     * 提交关键词
     */

    public static final String checkoutCreative = IP_s + "/index.php/Merchant/Cloud/checkoutCreative";

    /**
     * 设置创意
     */

    public static final String setCreative = IP_s + "/index.php/Merchant/Cloud/setCreative";


    /**
     * 设置云站出价比率
     */

    public static final String setPriceRatio = IP_s + "/index.php/Merchant/Cloud/setPriceRatio";

    /**
     * 更改关键词匹配模式
     */

    public static final String updateMatchMode = IP_s + "/index.php/Merchant/Cloud/updateMatchMode";

    /**
     * 修改关键词价格
     */

    public static final String setKeyWordPrice = IP_s + "/index.php/Merchant/Cloud/setKeyWordPrice";


    /**
     * 删除关键词
     */

    public static final String deleteKeyword = IP_s + "/index.php/Merchant/Cloud/deleteKeyword";


    /**
     * 暂停关键词或开启关键词
     */
    public static final String pauseKeyword = IP_s + "/index.php/Merchant/Cloud/pauseKeyword";

    /**
     * 获取关键词下的创意
     */
    public static final String getKeywordDetails = IP_s + "/index.php/Merchant/Cloud/getKeywordDetails";

    /**
     * 搜索关键词
     */
    public static final String searchKeyWords = IP_s + "/index.php/Merchant/Cloud/searchKeyWords";

    /**
     * 添加关键词
     */
    public static final String addKeyword = IP_s + "/index.php/Merchant/Cloud/addKeyword";

/**
 * app版本更新
 */
    public static final String AppUpload = IP_s + "/index.php/Merchant/News/appUpload";

    /**
     * 获取广告图
     */
    public static final String getAdvert = IP_s + "/index.php/Merchant/News/getAdvert";


    /**
     * ios版本更新
     */
    public static final String appIos =IP_s+ "/index.php/Merchant/News/appIos";
}
