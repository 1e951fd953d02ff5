// Stand-in for androidx.fragment FragmentManager.LaunchedFragmentInfo: the who key of the fragment
// that started the request, and its request code.
package unnamed;

public class LaunchedFragmentInfo {
    public String who;
    public int requestCode;
}
