/*
 * Remixes PCM audio into a different channel count using a MixingMatrix looked up by input channel
 * count in mixingMatrices. configure validates the format and picks the matrix. queueInput looks
 * the matrix up again from the stored input format, so a matrix must be registered for that count
 * before configure runs.
 */
package unnamed;

import android.util.SparseArray;

import java.nio.ByteBuffer;

public final class ChannelMixingAudioProcessor extends BaseAudioProcessor {
    public final SparseArray mixingMatrices = new SparseArray();

    @Override
    public final AudioFormat configure(AudioFormat audioFormat) throws UnhandledAudioFormatException {
        if (!AudioUtils.isSupported(audioFormat)) {
            throw new UnhandledAudioFormatException(audioFormat);
        }
        MixingMatrix mixingMatrix = (MixingMatrix) this.mixingMatrices.get(audioFormat.channelCount);
        if (mixingMatrix == null) {
            throw new UnhandledAudioFormatException("No mixing matrix for input channel count", audioFormat);
        }
        // An identity matrix yields NOT_SET; otherwise only the channel count changes, and sample
        // rate and encoding are kept.
        return mixingMatrix.isIdentity ? AudioFormat.NOT_SET :
                new AudioFormat(audioFormat.sampleRate, mixingMatrix.outputChannelCount, audioFormat.encoding);
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int channelCount = this.inputAudioFormat.channelCount;
        MixingMatrix mixingMatrix = (MixingMatrix) this.mixingMatrices.get(channelCount);
        mixingMatrix.getClass();
        // Counts whole input frames: 4096 bytes at 4 bytes per frame gives 1024 frames, so a
        // 2-byte-per-frame output needs 2048 bytes. Integer division drops any trailing partial
        // frame.
        int remaining = byteBuffer.remaining() / this.inputAudioFormat.bytesPerFrame;
        ByteBuffer replaceOutputBuffer = replaceOutputBuffer(
                this.outputAudioFormat.bytesPerFrame * remaining);
        AudioUtils.mix(byteBuffer, this.inputAudioFormat, replaceOutputBuffer, this.outputAudioFormat, mixingMatrix, remaining, false);
        // Flipped so the mixed bytes can be read from position zero.
        replaceOutputBuffer.flip();
    }
}
