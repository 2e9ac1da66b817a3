/*
 * Matches input whose first eight bytes equal the signature array; ImageFileAnalyzer maps a match
 * to FileType.PNG.
 */
package net.cytetor.file.type.signature;

public class PngFileTypeInfo implements FileSignature {

    private byte[] signature = new byte[]{
        (byte) 0x89, (byte) 0x50, (byte) 0x4E, (byte) 0x47, (byte) 0x0D, (byte) 0x0A, (byte) 0x1A, (byte) 0x0A
    };

    @Override
    public boolean checkSignature( byte[] fileSignature ){
        // Input under eight bytes fails, and bytes beyond the eighth are ignored.
        if( fileSignature.length >= signature.length ){
            return java.util.Arrays.equals(java.util.Arrays.copyOf( fileSignature, signature.length ), signature );
        }
        return false;
    }
}
