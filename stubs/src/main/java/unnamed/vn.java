// Stand-in for kotlin.jvm.functions.Function1 (invoke is b).
package unnamed;

public interface vn {
    Object b(Object argument);
}
