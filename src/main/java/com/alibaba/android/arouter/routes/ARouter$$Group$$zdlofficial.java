/*
 * Adds eight activity routes of the "zdlofficial" group, which the zdlofficial_mine root lists.
 * Each call builds a RouteMeta of type ACTIVITY from the target class, the lowercased path, the
 * group name and fixed trailing values, then stores it under the mixed-case path. The keys are
 * distinct, so no entry here replaces another, but a matching key already in the atlas would be
 * replaced.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galbenex.zdlofficial_mine.activity.MineBudgetActivity;
import com.galbenex.zdlofficial_mine.activity.MineBugetDetailActivity;
import com.galbenex.zdlofficial_mine.activity.MineInvitationActivity;
import com.galbenex.zdlofficial_mine.activity.MineJoinOrderActivity;
import com.galbenex.zdlofficial_mine.activity.MineJoinOrderDetailConfirmActivity;
import com.galbenex.zdlofficial_mine.activity.MineJoinOrderDetailExamineActivity;
import com.galbenex.zdlofficial_mine.activity.MineJoinOrderDetailIngActivity;
import com.galbenex.zdlofficial_mine.activity.MineJoinOrderDetailPendingActivity;

import java.util.Map;

/**
 * Its group name "zdlofficial" differs from its root's name "zdlofficial_mine"; the root's put is
 * the only link between the two.
 */
public class ARouter$$Group$$zdlofficial implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The lowercased path is derived letter by letter: "/zdlofficial/MineBudgetActivity" becomes
    // "/zdlofficial/minebudgetactivity".
    atlas.put("/zdlofficial/MineBudgetActivity", RouteMeta.build(RouteType.ACTIVITY, MineBudgetActivity.class, "/zdlofficial/minebudgetactivity", "zdlofficial", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdlofficial/MineBugetDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MineBugetDetailActivity.class, "/zdlofficial/minebugetdetailactivity", "zdlofficial", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdlofficial/MineInvitationActivity", RouteMeta.build(RouteType.ACTIVITY, MineInvitationActivity.class, "/zdlofficial/mineinvitationactivity", "zdlofficial", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdlofficial/MineJoinOrderActivity", RouteMeta.build(RouteType.ACTIVITY, MineJoinOrderActivity.class, "/zdlofficial/minejoinorderactivity", "zdlofficial", null, -1, Integer.MIN_VALUE));
    // Four routes share the "MineJoinOrderDetail" prefix and differ only in their suffix, and each
    // points at its own activity class.
    atlas.put("/zdlofficial/MineJoinOrderDetailConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, MineJoinOrderDetailConfirmActivity.class, "/zdlofficial/minejoinorderdetailconfirmactivity", "zdlofficial", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdlofficial/MineJoinOrderDetailExamineActivity", RouteMeta.build(RouteType.ACTIVITY, MineJoinOrderDetailExamineActivity.class, "/zdlofficial/minejoinorderdetailexamineactivity", "zdlofficial", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdlofficial/MineJoinOrderDetailIngActivity", RouteMeta.build(RouteType.ACTIVITY, MineJoinOrderDetailIngActivity.class, "/zdlofficial/minejoinorderdetailingactivity", "zdlofficial", null, -1, Integer.MIN_VALUE));
    atlas.put("/zdlofficial/MineJoinOrderDetailPendingActivity", RouteMeta.build(RouteType.ACTIVITY, MineJoinOrderDetailPendingActivity.class, "/zdlofficial/minejoinorderdetailpendingactivity", "zdlofficial", null, -1, Integer.MIN_VALUE));
  }
}
