/*
 * Copies one file's bytes to another path in one of two ways: an NIO channel loop through a direct
 * buffer, or a buffered stream loop. Both use an 8 KB buffer and close what they opened. Errors
 * raised inside their try blocks come back as false rather than as an exception.
 */
package kr.co.zennotec.thumbfinder.tool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class CopyFile {
    /**
     * Used by both copy loops, as the direct buffer's capacity and as the byte array's length.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 8;

    public static boolean copyFileUsingFileChannel(String sourceFile,
                                                   String destFile) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(new File(sourceFile)).getChannel();
            destination = new FileOutputStream(new File(destFile)).getChannel();

            ByteBuffer buffer = ByteBuffer.allocateDirect(DEFAULT_BUFFER_SIZE);
            while(source.read(buffer) != -1) {
                // flip turns the buffer from filling to draining so write sends only the bytes
                // just read, and clear makes it empty again for the next read.
                buffer.flip();
                destination.write(buffer);
                buffer.clear();
            }
        } catch(Exception ex) {
            // The finally block still runs before false reaches the caller; if only the
            // destination failed to open, the source channel is already set and gets closed there.
            return false;
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }

        return true;
    }

    public static boolean copyFileUsingBufferedReader(String src, String target) throws IOException {
        try {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(src)));
            BufferedOutputStream out;
            try {
                // If the target cannot be opened, the source is closed here because the finally
                // below has not been entered yet; the rethrown exception then becomes false in the
                // outer catch.
                out = new BufferedOutputStream(new FileOutputStream(new File(target)));
            } catch (IOException e) {
                in.close();
                throw e;
            }
            try {
                byte buf[] = new byte[DEFAULT_BUFFER_SIZE]; // 8k
                int readLength;
                while (-1 != (readLength = in.read(buf))) {
                    out.write(buf, 0, readLength);
                }
                // Pushes the last partial buffer to the file before the streams are closed.
                out.flush();
            } finally {
                in.close();
                out.close();
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
