/*
 * A closed integer range from first to last that is empty whenever first exceeds last. All empty
 * ranges are equal to each other and hash to -1, whatever their bounds. Non-empty ranges compare
 * and hash by first and last only, so step plays no part.
 */
package unnamed;

public final class IntRange extends IntProgression {

   public static final IntRange EMPTY = new IntRange(1, 0, 1);

   @Override
   public final boolean equals(Object other) {
      if(other instanceof IntRange) {
         if(!this.isEmpty() || !((IntRange)other).isEmpty()) {
            IntRange range = (IntRange)other;
            if(this.first != range.first || this.last != range.last) {
               return false;
            }
         }

         return true;
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.isEmpty()?-1:this.first * 31 + this.last;
   }

   @Override
   public final boolean isEmpty() {
      return this.first > this.last;
   }

   @Override
   public final String toString() {
      return this.first + ".." + this.last;
   }

   public IntRange(int start, int endInclusive, int step) {
      super(start, endInclusive, step);
   }

}
