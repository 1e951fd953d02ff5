// Stand-in for Gson's UnsafeAllocator (shrunk zh0): a allocates an instance without running a
// constructor, through the runtime's Unsafe.
package unnamed;

import java.lang.reflect.Field;

public class zh0 {
    public static final zh0 a = new zh0();

    public Object a(Class type) throws Exception {
        Class unsafeClass = Class.forName("sun.misc.Unsafe");
        Field field = unsafeClass.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return unsafeClass.getMethod("allocateInstance", Class.class).invoke(field.get(null), type);
    }
}
