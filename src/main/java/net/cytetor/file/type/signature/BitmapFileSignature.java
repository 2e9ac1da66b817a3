/*
 * Matches input whose first two bytes are the ASCII letters B and M.
 */
package net.cytetor.file.type.signature;

/**
 * Bitmap 签名
 */
public class BitmapFileSignature implements FileSignature {

    private byte[] signature = new byte[]{
            'B', 'M',
    };

    @Override
    public boolean checkSignature( byte[] fileSignature ){
        // Shorter input fails; longer input is cut to the signature length before comparing.
        if( fileSignature.length >= signature.length ){
            return java.util.Arrays.equals(java.util.Arrays.copyOf( fileSignature, signature.length ), signature );
        }
        return false;
    }
}
