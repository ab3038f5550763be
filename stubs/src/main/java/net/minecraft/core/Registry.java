// Stand-in for Minecraft 1.21.1's Registry, used here only as the type that registry keys name.
package net.minecraft.core;

/**
 * Empty here; the game's Registry offers lookups such as get and getKey.
 */
public interface Registry<T> {
}
