/*
 * Registers one activity route under group "zdl". Its path "/zdl/mine/MineWalletActivity" has two
 * segments after the group, but "zdl" is still the first segment, and the group argument repeats
 * that segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galbenex.zdl_mine.activity.MineWalletActivity;

import java.util.Map;

public class ARouter$$Group$$zdl implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/zdl/mine/MineWalletActivity", RouteMeta.build(RouteType.ACTIVITY, MineWalletActivity.class, "/zdl/mine/minewalletactivity", "zdl", null, -1, Integer.MIN_VALUE));
  }
}
