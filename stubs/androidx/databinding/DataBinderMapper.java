// Stand-in for data binding's DataBinderMapper (androidx.databinding:databinding-runtime, an AAR
// that Maven Central doesn't serve), written from its one caller, a generated mapper with no
// layouts: the base class alone, as the caller overrides none of its members.
package androidx.databinding;

public abstract class DataBinderMapper {
}
