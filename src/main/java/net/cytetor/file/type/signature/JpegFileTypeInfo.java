/*
 * Matches input whose first three bytes equal the signature array; ImageFileAnalyzer maps a match
 * to FileType.JPG.
 */
package net.cytetor.file.type.signature;

/**
 * Jpeg 文件
 */
public class JpegFileTypeInfo implements FileSignature {

    private byte[] signature = new byte[]{
        (byte) 0xFF, (byte) 0xD8, (byte) 0xFF
    };

    @Override
    public boolean checkSignature( byte[] fileSignature ){
        // Input under three bytes fails, and any extra bytes are ignored.
        if( fileSignature.length >= signature.length ){
            return java.util.Arrays.equals(java.util.Arrays.copyOf( fileSignature, signature.length ), signature );
        }
        return false;
    }
}
