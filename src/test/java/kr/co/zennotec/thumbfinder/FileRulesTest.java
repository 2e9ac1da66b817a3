/*
 * Plain JUnit tests of the file helpers under the scan: byte signatures, the content-based type
 * analyzer, the folder and file counter, the folder sort, the size text, the two copy routines and
 * the filtering finder that builds the tree. Files are written under a TemporaryFolder rule, so
 * each test starts from an empty root that JUnit removes afterwards.
 */
package kr.co.zennotec.thumbfinder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import kr.co.zennotec.thumbfinder.tool.CopyFile;
import kr.co.zennotec.thumbfinder.tool.NSFileSort;
import kr.co.zennotec.thumbfinder.util.FileSizeUtiltiy;
import net.cytetor.file.FileCounter;
import net.cytetor.file.analyzer.ImageFileAnalyzer;
import net.cytetor.file.ns.NSFile;
import net.cytetor.file.ns.NSFilterFileFinder;
import net.cytetor.file.type.FileType;
import net.cytetor.file.type.signature.BitmapFileSignature;
import net.cytetor.file.type.signature.FileSignature;
import net.cytetor.file.type.signature.JpegFileTypeInfo;
import net.cytetor.file.type.signature.PngFileTypeInfo;

/** The file rules that the scan and the utilities rest on; plain JVM, no Android. */
public class FileRulesTest {

    /**
     * Leading bytes that the PNG signature accepts; every PNG file these tests write holds exactly
     * them.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0};

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File write(String path, byte[] bytes) throws IOException {
        File file = new File(temp.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void signaturesNeedTheirWholeLeadingBytes() {
        FileSignature[] signatures = {new BitmapFileSignature(), new JpegFileTypeInfo(), new PngFileTypeInfo()};
        // Each match sits at the index of its own signature; the loop checks that the full bytes
        // pass, that an empty array and a one-byte prefix fail, and that the next signature in the
        // ring rejects them, index 2 wrapping to 0.
        byte[][] matches = {{'B', 'M'}, {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x00}, PNG};
        for (int i = 0; i < signatures.length; i++) {
            assertTrue(signatures[i].checkSignature(matches[i]));
            assertFalse(signatures[i].checkSignature(new byte[0]));
            assertFalse(signatures[i].checkSignature(Arrays.copyOf(matches[i], 1)));
            assertFalse(signatures[(i + 1) % 3].checkSignature(matches[i]));
        }
    }

    @Test
    public void analyzerReadsContentNotNames() throws IOException {
        ImageFileAnalyzer analyzer = new ImageFileAnalyzer();
        // Type comes from content alone: PNG bytes in image.dat are PNG, text named .jpg is
        // UNKNOWN, an empty file is UNKNOWN and a directory is DIR.
        assertEquals(FileType.PNG, analyzer.getFileType(write("image.dat", PNG)));
        assertEquals(FileType.BITMAP, analyzer.getFileType(write("b", new byte[] {'B', 'M', 1})));
        assertEquals(FileType.UNKNOWN, analyzer.getFileType(write("text.jpg", "text".getBytes())));
        assertEquals(FileType.UNKNOWN, analyzer.getFileType(write("empty.png", new byte[0])));
        assertEquals(FileType.DIR, analyzer.getFileType(temp.getRoot()));
    }

    @Test
    public void fileCounterCountsFoldersAndFilesAfresh() throws IOException {
        write("a/b/one", new byte[1]);
        write("a/two", new byte[1]);
        write("three", new byte[1]);
        new File(temp.getRoot(), "empty").mkdir();

        // start runs twice on the same root yet the counts are 3 and 3, so each start drops the
        // earlier totals; the folders are a, a/b and empty and the files one, two and three, so
        // the root itself is not counted.
        FileCounter counter = new FileCounter();
        counter.start(temp.getRoot());
        counter.start(temp.getRoot());
        assertEquals(3, counter.getFolderCount());
        assertEquals(3, counter.getFileCount());
        // Starting at a plain file leaves both counts at zero, which also shows the previous run's
        // totals were cleared.
        counter.start(new File(temp.getRoot(), "three"));
        assertEquals(0, counter.getFolderCount() + counter.getFileCount());
    }

    /**
     * Builds a DIR node with that many PNG children held only in memory; their File paths never
     * touch the disk.
     */
    private static NSFile dir(int children) {
        NSFile dir = new NSFile(null, new File("d" + children), FileType.DIR);
        for (int i = 0; i < children; i++) {
            dir.addChild(new NSFile(dir, new File("f" + i), FileType.PNG));
        }
        return dir;
    }

