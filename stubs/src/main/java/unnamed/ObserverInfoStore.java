// Stands in for AndroidX Lifecycle's ClassesInfoCache: per class, its annotated lifecycle methods.
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ObserverInfoStore {
    public static final ObserverInfoStore instance = new ObserverInfoStore();
    public final Map hasLifecycleMethodsMap = new HashMap();
    public final Map callbackMap = new HashMap();

    /**
     * Lists only the annotated methods it is given, where ClassesInfoCache also merges inherited
     * handlers and checks parameters.
     */
    public Object createInfo(Class klass, Method[] methods) {
        ArrayList handlers = new ArrayList();
        for (Method method : methods) {
            if (method.getAnnotation(OnEventAnnotation.class) != null) {
                handlers.add(method);
            }
        }
        callbackMap.put(klass, handlers);
        hasLifecycleMethodsMap.put(klass, !handlers.isEmpty());
        return handlers;
    }
}
