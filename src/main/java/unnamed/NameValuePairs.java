/*
 * Stores headers as one flat array in which names and values alternate, so pair i sits at indexes
 * 2i and 2i+1. It can be read by index, iterated as NameValuePair objects, searched by name and
 * copied into a StringListBuilder. Equality and hash code follow the array's contents and order.
 * toString hides values whose names Util.isSensitive flags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class NameValuePairs implements Iterable, SetLike {

    /**
     * Layout is name0, value0, name1, value1 and so on; every method relies on this pairing.
     */
    public final String[] pairs;

    public NameValuePairs(String[] pairs) {
        this.pairs = pairs;
    }

    public final String nameAt(int index) {
        return this.pairs[index * 2];
    }

    public final String valueAt(int index) {
        return this.pairs[(index * 2) + 1];
    }

    /**
     * Copies the raw array, names and values still interleaved, into a new builder's entries;
     * later changes to the builder don't touch this array.
     */
    public final StringListBuilder toList() {
        StringListBuilder result = new StringListBuilder(0);
        ArrayList entries = result.entries;
        Intrinsics.checkNotNullParameter("<this>", entries);
        String[] values = this.pairs;
        Intrinsics.checkNotNullParameter("elements", values);
        List asList = Arrays.asList(values);
        Intrinsics.checkNotNullExpressionValue("asList(...)", asList);
        entries.addAll(asList);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof NameValuePairs) {
            String[] otherPairs = ((NameValuePairs) o).pairs;
            // Comparison is element by element and order-sensitive, so the same pairs in another
            // order are not equal.
            if (Arrays.equals(this.pairs, otherPairs)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.pairs);
    }

    @Override
    public final Iterator iterator() {
        // Iteration works over a snapshot array of NameValuePair objects built here.
        int n = size();
        NameValuePair[] result = new NameValuePair[n];
        for (int i = 0; i < n; i++) {
            result[i] = new NameValuePair(nameAt(i), valueAt(i));
        }
        return ArrayIterators.of(result);
    }

    public final int size() {
        // An odd trailing element would be ignored, because the division rounds down.
        return this.pairs.length / 2;
    }

    public final String toString() {
        String shown;
        StringBuilder sb = new StringBuilder();
        int n = size();
        for (int i = 0; i < n; i++) {
            String name = nameAt(i);
            String value = valueAt(i);
            sb.append(name).append(": ");
            // Sensitive values are masked so printing headers doesn't expose them.
            shown = Util.isSensitive(name) ? "██" : value;
            sb.append(shown).append("\n");
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue("StringBuilder().apply(builderAction).toString()", string);
        return string;
    }

    public final String findValue(String name) {
        Intrinsics.checkNotNullParameter("name", name);
        // Scanning starts at the last name and walks back two at a time, so the last matching pair
        // wins. Example: with {"A","1","a","2"}, findValue("A") matches "a" at index 2 and returns
        // "2". Names match case-insensitively.
        int i = this.pairs.length - 2;
        int stop = TypeUtils.lastElement(i, 0, -2);
        // If the stop index is above the start there is nothing to scan, and null is returned.
        if (stop <= i) {
            while (true) {
                if (!name.equalsIgnoreCase(this.pairs[i])) {
                    if (i == stop) {
                        return null;
                    }
                    i += -2;
                } else {
                    return this.pairs[i + 1];
                }
            }
        } else {
            return null;
        }
    }
}