    @Test
    public void sortPutsFoldersWithMoreFilesFirstAndOthersLast() {
        NSFile file = new NSFile(null, new File("x"), FileType.PNG);
        // Mixed input of one plain file, a null and three folders in no order; afterwards the
        // folders come first by child count, 3, 2, 1, with the file and the null behind them.
        List<NSFile> list = new ArrayList<>(Arrays.asList(file, dir(1), null, dir(3), dir(2)));
        list.sort(new NSFileSort());
        assertEquals(3, list.get(0).getChildFiles().size());
        assertEquals(2, list.get(1).getChildFiles().size());
        assertEquals(1, list.get(2).getChildFiles().size());
        // Comparing a file with null yields 0, so the sort treats them as equal and their order in
        // the tail is not fixed.
        assertEquals(0, new NSFileSort().compare(file, null));
    }

    @Test
    public void sizeTextStepsUpAtEach1024() {
        // Units step at each 1024 and round down: 1536 bytes give 1 Kb, 1048575 bytes still 1023
        // Kb, 2^31 bytes 2 Gb, and 2^40 bytes the bare number 1024 with no unit.
        assertEquals("1023 bytes", FileSizeUtiltiy.getSizeText(1023));
        assertEquals("1 Kb", FileSizeUtiltiy.getSizeText(1536));
        assertEquals("1023 Kb", FileSizeUtiltiy.getSizeText(1024L * 1024 - 1));
        assertEquals("1 Mb", FileSizeUtiltiy.getSizeText(1024L * 1024));
        assertEquals("2 Gb", FileSizeUtiltiy.getSizeText(2L << 30));
        assertEquals("1024", FileSizeUtiltiy.getSizeText(1L << 40));
    }

    @Test
    public void copyFileBothWaysAndAMissingSource() throws IOException {
        // A 20000-byte source filled with 7s; both routines must reproduce it byte for byte.
        byte[] bytes = new byte[20000];
        Arrays.fill(bytes, (byte) 7);
        String source = write("source", bytes).getPath();
        String channelCopy = temp.getRoot() + "/channel";
        String bufferedCopy = temp.getRoot() + "/buffered";

        assertTrue(CopyFile.copyFileUsingFileChannel(source, channelCopy));
        assertTrue(CopyFile.copyFileUsingBufferedReader(source, bufferedCopy));
        assertArrayEquals(bytes, Files.readAllBytes(new File(channelCopy).toPath()));
        assertArrayEquals(bytes, Files.readAllBytes(new File(bufferedCopy).toPath()));

        String missing = temp.getRoot() + "/missing";
        // A missing source makes both routines return false and leaves no target file behind.
        assertFalse(CopyFile.copyFileUsingFileChannel(missing, temp.getRoot() + "/c2"));
        assertFalse(CopyFile.copyFileUsingBufferedReader(missing, temp.getRoot() + "/b2"));
        assertFalse(new File(temp.getRoot(), "c2").exists() || new File(temp.getRoot(), "b2").exists());
    }

    @Test
    public void filterFinderHangsChildrenOnOneNodePerFolder() throws IOException {
        write("sub/a.png", PNG);
        write("sub/b.txt", "b".getBytes());
        List<NSFile[]> calls = new ArrayList<>();
        // The callback gets (parent, child) pairs; with recursion on, it is called for the sub
        // folder and then for both its files, b.txt included.
        new NSFilterFileFinder().listFiles(temp.getRoot(), new ImageFileAnalyzer(), true,
                (parent, child) -> calls.add(new NSFile[] {parent, child}));

        assertEquals(3, calls.size());
        assertEquals(FileType.DIR, calls.get(0)[1].getFileType());
        NSFile sub = calls.get(1)[0];
        // Both files hang on the same parent node, whose path is the sub folder, so one node per
        // folder collects all its children.
        assertSame(sub, calls.get(2)[0]);
        assertEquals(new File(temp.getRoot(), "sub").getPath(), sub.getPath());
        assertEquals(2, sub.getChildFiles().size());
    }
}
