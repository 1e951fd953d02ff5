// Stand-in for androidx.activity.result.ActivityResult (shrunk t1): a result code, b data.
package unnamed;

import android.content.Intent;

public class t1 {
    public final int a;
    public final Intent b;

    public t1(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
