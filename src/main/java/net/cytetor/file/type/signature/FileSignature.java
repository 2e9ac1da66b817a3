/*
 * Contract for testing a file's leading bytes against a format signature.
 */
package net.cytetor.file.type.signature;

/**
 * 文件类型签名
 */
public interface FileSignature {
    boolean checkSignature( byte[] fileBytes );
}
