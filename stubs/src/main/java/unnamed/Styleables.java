// Stand-in for Material's R.styleable.MaterialCalendar. Its attributes are the library's own,
// which no resource here declares, so every index reads as absent.
package unnamed;

public class Styleables {
    public static final int[] materialCalendar = new int[11];
}
