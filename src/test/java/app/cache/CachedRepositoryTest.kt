package app.cache

import app.result.Allocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CachedRepositoryTest {
    private class Slow(val result: Allocator<String>) : Pool<String> {
        var calls = 0
        var cleared = false
        override fun getAllocator(): Allocator<String> { calls++; return result }
        override fun clear() { cleared = true }
    }

    @Test
    fun memoryPoolFirstThenSlowPool() {
        val slow = Slow(Allocator.Success("v"))
        val repo = ValueRepository(CachedRepository(slow))
        assertEquals("v", repo.get())
        assertEquals(1, slow.calls)
        repo.clear()
        assertEquals(true, slow.cleared)
    }

    @Test
    fun slowFailureYieldsNull() {
        val slow = Slow(Allocator.Failure(IllegalStateException()))
        assertEquals(false, CachedRepository(slow).allocator.isSuccess)
        assertNull(ValueRepository(CachedRepository(slow)).get())
    }
}
