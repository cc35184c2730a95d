// Stand-in for NeoForge 21.1 / FML (net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent): posted on every mod bus
// after the mods are constructed, their configs loaded and the registries filled.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

/**
 * Lacks enqueueWork, which the real event inherits.
 */
public class FMLCommonSetupEvent extends Event {
}
