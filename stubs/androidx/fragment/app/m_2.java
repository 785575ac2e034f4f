/* Stand-in for the fragment library's dialog fragment: only the members this project calls. */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

public class m_2 {
    /** The listener told when the dialog k0 is dismissed. */
    public DialogInterface.OnDismissListener c0;
    public Dialog k0;
}
