/*
 * Fills the atlas with five activity routes of the "zdlang" group, the only group the app root
 * lists. The activity classes come from two packages but all share one group, so the group follows
 * the path prefix, not the package.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galbenex.zdlangbrand.MainJoinActivity;
import com.galbenex.zdlangbrand.MainOfficialActivity;
import com.galbenex.zdlangbrand.activity.BusinessInActivity;
import com.galbenex.zdlangbrand.activity.LoginActivity;
import com.galbenex.zdlangbrand.activity.SelectRoleActivity;

import java.util.Map;

public class ARouter$$Group$$zdlang implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Entries go in alphabetical order of path; because the keys are distinct, the order has no
    // effect on the map's final contents.
    atlas.put("/zdlang/BusinessInActivity", RouteMeta.build(RouteType.ACTIVITY, BusinessInActivity.class, "/zdlang/businessinactivity", "zdlang", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdlang/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/zdlang/loginactivity", "zdlang", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdlang/MainJoinActivity", RouteMeta.build(RouteType.ACTIVITY, MainJoinActivity.class, "/zdlang/mainjoinactivity", "zdlang", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdlang/MainOfficialActivity", RouteMeta.build(RouteType.ACTIVITY, MainOfficialActivity.class, "/zdlang/mainofficialactivity", "zdlang", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdlang/SelectRoleActivity", RouteMeta.build(RouteType.ACTIVITY, SelectRoleActivity.class, "/zdlang/selectroleactivity", "zdlang", null, -1, Integer.MIN_VALUE));
  }
}
