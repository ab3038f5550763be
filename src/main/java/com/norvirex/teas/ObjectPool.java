/*
 * Keeps reusable instances in a concurrent queue. acquire takes a pooled object or builds a new
 * one from the factory. release returns an object to the queue only while it holds fewer than
 * maxSize entries. The nested Pools class holds static pools for Vector3f and for float arrays of
 * lengths 8, 16 and 24. Those pools are gated by the object-pooling config flag, and objects are
 * zeroed before they go back.
 */
package com.norvirex.teas;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Supplier;

import org.joml.Vector3f;

public class ObjectPool<T> {
    private final ConcurrentLinkedQueue<T> pool = new ConcurrentLinkedQueue<>();
    private final Supplier<T> factory;
    private final int maxSize;

    public ObjectPool(Supplier<T> factory, int maxSize) {
        this.factory = factory;
        this.maxSize = maxSize;
    }

    public T acquire() {
        // poll returns null on an empty queue, which falls through to the factory.
        T obj = pool.poll();
        return obj != null ? obj : factory.get();
    }

    public void release(T obj) {
        // Null is ignored, and once the queue is at maxSize the object is simply dropped.
        if (obj != null && pool.size() < maxSize) {
            pool.offer(obj);
        }
    }

    public void clear() {
        pool.clear();
    }

    public int size() {
        return pool.size();
    }

    // Pre-configured pools for common classes
    public static class Pools {
        private static final ObjectPool<Vector3f> VECTOR3F_POOL = new ObjectPool<>(Vector3f::new, 1000);
        private static final ObjectPool<float[]> FLOAT_ARRAY_8_POOL = new ObjectPool<>(() -> new float[8], 200);
        private static final ObjectPool<float[]> FLOAT_ARRAY_16_POOL = new ObjectPool<>(() -> new float[16], 200);
        private static final ObjectPool<float[]> FLOAT_ARRAY_24_POOL = new ObjectPool<>(() -> new float[24], 200);

        public static Vector3f acquireVector3f() {
            return Config.safeGetBoolean(Config.ENABLE_OBJECT_POOLING, true) ? VECTOR3F_POOL.acquire() : new Vector3f();
        }

        public static void releaseVector3f(Vector3f vector) {
            if (Config.safeGetBoolean(Config.ENABLE_OBJECT_POOLING, true)) {
                // Resetting before pooling means a vector taken from the pool starts at zero, like
                // a new one.
                vector.set(0, 0, 0);
                VECTOR3F_POOL.release(vector);
            }
        }

        public static float[] acquireFloatArray(int size) {
            if (!Config.safeGetBoolean(Config.ENABLE_OBJECT_POOLING, true)) {
                return new float[size];
            }

            return switch (size) {
                case 8 -> FLOAT_ARRAY_8_POOL.acquire();
                case 16 -> FLOAT_ARRAY_16_POOL.acquire();
                case 24 -> FLOAT_ARRAY_24_POOL.acquire();
                // Other lengths are allocated fresh; for example, size 12 returns new float[12],
                // and releaseFloatArray will not pool it.
                default -> new float[size];
            };
        }

        public static void releaseFloatArray(float[] array) {
            // With pooling disabled, release does nothing, so objects acquired while it was
            // enabled are left for garbage collection.
            if (!Config.safeGetBoolean(Config.ENABLE_OBJECT_POOLING, true) || array == null) {
                return;
            }

            // Clear the array
            java.util.Arrays.fill(array, 0.0f);

            switch (array.length) {
                case 8 -> FLOAT_ARRAY_8_POOL.release(array);
                case 16 -> FLOAT_ARRAY_16_POOL.release(array);
                case 24 -> FLOAT_ARRAY_24_POOL.release(array);
                // Don't pool arrays of other sizes
            }
        }

        public static void clearAll() {
            VECTOR3F_POOL.clear();
            FLOAT_ARRAY_8_POOL.clear();
            FLOAT_ARRAY_16_POOL.clear();
            FLOAT_ARRAY_24_POOL.clear();
        }
    }
}
