package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates by this name. It adds the app's mapper, whose
 * collectDependencies brings in the chat, visio and base adapters mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zensaza.app.DataBinderMapperImpl());
  }
}
