package androidx.databinding;

/**
 * The app's data-binding mapper that DataBindingUtil creates (per-app generated code). It names
 * the module mappers by package, so each is loaded when a layout is first looked up; the app's
 * mapper then brings in the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Mappers are asked in the order added, and the first that knows a layout id creates its
   * binding.
   */
  DataBinderMapperImpl() {
    addMapper("com.android.launcher3");
    addMapper("com.belmerix.common_library");
    addMapper("com.belmerix.launcher3");
  }
}
