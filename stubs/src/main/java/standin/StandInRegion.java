// Stand-in for a WorldGuard region: a box and the flag values set on it.
package standin;

import com.selnebex.betterbees.libraries.worldguardwrapper.flag.IWrappedFlag;
import com.selnebex.betterbees.libraries.worldguardwrapper.region.IWrappedRegion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;

public class StandInRegion implements IWrappedRegion {
    public final Map<IWrappedFlag<?>, Object> flags = new ConcurrentHashMap<>();
    private final String id;
    private final Box box;

    public StandInRegion(String id, Box box) {
        this.id = id;
        this.box = box;
    }

    @Override
    public String getId() { return id; }

    public boolean contains(Location location) { return box.contains(location, false); }
}
