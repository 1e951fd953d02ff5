// Stand-in for androidx.fragment FragmentManager.LaunchedFragmentInfo (shrunk sm): a the who key of
// the fragment that started the request, b its request code.
package unnamed;

public class sm {
    public String a;
    public int b;
}
