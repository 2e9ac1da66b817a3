/*
 * Contract for objects that report a single FileType.
 */
package net.cytetor.file.type;

public interface FileTypeInfo {

    FileType getFileType();
}
