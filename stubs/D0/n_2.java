/* Stand-in for media3's track selection parameters: the disabled track types and the override. */
package D0;

import h0.X_2;

import java.util.HashSet;
import java.util.Set;

public class n_2 {
    public final Set<Integer> disabledTrackTypes;
    public final X_2 override;

    public n_2() {
        this.disabledTrackTypes = new HashSet<>();
        this.override = null;
    }

    public n_2(m_2 builder) {
        this.disabledTrackTypes = new HashSet<>(builder.disabledTrackTypes);
        this.override = builder.override;
    }
}
