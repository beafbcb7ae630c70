package androidx.databinding;

/**
 * The mapper DataBindingUtil creates on first use. It hands over this module's mapper, whose
 * collectDependencies brings in the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.eltavel.fitup.DataBinderMapperImpl());
  }
}
