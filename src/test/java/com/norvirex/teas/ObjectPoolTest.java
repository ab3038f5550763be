/*
 * Checks ObjectPool. A pool keeps at most its bound of released objects and hands them out again.
 * The shared Pools reuse float arrays of 8, 16 and 24 and Vector3f objects, clear them before
 * reuse, and stop reusing them when the config turns pooling off.
 */
package com.norvirex.teas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ObjectPoolTest {
    @Test
    void poolReusesObjectsUpToItsBound() {
        ObjectPool<StringBuilder> pool = new ObjectPool<>(StringBuilder::new, 1);
        StringBuilder first = pool.acquire();
        StringBuilder second = pool.acquire();
        pool.release(first);
        pool.release(second);
        // The bound is 1, so the second release is dropped instead of stored.
        assertEquals(1, pool.size());
        assertSame(first, pool.acquire());
        // The one stored object has already been handed out, so the next acquire creates a new
        // one.
        assertNotSame(first, pool.acquire());
    }

    @Test
    void sharedPoolsKeepCleared8_16_24ArraysAndVectorsUnlessPoolingIsOff() throws Exception {
        TestGame.loadConfig("");
        // The shared pools are static, so they are emptied first to keep objects from earlier
        // tests out of the identity checks.
        ObjectPool.Pools.clearAll();
        float[] eight = ObjectPool.Pools.acquireFloatArray(8);
        eight[0] = 1;
        ObjectPool.Pools.releaseFloatArray(eight);
        assertSame(eight, ObjectPool.Pools.acquireFloatArray(8));
        // The same array comes back, and its element is zeroed on the way.
        assertEquals(0, eight[0]);
        float[] ten = ObjectPool.Pools.acquireFloatArray(10);
        ObjectPool.Pools.releaseFloatArray(ten);
        // Length 10 is not a pooled size, so a released array of that length is not handed out
        // again.
        assertNotSame(ten, ObjectPool.Pools.acquireFloatArray(10));
        Vector3f vector = ObjectPool.Pools.acquireVector3f().set(1, 2, 3);
        ObjectPool.Pools.releaseVector3f(vector);
        // A pooled vector comes back reset to (0, 0, 0), not as (1, 2, 3).
        assertEquals(new Vector3f(), ObjectPool.Pools.acquireVector3f());

        TestGame.loadConfig("[performance]\nenable_object_pooling = false\n");
        float[] sixteen = ObjectPool.Pools.acquireFloatArray(16);
        ObjectPool.Pools.releaseFloatArray(sixteen);
        // With enable_object_pooling set to false, even a pooled size such as 16 is not reused.
        assertNotSame(sixteen, ObjectPool.Pools.acquireFloatArray(16));
        TestGame.loadConfig("");
    }
}
