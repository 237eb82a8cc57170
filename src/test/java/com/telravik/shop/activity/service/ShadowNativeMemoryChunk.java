package com.telravik.shop.activity.service;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Fresco's image pipeline keeps encoded images in native memory (libimagepipeline), which a JVM test
 * cannot load: the loading thread dies and the request never answers. This shadow keeps the chunks
 * on the Java heap instead. Use with {@code @Config(shadows = ShadowNativeMemoryChunk.class,
 * instrumentedPackages = "com.facebook.imagepipeline.memory")}.
 */
@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final ConcurrentSkipListMap<Long, byte[]> CHUNKS = new ConcurrentSkipListMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1L << 32);

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    private static Map.Entry<Long, byte[]> at(long address) {
        return CHUNKS.floorEntry(address);
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        long address = NEXT.getAndAdd(size + 64L);
        CHUNKS.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static void nativeFree(long address) {
        CHUNKS.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> c = at(address);
        System.arraycopy(c.getValue(), (int) (address - c.getKey()), array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> c = at(address);
        System.arraycopy(array, offset, c.getValue(), (int) (address - c.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long dest, long src, int count) {
        Map.Entry<Long, byte[]> d = at(dest);
        Map.Entry<Long, byte[]> s = at(src);
        System.arraycopy(s.getValue(), (int) (src - s.getKey()), d.getValue(), (int) (dest - d.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> c = at(address);
        return c.getValue()[(int) (address - c.getKey())];
    }
}
