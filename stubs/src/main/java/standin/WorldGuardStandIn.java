// Stand-in for the WorldGuard plugin: its registered flags and its regions.
package standin;

import com.selnebex.betterbees.libraries.worldguardwrapper.flag.IWrappedFlag;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WorldGuardStandIn extends StandInPlugin {
    public final Map<String, IWrappedFlag<?>> flags = new ConcurrentHashMap<>();
    public final List<StandInRegion> regions = new CopyOnWriteArrayList<>();
}
