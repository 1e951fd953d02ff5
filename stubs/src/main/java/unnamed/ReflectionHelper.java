// Stand-in for Gson's ReflectionHelper: the record helper, and a constructor's readable name.
package unnamed;

import java.lang.reflect.Constructor;

public class ReflectionHelper {
    public static final RecordHelper RECORD_HELPER = new RecordHelper();

    public static String constructorToString(Constructor constructor) {
        StringBuilder name = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            name.append(i == 0 ? "" : ", ").append(types[i].getSimpleName());
        }
        return name.append(')').toString();
    }
}
