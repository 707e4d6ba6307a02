package com.allenor.musicplayer.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allenor.musicplayer.model.Song;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test helpers: generated WAV files, songs on them, and waiting on the main looper. */
public final class TestMedia {
    private TestMedia() {
    }

    /** A mono 16-bit 8 kHz sine WAV of the given length. */
    public static File wav(File dir, String name, double seconds) throws IOException {
        int rate = 8000;
        // 8000 samples a second: 2 seconds gives 16000 samples, 32000 bytes.
        int samples = (int) (rate * seconds);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 0; i < samples; i++) {
            // A 440 Hz tone at amplitude 8000, inside the 16-bit range.
            short v = (short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000);
            // Little-endian, low byte first, as WAV expects.
            data.write(v & 0xff);
            data.write((v >> 8) & 0xff);
        }
        byte[] pcm = data.toByteArray();
        File file = new File(dir, name);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("RIFF".getBytes());
            // The RIFF size counts what follows it: 4 for WAVE, 24 for the fmt chunk and 8 for the
            // data header make 36, so 2 seconds gives 36 + 32000 = 32036.
            writeInt(out, 36 + pcm.length);
            out.write("WAVEfmt ".getBytes());
            writeInt(out, 16);
            // Format 1 (PCM), then 1 channel.
            writeShort(out, 1);
            writeShort(out, 1);
            writeInt(out, rate);
            // Byte rate and block align of mono 16-bit audio: 8000 × 2 = 16000 bytes a second, 2
            // bytes a frame.
            writeInt(out, rate * 2);
            writeShort(out, 2);
            writeShort(out, 16);
            out.write("data".getBytes());
            writeInt(out, pcm.length);
            out.write(pcm);
        }
        return file;
    }

    public static Song song(long id, String title, File file) {
        return new Song(id, title, "Artist " + id, "Album " + id, 1, id, "", file.getAbsolutePath(), false,
                "2020", "", id, "1000");
    }

    /** Runs the main looper until the condition holds, for at most the given time. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        // The time limit is wall-clock time, while each round moves the looper's fake clock on by
        // 20 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The player's thread runs on the shared fake clock, so time is moved on with it.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The real sleep gives the player's own thread time to run.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    private static void writeInt(FileOutputStream out, int v) throws IOException {
        // Both writers are little-endian.
        out.write(new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)});
    }

    private static void writeShort(FileOutputStream out, int v) throws IOException {
        out.write(new byte[]{(byte) v, (byte) (v >> 8)});
    }
}
