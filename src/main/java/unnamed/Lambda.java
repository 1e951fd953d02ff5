/*
 * Base for function objects that records their arity and prints as the generic form of their first
 * directly implemented interface.
 */
package unnamed;

import java.io.Serializable;

public abstract class Lambda implements Serializable, FunctionBase {

   public final int arity;

   public Lambda(int arity) {
      this.arity = arity;
   }

   @Override
   public final String toString() {
      String rendered = getClass().getGenericInterfaces()[0].toString();
      // strip the kotlin.jvm.functions package prefix
      if (rendered.startsWith("kotlin.jvm.functions.")) {
         // 21 is the length of that prefix, so kotlin.jvm.functions.Function1<A, B> becomes
         // Function1<A, B>.
         rendered = rendered.substring(21);
      }
      return rendered;
   }

}
