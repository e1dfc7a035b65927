/*
 * Finds the actual type argument that a subclass chain supplies for the first type parameter of a
 * generic superclass. The constructor walks up from the child class, recording in `maps` how each
 * superclass type variable is bound by the class below it. It then resolves the target's first
 * variable through that map, following chains of variables and substituting inside parameterized
 * and generic-array types. The result is read through getGenericType, and the lookup keys and
 * parameterized-type wrapper are defined as nested classes.
 */
package com.calverex.smart.android.tangram.reflect;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 类型转换器
 */
public class TypeGetter {

    /**
     * The generic superclass whose first type argument is sought; the upward walk in visitType
     * stops when a raw superclass equals it.
     */
    private Class target;
    /**
     * Key for the target's first type parameter; set by visitType once the target is reached, and
     * the starting point for findType.
     */
    private TypeVariableKey startKey;
    /**
     * Maps each type variable declared by a superclass in the chain to the argument its direct
     * subclass supplied, which may itself be another subclass variable.
     */
    public HashMap<TypeVariableKey, Type> maps = new HashMap<>();
    private Type resultType;

    public TypeGetter(Class<?> target, Class<?> child) {
        super();
        this.target = target;
        visitType(child);
        resultType = findType(startKey);
    }

    /**
     * If the bound type is a class, parameterized type or generic array, it is returned with inner
     * variables substituted; otherwise it is a subclass variable and the lookup repeats with it.
     * Example: T bound to U and U bound to String yields String after two lookups.
     */
    private Type findType(TypeVariableKey key) {
        if (key == null) {
            throw new RuntimeException("The key cannot be null");
        }
        Type type = maps.get(key);
        Type t = resolveType(type);
        if (t == null) {
            TypeVariableKey typeVariableKey = TypeVariableKey.forLookup(type);
            return findType(typeVariableKey);
        } else {
            return t;
        }
    }

    private void map(TypeVariableKey typeVariableKey, Type type) {
        // The first binding recorded for a variable wins; later bindings for the same key are
        // ignored.
        if (maps.containsKey(typeVariableKey)) {
            return;
        }
        maps.put(typeVariableKey, type);
    }

    private Type resolveGenericArrayType(GenericArrayType argument) {
        Type component = argument.getGenericComponentType();
        // A variable component is looked up directly, since resolveType would return null for it;
        // other components are resolved recursively.
        final Type resolveGenericArrayType = component instanceof TypeVariable
                ? findType(TypeVariableKey.forLookup(component)) : resolveType(component);
        return new GenericArrayType() {
            @Override
            public Type getGenericComponentType() {
                return resolveGenericArrayType;
            }
        };
    }

    private Type resolveParameterizedType(ParameterizedType argument) {
        Type[] ptt = argument.getActualTypeArguments();
        Type[] types = new Type[ptt.length];
        for (int i = 0; i < ptt.length; i++) {
            Type t = ptt[i];
            // Variable arguments are looked up and nested parameterized arguments are resolved
            // recursively; any other argument is kept unchanged.
            if (t instanceof TypeVariable) {
                t = findType(TypeVariableKey.forLookup(t));
            } else if (t instanceof ParameterizedType) {
                t = resolveParameterizedType((ParameterizedType) t);
            }
            types[i] = t;
        }
        return new ParameterizedTypeImpl(argument, types);
    }

    /**
     * Returns null for anything other than a class, parameterized type or generic array, such as a
     * type variable, which tells findType to look the type up in the map instead.
     */
    private Type resolveType(Type type) {
        if (type instanceof Class) {
            return type;
        } else if (type instanceof ParameterizedType) {
            return resolveParameterizedType((ParameterizedType) type);
        } else if (type instanceof GenericArrayType) {
            return resolveGenericArrayType((GenericArrayType) type);
        }
        return null;
    }

    /**
     * Example: for A<T>, B<U> extends A<List<U>> and C extends B<String>, visiting C binds U to
     * String, then visiting B binds T to List<U> and sets T as the start key, so findType yields
     * List<String>.
     */
    private void visitType(Class<?> type) {
        Type asuer = type.getGenericSuperclass();
        if (null != asuer && asuer instanceof ParameterizedType) {
            ParameterizedType tempType = (ParameterizedType) asuer;
            Type[] ts = tempType.getActualTypeArguments();
            Class targetType = (Class) tempType.getRawType();
            TypeVariable[] ptt = targetType.getTypeParameters();
            for (int i = 0; i < ptt.length; i++) {
                map(new TypeVariableKey(ptt[i]), ts[i]);
            }
            // Only the first type parameter of the target becomes the start key, so later
            // parameters are recorded but never resolved here.
            if (targetType == target) {
                startKey = new TypeVariableKey(ptt[0]);
                return;
            }
        }
        visitType(type.getSuperclass());
    }

    public Type getGenericType() {
        return resultType;
    }

    public static final class TypeVariableKey {

        private final TypeVariable<?> typeVariable;

        public TypeVariableKey(TypeVariable<?> typeVariable) {
            super();
            this.typeVariable = typeVariable;
        }

        /**
         * Two variables match when both the declaring element and the name agree, so separately
         * obtained instances of the same variable share one map entry.
         */
        private boolean equalsTypeVariable(TypeVariable<?> b) {
            return typeVariable.getGenericDeclaration().equals(b.getGenericDeclaration())
                    && typeVariable.getName().equals(b.getName());
        }

        /**
         * Returns null for non-variables, which makes findType throw if such a key is looked up.
         */
        public static TypeVariableKey forLookup(Type type) {
            if (type instanceof TypeVariable) {
                return new TypeVariableKey((TypeVariable) type);
            }
            return null;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof TypeVariableKey) {
                return equalsTypeVariable(((TypeVariableKey) o).typeVariable);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The hash is built from the same declaration and name that equals compares, keeping
            // equal keys in one bucket.
            return Arrays.hashCode(Arrays.asList(
                    new Object[]{typeVariable.getGenericDeclaration(), typeVariable.getName()}).toArray());
        }

        @Override
        public String toString() {
            return typeVariable.toString();
        }
    }

    /**
     * Keeps the raw type of the wrapped parameterized type but reports the substituted arguments;
     * getOwnerType always returns null.
     */
    public static class ParameterizedTypeImpl implements ParameterizedType {
        private Type[] actTypes;
        private ParameterizedType proxy;

        public ParameterizedTypeImpl(ParameterizedType parameterizdType, Type[] actTypes) {
            this.actTypes = actTypes;
            this.proxy = parameterizdType;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return actTypes;
        }

        @Override
        public Type getOwnerType() {

            return null;
        }

        @Override
        public Type getRawType() {

            return proxy.getRawType();
        }

        @Override
        public String toString() {
            // Example: raw List with argument String prints as "interface java.util.List<class
            // java.lang.String>", because Class.toString adds the kind prefix.
            StringBuilder stringBuilder = new StringBuilder(getRawType().toString());
            stringBuilder.append('<');
            for (int i = 0; i < actTypes.length; ++i) {
                stringBuilder.append(actTypes[i].toString());
                if (i != actTypes.length - 1) {
                    stringBuilder.append(',');
                }
            }

            return stringBuilder.append('>').toString();
        }
    }

}
