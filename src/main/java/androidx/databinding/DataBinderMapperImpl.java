package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates by this exact name (the data-binding
 * compiler would write it): it hands every layout to the app module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.talviren.fipandroid.DataBinderMapperImpl());
  }
}
