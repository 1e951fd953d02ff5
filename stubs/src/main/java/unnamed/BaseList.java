// Stands in for Kotlin's AbstractList (size through getSize()).
package unnamed;

import java.util.AbstractList;

public abstract class BaseList extends AbstractList {
    public final int kind;

    public BaseList(int kind) {
        this.kind = kind;
    }

    public abstract int getSize();

    @Override
    public abstract Object get(int index);

    @Override
    public int size() {
        return getSize();
    }
}
