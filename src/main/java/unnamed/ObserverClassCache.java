/*
 * Sorts each observer class into type 1 or type 2 and caches the answer per class in typeCache.
 * For type-2 classes it also keeps either constructor-derived info or a merged callback list in
 * callbackInfoCache. getObserverType tries a generated adapter class named after the class, then
 * scans declared methods for OnEventAnnotation, then recurses into observer supertypes and merges
 * their callback lists. createAdapter builds an adapter from a constructor found that way. Both
 * caches are static HashMaps shared by every caller.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class ObserverClassCache {

    /**
     * Maps a Class to its final Integer type, so a hit returns at once without any reflection.
     */
    public static final HashMap typeCache = new HashMap();

    /**
     * Maps a Class either to ApiClient.fromConstructor output or to a List merged from supertypes;
     * supertype entries are read back as a Collection when subclasses merge them.
     */
    public static final HashMap callbackInfoCache = new HashMap();

    /**
     * The constructor must accept the observer as its single argument; all three reflective
     * failures are rethrown as unchecked RuntimeException.
     */
    public static Object createAdapter(Constructor constructor, LifecycleObserver observer) {
        try {
            Object adapter = constructor.newInstance(new Object[]{observer});
            Intrinsics.checkNotNull(adapter);
            return adapter;
        } catch (IllegalAccessException exception) {
            throw new RuntimeException(exception);
        } catch (InstantiationException exception) {
            throw new RuntimeException(exception);
        } catch (InvocationTargetException exception) {
            throw new RuntimeException(exception);
        }
    }

    public static int getObserverType(Class<?> klass) {
        Integer cachedType = (Integer) typeCache.get(klass);
        if (cachedType != null) {
            return cachedType;
        } else if (klass.getCanonicalName() == null) {
            typeCache.put(klass, 1);
            return 1;
        } else {
            int type = 1;
            Constructor constructor = null;

            try {
                Package pkg = klass.getPackage();
                String name = klass.getCanonicalName();
                String pkgName = pkg != null ? pkg.getName() : "";

                Intrinsics.checkNotNull(pkgName);
                // Strips the package plus its dot: for a.b.Outer.Inner in package a.b the name
                // becomes Outer.Inner.
                if (pkgName.length() != 0) {
                    Intrinsics.checkNotNull(name);
                    String selectedName = name.substring(pkgName.length() + 1);
                    Intrinsics.checkNotNullExpressionValue("substring(...)", selectedName);
                    name = selectedName;
                }

                Intrinsics.checkNotNull(name);
                // Nested-class dots become underscores: Outer.Inner gives
                // Outer_Inner_LifecycleAdapter, requalified below to
                // a.b.Outer_Inner_LifecycleAdapter; an empty package leaves it unqualified.
                name = StringUtils.replace(name, ".", "_") + '_' + "LifecycleAdapter";
                if (pkgName.length() != 0) {
                    name = pkgName + '.' + name;
                }

                Class<?> adapterClass = Class.forName(name);
                // A missing adapter class falls through to method scanning, but an adapter without
                // a constructor taking exactly klass is a hard RuntimeException.
                constructor = adapterClass.getDeclaredConstructor(new Class[]{klass});
                // Lets createAdapter invoke a non-public adapter constructor.
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
            } catch (ClassNotFoundException exception) {
                constructor = null;
            } catch (NoSuchMethodException exception) {
                throw new RuntimeException(exception);
            }

            if (constructor != null) {
                callbackInfoCache.put(klass, ApiClient.fromConstructor(constructor));
                type = 2;
            } else {
                ObserverInfoStore infoStore = ObserverInfoStore.instance;

                boolean hasLifecycleMethods;
                // Reuses the earlier method scan stored in the shared ObserverInfoStore so
                // declared methods are not read again.
                Boolean hasAnnotation = (Boolean) infoStore.hasLifecycleMethodsMap.get(klass);
                if (hasAnnotation != null) {
                    hasLifecycleMethods = hasAnnotation;
                } else {
                    Method[] methods;
                    try {
                        // Reading declared methods fails with NoClassDefFoundError when a
                        // signature refers to classes absent at runtime; it is rethrown with
                        // guidance.
                        methods = klass.getDeclaredMethods();
                    } catch (NoClassDefFoundError e) {
                        throw new IllegalArgumentException(
                                "The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should "
                                        + "make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                                e);
                    }

                    hasLifecycleMethods = false;
                    // The first annotated method hands the whole method array to createInfo and
                    // ends the scan; only a negative result is stored here.
                    for (Method method : methods) {
                        OnEventAnnotation annotation = method.getAnnotation(OnEventAnnotation.class);
                        if (annotation != null) {
                            infoStore.createInfo(klass, methods);
                            hasLifecycleMethods = true;
                            break;
                        }
                    }

                    if (!hasLifecycleMethods) {
                        infoStore.hasLifecycleMethodsMap.put(klass, hasLifecycleMethods);
                    }
                }

                // A class with its own annotated methods skips this block and stays type 1;
                // otherwise its type depends on its observer supertypes.
                if (!hasLifecycleMethods) {
                    Class<?> superclass = klass.getSuperclass();
                    List list = null;
                    if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
                        Intrinsics.checkNotNull(superclass);
                        // The recursive call fills both caches for the superclass; a type-1
                        // supertype makes klass type 1 as well, cached before returning.
                        if (getObserverType(superclass) == 1) {
                            typeCache.put(klass, 1);
                            return 1;
                        }

                        // A type-2 supertype has its callbacks cached by the recursion; they are
                        // copied so appending interface callbacks leaves the superclass entry
                        // unchanged.
                        Object superCallbacks = callbackInfoCache.get(superclass);
                        Intrinsics.checkNotNull(superCallbacks);

                        list = new ArrayList((Collection) superCallbacks);
                    }

                    // Interface callbacks are appended after the superclass ones in getInterfaces
                    // order, with no removal of duplicates.
                    ObjectIterator interfaces = ArrayIterators.iterator(klass.getInterfaces());

                    while (interfaces.hasNext()) {
                        Class<?> intrface = (Class<?>) interfaces.next();
                        if (intrface != null && LifecycleObserver.class.isAssignableFrom(intrface)) {
                            Intrinsics.checkNotNull(intrface);
                            if (getObserverType(intrface) == 1) {
                                typeCache.put(klass, 1);
                                return 1;
                            }

                            if (list == null) {
                                list = new ArrayList();
                            }

                            Object interfaceCallbacks = callbackInfoCache.get(intrface);
                            Intrinsics.checkNotNull(interfaceCallbacks);
                            list.addAll((Collection) interfaceCallbacks);
                        }
                    }

                    // A null list means no observer supertype, so the type stays 1; a non-null
                    // list, even an empty one, makes it type 2.
                    if (list != null) {
                        callbackInfoCache.put(klass, list);
                        type = 2;
                    }
                }
            }

            // Caches the result so later calls, including recursive ones from subclasses, return
            // immediately.
            typeCache.put(klass, type);
            return type;
        }
    }
}
