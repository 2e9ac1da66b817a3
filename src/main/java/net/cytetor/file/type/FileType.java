/*
 * Enumerates the classifications an analyzer can return, with UNKNOWN as the fallback.
 */
package net.cytetor.file.type;

/**
 * 文件类型
 */
public enum FileType {

    UNKNOWN,
    DIR,
    BITMAP,
    JPG,
    PNG

}
