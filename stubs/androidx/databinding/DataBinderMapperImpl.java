// Stand-in for the androidx.databinding.DataBinderMapperImpl the data-binding compiler writes for the app: the root of the mapper chain.
package androidx.databinding;

/**
 * The app's mapper (com.hikvision.hikmicrosight) brings in every module's mapper through collectDependencies. The
 * modules are also named one by one, so that their layouts bind while the app's own mapper is not in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    addMapper("com.hikvision.hikmicrosight");
    for (String module : new String[] {"com.dalsabex.viewer", "com.dalsabex.viewercommon",
        "com.hikvision.b_sight_devicemanager", "com.hikvision.b_sight_home", "com.hikvision.b_sight_setting",
        "com.hikvision.fishingsonar", "com.hikvision.microstudy", "com.hikvision.payment",
        "hik.business.sight.tvisiononline", "hik.common.sight.businesscommon", "hik.common.sight.uicommon",
        "hik.pm.sight"}) {
      addMapper(module);
    }
  }
}
