// Stand-in for Minecraft 1.21.1's DataComponentType: the key of one kind of item data.
package net.minecraft.core.component;

public interface DataComponentType<T> {
}
