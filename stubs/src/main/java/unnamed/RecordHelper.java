// Stand-in for Gson's ReflectionHelper.RecordHelper, only held as a type.
package unnamed;

public class RecordHelper {
}
