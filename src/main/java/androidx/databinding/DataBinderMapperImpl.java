package androidx.databinding;

/**
 * Stand-in for the merged mapper that the binding compiler generates and DataBindingUtil creates.
 * It adds the app module's mapper, com.sysalio.driversguide.DataBinderMapperImpl, whose own
 * collectDependencies brings in the base-adapters and core mappers. The app mapper is added by
 * package name, the runtime's way for mappers loaded on first use, so that this class does not
 * depend on every binding class the app mapper creates.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.sysalio.driversguide");
  }
}
