// Stand-in for NeoForge's ModConfigEvent, posted on the mod bus when a config is loaded.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.config.ModConfig;

public class ModConfigEvent extends Event {
    /**
     * config is dropped, where NeoForge's event keeps it for getConfig.
     */
    protected ModConfigEvent(ModConfig config) {
    }

    public static class Loading extends ModConfigEvent {
        public Loading(ModConfig config) {
            super(config);
        }
    }
}
