/*
 * String constants for the route paths that ArouterUtils hands to ARouter's build(path). Each
 * value has to match the path registered for its target screen character for character, as the
 * lookup goes by the string and not by the constant's name. ARouter takes the first segment of a
 * path as its group by default, so these constants fall into several groups: zdlang, zdl,
 * zdl_mine, service and zdlofficial.
 */
package com.galbenex.cp_common.aroute;

/**
 * Route paths, each the key of its route in the ARouter tables (com.alibaba.android.arouter.routes).
 */
public class ArouterPath {

    public static final String LOGIN_ACTIVITY = "/zdlang/LoginActivity";

    /**
     * This value uses the "/zdl/mine/" prefix, while the other wallet and mine routes below use
     * "/zdl_mine/".
     */
    public static final String ZDL_MINE_WALLET_ACTIVITY = "/zdl/mine/MineWalletActivity";
    public static final String ZDL_MINE_WALLET_COST_ACTIVITY = "/zdl_mine/MineWalletCostActivity";
    public static final String ZDL_MINE_WALLET_INCOME_ACTIVITY = "/zdl_mine/MineWalletIncomeActivity";
    /**
     * Go by the values here: WITHDRAW leads to the WithdrawalTodo screen and WITHDRAWABLE to the
     * Withdrawal screen.
     */
    public static final String ZDL_MINE_WALLET_WITHDRAW_ACTIVITY = "/zdl_mine/MineWalletWithdrawalTodoActivity";
    public static final String ZDL_MINE_WALLET_WITHDRAWABLE_ACTIVITY = "/zdl_mine/MineWalletWithdrawalActivity";
    public static final String ZDL_MINE_ORDER_DETAIL_ACTIVITY = "/zdl_mine/MineOrderDetailActivity";
    public static final String ZDL_MINE_SETTING_ACTIVITY = "/zdl_mine/MineSettingActivity";

    public static final String ZDL_SERVICE_HOMEPAGE_ACTIVITY = "/service/ServiceHomePageActivity";
    public static final String ZDL_SERVICE_INITORDER_ACTIVITY = "/service/ServiceInitiateOrderActivity";

    /**
     * All constants from here on are in the zdlofficial group.
     */
    public static final String ZDLOFFICIAL_MINE_BUDGET_ACTIVITY = "/zdlofficial/MineBudgetActivity";
    public static final String ZDLOFFICIAL_MINE_BUDGET_DETAIL_ACTIVITY = "/zdlofficial/MineBugetDetailActivity";
    public static final String ZDLOFFICIAL_MINE_INVITATION_ACTIVITY = "/zdlofficial/MineInvitationActivity";
    public static final String ZDLOFFICIAL_MINE_JOINORDER_ACTIVITY = "/zdlofficial/MineJoinOrderActivity";
    public static final String ZDLOFFICIAL_MINE_JOINORDER_DETAIL_CONFIRM_ACTIVITY = "/zdlofficial/MineJoinOrderDetailConfirmActivity";
    public static final String ZDLOFFICIAL_MINE_JOINORDER_DETAIL_EXAMINE_ACTIVITY = "/zdlofficial/MineJoinOrderDetailExamineActivity";
    public static final String ZDLOFFICIAL_MINE_JOINORDER_DETAIL_ING_ACTIVITY = "/zdlofficial/MineJoinOrderDetailIngActivity";
    public static final String ZDLOFFICIAL_MINE_JOINORDER_DETAIL_PENDING_ACTIVITY = "/zdlofficial/MineJoinOrderDetailPendingActivity";
}
