/*
 * Captures a java.lang.reflect.Type together with its raw class and a cached hash. The type comes
 * either from the type argument of an anonymous subclass or from a Type given directly, and
 * instances are compared by type equality.
 */
package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import types.Checks;
import types.TypeUtils;

public class TypeCapture<T> {
    final Type type;
    final Class<? super T> rawType;
    final int hash;

    /**
     * Reads the direct superclass's first type argument. For example, new
     * TypeCapture<List<String>>(){} captures List<String> with raw type List, while a subclass
     * whose direct superclass has no type arguments throws "Missing type parameter."
     */
    protected TypeCapture() {
        this.type = superclassTypeArgument(getClass());
        this.rawType = (Class) TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    TypeCapture(Type type) {
        this.type = TypeUtils.canonicalize(Checks.checkNotNull(type));
        this.rawType = (Class) TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public static <T> TypeCapture<T> ofClass(Class<T> clazz) {
        return new TypeCapture(clazz);
    }

    public static TypeCapture<?> ofType(Type type) {
        return new TypeCapture(type);
    }

    public static TypeCapture<?> newParameterized(Type rawType, Type... typeArguments) {
        return new TypeCapture(TypeUtils.newParameterizedType(null, rawType, typeArguments));
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality uses TypeUtils.typesEqual on the canonicalized types, so captures built by
        // different factories match when their types do.
        return (obj instanceof TypeCapture) && TypeUtils.typesEqual(this.type, ((TypeCapture) obj).type);
    }

    public final Type getType() {
        return this.type;
    }

    static Type superclassTypeArgument(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        return TypeUtils.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.type);
    }
}
