/*
 * Adds the two "service" group activity routes to the given atlas map. Each put replaces any entry
 * already stored under the same path key, as Map.put does.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galbenex.zdl_service.activity.ServiceHomePageActivity;
import com.galbenex.zdl_service.activity.ServiceInitiateOrderActivity;

import java.util.Map;

public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The trailing null, -1 and Integer.MIN_VALUE fill the parameter-type, priority and extra
    // slots of RouteMeta.build, and are the same for both routes.
    atlas.put("/service/ServiceHomePageActivity", RouteMeta.build(RouteType.ACTIVITY, ServiceHomePageActivity.class, "/service/servicehomepageactivity", "service", null, -1, Integer.MIN_VALUE));
    atlas.put("/service/ServiceInitiateOrderActivity", RouteMeta.build(RouteType.ACTIVITY, ServiceInitiateOrderActivity.class, "/service/serviceinitiateorderactivity", "service", null, -1, Integer.MIN_VALUE));
  }
}
