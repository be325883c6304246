/*
 * Checks FileUtil's unzip, asset copy, file copy and folder copy against real files in a JUnit
 * temporary folder. Robolectric runs the tests so that an application Context can serve assets.
 * Each test builds its input on disk, either with write or with a ZipOutputStream, then calls
 * FileUtil and reads the results back with read.
 */
package com.taldario.androidegret;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    /**
     * TemporaryFolder makes a new folder before each test and deletes it afterwards, so no files
     * pass from one test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File file, String text) throws Exception {
        // Creates the missing parent folders so that a nested path such as sub/b.txt can be
        // written; the result is ignored because the folder may already exist.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void unzipReplacesFilesAndSkipsDsStoreAndEntriesOutsideTheTarget() throws Exception {
        File zip = tmp.newFile("game.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Each entry holds its own name as content, so a read shows which entry a file came
            // from. "dir/" is a folder entry, while ".DS_Store" and "../evil.txt" are the entries
            // unzip must not write.
            for (String name : new String[]{"a.txt", "dir/", "dir/b.txt", "dir/.DS_Store", "../evil.txt", "deep/c.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Neither out nor out/game exists yet, so unzip has to create the target folder itself.
        File target = new File(tmp.getRoot(), "out/game");
        assertTrue(FileUtil.unzip(zip.getPath(), target.getPath()));
        // Puts different content in a.txt so that the second unzip can show it overwrites a file
        // that already exists.
        write(new File(target, "a.txt"), "old");
        assertTrue(FileUtil.unzip(zip.getPath(), target.getPath()));
        assertEquals("a.txt", read(new File(target, "a.txt")));
        assertEquals("dir/b.txt", read(new File(target, "dir/b.txt")));
        assertEquals("deep/c.txt", read(new File(target, "deep/c.txt")));
        assertFalse(new File(target, "dir/.DS_Store").exists());
        // The entry "../evil.txt" would resolve to out/evil.txt, beside the target; its absence
        // shows that unzip skipped the entry.
        assertFalse(new File(target.getParentFile(), "evil.txt").exists());
    }

    @Test
    public void assetsAreCopiedByName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = tmp.newFolder("assets");
        // The copy is named after the asset's last path part only, so game/index.html becomes
        // dir/index.html.
        assertTrue(FileUtil.copyAsset(context, "game/index.html", dir.getPath()));
        assertEquals("<html></html>\n", read(new File(dir, "index.html")));
        // A missing asset makes copyAsset return false instead of throwing.
        assertFalse(FileUtil.copyAsset(context, "game/missing.html", dir.getPath()));

        // Robolectric lists an asset folder's nested files too (res/a.json), where Android lists
        // the folder (res): only a flat folder copies alike on both.
        FileUtil.CopyAssets(context, "game/res", dir.getPath() + "/copy");
        assertEquals("{\"a\":1}\n", read(new File(dir, "copy/a.json")));
    }

    @Test
    public void filesAndFoldersAreCopiedAndMissingSourcesCopyNothing() throws Exception {
        File src = tmp.newFolder("src");
        write(new File(src, "a.txt"), "a");
        write(new File(src, "sub/b.txt"), "b");
        File copy = new File(tmp.getRoot(), "copy.txt");
        FileUtil.copyFile(new File(src, "a.txt").getPath(), copy.getPath());
        assertEquals("a", read(copy));
        // Each open descriptor of the process appears under /proc/self/fd as a link. If none
        // resolves to the copy, copyFile has closed the file it wrote.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(copy.getCanonicalPath().equals(fd.getCanonicalPath()));
        }
        // A missing source throws nothing and creates no destination file.
        FileUtil.copyFile(new File(src, "none.txt").getPath(), new File(tmp.getRoot(), "none.txt").getPath());
        assertFalse(new File(tmp.getRoot(), "none.txt").exists());

        File dest = new File(tmp.getRoot(), "dest");
        FileUtil.copyFolder(src.getPath(), dest.getPath());
        assertEquals("b", read(new File(dest, "sub/b.txt")));
        assertEquals("a", read(new File(dest, "a.txt")));
        File empty = new File(tmp.getRoot(), "empty");
        FileUtil.copyFolder(new File(tmp.getRoot(), "none").getPath(), empty.getPath());
        // list() returns an empty array, not null, so copyFolder still creates the destination as
        // an empty folder when the source does not exist.
        assertArrayEquals(new String[0], empty.list());
    }
}
