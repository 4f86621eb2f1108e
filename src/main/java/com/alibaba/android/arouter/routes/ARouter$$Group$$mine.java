/*
 * Fills a route table with two activity routes in the "mine" group, each keyed by its mixed-case
 * path and described by a RouteMeta naming the target activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galbenex.zdl_mine.activity.MineFollowActivity;
import com.galbenex.zdl_mine.activity.MineOrderActivity;

import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the class name's case, while the path inside the RouteMeta is lowercased:
    // "/mine/MineFollowActivity" is stored as "/mine/minefollowactivity".
    atlas.put("/mine/MineFollowActivity", RouteMeta.build(RouteType.ACTIVITY, MineFollowActivity.class, "/mine/minefollowactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/MineOrderActivity", RouteMeta.build(RouteType.ACTIVITY, MineOrderActivity.class, "/mine/mineorderactivity", "mine", null, -1, Integer.MIN_VALUE));
  }
}
