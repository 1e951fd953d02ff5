package unnamed;

import android.content.res.Configuration;

/**
 * One listener class serves four callback sources. kind picks how the value is cast and which
 * target method runs.
 */
public final class ConfigChangeConsumer implements td {
    public final int kind;
    public final wm target;

    public ConfigChangeConsumer(wm fragmentManagerImpl, int i) {
        this.kind = i;
        this.target = fragmentManagerImpl;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Configuration configuration = (Configuration) obj;
                wm fragmentManagerImpl = this.target;
                // Every branch forwards only while target.J() is true; otherwise the event is
                // dropped.
                if (!fragmentManagerImpl.J()) {
                    return;
                } 
                    fragmentManagerImpl.i(false);
                    return;
            case 1:
                Integer num = (Integer) obj;
                wm fragmentManagerImpl2 = this.target;
                // Only the value 80 is acted on; any other integer is ignored.
                if (fragmentManagerImpl2.J() && num.intValue() == 80) {
                    fragmentManagerImpl2.m(false);
                }
                return;
            case 2:
                y10 modeInfo = (y10) obj;
                wm fragmentManagerImpl3 = this.target;
                if (fragmentManagerImpl3.J()) {
                    boolean active = modeInfo.a;
                    fragmentManagerImpl3.n(false);
                    return;
                }
                return;
            default:
                p40 pipInfo = (p40) obj;
                wm fragmentManagerImpl4 = this.target;
                if (fragmentManagerImpl4.J()) {
                    boolean pipActive = pipInfo.a;
                    fragmentManagerImpl4.s(false);
                    return;
                }
                return;
        }
    }
}
