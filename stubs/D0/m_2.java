/* Stand-in for media3's track selection parameters builder. */
package D0;

import h0.X_2;

import java.util.HashSet;
import java.util.Set;

public class m_2 {
    final Set<Integer> disabledTrackTypes;
    X_2 override;

    public m_2(n_2 parameters) {
        this.disabledTrackTypes = new HashSet<>(parameters.disabledTrackTypes);
        this.override = parameters.override;
    }

    /* sets the override */
    public m_2 d(X_2 override) {
        this.override = override;
        return this;
    }

    /* disables or enables a track type */
    public m_2 e(int trackType, boolean disabled) {
        if (disabled) {
            disabledTrackTypes.add(trackType);
        } else {
            disabledTrackTypes.remove(trackType);
        }
        return this;
    }
}
