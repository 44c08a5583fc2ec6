// Stand-in for the Lands plugin: its areas.
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.angeschossen.lands.api.land.LandArea;

public class LandsStandIn extends StandInPlugin {
    public final List<LandArea> areas = new CopyOnWriteArrayList<>();
}
