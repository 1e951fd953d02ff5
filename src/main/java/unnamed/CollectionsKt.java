package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class CollectionsKt extends ApiClient {
    public static int getLastIndex(final List list) {
        // Last index, or -1 for an empty list.
        return list.size() - 1;
    }

    public static List listOf(final Object... array) {
        Intrinsics.checkNotNullParameter("elements", array);
        // An empty argument list returns EmptyList.INSTANCE. Otherwise the result is a fixed-size list
        // backed by the array.
        if (array.length > 0) {
            final List asList = Arrays.asList(array);
            Intrinsics.checkNotNullExpressionValue("asList(...)", asList);
            return asList;
        }
        return EmptyList.INSTANCE;
    }
}
