// Stand-in for a bee entity: its hive, flower, nectar and sting.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Bee;
import org.bukkit.entity.EntityType;

public class StandInBee extends StandInEntity implements Bee {
    private volatile Location hive, flower;
    private volatile boolean nectar, stung;

    public StandInBee(Location location) { super(EntityType.BEE, "Bee", location); }

    @Override
    public Location getHive() { return hive == null ? null : hive.clone(); }

    /**
     * Kept exactly as given, unlike Bukkit, which keeps only the block position in the bee's
     * world.
     */
    public void setHive(Location hive) { this.hive = hive; }

    @Override
    public Location getFlower() { return flower == null ? null : flower.clone(); }

    public void setFlower(Location flower) { this.flower = flower; }

    @Override
    public boolean hasNectar() { return nectar; }

    public void setHasNectar(boolean nectar) { this.nectar = nectar; }

    @Override
    public boolean hasStung() { return stung; }

    public void setHasStung(boolean stung) { this.stung = stung; }
}
