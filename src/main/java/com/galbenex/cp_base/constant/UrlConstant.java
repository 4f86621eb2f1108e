package com.galbenex.cp_base.constant;

import com.galbenex.cp_common.BaseUrlConstant;

/**
 * Every field is built once, when this class is initialized, by appending a path to the host from
 * BaseUrlConstant. Because each value comes from a method call, none is a compile-time constant,
 * so callers read the field at run time instead of having the string copied into their own code. A
 * host changed after this class has loaded is still not picked up, because the strings were
 * already fixed at initialization. The host must not end in a slash, since every path already
 * starts with one. For example, a host "H" yields "H/api/v1/public/user/login" for ZDL_LOGIN.
 */
public class UrlConstant {

    /**
     * 登录
     */
    public static final String ZDL_LOGIN = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/public/user/login";                                              // 登录
    /**
     * 获取验证码
     */
    public static final String ZDL_LOGIN_GET_VCODE = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/public/sms/code";                                     // 获取验证码
    /**
     * 获取品牌商列表
     */
    public static final String ZDL_GET_ROLE = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/user/get_brand";                                             // 获取品牌商列表
    /**
     * 上传img
     */
    public static final String ZDL_IMG_UPLOAD = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/images/upload";                                                  // 上传img
    /**
     * 地址获取
     */
    public static final String ZDL_GET_ADDRESS = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/public/city/get_city_by_pid";                                // 地址获取
    /**
     * 品牌商 - 发起
     */
    public static final String ZDL_BRAND_INITIATE = BaseUrlConstant.getAPI_HOST_ZDL() + "/api/v1/brand/add";                                             // 品牌商 - 发起
    /**
     * 品牌商 - 详情
     */
    public static final String ZDL_JOIN_DETAIL = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/brand_cooperate/orderInfo";
    /**
     * 邀约管理 - 下订单
     */
    public static final String ZDLOFFICIAL_ORDER_INFO = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/brand_cooperate/order";                             // 下订单
    /**
     * 邀约管理 - 报名费
     */
    public static final String ZDLOFFICIAL_ORDER_JOIN_FEI = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/brand_cooperate/save";                             // 邀约管理 - 报名费
    /**
     * 邀约管理 - 下订单 - 审核通过 - 同意加入到商户
     */
    public static final String ZDLOFFICIAL_ORDER_EXAMINE_JOIN = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/brand_cooperate/save_status";              // 邀约管理 - 下订单 - 审核通过 - 同意加入到商户
    /**
     * 邀约管理 - 下订单 - 审核
     */
    public static final String ZDLOFFICIAL_ORDER_EXAMINE = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/brand_cooperate_order/exam_service_order";        // 邀约管理 - 下订单 - 审核
    /**
     * 邀约管理 - 品牌商准入详情 - 品牌商基本信息
     */
    public static final String ZDLOFFICIAL_INVITATION_MANAGE_BRAND_INFO = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/brand/brandInfo";              // 邀约管理 - 品牌商准入详情 - 品牌商基本信息
    /**
     * 邀约管理 - 品牌商准入详情 - 进入商户
     */
    public static final String ZDLOFFICIAL_INVITATION_MANAGE = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/brand/merchants";                        // 邀约管理 - 品牌商准入详情 - 进入商户
    /**
     * 邀约管理 - 下订单 - 支付
     */
    public static final String ZDLOFFICIAL_ORDER_PAY = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/pay_log/add_pay_log";                              // 邀约管理 - 下订单 - 支付
    /**
     * 我的 - 修改个人信息
     */
    public static final String ZDL_MINE_CHANGE_PHONE = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/user/save";                                          // 我的 - 修改个人信息
    /**
     * 我的 - 关注
     */
    public static final String ZDL_MINE_MINE_FOLLOW = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/provider/follow_list";                               // 我的 - 关注
    /**
     * 我的 - 获取银行卡信息
     */
    public static final String ZDL_MINE_GET_BANKCARD = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/bankcard/info";                                     // 我的 - 获取银行卡信息
    /**
     * 我的 - 添加银行卡
     */
    public static final String ZDL_MINE_ADD_BANKCARD = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/bankcard/add";                                      // 我的 - 添加银行卡
    /**
     * 我的 - 修改银行卡信息
     */
    public static final String ZDL_MINE_FIX_BANKCARD = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/bankcard/save";                                    // 我的 - 修改银行卡信息
    /**
     * 我的 - 钱包 - 申请提现
     */
    public static final String ZDL_MINE_WITHDRAW_CONTROL = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/cashDraws/apply_cash_draws";                   // 我的 - 钱包 - 申请提现
    /**
     * 我的 - 钱包 - 提现记录
     */
    public static final String ZDL_MINE_WALLET_DRAWABLE = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/cashDraws/cash_draws_list";                        // 我的 - 钱包 - 提现记录
    /**
     * 我的 - 精制订单
     */
    public static final String ZDL_MINE_ORDER_LIST = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/brand_cooperate_order/service_order";                 // 我的 - 精制订单
    /**
     * 我的 - 精制订单 - 订单详情
     */
    public static final String ZDL_MINE_ORDER_DETAIL = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/brand_cooperate_order/service_order_info";          // 我的 - 精制订单 - 订单详情
    /**
     * 首页 - 营业额
     */
    public static final String ZDL_HOME_PAY_LIST = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/pay_log/pay_list";                                       // 首页 - 营业额
    /**
     * 精制服务 - 左
     */
    public static final String ZDL_SERVICE_BRANDTYPE_LIST = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/public/brand/brandType";                       // 精制服务 - 左
    /**
     * 精制服务 - 服务商列表 - 左
     */
    public static final String ZDL_SERVICE_LEFT_LIST = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/provider/type_list";                                 // 精制服务 - 服务商列表 - 左
    /**
     * 精制服务 - 服务商列表 - 右
     */
    public static final String ZDL_SERVICE_RIGHT_LIST = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/provider/provider_list";                           // 精制服务 - 服务商列表 - 右
    /**
     * 精制服务 - 服务商详情
     */
    public static final String ZDL_SERVICE_LIST_INFO = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/provider/provider_info";                            // 精制服务 - 服务商详情
    /**
     * 精制服务 - 合作入口 - 添加关注
     */
    public static final String ZDL_SERVICE_LIST_INFO_ADD_FOLLOW = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/brand_cooperate/service_follow";          // 精制服务 - 合作入口 - 添加关注
    /**
     * 精制服务 - 合作入口 -收益
     */
    public static final String ZDL_PAY_LOG_INCOME = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/pay_log/income";                                        // 精制服务 - 合作入口 -收益
    /**
     * Like every other field, a new endpoint should be built from getAPI_HOST_ZDL() plus a path
     * starting with "/api/v1/". That way it follows the same host as the rest and is fixed at the
     * same moment of class initialization.
     */
    public static final String  ZDL_TYPE_LIST_TWO_PRIVDER = BaseUrlConstant.getAPI_HOST_ZDL()  + "/api/v1/provider/provider_list_by_sub_type_id";     // 根据主体id和ID获取对应数据
}
