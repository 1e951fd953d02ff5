// Stands in for Gson's TypeToken.
package unnamed;

import java.lang.reflect.Type;

public class TypeKey {
    public final Type type;

    public TypeKey(Type type) {
        this.type = type;
    }
}
