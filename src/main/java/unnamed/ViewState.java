/*
 * A mutable holder for a position plus enabled, pressed and selected flags.
 */
package unnamed;

public final class ViewState {
   public int position;
   public boolean enabled;
   public boolean pressed;
   public boolean selected;
}
