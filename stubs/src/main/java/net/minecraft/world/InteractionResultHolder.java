// Stand-in for Minecraft 1.21.1's InteractionResultHolder: a result and the stack it leaves.
package net.minecraft.world;

/**
 * Lacks Minecraft's getResult and getObject, so nothing reads these back.
 */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }

    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean isClientSide) {
        return new InteractionResultHolder<>(InteractionResult.sidedSuccess(isClientSide), object);
    }
}
