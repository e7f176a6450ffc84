/*
 * Puts the log group's one route into ARouter's route map: the path /log/LogMainActivity maps to
 * an activity-type RouteMeta for the log module's HomeActivity, under group "log".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.log.mvp.ui.activity.HomeActivity;

import java.util.Map;

/**
 * Route table of the log group: /log/LogMainActivity opens the log home. */
public class ARouter$$Group$$log implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/log/LogMainActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/log/logmainactivity", "log", null, -1, Integer.MIN_VALUE));
  }
}
