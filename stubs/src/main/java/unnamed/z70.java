// Stand-in for Gson's ReflectionHelper (shrunk z70): a the record helper, b a constructor's
// readable name.
package unnamed;

import java.lang.reflect.Constructor;

public class z70 {
    public static final m00 a = new m00();

    public static String b(Constructor constructor) {
        StringBuilder name = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            name.append(i == 0 ? "" : ", ").append(types[i].getSimpleName());
        }
        return name.append(')').toString();
    }
}
