package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenvevel.dataAnalysis.mvp.ui.activity.MainActivity;

import java.util.Map;

/**
 * Route table of group dataAnalysis, in the form ARouter generates: the home screen opens
 * "/dataAnalysis/HomeActivity", served by the module's MainActivity.
 */
public class ARouter$$Group$$dataAnalysis implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/dataAnalysis/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/dataanalysis/homeactivity", "dataAnalysis", null, -1, Integer.MIN_VALUE));
  }
}
