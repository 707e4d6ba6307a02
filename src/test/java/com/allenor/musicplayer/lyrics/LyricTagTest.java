package com.allenor.musicplayer.lyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.transition.ViewGroupUtilsApi14;

import com.allenor.musicplayer.testing.TestMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * BrowserLyricActivity keeps a copied lyric in the song file's tag, and in its own table only when
 * compressLyric answers false.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricTagTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void lyricIsWrittenIntoMp3AndWavTags() throws Exception {
        for (File song : new File[]{mp3(folder.newFile("song.mp3")), TestMedia.wav(folder.getRoot(), "song.wav", 0.5)}) {
            assertTrue(song.getName(), ViewGroupUtilsApi14.compressLyric(song, "Hello\nla la", false));
            assertEquals("Hello\nla la", AudioFileIO.read(song).getTag().getFirst(FieldKey.LYRICS));
            assertTrue(ViewGroupUtilsApi14.compressLyric(song, "Again", false));
            assertEquals("Again", AudioFileIO.read(song).getTag().getFirst(FieldKey.LYRICS));
        }
        File text = folder.newFile("notes.mp3");
        write(text, "not audio".getBytes());
        assertFalse(ViewGroupUtilsApi14.compressLyric(text, "Hello", false));
        assertFalse(ViewGroupUtilsApi14.compressLyric(new File(folder.getRoot(), "gone.mp3"), "Hello", false));
    }

    /** Twenty silent MPEG-1 layer III frames, 128 kbit/s at 44.1 kHz. */
    private static File mp3(File file) throws IOException {
        ByteBuffer data = ByteBuffer.allocate(417 * 20);
        for (int i = 0; i < 20; i++) {
            data.put(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x00}).put(new byte[413]);
        }
        return write(file, data.array());
    }

    private static File write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
