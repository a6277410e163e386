package unnamed;

/**
 * Contract for filling frame layouts, computing offsets, building frame results and measuring
 * frame sizes.
 */
public interface FrameCodec {

    void fillLayout(int x, FrameBuffers image, int[] width, int[] height);

    long computeOffset(int intendedIndex, int frameIndexNeeded, int onscreenBufferIndex, boolean loop);

    FrameResult buildFrame(Frame[] frame, FrameBuffers buffers, int[] frameInfo, int frameEnd, int bufferEnd);

    int sizeOf(Frame frame);

    int crossSizeOf(Frame frame);
}
