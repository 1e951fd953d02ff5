// Stand-in for AppCompat's R.styleable.AppCompatEditText. Index 14 is the library's
// emojiCompatEnabled attribute, which no resource here declares, so it reads as absent.
package unnamed;

public class StyleableAttrs {
    public static final int[] editText = new int[15];
}
