/*
 * A concrete RequestOptions with nothing added, built either empty or from another RequestOptions
 * passed to the parent constructor.
 */
package unnamed;

public final class DefaultRequestOptions extends RequestOptions {

   public DefaultRequestOptions() {
   }

   public DefaultRequestOptions(RequestOptions other) {
      super(other);
   }

}
