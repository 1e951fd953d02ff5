/*
 * A KeyValuePair with a string key; it adds no behavior.
 */
package unnamed;

public final class KeyedValue extends KeyValuePair {
   public KeyedValue(String key, Object value) {
      super(key, value);
   }
}
