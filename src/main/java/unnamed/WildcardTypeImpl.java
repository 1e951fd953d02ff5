/*
 * Immutable, serializable wildcard type with at most one lower bound and exactly one upper bound.
 * Each bound is checked non-null and non-primitive, then canonicalized through TypeUtils. Equality
 * is delegated to TypeUtils.typesEqual for any WildcardType argument.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;

public final class WildcardTypeImpl implements WildcardType, Serializable {
    public final Type lowerBound;
    public final Type upperBound;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        TypeUtils.checkArgument(lowerBounds.length <= 1);
        TypeUtils.checkArgument(upperBounds.length == 1);
        // A lower bound means ? super T, which requires the upper bound to be Object; for example,
        // upper [Object] and lower [Integer] store Integer and Object.
        if (lowerBounds.length == 1) {
            Objects.requireNonNull(lowerBounds[0]);
            TypeUtils.checkNotPrimitive(lowerBounds[0]);
            TypeUtils.checkArgument(upperBounds[0] == Object.class);
            this.lowerBound = TypeUtils.canonicalize(lowerBounds[0]);
            this.upperBound = Object.class;
            return;
        }
        // With no lower bound the single upper bound is kept, so upper [Object] gives the plain ?
        // wildcard.
        Objects.requireNonNull(upperBounds[0]);
        TypeUtils.checkNotPrimitive(upperBounds[0]);
        this.lowerBound = null;
        this.upperBound = TypeUtils.canonicalize(upperBounds[0]);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof WildcardType) && TypeUtils.typesEqual(this, (WildcardType) obj);
    }

    @Override
    public final Type[] getLowerBounds() {
        Type type = this.lowerBound;
        return type != null ? new Type[]{type} : TypeUtils.EMPTY_TYPES;
    }

    @Override
    public final Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    @Override
    public final int hashCode() {
        Type type = this.lowerBound;
        // With no lower bound the left term is 1; otherwise it is the lower bound's hash plus 31.
        return (type != null ? type.hashCode() + 31 : 1) ^ (this.upperBound.hashCode() + 31);
    }

    @Override
    public final String toString() {
        Type type = this.lowerBound;
        if (type != null) {
            return "? super " + TypeUtils.typeToString(type);
        }
        Type upper = this.upperBound;
        return upper == Object.class ? "?" : "? extends " + TypeUtils.typeToString(upper);
    }
}
