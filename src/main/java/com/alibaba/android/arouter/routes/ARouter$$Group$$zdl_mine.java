/*
 * Loads six activity routes of the "zdl_mine" group into a caller-supplied map; the call only adds
 * or replaces entries and reads nothing back. Every entry pairs the mixed-case path key with a
 * RouteMeta holding the activity class, the lowercased path and the group name, which equals the
 * path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galbenex.zdl_mine.activity.MineOrderDetailActivity;
import com.galbenex.zdl_mine.activity.MineSettingActivity;
import com.galbenex.zdl_mine.activity.MineWalletCostActivity;
import com.galbenex.zdl_mine.activity.MineWalletIncomeActivity;
import com.galbenex.zdl_mine.activity.MineWalletWithdrawalActivity;
import com.galbenex.zdl_mine.activity.MineWalletWithdrawalTodoActivity;

import java.util.Map;

/**
 * The zdl_mine root lists this class under the key "zdl_mine", and that entry is how the group
 * name is tied to this class.
 */
public class ARouter$$Group$$zdl_mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string "zdl_mine" is the same text as the first path segment and as the key that
    // the zdl_mine root puts for this class.
    atlas.put("/zdl_mine/MineOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MineOrderDetailActivity.class, "/zdl_mine/mineorderdetailactivity", "zdl_mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdl_mine/MineSettingActivity", RouteMeta.build(RouteType.ACTIVITY, MineSettingActivity.class, "/zdl_mine/minesettingactivity", "zdl_mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdl_mine/MineWalletCostActivity", RouteMeta.build(RouteType.ACTIVITY, MineWalletCostActivity.class, "/zdl_mine/minewalletcostactivity", "zdl_mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdl_mine/MineWalletIncomeActivity", RouteMeta.build(RouteType.ACTIVITY, MineWalletIncomeActivity.class, "/zdl_mine/minewalletincomeactivity", "zdl_mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdl_mine/MineWalletWithdrawalActivity", RouteMeta.build(RouteType.ACTIVITY, MineWalletWithdrawalActivity.class, "/zdl_mine/minewalletwithdrawalactivity", "zdl_mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdl_mine/MineWalletWithdrawalTodoActivity", RouteMeta.build(RouteType.ACTIVITY, MineWalletWithdrawalTodoActivity.class, "/zdl_mine/minewalletwithdrawaltodoactivity", "zdl_mine", null, -1, Integer.MIN_VALUE));
  }
}
