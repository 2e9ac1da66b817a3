/*
 * Classifies a file as a directory, or by matching its leading bytes against bitmap, JPEG and PNG
 * signatures, falling back to UNKNOWN. Each signature checker is paired with its FileType in an
 * ordered map, and getFileType reads the file's first bytes through read and tests them against
 * each checker in turn.
 */
package net.cytetor.file.analyzer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

import net.cytetor.file.type.FileType;
import net.cytetor.file.type.signature.BitmapFileSignature;
import net.cytetor.file.type.signature.FileSignature;
import net.cytetor.file.type.signature.JpegFileTypeInfo;
import net.cytetor.file.type.signature.PngFileTypeInfo;

public class ImageFileAnalyzer implements FileTypeAnalyzer {

    /**
     * LinkedHashMap keeps insertion order, so checks run bitmap, then JPEG, then PNG, and the
     * first match wins.
     */
    private Map<FileSignature, FileType> mFileSignatureMap = new LinkedHashMap<>();

    public ImageFileAnalyzer(){
        mFileSignatureMap.put( new BitmapFileSignature(), FileType.BITMAP );
        mFileSignatureMap.put( new JpegFileTypeInfo(), FileType.JPG );
        mFileSignatureMap.put( new PngFileTypeInfo(), FileType.PNG );
    }

    @Override
    public FileType getFileType( File file ){
        FileType fileType = FileType.UNKNOWN;

        if( file.isDirectory() ){
            fileType = FileType.DIR;
            return fileType;
        }

        for( FileSignature fileSignature : mFileSignatureMap.keySet() ){
            try {
                // At most 16 bytes are read, which covers the longest signature of 8 bytes; a
                // shorter file yields a shorter array, and each checker rejects arrays shorter
                // than its signature.
                byte[] fileBytes = read( file, 16 );
                if( fileSignature.checkSignature( fileBytes ) ){
                    fileType = mFileSignatureMap.get( fileSignature );
                    break;
                }
            }catch( IOException e ){
                e.printStackTrace();
            }
        }
        return fileType;
    }

    private byte[] read( File file, int bufferSize ) throws IOException {
        FileInputStream input = new FileInputStream( file.toString() );
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect( bufferSize );
        FileChannel channel = input.getChannel();
        try {
            channel.read( byteBuffer );
        } finally {
            channel.close();
            input.close();
        }
        ((Buffer) byteBuffer).flip();

        byte[] bytes = new byte[byteBuffer.remaining()];
        byteBuffer.get(bytes);
        return bytes;
    }

    private byte[] read2( File file, int bufferSize ) throws IOException {
        InputStream bis = null;
        try {
            byte[] buff = new byte[bufferSize];
            bis = new FileInputStream(file);
            int b;
            while((b = bis.read(buff)) != -1 && b <= 0) {
            }
            return buff;
        } finally {
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
