/*
 * Links the group name "zdlofficial" to its group class; if another root put the same name into
 * this map, that put would replace this entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$zdlofficial_mine implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("zdlofficial", ARouter$$Group$$zdlofficial.class);
  }
}
