// Stand-in for Gson's UnsafeAllocator: newInstance allocates an instance without running a
// constructor, through the runtime's Unsafe.
package unnamed;

import java.lang.reflect.Field;

public class UnsafeAllocator {
    public static final UnsafeAllocator INSTANCE = new UnsafeAllocator();

    public Object newInstance(Class type) throws Exception {
        Class unsafeClass = Class.forName("sun.misc.Unsafe");
        Field field = unsafeClass.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return unsafeClass.getMethod("allocateInstance", Class.class).invoke(field.get(null), type);
    }
}
