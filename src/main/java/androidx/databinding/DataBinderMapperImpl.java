package androidx.databinding;

/** Written by hand in the shape the data-binding compiler generates for the app module. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new ee.veltefen.uniquevpn.DataBinderMapperImpl());
    }
}
