/*
 * Lists three group names with their route classes. Only class objects are stored, so this call
 * builds none of the RouteMeta entries for "mine", "zdl" or "zdl_mine".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$zdl_mine implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("mine", ARouter$$Group$$mine.class);
    routes.put("zdl", ARouter$$Group$$zdl.class);
    routes.put("zdl_mine", ARouter$$Group$$zdl_mine.class);
  }
}
